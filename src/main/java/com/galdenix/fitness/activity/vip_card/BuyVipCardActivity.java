/*
 * Presents a gym membership purchase screen with three parts: a recommendation list that is seeded
 * with three fixed entries and hidden until the info area is tapped, a photo slot filled from the
 * camera or gallery, and a bottom sheet for choosing a payment method. The four clickable views
 * register the activity as their listener and are handled by id in widgetClick. Depending on the
 * view, widgetClick toggles the list, shows a toast, or opens one of the two dialogs. Photo
 * results come back through GalleryFinal callbacks and are drawn into takePhotoIv with Glide. The
 * payment dialog is rebuilt on every tap, and its two checkboxes keep at most one method checked.
 */
package com.galdenix.fitness.activity.vip_card;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.vip.VipRecommendRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.course.CourseDetailBuyBean;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.DensityUtils;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.ParentRecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * 购买健身会员
 */
public class BuyVipCardActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {

    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private TextView vi_card_buy_tv;
    private ParentRecyclerView vip_goods_recommend_rv_list;
    private VipRecommendRecyclerAdapter mAdapter;
    private ImageView vip_card_invite_qr_code_iv;
    /**
     * Tracks whether the recommendation list is shown. It starts false to match the GONE state set
     * in initView, and each tap on the info area flips it.
     */
    private boolean rl_List_flag = false;
    private RelativeLayout vip_buy_info_content_rl;
    private ImageView takePhotoIv;

    private List<CourseDetailBuyBean> mList = new LinkedList<>();
    /**
     * Holds the payment dialog most recently built by ChoicePayDialog. The close icon's listener
     * dismisses whatever this field refers to at click time.
     */
    private Dialog dialog;
    private CheckBox mWeChatPayCb;
    private CheckBox mALiPayCb;
    private ImageView mOutImg;
    private Intent intent;

    @Override
    protected int getLayoutView() {
        return R.layout.vip_card_buy_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("健身会员");

        vip_card_invite_qr_code_iv = findViewById(R.id.vip_card_invite_qr_code_iv);

        vip_buy_info_content_rl = findViewById(R.id.vip_buy_info_content_rl);

        takePhotoIv = findViewById(R.id.takePhotoIv);

        vip_goods_recommend_rv_list = findViewById(R.id.vip_goods_recommend_rv_list);
        vip_goods_recommend_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        mAdapter = new VipRecommendRecyclerAdapter(R.layout.vip_card_list_item, this);
        vip_goods_recommend_rv_list.setAdapter(mAdapter);
        // The recommendation list is filled but starts hidden; tapping the info area shows or
        // hides it.
        vip_goods_recommend_rv_list.setVisibility(View.GONE);
        vi_card_buy_tv = findViewById(R.id.vi_card_buy_tv);
    }

    @Override
    protected void createPresenter() {
        // No presenter is created here; this hook only seeds the recommendation list.
        initData();
    }

    /**
     * Builds three fixed CourseDetailBuyBean entries and hands them to the adapter in one addData
     * call. Calling it again would append another three.
     */
    private void initData() {
        CourseDetailBuyBean bean = new CourseDetailBuyBean("http://henan.sinaimg.cn/2015/0325/U10691P827DT20150325095015.jpg", "耀辉", "2018-02-02", "塑形体操", 234);
        mList.add(bean);

        CourseDetailBuyBean bean1 = new CourseDetailBuyBean("http://p5.so.qhimgs1.com/bdr/300_115_/t012ce04077fd5c480b.jpg", "辉", "2018-07-02", "体操", 546);
        mList.add(bean1);

        CourseDetailBuyBean bean2 = new CourseDetailBuyBean("http://img.taopic.com/uploads/allimg/130814/318751-130Q409455053.jpg", "耀", "2018-02-25", "瑜伽", 456);
        mList.add(bean2);

        mAdapter.addData(mList);
    }

    @Override
    protected void initListener() {
        vip_card_invite_qr_code_iv.setOnClickListener(this);
        vip_buy_info_content_rl.setOnClickListener(this);
        vi_card_buy_tv.setOnClickListener(this);
        takePhotoIv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.vip_card_invite_qr_code_iv:
                Toast.makeText(this, "开始扫码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.vip_buy_info_content_rl:
                // Flipping the flag and then deriving visibility from it keeps the two in step:
                // the first tap makes the list VISIBLE, and the second hides it again.
                rl_List_flag = !rl_List_flag;
                vip_goods_recommend_rv_list.setVisibility(rl_List_flag ? View.VISIBLE : View.GONE);
                break;
            case R.id.takePhotoIv:

                showTakePhotoOrAlbumDialog();
                break;
            case R.id.vi_card_buy_tv:
                ChoicePayDialog();
                break;
        }
    }

    /**
     * 显示选择拍照、相册窗口
     */
    private void showTakePhotoOrAlbumDialog() {
        // A bottom sheet spanning the full screen width (aspect 1.0) with three buttons. Each
        // button dismisses the sheet after starting its action.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.take_photos_dialog_layout)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.tv_open_camera, R.id.tv_open_album, R.id.tv_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_open_camera:
                                //拍照
                                FunctionConfig build = new FunctionConfig.Builder()
                                        .setEnableEdit(true)
                                        .setEnableCrop(true)
                                        .setEnableRotate(true)
                                        .setCropSquare(true)
                                        .build();
                                // Request code 300 tags the camera flow. The success callback
                                // checks it and loads the first returned photo path into
                                // takePhotoIv; failures are ignored.
                                GalleryFinal.openCamera(300, build, new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                        if (requestCode == 300) {
                                            Glide.with(BuyVipCardActivity.this).load(resultList.get(0).getPhotoPath()).into(takePhotoIv);
                                        }
                                    }

                                    @Override
                                    public void onHanlderFailure(int requestCode, String errorMsg) {

                                    }
                                });
                                // The sheet is dismissed right after the camera is launched; the
                                // later result draws into the activity's view, not the sheet.
                                tDialog.dismiss();
                                break;
                            case R.id.tv_open_album:
                                //图库
                                FunctionConfig albumBuild = new FunctionConfig.Builder()
                                        .setEnableEdit(true)
                                        .setEnableCrop(true)
                                        .setEnableRotate(true)
                                        .setCropSquare(true)
                                        .setEnablePreview(true)
                                        .build();
                                // Works like the camera branch, but uses code 200 and single-image
                                // gallery selection with a preview step; only the first result is
                                // used.
                                GalleryFinal.openGallerySingle(200, albumBuild, new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                        if (requestCode == 200) {
                                            Glide.with(BuyVipCardActivity.this).load(resultList.get(0).getPhotoPath()).into(takePhotoIv);
                                        }
                                    }

                                    @Override
                                    public void onHanlderFailure(int requestCode, String errorMsg) {

                                    }
                                });
                                tDialog.dismiss();
                                break;

                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    private void ChoicePayDialog() {
        // A fresh layout and dialog are inflated on every call, so checkbox state from an earlier
        // opening is not kept.
        View view = View.inflate(this, R.layout.bottom_pay_layout, null);
        dialog = new Dialog(this, R.style.popwindowDialog);
        // The content width is the full display width in pixels and the height wraps the content,
        // so the sheet spans the screen.
        dialog.setContentView(view, new LinearLayout.LayoutParams(DensityUtils.getDisplayMetrics(ContextUtil.getContext()).widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();

        mWeChatPayCb = dialog.findViewById(R.id.weChatPayCb);
        mALiPayCb = dialog.findViewById(R.id.aLiPayCb);
        mOutImg = dialog.findViewById(R.id.outImg);

        // Each checkbox clears the other when checked, so at most one payment method is selected.
        // Unchecking one leaves both clear.
        mWeChatPayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mALiPayCb.setChecked(false);
                }
            }
        });

        mALiPayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWeChatPayCb.setChecked(false);
                }
            }
        });

        mOutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Pins the window to the bottom centre with zero x and y offsets before it is shown.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialog.onWindowAttributesChanged(lp);
        // Tapping outside the sheet dismisses it, as does the close icon.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
