/*
 * Lets the user write a post of text plus up to three photos and upload it in one multipart
 * request. Photos come from a bottom-sheet dialog that opens the GalleryFinal camera or album;
 * both hand their results to the shared photoCallback, which appends files to imageList and
 * thumbnails to photo_ll in the same order. publish then reads the text, the stored userId and,
 * for a topic post, the categoryId read in initView, and its StringCallback closes the screen or
 * shows the server's message.
 */
package com.galdenix.fitness.activity.publish;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布: writes a post (theme) with text and up to 3 photos. Started with extra flag "dynamic"
 * (a plain post) or flag "topic" with categoryId and categoryName (a post in that topic circle);
 * finishes once the backend has saved the post.
 */
public class PublishActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {
    private static final String SAVE_THEME_URL = "http://www.app-backend.example/appTheme/appSaveTheme";
    /**
     * Cap on attached photos; the album picker's selection limit and the add button's visibility
     * are both derived from it.
     */
    private static final int MAX_PHOTOS = 3;

    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private EditText publish_content_et;
    private LinearLayout photo_ll;
    private TextView publish_add_img_tv;
    private TextView send;

    /**
     * flag and categoryId come from the starting Intent in initView; categoryId defaults to 0 when
     * absent and is only sent for a topic post.
     */
    private String flag;
    private int categoryId;
    /**
     * Files to upload, in the order their thumbnails were added; this screen only adds to it, and
     * its size decides how many more photos may be picked.
     */
    private List<File> imageList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    @Override
    protected int getLayoutView() {
        return R.layout.publish_activity;
    }

    @Override
    protected void initView() {
        flag = getIntent().getStringExtra("flag");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        layoutInflater = LayoutInflater.from(this);
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        // A topic post shows the circle it goes to; a plain post shows the generic title.
        if ("topic".equals(flag)) {
            reuse_top_tv.setText(getIntent().getStringExtra("categoryName"));
        } else {
            reuse_top_tv.setText("发布动态");
        }
        publish_content_et = findViewById(R.id.publish_content_et);
        photo_ll = findViewById(R.id.photo_ll);
        publish_add_img_tv = findViewById(R.id.publish_add_img_tv);
        send = findViewById(R.id.send);
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initListener() {
        publish_add_img_tv.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.publish_add_img_tv:
                showTakePhotoOrAlbumDialog();
                break;
            case R.id.send:
                publish();
                break;
            default:
                break;
        }
    }

    /** Bottom sheet: take a photo, pick photos from the album (up to the free slots), or cancel. */
    private void showTakePhotoOrAlbumDialog() {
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
                                FunctionConfig cameraConfig = new FunctionConfig.Builder()
                                        .setEnableEdit(true)
                                        .setEnableCrop(true)
                                        .setEnableRotate(true)
                                        .build();
                                // Camera path: one shot with edit, crop and rotate enabled; the
                                // result goes to the same photoCallback as the album.
                                GalleryFinal.openCamera(300, cameraConfig, photoCallback);
                                // The dialog closes right after launching the picker; the chosen
                                // photos arrive later through photoCallback.
                                tDialog.dismiss();
                                break;
                            case R.id.tv_open_album:
                                // The album limit is the number of free slots: with 1 photo
                                // already chosen, MAX_PHOTOS - 1 = 2 more may be selected.
                                FunctionConfig albumConfig = new FunctionConfig.Builder()
                                        .setEnableEdit(true)
                                        .setEnableCrop(true)
                                        .setEnableRotate(true)
                                        .setEnablePreview(true)
                                        .setMutiSelectMaxSize(MAX_PHOTOS - imageList.size())
                                        .build();
                                GalleryFinal.openGalleryMuti(200, albumConfig, photoCallback);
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

    /** Adds the chosen photos as thumbnails until 3 are chosen, then hides the add button. */
    private final GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            for (int i = 0; i < resultList.size(); i++) {
                // The size check keeps the cap even if the picker returns more than the free
                // slots, so extra results are dropped rather than added.
                if (imageList.size() < MAX_PHOTOS) {
                    imageList.add(new File(resultList.get(i).getPhotoPath()));
                    // Each thumbnail is a new item_image row inflated without a parent and
                    // appended to photo_ll, so its index matches the file's index in imageList.
                    View view = layoutInflater.inflate(R.layout.item_image, null);
                    photo_ll.addView(view);
                    ImageView photo = view.findViewById(R.id.photo);
                    Glide.with(PublishActivity.this).load(resultList.get(i).getPhotoPath()).into(photo);
                }
            }
            // Reaching exactly three hides the add button; nothing in this screen shows it again.
            if (imageList.size() == MAX_PHOTOS) {
                publish_add_img_tv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    /** Sends the text and photos as one multipart post; a topic post also names its circle. */
    private void publish() {
        // The text is trimmed first, so input of only spaces counts as empty and blocks sending.
        String content = publish_content_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请填写动态内容");
            return;
        }
        // customerId is the stored userId turned to text and parsed back to an int; with no stored
        // login it is the default -1. imageList goes as the repeated file part "files" and may be
        // empty.
        PostRequest<String> request = OkGo.<String>post(SAVE_THEME_URL)
                .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                .params("themeTitle", content)
                .addFileParams("files", imageList);
        // categoryId is added only for a topic post; a plain post sends no category at all.
        if ("topic".equals(flag)) {
            request.params("categoryId", categoryId);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is read as the shared BaseResponse; only a result of "success" closes
                // the screen, anything else shows the server's msg and keeps the draft.
                BaseResponse bean = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                if ("success".equals(bean.getResult())) {
                    ToastUtil.show("发布成功");
                    finish();
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }
}
