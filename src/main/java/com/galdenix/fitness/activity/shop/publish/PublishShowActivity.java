/*
 * Lets a user review one purchased item: it shows the item's picture, name and property summary
 * from an intent extra, and collects a text comment, three star ratings and up to three photos.
 * Photos come from a bottom dialog opened only after camera and storage permissions are held; each
 * picked photo is added both to imageList and as a thumbnail in photo_ll, while photo_num tracks
 * the free slots. The send button checks the comment, posts everything as one form request and
 * hands the reply to showSaveResult. The click listeners read the views and the list that initView
 * fills in, so they depend on it having run first.
 */
package com.galdenix.fitness.activity.shop.publish;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.OrderCommentBean;
import com.galdenix.fitness.entity.ShopDetailMcipChildBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PublishShowActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView,EasyPermissions.PermissionCallbacks {
    /**
     * The order line being reviewed; it supplies the picture, name, property JSON and the ids sent
     * with the review.
     */
    private OrderCommentBean.MapBean.PageInfoBean.ListBean listBean;
    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private TextView send;
    private TextView commentCommodityvContentEt;
    private TextView addcommentImgTv;
    private RatingBar commentCommodityServiceRb;
    private RatingBar commentCommodityLogisticsRb;
    private RatingBar commentCommoditySatisfiedRb;
    private LinearLayout photo_ll;
    private ImageView imageView;
    private TextView name;
    private TextView mciptv;
    /**
     * Picked photo files in pick order, capped at three by the checks in both picker callbacks;
     * the whole list is uploaded under "files".
     */
    private List<File> imageList;
    private LayoutInflater layoutInflater;
    /**
     * Free photo slots, kept equal to 3 minus imageList.size() after every pick and used as the
     * album's multi-select limit.
     */
    private int photo_num = 3;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;


    @Override
    protected int getLayoutView() {
        return R.layout.publish_show_activity;
    }

    @Override
    protected void initView() {

        // The "data" extra must be present, since listBean is dereferenced a few lines below
        // without a null check.
        listBean = (OrderCommentBean.MapBean.PageInfoBean.ListBean)getIntent().getSerializableExtra("data");
        layoutInflater = LayoutInflater.from(this);
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true,"");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("评价");
        send = findViewById(R.id.send);
        commentCommodityvContentEt = findViewById(R.id.commentCommodityvContentEt);
        commentCommodityServiceRb = findViewById(R.id.commentCommodityServiceRb);
        commentCommodityLogisticsRb = findViewById(R.id.commentCommodityLogisticsRb);
        commentCommoditySatisfiedRb = findViewById(R.id.commentCommoditySatisfiedRb);
        photo_ll = findViewById(R.id.photo_ll);
        addcommentImgTv = findViewById(R.id.addcommentImgTv);

        imageView = findViewById(R.id.commentCommodityImg);
        // The placeholder shows while Glide loads the photo URL.
        Glide.with(this).load(listBean.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(imageView);
        name = findViewById(R.id.commentCommodityNameTv);
        name.setText(listBean.getMerchandiseName());
        mciptv = findViewById(R.id.commentCommodityvColorTv);
        // The JSON property string is parsed into id/value pairs and summarised on one line.
        List<ShopDetailMcipChildBean> mcipList = GsonUtil.jsonToList(listBean.getMcipValue(), ShopDetailMcipChildBean.class);
        StringBuilder stringBuilder = new StringBuilder();

        // Only property ids 8, 9 and 10 get a labelled entry, each followed by a space; other ids
        // are skipped, so an item with none of them shows an empty line.
        for (int i = 0; i < mcipList.size(); i++) {
            if (mcipList.get(i).getPropertyId() == 8) {
                stringBuilder.append("尺寸：" + mcipList.get(i).getPropertyValue()+" ");
            } else if (mcipList.get(i).getPropertyId() == 9) {
                stringBuilder.append("颜色：" + mcipList.get(i).getPropertyValue() +" ");

            } else if (mcipList.get(i).getPropertyId() == 10) {
                stringBuilder.append("季节：" + mcipList.get(i).getPropertyValue() +" ");
            }
        }
        mciptv.setText(stringBuilder.toString());
        // Created last, and empty, so the first pick always starts with three free slots.
        imageList = new ArrayList<>();

    }



    /**
     * Left empty; the activity calls the network itself rather than through a presenter.
     */
    @Override
    protected void createPresenter() {

    }

    /**
     * Builds a full-width dialog pinned to the bottom with camera, album and cancel buttons, all
     * routed to one click handler.
     */
    private void showTakePhotoOrAlbumDialog(){
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.take_photos_dialog_layout)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                //点击事件
                .addOnClickListener(R.id.tv_open_camera, R.id.tv_open_album, R.id.tv_cancel)
                //监听事件集中处理
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        // Every branch dismisses the dialog; the camera and album branches do so
                        // right after starting the picker, without waiting for its result.
                        switch (view.getId()){
                            case R.id.tv_open_camera:
                                // 拍照
                                final FunctionConfig config0 = new FunctionConfig.Builder()
                                        .setEnableEdit(true)
                                        .setEnableCrop(true)
                                        .setEnableRotate(true)
                                        .build();
                                // Request code 300 is checked again in the callback, so a result
                                // carrying another code adds nothing.
                                GalleryFinal.openCamera(300, config0, new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                        if (requestCode == 300){
                                            for (int i = 0;i<resultList.size();i++){
                                                // The cap is checked per photo, so surplus results
                                                // beyond the third are dropped rather than replacing
                                                // earlier ones.
                                                if (imageList.size()<3) {
                                                    imageList.add(new File(resultList.get(i).getPhotoPath()));
                                                    // Each accepted photo gets its own inflated
                                                    // thumbnail, appended to photo_ll in the same order
                                                    // as imageList.
                                                    View view = layoutInflater.inflate(R.layout.item_image, null);
                                                    photo_ll.addView(view);
                                                    ImageView photo = view.findViewById(R.id.photo);
                                                    Glide.with(PublishShowActivity.this).load(resultList.get(i).getPhotoPath()).into(photo);
                                                }
                                            }
                                            // Once three photos are held the add button is hidden,
                                            // so the dialog cannot be reopened.
                                            if (imageList.size() == 3){
                                                addcommentImgTv.setVisibility(View.GONE);
                                            }
                                            // For example, with one photo already held and one
                                            // taken now, 3 - 2 leaves photo_num at 1 for the next
                                            // album pick.
                                            photo_num = 3-imageList.size();
                                        }
                                    }

                                    @Override
                                    public void onHanlderFailure(int requestCode, String errorMsg) {

                                    }
                                });
                                tDialog.dismiss();
                                break;

                            case R.id.tv_open_album:
                                // 相册
                                final FunctionConfig config1 = new FunctionConfig.Builder()
                                        .setEnableEdit(true)
                                        .setEnableCrop(true)
                                        .setEnableRotate(true)
                                        .setEnablePreview(true)
                                        .setMutiSelectMaxSize(photo_num)
                                        .build();
                                // Request code 200 marks album results; the album caps selection
                                // at photo_num, and the loop below still enforces the limit of
                                // three.
                                GalleryFinal.openGalleryMuti(200, config1, new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                        if (requestCode == 200){
                                            for (int i = 0;i<resultList.size();i++){
                                                // Same rules as the camera path: each photo added
                                                // within the cap gets a file entry and a thumbnail.
                                                if (imageList.size()<3) {
                                                    imageList.add(new File(resultList.get(i).getPhotoPath()));
                                                    View view = layoutInflater.inflate(R.layout.item_image, null);
                                                    photo_ll.addView(view);
                                                    ImageView photo = view.findViewById(R.id.photo);
                                                    Glide.with(PublishShowActivity.this).load(resultList.get(i).getPhotoPath()).into(photo);
                                                }
                                            }
                                            if (imageList.size() == 3){
                                                addcommentImgTv.setVisibility(View.GONE);
                                            }
                                            // Recomputed after every album result, so the next
                                            // dialog offers only the remaining slots.
                                            photo_num = 3-imageList.size();
                                        }
                                    }

                                    @Override
                                    public void onHanlderFailure(int requestCode, String errorMsg) {

                                    }
                                });
                                tDialog.dismiss();
                                break;

                            // Cancel only closes the dialog and leaves imageList and photo_num
                            // unchanged.
                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Wires the add-photo button through the permission check and the send button to the upload.
     */
    @Override
    protected void initListener() {
        addcommentImgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the permission wrapper rather than straight to the dialog, so the
                // dialog opens only when both permissions are held.
                choicePhotoWrapper();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is checked after trimming, so whitespace alone is refused, but the
                // untrimmed text is what gets sent.
                if (!TextUtils.isEmpty(commentCommodityvContentEt.getText().toString().trim())){
                    // All four branches post the same fields and differ only in the order the
                    // calls are chained; the body is a form with the item, user and order-line
                    // ids, the comment, the photo list and the three ratings.
                    if (imageList.size() == 0){
                        // customerId comes from the stored "userId" passed through
                        // Integer.parseInt, which throws if the stored text is not an integer.
                        OkGo.<String>post("https://www.fitshop.example/appMerchandiseComments/merchandiseCommentSave")
                                .params("merchandiseId",listBean.getMerchandiseId())
                                .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                                .params("mcipId",listBean.getMcipId())
                                .params("comment",commentCommodityvContentEt.getText().toString())
                                .params("id",listBean.getId())
                                .addFileParams("files",imageList)
                                .params("serviceAttitude",commentCommodityServiceRb.getRating()+"")
                                .params("logisticAttitude",commentCommodityLogisticsRb.getRating()+"")
                                .params("merchandiseSatisfaction",commentCommoditySatisfiedRb.getRating()+"")
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // Only a successful HTTP response reaches showSaveResult.
                                        showSaveResult(response.body());
                                    }
                                });
                    }else if (imageList.size() ==1){
                        // Sends one photo; each rating goes as text, for example a bar at four and
                        // a half stars is sent as "4.5".
                        OkGo.<String>post("https://www.fitshop.example/appMerchandiseComments/merchandiseCommentSave")
                                .params("merchandiseId",listBean.getMerchandiseId())
                                .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                                .params("mcipId",listBean.getMcipId())
                                .params("comment",commentCommodityvContentEt.getText().toString())
                                .addFileParams("files",imageList)
                                .params("id",listBean.getId())
                                .params("serviceAttitude",commentCommodityServiceRb.getRating()+"")
                                .params("logisticAttitude",commentCommodityLogisticsRb.getRating()+"")
                                .params("merchandiseSatisfaction",commentCommoditySatisfiedRb.getRating()+"")
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        showSaveResult(response.body());
                                    }
                                });
                    }else if (imageList.size() == 2){
                        // Same request with two photos in pick order.
                        OkGo.<String>post("https://www.fitshop.example/appMerchandiseComments/merchandiseCommentSave")
                                .params("merchandiseId",listBean.getMerchandiseId())
                                .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                                .params("mcipId",listBean.getMcipId())
                                .params("comment",commentCommodityvContentEt.getText().toString())
                                .addFileParams("files",imageList)
                                .params("id",listBean.getId())
                                .params("serviceAttitude",commentCommodityServiceRb.getRating()+"")
                                .params("logisticAttitude",commentCommodityLogisticsRb.getRating()+"")
                                .params("merchandiseSatisfaction",commentCommoditySatisfiedRb.getRating()+"")
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        showSaveResult(response.body());
                                    }
                                });
                    }else {
                        // Reached when three photos are held, the most the pickers allow.
                        OkGo.<String>post("https://www.fitshop.example/appMerchandiseComments/merchandiseCommentSave")
                                .params("merchandiseId",listBean.getMerchandiseId())
                                .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                                .params("mcipId",listBean.getMcipId())
                                .params("comment",commentCommodityvContentEt.getText().toString())
                                .addFileParams("files",imageList)
                                .params("id",listBean.getId())
                                .params("serviceAttitude",commentCommodityServiceRb.getRating()+"")
                                .params("logisticAttitude",commentCommodityLogisticsRb.getRating()+"")
                                .params("merchandiseSatisfaction",commentCommoditySatisfiedRb.getRating()+"")
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        showSaveResult(response.body());
                                    }
                                });

                    }
                }else {
                    // Shown when the comment is blank, and nothing is sent.
                    ToastUtil.show("请填写评论内容");
                }

            }
        });
    }

    /** A saved review closes the screen; a refused one shows the server's message. */
    private void showSaveResult(String body) {
        // The body is parsed into BaseResponse, and its result field alone decides between the two
        // outcomes.
        BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(body, BaseResponse.class);
        // The literal is compared first, so a null result falls through to the error branch
        // instead of throwing.
        if ("success".equals(baseResponse.getResult())) {
            ToastUtil.show("评价成功");
            finish();
        } else {
            ToastUtil.show(baseResponse.getMsg());
        }
    }

    /**
     * Left empty; click handling is done by the listeners set up in initListener.
     */
    @Override
    public void widgetClick(View v) {

    }

    /**
     * When permission is granted after a request, EasyPermissions calls this method again and the
     * dialog then opens.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 拍照和读写内存的相关权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both the storage and camera permissions must be held; if either is missing, both are
        // requested together with the explanation text.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // 请求权限
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        } else {
            // Only reached with both permissions in place.
            showTakePhotoOrAlbumDialog();
        }
    }

    /**
     * The base class gets the result first, and then EasyPermissions, which calls back
     * onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty, because the annotated method already reruns on a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    /**
     * Called when any requested permission is refused.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo-picker request shows the refusal toast.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }


}
