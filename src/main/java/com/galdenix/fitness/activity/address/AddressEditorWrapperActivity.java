/*
 * A screen that shows the address-editing layout with a toolbar and a fixed title. It creates no
 * presenter, and its listener, click and pointer-capture hooks have empty bodies.
 */
package com.galdenix.fitness.activity.address;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;

public class AddressEditorWrapperActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {
    private TextView reuse_top_tv;
    private Toolbar reuse_toolbar;

    @Override
    protected int getLayoutView() {
        // The layout must contain the reuse_toolbar and reuse_top_tv ids that initView looks up,
        // because findViewById returns null for a missing id and the calls on the result would
        // then throw.
        return R.layout.address_editor_wrapper_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("编辑收货地址");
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
