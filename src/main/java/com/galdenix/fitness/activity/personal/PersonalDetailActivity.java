/*
 * Loads the signed-in customer's profile from the server, lets the user edit it, and posts the
 * edited values back as one multipart request. createPresenter fetches the profile by the stored
 * user id and fills every field and the avatar. widgetClick sends each row tap to a dialog: a sex
 * list, a date picker, a ruler sheet for height or weight, or a camera/album sheet for the avatar.
 * Each dialog writes its choice into the matching view, and submit reads those views back. The
 * avatar picker stores the chosen image in the file field, and submission needs that file plus a
 * nickname and a sex. Storage and camera permissions are checked on every resume through
 * EasyPermissions under request code 101.
 */
package com.galdenix.fitness.activity.personal;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.InfomationBean;
import com.galdenix.fitness.entity.personal.PersonalBean;
import com.galdenix.fitness.entity.register.RegisterBean;
import com.galdenix.fitness.imp.personal.ISavePersonalInfoView;
import com.galdenix.fitness.presenter.personal.PersonalInfoIMP;
import com.galdenix.fitness.presenter.save_person_info.ISavePersonalInfoIMP;
import com.galdenix.fitness.util.CameraUtil;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.DensityUtils;
import com.galdenix.fitness.util.FileUtil;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.DatePickerPopWin;
import com.galdenix.fitness.widget.RulerView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人资料修改界面
 */
public class PersonalDetailActivity extends BaseMVPActivity<ISavePersonalInfoIMP> implements ISavePersonalInfoView,EasyPermissions.PermissionCallbacks {

    private Toolbar reuse_toolbar;
    private ImageView reuse_top_left_back_iv;
    private TextView reuse_top_tv;
    private RelativeLayout mUserImgRl;
    private RelativeLayout mUserNameRl;
    private RelativeLayout mUserSexRl;
    private RelativeLayout mUserWeightRl;
    private RelativeLayout mUserHeightRl;
    private RelativeLayout mUserBustRl;
    private RelativeLayout mUserWaistRl;
    private RelativeLayout mUserHipLineRl;
    private RelativeLayout mUserJobRl;
    private RelativeLayout mUserBirthRl;
    private TextView mUserBirthTv;
    private TextView mUserSexTv;
    private TextView mUserHeightTv;
    private TextView mUserWeightTv;
    /**
     * Set by widgetClick just before showHeOrWeDialog is called, which receives the same value as
     * a parameter.
     */
    private String type; // 判断所点是身高还是体重 1表示身高 2表示体重
    private Date mDate; // 系统当前时间
    private String currentDateStr; // 当前时间格式
    private PersonalInfoIMP personalInfoIMP;
    private ImageView editUserImgIv;
    /**
     * Target path for images written by the system camera or crop intent; set by takePhoto and
     * startPhotoZoom and read back in onActivityResult.
     */
    private String picPath;
    private TextView reuse_right_tv;
    // 用户信息
    private PersonalBean bean;
    /**
     * Camera/album bottom sheet; rebuilt on every avatar tap and dismissed from inside its own
     * click handler.
     */
    private TDialog tDialog;
    private Intent intent;

    private EditText bodyEv;
    private TextView userBustEt;
    private EditText userJobTv;
    private EditText userHipLineEt;
    private EditText userNameEt;
    private EditText userWaistEt;

    /**
     * The height/weight sheet is kept in a field so the ok and cancel listeners can close it after
     * showHeOrWeDialog returns.
     */
    private Dialog dialog;

    /**
     * Each ruler sheet looks up only the ruler and label of the branch it shows, so these fields
     * refer to the most recently opened sheet of that kind.
     */
    private RulerView ruler_height;
    private RulerView ruler_weight;
    private TextView tv_register_info_height_value;
    private TextView tv_register_info_weight_value;
    private TextView ok;
    private TextView cancel;
    private LinearLayout heightLl;
    private LinearLayout weightLl;

    // 字段值
    private File file;
    /**
     * Parsed profile response; stays null until the profile request succeeds.
     */
    private InfomationBean infomationBean;

    @Override
    protected int getLayoutView() {
        return R.layout.personal_detail_activity;
    }

    @Override
    protected void initView() {
        // Views must be bound here before initListener attaches click handlers to them.
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_left_back_iv = findViewById(R.id.reuse_top_left_back_iv);
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("个人信息");
        reuse_right_tv = findViewById(R.id.reuse_right_tv);
        reuse_right_tv.setText("提交");
        reuse_right_tv.setVisibility(View.VISIBLE);
        userNameEt = findViewById(R.id.userNameEt);

        mUserImgRl = findViewById(R.id.userImgRl);
        mUserNameRl = findViewById(R.id.userNameRl);
        mUserSexRl = findViewById(R.id.userSexRl);
        mUserWeightRl = findViewById(R.id.userWeightRl);
        mUserHeightRl = findViewById(R.id.userHeightRl);
        mUserBustRl = findViewById(R.id.userBustRl);
        mUserWaistRl = findViewById(R.id.userWaistRl);
        mUserHipLineRl = findViewById(R.id.userHipLineRl);
        mUserJobRl = findViewById(R.id.userJobRl);
        mUserBirthRl = findViewById(R.id.userBirthRl);

        editUserImgIv = findViewById(R.id.editUserImgIv);
        mUserSexTv = findViewById(R.id.userSexTv);
        mUserBirthTv = findViewById(R.id.userBirthTv);
        mUserWeightTv = findViewById(R.id.userWeightTv);
        mUserHeightTv = findViewById(R.id.UserHeightTv);

        bodyEv = findViewById(R.id.bodyEt);   // 身体特征
        userJobTv = findViewById(R.id.userJobTv);
        userHipLineEt = findViewById(R.id.userHipLineEt);
        userBustEt= findViewById(R.id.userBustEt);
        userWaistEt= findViewById(R.id.userWaistEt);


        // 获取系统时间
        mDate = new Date(System.currentTimeMillis());// 获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Uses the same yyyy-MM-dd pattern the birthday picker parses, so this string can seed the
        // picker's first selection directly.
        currentDateStr = sdf.format(mDate);
    }

    //相机和写入数据权限 数组 权限处理
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the system settings screen re-checks and, if
        // still missing, asks again.
        requireSomePermission();
    }

    /**
     * 权限处理
     */
    @AfterPermissionGranted(101)
    private boolean requireSomePermission() {
        // True only when both storage and camera are granted; any caller that gets false must not
        // open the camera or album yet.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
             // Storage is checked first to choose the rationale text, but both branches request
             // the whole perms array, so one system prompt can cover both permissions.
             if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(this, "请设置存储权限", 101, perms);
            } else if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                 EasyPermissions.requestPermissions(this, "请设置拍照权限", 101, perms);
             }
            // False is returned right after the request starts; the @AfterPermissionGranted(101)
            // annotation lets EasyPermissions call this method again once every permission asked
            // under code 101 is granted.
            return false;
        }
    }


    @Override
    protected void initListener() {
        // All rows and the two toolbar views share this activity as listener; widgetClick has no
        // case for the name, bust, waist and hip rows, whose values are typed straight into their
        // EditTexts.
        reuse_top_left_back_iv.setOnClickListener(this);

        mUserImgRl.setOnClickListener(this);
        mUserNameRl.setOnClickListener(this);
        mUserSexRl.setOnClickListener(this);
        mUserWeightRl.setOnClickListener(this);
        mUserHeightRl.setOnClickListener(this);
        mUserBustRl.setOnClickListener(this);
        mUserWaistRl.setOnClickListener(this);
        mUserHipLineRl.setOnClickListener(this);
        mUserJobRl.setOnClickListener(this);
        mUserBirthRl.setOnClickListener(this);

        editUserImgIv.setOnClickListener(this);
        reuse_right_tv.setOnClickListener(this);
    }


    // 拍照或者选择相册的对话框
    private void showTakePhotoOrAlbumDialog() {
        // Full-width sheet pinned to the bottom; only the three listed ids fire onViewClick.
        tDialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.take_photos_dialog_layout)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.tv_open_camera, R.id.tv_open_album,R.id.tv_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_open_camera:
                                // Camera capture with square crop, edit and rotate enabled.
                                FunctionConfig huanConfig = new FunctionConfig.Builder()
                                        .setEnableEdit(true)//开启编辑功能
                                        .setEnableCrop(true)//开启裁剪功能
                                        .setEnableRotate(true)//开启旋转功能
                                        .setCropSquare(true)//裁剪正方形
                                        .build();
                                // Request code 300 is checked in the callback so that only this
                                // capture updates the avatar; the first photo's path is shown via
                                // Glide and kept in file for upload, while a failure leaves the
                                // previous file in place.
                                GalleryFinal.openCamera(300,huanConfig,new GalleryFinal.OnHanlderResultCallback(){
                                    @Override
                                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                        if (requestCode == 300){
                                            Glide.with(PersonalDetailActivity.this).load(resultList.get(0).getPhotoPath()).into(editUserImgIv);
                                            file = new File(resultList.get(0).getPhotoPath());
                                        }
                                    }
                                    @Override
                                    public void onHanlderFailure(int requestCode, String errorMsg) {

                                    }
                                });
                                // The sheet closes right after launching the camera, without
                                // waiting for its result.
                                tDialog.dismiss();
                                break;
                            case R.id.tv_open_album:
                                FunctionConfig config = new FunctionConfig.Builder()
                                        .setEnableEdit(true)//开启编辑功能
                                        .setEnableCrop(true)//开启裁剪功能
                                        .setEnableRotate(true)//开启旋转功能
                                        .setCropSquare(true)//裁剪正方形
                                        .setEnablePreview(true)//开启预览
                                        .build();
                                // Single-image gallery pick under code 200, with the same square
                                // crop plus preview; the success handler mirrors the camera one.
                                GalleryFinal.openGallerySingle(200,config,new GalleryFinal.OnHanlderResultCallback(){
                                    @Override
                                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                        if (requestCode == 200){
                                            Glide.with(PersonalDetailActivity.this).load(resultList.get(0).getPhotoPath()).into(editUserImgIv);
                                            file = new File(resultList.get(0).getPhotoPath());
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


    /**
     * 开启设备照相机拍照
     */
    public void takePhoto() {
        // A fresh disk path is stored in picPath before launching, because the result for request
        // code 1 only arrives later in onActivityResult.
        picPath = FileUtil.getBitmapDiskFile(getApplicationContext());
        CameraUtil.openCamera(this, 1, picPath);
    }

    /**
     * 开始裁剪图片
     *
     * @param uri      图片URI
     * @param filePath 该图片保存路径
     */
    public void startPhotoZoom(Uri uri, String filePath) {
        // Hands the image to the system crop action, asking for a 1:1 crop scaled to 250 by 250
        // pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，根据自己情况修改
        intent.putExtra("aspectY", 1);
        intent.putExtra("aspectX", 1);

        // outputX/Y 是剪裁图片的宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("scale", true);
        // With return-data false the crop is written to the output file instead of being sent back
        // in the result intent.
        intent.putExtra("return-data", false);
        // picPath is replaced with a new path here, so the crop result (code 3) loads the cropped
        // file rather than the original photo.
        picPath = FileUtil.getBitmapDiskFile(getApplicationContext());
        intent.putExtra("output", Uri.fromFile(new File(picPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Reached when the user returns from the settings screen opened by
                // AppSettingsDialog in onPermissionsDenied.
                case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE: {
                    Toast.makeText(this,"权限都已获取",Toast.LENGTH_SHORT).show();
                    break;
                }
                case 1: // 拍照
                    // A camera photo is passed straight on to cropping; without a saved path there
                    // is nothing to crop.
                    if (FileUtil.isNotEmpty(picPath)) {
                        startPhotoZoom(Uri.parse(picPath), picPath);
                    } else {
                        ToastUtil.show("文件路径为空");
                    }
                    break;
                case 2: // 选择图片
                    // The gallery result carries its image as the intent's data Uri.
                    startPhotoZoom(data.getData(), "/crop.jpg");
                    break;
                case 3: // 裁剪
                    // This branch shows the cropped file at 45 by 45 pixels but does not set file,
                    // so it alone does not satisfy checkInfoComplete.
                    if (data != null) {
                        if (FileUtil.isNotEmpty(picPath)) {
                            Glide.with(this).load(picPath).override(45, 45).into(editUserImgIv);
                        }
                    }
                    break;
            }
        }
    }

    private void ChoiceSexDialog() {
        String[] sexStr = {"男", "女"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择性别");
        builder.setItems(sexStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Index 0 writes 男 and any other index writes 女; the shown text is sent as-is as
                // the sex parameter on submit.
                if (i == 0) {
                    mUserSexTv.setText("男");
                } else {
                    mUserSexTv.setText("女");
                }
            }
        });
        builder.create();
        builder.show();
    }

    // 选择生日
    private void ChoiceBirthdayDialog() {
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // dateDesc is parsed with the same yyyy-MM-dd pattern used for currentDateStr.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date choiceDate = format.parse(dateDesc);
                    // Any date later than mDate, the moment initView ran, is rejected with a toast
                    // and the birthday text stays unchanged.
                    if (choiceDate.after(mDate)) {
                        Toast.makeText(PersonalDetailActivity.this, "所选日期不再范围内", Toast.LENGTH_SHORT).show();
                    } else {
                        mUserBirthTv.setText(dateDesc);
                    }
                } catch (ParseException e) {
                    // An unparseable date is only logged; the field keeps its old text.
                    e.printStackTrace();
                }
            }
        }).textConfirm("确定") //text of confirm button
                .textCancel("取消") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(20) // pick view text size
                .colorCancel(Color.rgb(158, 155, 141)) //color of cancel button
                .colorConfirm(Color.rgb(217, 184, 120))//color of confirm button
                .minYear(1880) //min year in loop
                .maxYear(2550) // max year in loop
                .dateChose(currentDateStr) // date chose when init popwindow
                .build();
        pickerPopWin.showPopWin(this);
    }

    /**
     * 弹出选择身高或体重的底部对话框
     */
    private void showHeOrWeDialog(String type) {
        // The type parameter shadows the field of the same name; the branch is picked from this
        // parameter, where "1" means height and anything else means weight.
        View view = View.inflate(PersonalDetailActivity.this, R.layout.popwindow_bottom_layout, null);
        dialog = new Dialog(PersonalDetailActivity.this, R.style.popwindowDialog);
        //将布局设置给Dialog
        dialog.setContentView(view, new LinearLayout.LayoutParams(DensityUtils.getDisplayMetrics(ContextUtil.getContext()).widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel = view.findViewById(R.id.cancelTv);
        ok = view.findViewById(R.id.okTv);
        heightLl = view.findViewById(R.id.heightLl); // ruler_height
        weightLl = view.findViewById(R.id.weightLl);

        // 如果是身高
        if(type.equals("1")) {
            heightLl.setVisibility(View.VISIBLE);
            weightLl.setVisibility(View.GONE);
            ruler_height = view.findViewById(R.id.ruler_height);
            tv_register_info_height_value = view.findViewById(R.id.tv_register_info_height_value);
            // The listener is attached before the ruler is configured, so the label tracks every
            // value the ruler reports.
            ruler_height.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    // The float value is turned into text through string concatenation, so a
                    // height of 165 shows as "165.0"; this exact text is later copied to
                    // mUserHeightTv and read back by Float.parseFloat on submit.
                    tv_register_info_height_value.setText("" + value);
                }
            });
            ruler_height.setValue(165, 80, 250, 1);
        }else{// 否则是体重
            heightLl.setVisibility(View.GONE);
            weightLl.setVisibility(View.VISIBLE);
            ruler_weight = view.findViewById(R.id.ruler_weight);
            tv_register_info_weight_value = view.findViewById(R.id.tv_register_info_weight_value);
            ruler_weight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    tv_register_info_weight_value.setText("" + value);
                }
            });
            ruler_weight.setValue(55, 20, 200, 0.1f);
        }

        // Confirm copies the visible ruler's label into the profile row; the type check must match
        // the branch above, or it would read a label that was never bound.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type.equals("1")) {
                    mUserHeightTv.setText(tv_register_info_height_value.getText().toString());
                    dialog.cancel();
                } else {
                    mUserWeightTv.setText(tv_register_info_weight_value.getText().toString());
                    dialog.cancel();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Window dialogWindow = dialog.getWindow();
        // Anchors the sheet to the bottom centre with zero offsets.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialog.onWindowAttributesChanged(lp);
        // Tapping outside closes the sheet without copying any value.
        dialog.setCanceledOnTouchOutside(true);
        //显示Dialog
        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted/onPermissionsDenied
        // and the re-run of the @AfterPermissionGranted(101) method.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    protected void createPresenter() {
        // Posts the stored userId as customerId, with a default of 0; Integer.parseInt throws if
        // the stored value is not numeric text.
        OkGo.<String>post("https://www.fitness-app.example/appCustomer/findDetailInfo")
                .tag(this)
                .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",0).toString()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("aaa",response.body());
                        // Only a success callback is given, so a failed request leaves every field
                        // empty.
                        infomationBean = GsonUtil.jsonStringToClassWithGson(response.body(),InfomationBean.class);
                        userNameEt.setText(infomationBean.getMap().getCustomerInfo().getNickName());
                        mUserSexTv.setText(infomationBean.getMap().getCustomerInfo().getSex()); // 性别
                        // Numeric values are joined with an empty string to get text, so they show
                        // in Java's default string form.
                        mUserWeightTv.setText(infomationBean.getMap().getCustomerInfo().getWeight()+""); // 体重
                        mUserHeightTv.setText(infomationBean.getMap().getCustomerInfo().getHeight()+""); // 身高
                        userBustEt.setText(infomationBean.getMap().getCustomerInfo().getChestMeasurement()+""); // 胸围
                        userWaistEt.setText(infomationBean.getMap().getCustomerInfo().getWaistline()+""); // 腰围
                        userHipLineEt.setText(infomationBean.getMap().getCustomerInfo().getHipline()+""); // 臀围
                        userJobTv.setText(infomationBean.getMap().getCustomerInfo().getProfession());
                        mUserBirthTv.setText(infomationBean.getMap().getCustomerInfo().getBirthday()); // 生日
                        bodyEv.setText(infomationBean.getMap().getCustomerInfo().getBodyShape());  // 身体特征

                        // If the photo URL cannot be loaded, the default user icon is shown; this
                        // does not fill file, so a new avatar must still be picked before
                        // checkInfoComplete passes.
                        Glide.with(PersonalDetailActivity.this).load(infomationBean.getMap().getCustomerInfo().getPhotoUrl())
                                .error(R.mipmap.icon_user_default).centerCrop().into(editUserImgIv);
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.userImgRl: // 用户头像
                // When permissions are missing, the first call has already started a request and
                // the else branch calls requireSomePermission once more; the sheet only opens on a
                // later tap after the user grants both permissions.
                if(requireSomePermission()){
                    showTakePhotoOrAlbumDialog();
                }else{
                    requireSomePermission();
                }
                break;
            case R.id.editUserImgIv:
                if(requireSomePermission()){
                    showTakePhotoOrAlbumDialog();
                }else{
                    requireSomePermission();
                }
                break;
            case R.id.userSexRl: // 性别
                ChoiceSexDialog();
                break;
            case R.id.userWeightRl: // 体重
                // "2" selects the weight ruler and "1" the height ruler, which must match the
                // check in showHeOrWeDialog.
                type = "2";
                showHeOrWeDialog(type);
                break;
            case R.id.userHeightRl:
                type = "1";
                showHeOrWeDialog(type);
                break;
            case R.id.userJobRl: // 职业
                // The job row only shows a toast; the job itself is typed into userJobTv.
                Toast.makeText(this, "职业", Toast.LENGTH_SHORT).show();
                break;
            case R.id.userBirthRl: // 出生日期
                ChoiceBirthdayDialog();
                break;
            case R.id.reuse_top_left_back_iv:
                finish();
                break;
            case R.id.reuse_right_tv: // 提交资料
                // Nothing is sent unless nickname, sex and an avatar file are present.
                if(checkInfoComplete()) {
                    try {
                        OkGo.<String>post("https://www.fitness-app.example/appCustomer/customerSave")
                                .tag(this)
                                .params("id", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                                .params("nickName", userNameEt.getText().toString().trim()) // 昵称
                                .params("sex", mUserSexTv.getText().toString().trim())// 性别
                                .params("weight", Float.parseFloat(mUserWeightTv.getText().toString().trim().equals("") ? "0" : mUserWeightTv.getText().toString().trim())) // 体重
                                .params("height", Float.parseFloat(mUserHeightTv.getText().toString().trim().equals("") ? "0" : mUserHeightTv.getText().toString().trim())) // 身高
                                .params("chestMeasurement", Float.parseFloat(userBustEt.getText().toString().trim().equals("") ? "0" : userBustEt.getText().toString().trim())) // 胸围
                                .params("waistline", Float.parseFloat(userWaistEt.getText().toString().trim().equals("") ? "0" : userWaistEt.getText().toString().trim())) // 腰围
                                .params("hipline", Float.parseFloat(userHipLineEt.getText().toString().trim().equals("") ? "0" : userHipLineEt.getText().toString().trim())) // 臀围
                                .params("profession", userJobTv.getText().toString().trim()) // 职业
                                .params("birthday", mUserBirthTv.getText().toString().trim()) // 生日  出生日期
                                .params("bodyShape", bodyEv.getText().toString().trim()) // 身体特征 可多输
                                .params("file", file)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        Log.e("success", response.body());
                                        RegisterBean registerBean = GsonUtil.jsonStringToClassWithGson(response.body(), RegisterBean.class);
                                        // Only a "success" result posts the "requestData" event on
                                        // EventBus and closes the screen; any other result shows
                                        // the server's message and keeps the form open.
                                        if ("success".equals(registerBean.getResult())) {
                                            EventBus.getDefault().post("requestData");
                                            finish();
                                        } else {
                                            ToastUtil.show(registerBean.getMsg());
                                        }
                                    }

                                    @Override
                                    public void uploadProgress(Progress progress) {
                                        super.uploadProgress(progress);
                                        // Logs the bytes uploaded so far.
                                        Log.e("success", progress.currentSize + "");
                                    }
                                });
                    } catch (Exception e) {
                        // Number parse errors in the parameters above end up here, so the request
                        // is simply not made.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private boolean checkInfoComplete(){
        boolean isComplete = false;
        // Only nickname, sex and a non-empty avatar file path are required; every measurement, the
        // job, the birthday and the body shape may stay blank.
        if(!TextUtils.isEmpty(userNameEt.getText().toString().trim()) &&
            !TextUtils.isEmpty(mUserSexTv.getText().toString().trim())
                && file != null
                        && !file.getAbsolutePath().equals("")
                                ){
            isComplete = true;
        }else{
            // For example, when the avatar was only loaded from the server, file is still null, so
            // this toast shows and false is returned.
            ToastUtil.show("性别、图片路径、昵称不能为空");
        }
        return isComplete;
    }

    @Override
    public void sendSuccessInfo() {

    }


    /**
     * No work here, because EasyPermissions re-runs the annotated requireSomePermission for code
     * 101 once all permissions are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("000000","onPermissionsDenied:"+requestCode+":"+perms.size());

        // The settings dialogs appear only for permanently denied permissions; a plain denial is
        // asked again on the next resume.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            //权限不足显示弹框
            if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("没有存储权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改该权限")
                        .build()
                        .show();
            }
            //权限不足显示弹框(拍照)
            if (perms.contains(Manifest.permission.CAMERA)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("没有拍照权限，无法正常设置头像。打开应用设置屏幕以修改该权限")
                        .build()
                        .show();
            }

        }
    }
}
