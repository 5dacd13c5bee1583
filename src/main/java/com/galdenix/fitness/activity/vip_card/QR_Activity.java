/*
 * Shows a QR code built from the "qr_data" intent extra, with the launcher icon passed as its
 * logo, and closes when the image is tapped.
 */
package com.galdenix.fitness.activity.vip_card;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;

public class QR_Activity extends BaseMVPActivity<IBasePresenter>{

    private ImageView qr_image;
    private String qr_data;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_qr;
    }

    @Override
    protected void initView() {
        qr_data = getIntent().getStringExtra("qr_data");
        qr_image = findViewById(R.id.qr_image);
        qr_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The code is drawn at 250 by 250 pixels. A missing "qr_data" extra reaches createImage as
        // null.
        qr_image.setImageBitmap(CodeUtils.createImage(qr_data, 250, 250, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher) ));
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
