/*
 * Collects a buyer's name, phone number, ID number, photo and quantity for a VIP card, submits
 * them as one order request, and on success starts WeChat or Alipay payment depending on which box
 * is checked. Every click goes through widgetClick, which checks the inputs in a fixed order
 * before any network call is made. The order reply is kept in buyVipBean so that the
 * payment-result callbacks (ZFBSuccess for Alipay, code for WeChat) can report that order id back
 * with payMode 1 or 2, post "success" on EventBus and close the screen. The photo comes from a
 * warning dialog followed by a camera-or-album bottom sheet, which sets file and previews it.
 */
package com.galdenix.fitness.activity.vip_card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.pay.util.PayUtil;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.entity.vip_card.ALiPayBean;
import com.galdenix.fitness.entity.vip_card.BuyVipBean;
import com.galdenix.fitness.entity.vip_card.WeChatPayBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.IdCardUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.wxapi.WXPayEntryActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both payment callback interfaces so the Alipay helper and the WeChat result entry can
 * report their outcomes back to this screen.
 */
public class Buy_VipCardActivity extends BaseMVPActivity<IBasePresenter> implements PayUtil.codeResultClickInterface, WXPayEntryActivity.codeClickInterface {

    private LayoutInflater mInflater;

    /**
     * Rebuilt by showWarningDialog on every photo tap, so each tap gets a fresh dialog and a fresh
     * inflated layout.
     */
    private Dialog dialog;
    private LinearLayout dialog_takephoto_warring;

    /**
     * Read from the "vipCardId" intent extra and sent as vipcardId. It is -1 when the extra is
     * absent.
     */
    private int vipCardId;

    /**
     * Null until the camera or album callback stores the chosen photo. The buy step refuses to
     * submit while it is null.
     */
    private File file;
    private ImageView takePhotoIv;
    private EditText buyInputNameEt, buyInputTelEt;
    private EditText identification;

    private Button buy;

    private ImageView add,subtract;

    private TextView sum,money;

    /**
     * Set from the order reply. ZFBSuccess and code read its order id, so they depend on an order
     * having been placed first.
     */
    private BuyVipBean buyVipBean;

    /**
     * "" means no payment method is chosen. The two check boxes switch it between "weChat" and
     * "aliPay".
     */
    private String WeChatOrAlipay = "";

    private CheckBox weChat,alipay;

    /**
     * Holds the most recently initialised instance and is assigned in initView.
     */
    public static Buy_VipCardActivity instances = null;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_buy_vip_card;
    }

    @Override
    protected void initView() {
        instances = this;
        mInflater = LayoutInflater.from(this);
        vipCardId = getIntent().getIntExtra("vipCardId",-1);
        takePhotoIv = findViewById(R.id.takePhotoIv);
        buy = findViewById(R.id.buy);
        add = findViewById(R.id.add);
        subtract = findViewById(R.id.subtract);
        sum = findViewById(R.id.sum);
        money = findViewById(R.id.money);
        buyInputNameEt = findViewById(R.id.buyInputNameEt);
        buyInputTelEt = findViewById(R.id.buyInputTelEt);
        identification = findViewById(R.id.identification);
        weChat = findViewById(R.id.weChatPayCb);
        alipay = findViewById(R.id.aLiPayCb);
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initListener() {
        // 左侧返回
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passing this works because the base class supplies the click listener. The handled ids
        // are dispatched in widgetClick.
        takePhotoIv.setOnClickListener(this);
        buy.setOnClickListener(this);
        add.setOnClickListener(this);
        subtract.setOnClickListener(this);
        sum.setOnClickListener(this);
        money.setOnClickListener(this);
        weChat.setOnClickListener(this);
        alipay.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
       switch (v.getId()){
           case R.id.takePhotoIv:
               showWarningDialog();
               // setContentView runs after show because an AlertDialog installs its own content
               // when it is first shown, which would replace a layout set earlier.
               dialog.show();
               dialog.setContentView(dialog_takephoto_warring);
               break;
           case R.id.buy:
               // Checks run in order: empty text, ID format, missing photo, then no payment
               // method. The first failure shows a toast and returns before anything is sent.
               if (TextUtils.isEmpty(buyInputNameEt.getText().toString().trim()) ||
                       TextUtils.isEmpty(buyInputTelEt.getText().toString().trim()) ||
                       TextUtils.isEmpty(identification.getText().toString().trim()) ) {
                   ToastUtil.show("请填写完整信息");
                   return;
               }
               // A result of 0 means the ID number is accepted. Any other code is treated as
               // invalid.
               if (new IdCardUtil(identification.getText().toString().trim()).isCorrect()!=0) {
                   ToastUtil.show("身份证号不正确");
                   return;
               }

               if (file==null){
                   ToastUtil.show("请上传照片");
                   return;
               }
               if ("".equals(WeChatOrAlipay)){
                   ToastUtil.show("请选择支付方式");
                   return;
               }

               // The File parameter makes this a multipart upload. customerId is the stored userId
               // parsed as an int, defaulting to -1, and sl is the quantity text currently shown,
               // for example "2".
               OkGo.<String>post("https://www.fitclub.example/appCustomer/customer2Number")
                       .tag(this)
                       .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                       .params("vipcardId", vipCardId)
                       .params("name", buyInputNameEt.getText().toString().trim())
                       .params("phoneNumber", buyInputTelEt.getText().toString().trim())
                       .params("idNumber", identification.getText().toString().trim())
                       .params("sl", sum.getText().toString())
                       .params("file", file)
                       .execute(new StringCallback() {
                           @Override
                           public void onSuccess(Response<String> response) {
                               Log.e("aaa",response.body());
                               buyVipBean = GsonUtil.jsonStringToClassWithGson(response.body(), BuyVipBean.class);
                               // Only a "success" result creates a payment request, using the
                               // returned order id. Any other result shows the server's message,
                               // and no payment starts.
                               if ("success".equals(buyVipBean.getResult())){
                                    // An exact match on "weChat" selects WeChat, and every other
                                    // value falls to Alipay. The earlier empty check means that
                                    // other value is "aliPay".
                                    if (WeChatOrAlipay.equals("weChat")){
                                        OkGo.<String>post("https://www.fitclub.example/appCustomer/WxPayForVIP")
                                                .tag(this)
                                                .params("vipOrderNumber",buyVipBean.getMap().getVipOrderid())
                                                .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(Response<String> response) {
                                                        Logger.addLogAdapter(new AndroidLogAdapter());
                                                        Logger.e(response.body());
                                                        WeChatPayBean chongZhiDingDanEntiy = GsonUtil.jsonStringToClassWithGson(response.body(),WeChatPayBean.class);
                                                        // Passes the server-signed prepay fields straight to
                                                        // the WeChat helper. The numeric timestamp is turned
                                                        // into a String by appending "".
                                                        PayUtil.wxpay(getApplicationContext(),
                                                                      chongZhiDingDanEntiy.getMap().getResponse().getAppid(),
                                                                      chongZhiDingDanEntiy.getMap().getResponse().getPartnerid(),
                                                                      chongZhiDingDanEntiy.getMap().getResponse().getPrepayid(),
                                                                      chongZhiDingDanEntiy.getMap().getResponse().getNoncestr(),
                                                                      chongZhiDingDanEntiy.getMap().getResponse().getTimestamp()+"",
                                                                      chongZhiDingDanEntiy.getMap().getResponse().getSign());
                                                    }
                                                });
                                    }else {
                                        OkGo.<String>post("https://www.fitclub.example/appCustomer/AliPayForVIP")
                                                .tag(this)
                                                .params("vipOrderNumber",buyVipBean.getMap().getVipOrderid())
                                                .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(Response<String> response) {
                                                        Logger.addLogAdapter(new AndroidLogAdapter());
                                                        Logger.e(response.body());
                                                        ALiPayBean zfbChongZhiEntity = GsonUtil.jsonStringToClassWithGson(response.body(), ALiPayBean.class);
                                                        // The activity is passed both as the context and as
                                                        // the result listener, so Alipay outcomes arrive at
                                                        // ZFBSuccess, ZFBFail or ZFBResultQueRen.
                                                        PayUtil.zfbpay(Buy_VipCardActivity.this,
                                                                       Buy_VipCardActivity.this,
                                                                       zfbChongZhiEntity.getMap().getResponse());
                                                    }
                                                });
                                    }

                               }else {
                                   ToastUtil.show(buyVipBean.getMsg());
                               }
                           }
                       });
               break;
           case R.id.add:
               // Increments the displayed quantity with no upper limit, for example "3" becomes
               // "4". The quantity is stored only as this text.
               sum.setText((Integer.parseInt(sum.getText().toString())+1)+"");
               break;

           case R.id.subtract:
               // The quantity is kept at 1 or more. At "1" the decrement is refused, while "2"
               // would become "1".
               if (Integer.parseInt(sum.getText().toString())==1){
                   ToastUtil.show("数量不能小于一");
                   return;
               }
               sum.setText((Integer.parseInt(sum.getText().toString())-1)+"");
               break;
           case R.id.weChatPayCb:
               // The boxes act as a mutually exclusive pair. Checking WeChat unchecks Alipay, and
               // unchecking it leaves no method chosen. setChecked does not raise a click, so the
               // other branch does not run.
               if (weChat.isChecked()){
                   WeChatOrAlipay = "weChat";
                   alipay.setChecked(false);
               }else
                   WeChatOrAlipay = "";
               break;
           case R.id.aLiPayCb:
               // This mirrors the WeChat case. Tapping WeChat and then Alipay leaves only Alipay
               // checked and the value "aliPay".
               if (alipay.isChecked()){
                   WeChatOrAlipay = "aliPay";
                   weChat.setChecked(false);
               }else
                   WeChatOrAlipay = "";
               break;
       }
    }

    /**
     * Shows a full-width bottom sheet with camera, album and cancel options. Camera uses request
     * code 300 and the album uses 200, and each success callback acts only on its own code. The
     * first photo in the result becomes file and is loaded into takePhotoIv. Failures are ignored,
     * so any earlier photo stays in place.
     */
    private void showTakePhotoOrAlbumDialog(){



        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.take_photos_dialog_layout)//弹框的布局文件
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.tv_open_camera, R.id.tv_open_album, R.id.tv_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_open_camera:
                                // Editing, cropping to a square and rotation are enabled before
                                // the camera opens.
                                FunctionConfig cameraFunctionConfig = new FunctionConfig.Builder()
                                        .setEnableEdit(true)
                                        .setEnableCrop(true)
                                        .setEnableRotate(true)
                                        .setCropSquare(true)
                                        .build();
                                GalleryFinal.openCamera(300, cameraFunctionConfig,new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                        if (requestCode==300){
                                            // The first entry is taken because this flow expects a
                                            // single photo.
                                            file = new File(resultList.get(0).getPhotoPath());
                                            Glide.with(Buy_VipCardActivity.this).load(resultList.get(0).getPhotoPath()).into(takePhotoIv);
                                        }
                                    }

                                    @Override
                                    public void onHanlderFailure(int requestCode, String errorMsg) {

                                    }

                                });
                                // The sheet is dismissed right after the camera is launched. The
                                // result arrives later through the callback.
                                tDialog.dismiss();
                                break;
                            case R.id.tv_open_album:

                                // The album config matches the camera one and also enables
                                // preview.
                                FunctionConfig functionConfig  = new FunctionConfig.Builder()
                                        .setEnableEdit(true)
                                        .setEnableCrop(true)
                                        .setEnableRotate(true)
                                        .setCropSquare(true)
                                        .setEnablePreview(true)
                                        .build();
                                // Single selection ensures resultList holds only the picked photo.
                                GalleryFinal.openGallerySingle(200, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                        if (requestCode==200){
                                            file = new File(resultList.get(0).getPhotoPath());
                                            Glide.with(Buy_VipCardActivity.this).load(resultList.get(0).getPhotoPath()).into(takePhotoIv);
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
     * Builds the warning dialog but does not show it. The caller must call show and then set
     * dialog_takephoto_warring as the content. Its confirm button closes the warning and then
     * opens the photo-source sheet.
     */
    private void showWarningDialog(){
        dialog_takephoto_warring = (LinearLayout) mInflater.inflate(R.layout.dialog_takephoto_warring,null);
        dialog = new AlertDialog.Builder(this,R.style.NoBackGroundDialog).create();
        dialog_takephoto_warring.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showTakePhotoOrAlbumDialog();
            }
        });
    }

    /**
     * Alipay success callback. It notifies the server with payMode 1 and the stored order id. Once
     * any reply arrives, it posts "success" on EventBus and closes this screen without checking
     * the reply body.
     */
    @Override
    public void ZFBSuccess(String code) {
        OkGo.<String>post("https://www.fitclub.example/appCustomer/receiveAppPayNotify")
                .tag(this)
                .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                .params("orderId",buyVipBean.getMap().getVipOrderid())
                .params("payMode",1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("ali",response.body());
                        EventBus.getDefault().post("success");
                        finish();
                    }
                });
    }

    @Override
    public void ZFBFail(String code) {
        ToastUtil.show("支付失败");
    }

    @Override
    public void ZFBResultQueRen(String code) {

    }

    @Override
    public void code(int code) {
        if (code==0){
            OkGo.<String>post("https://www.fitclub.example/appCustomer/receiveAppPayNotify")
                    .tag(this)
                    .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                    .params("orderId",buyVipBean.getMap().getVipOrderid())
                    .params("payMode",2)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("wx",response.body());
                            EventBus.getDefault().post("success");
                            finish();
                        }
                    });
        }else {
            ToastUtil.show("支付失败");
        }
    }
}
