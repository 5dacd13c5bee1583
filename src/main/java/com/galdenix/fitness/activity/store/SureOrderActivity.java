/*
 * Shows an order confirmation screen for either a group course or a personal course with a coach,
 * then creates the order on the server and starts a WeChat or Alipay payment. initView fills the
 * screen from intent extras chosen by the "flag" extra. widgetClick handles the quantity buttons,
 * the two payment checkboxes and the submit button. Submitting chains two requests: order
 * creation, whose result is kept in createOrderIdBean, then a channel-specific payment-prep
 * request whose data goes to PayUtil. Payment results come back through ZFBSuccess, ZFBFail or
 * code(int), which show a result dialog and, on success, report the payment with the stored order
 * id.
 */
package com.galdenix.fitness.activity.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.pay.domain.ChongZhiDingDanEntiy;
import com.galdenix.fitness.activity.pay.domain.ZfbChongZhiEntity;
import com.galdenix.fitness.activity.pay.util.PayUtil;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.entity.store.CourseDetailBean;
import com.galdenix.fitness.entity.store.CreateOrderIdBean;
import com.galdenix.fitness.entity.store.PersonalDetailBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.wxapi.WXPayEntryActivity;

public class SureOrderActivity extends BaseMVPActivity<IBasePresenter> implements PayUtil.codeResultClickInterface,
        WXPayEntryActivity.codeClickInterface {

    /**
     * Set to the current activity in initView, so other code can reach this instance through the
     * class.
     */
    public static SureOrderActivity instances = null;
    private ImageView photo, subtract, add;
    private TextView course, name, time, sum, money, realPay, sure;
    private CheckBox weChat, alipay;
    private EditText remarks;
    private LayoutInflater mInflater;
    private Dialog dialog;
    private LinearLayout sumLl, timeLl, dialog_pay_success;

    /**
     * Only one of curriculumData and curriculumData1 is filled, depending on the flag; coachData
     * is filled only on the personal-course path.
     */
    private CourseDetailBean.MapData.CurriculumData curriculumData;
    private PersonalDetailBean.MapData.CurriculumData curriculumData1;
    private PersonalDetailBean.MapData.CoachData coachData;
    /**
     * Filled when order creation succeeds; the success callbacks read its order id, so they depend
     * on that first request having finished.
     */
    private CreateOrderIdBean createOrderIdBean;

    /**
     * Empty means no payment channel is chosen; otherwise "weChat" or "aliPay", set by the
     * checkbox clicks and checked on submit.
     */
    private String WeChatOrAlipay = "";
    /**
     * Id of whichever course was passed in, sent as curriculumId when the order is created.
     */
    private int courseId;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_sure_order;
    }

    @Override
    protected void initView() {
        instances = this;
        mInflater = LayoutInflater.from(this);

        // Only the value "course" selects the group-course path; any other value, including a
        // missing extra, takes the personal-course path.
        String flag = getIntent().getStringExtra("flag");

        photo = findViewById(R.id.photo);
        course = findViewById(R.id.course);
        name = findViewById(R.id.name);
        timeLl = findViewById(R.id.timeLl);
        time = findViewById(R.id.time);
        sumLl = findViewById(R.id.sumLl);
        add = findViewById(R.id.add);
        subtract = findViewById(R.id.subtract);
        sum = findViewById(R.id.sum);
        money = findViewById(R.id.money);
        remarks = findViewById(R.id.remarks);
        weChat = findViewById(R.id.weChatPayCb);
        alipay = findViewById(R.id.aLiPayCb);
        realPay = findViewById(R.id.realPay);
        sure = findViewById(R.id.sure);

        if ("course".equals(flag)) {
            curriculumData = (CourseDetailBean.MapData.CurriculumData) getIntent().getSerializableExtra("course");
            courseId = curriculumData.getId();
            // photoUrls is a comma-separated list and only its first entry is loaded; the default
            // image is shown if loading fails.
            Glide.with(this)
                    .load(curriculumData.getPhotoUrls().split(",")[0])
                    .error(R.mipmap.default_big_bg)
                    .into(photo);
            course.setText(curriculumData.getName());
            // INVISIBLE hides the coach name and quantity row but keeps their space in the layout.
            name.setVisibility(View.INVISIBLE);
            sumLl.setVisibility(View.INVISIBLE);

            // Drops the first five characters of the start time and keeps only the part of the end
            // time after its first space; if the end time has no space, indexOf gives -1, so the
            // whole end time is kept.
            time.setText(curriculumData.getStartTime().substring(5) + "~" + curriculumData.getEndTime().substring(curriculumData.getEndTime().indexOf(" ") + 1));
            // A group course has no quantity, so both the price and the amount to pay show the
            // single course price.
            money.setText("￥" + curriculumData.getPrice());
            realPay.setText("￥" + curriculumData.getPrice());

        } else {
            curriculumData1 = (PersonalDetailBean.MapData.CurriculumData) getIntent().getSerializableExtra("personal");
            coachData = (PersonalDetailBean.MapData.CoachData) getIntent().getSerializableExtra("personal_coach");
            courseId = curriculumData1.getId();
            Glide.with(this)
                    .load(curriculumData1.getPhotoUrls().split(",")[0])
                    .error(R.mipmap.default_big_bg)
                    .into(photo);
            // A personal course has no time range to show, so that row is hidden.
            timeLl.setVisibility(View.INVISIBLE);
            course.setText(curriculumData1.getName());
            name.setText(coachData.getCoachName());

            // The amount to pay starts at one unit's price; the quantity buttons recompute it from
            // this unit price.
            money.setText("￥" + curriculumData1.getPrice());
            realPay.setText("￥" + curriculumData1.getPrice());
        }

    }

    /**
     * No presenter is created for this screen.
     */
    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These views use the activity as their click listener, and their ids match the cases in
        // widgetClick.
        add.setOnClickListener(this);
        subtract.setOnClickListener(this);
        weChat.setOnClickListener(this);
        alipay.setOnClickListener(this);
        sure.setOnClickListener(this);

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // Reads the shown quantity, adds one and recomputes the total as unit price times
                // the new quantity; for example, price 200 and quantity 2 becomes 3 and ￥600.
                sum.setText("" + (Integer.parseInt(sum.getText().toString()) + 1));
                realPay.setText("￥" + curriculumData1.getPrice() * Integer.parseInt(sum.getText().toString()));
                break;
            case R.id.subtract:
                // At quantity 1 the count is not lowered; the total is reset to one unit's price
                // and a toast says the quantity cannot be less than one.
                if (Integer.parseInt(sum.getText().toString()) == 1) {
                    realPay.setText("￥" + curriculumData1.getPrice());
                    ToastUtil.show("数量不能小于一");
                    return;
                }
                sum.setText("" + (Integer.parseInt(sum.getText().toString()) - 1));
                realPay.setText("￥" + curriculumData1.getPrice() * Integer.parseInt(sum.getText().toString()));
                break;
            case R.id.weChatPayCb:
                // The two checkboxes act as one choice: checking one unchecks the other, and
                // unchecking the current one clears the choice. setChecked does not fire the other
                // box's click listener, so WeChatOrAlipay keeps the value just set.
                if (weChat.isChecked()) {
                    WeChatOrAlipay = "weChat";
                    alipay.setChecked(false);
                } else {
                    WeChatOrAlipay = "";
                }
                break;
            case R.id.aLiPayCb:
                if (alipay.isChecked()) {
                    WeChatOrAlipay = "aliPay";
                    weChat.setChecked(false);
                } else {
                    WeChatOrAlipay = "";
                }
                break;
            case R.id.sure:
                // With no channel chosen, a toast asks the user to pick a payment method and no
                // request is sent.
                if ("".equals(WeChatOrAlipay)) {
                    ToastUtil.show("请选择支付方式");
                } else {
                    // Create the order first, then request payment data for the chosen channel
                    OkGo.<String>post("https://api.studio.example/appCurriculumOrder/createCurriculumOrder")
                            .tag(this)
                            .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                            .params("curriculumId", courseId)
                            .params("sl", sum.getText().toString())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    Log.e("orderId", response.body());
                                    // The order-creation reply is parsed; only a result of
                                    // "success" goes on to the payment step, otherwise the
                                    // server's message is shown.
                                    createOrderIdBean = GsonUtil.jsonStringToClassWithGson(response.body(), CreateOrderIdBean.class);
                                    if ("success".equals(createOrderIdBean.getResult())) {

                                        // Empty input was rejected above, so the else branch here
                                        // handles only "aliPay".
                                        if (WeChatOrAlipay.equals("weChat")) {
                                            // A second request with the new order id fetches the
                                            // WeChat prepay parameters.
                                            OkGo.<String>post("https://api.studio.example/appCurriculumOrder/wxPayPre")
                                                    .tag(this)
                                                    .params("orderId", createOrderIdBean.getMap().getOrderId())
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onSuccess(Response<String> response) {
                                                            Log.e("weChat", response.body());
                                                            ChongZhiDingDanEntiy chongZhiDingDanEntiy = GsonUtil.jsonStringToClassWithGson(response.body(), ChongZhiDingDanEntiy.class);

                                                            // The timestamp is turned into a string before it is
                                                            // passed on; this class handles the WeChat result in
                                                            // code(int).
                                                            PayUtil.wxpay(getApplicationContext(),
                                                                    chongZhiDingDanEntiy.getMap().getResponse().getAppid(),
                                                                    chongZhiDingDanEntiy.getMap().getResponse().getPartnerid(),
                                                                    chongZhiDingDanEntiy.getMap().getResponse().getPrepayid(),
                                                                    chongZhiDingDanEntiy.getMap().getResponse().getNoncestr(),
                                                                    chongZhiDingDanEntiy.getMap().getResponse().getTimestamp() + "",
                                                                    chongZhiDingDanEntiy.getMap().getResponse().getSign());
                                                        }
                                                    });
                                        } else {
                                            // For Alipay, the server returns the payment data in
                                            // map.response, and PayUtil.zfbpay gets this activity
                                            // as both the context and the result callback, so the
                                            // outcome arrives in the ZFB methods below.
                                            OkGo.<String>post("https://api.studio.example/appCurriculumOrder/createCurriculumOrderByali")
                                                    .tag(this)
                                                    .params("orderId", createOrderIdBean.getMap().getOrderId())
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onSuccess(Response<String> response) {
                                                            Log.e("aliPay", response.body());
                                                            ZfbChongZhiEntity zfbChongZhiEntity = GsonUtil.jsonStringToClassWithGson(response.body(), ZfbChongZhiEntity.class);
                                                            PayUtil.zfbpay(SureOrderActivity.this, SureOrderActivity.this, zfbChongZhiEntity.getMap().getResponse());

                                                        }
                                                    });
                                        }

                                    } else {
                                        ToastUtil.show(createOrderIdBean.getMsg());
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * setContentView runs after show, once the AlertDialog has built its window, so the inflated
     * layout replaces the default dialog content.
     */
    private void showSuccessDialog() {

        // Each call builds a new dialog and overwrites the dialog field, so the field holds only
        // the latest result dialog.
        dialog_pay_success = (LinearLayout) mInflater.inflate(R.layout.dialog_pay_success, null);
        dialog = new AlertDialog.Builder(this, R.style.NoBackGroundDialog).create();
        dialog.show();
        dialog.setContentView(dialog_pay_success);
    }

    private void showFaileDialog() {
        LinearLayout dialog_pay_faile = (LinearLayout) mInflater.inflate(R.layout.dialog_pay_faile, null);
        dialog = new AlertDialog.Builder(this, R.style.NoBackGroundDialog).create();

        dialog.show();
        dialog.setContentView(dialog_pay_faile);
    }


    /**
     * Alipay success shows the success dialog, then reports the payment with the stored user id
     * and order id and payMode 1; the reply is only logged.
     */
    @Override
    public void ZFBSuccess(String code) {
        showSuccessDialog();
        OkGo.<String>post("https://api.studio.example/appCurriculumOrder/receiveAppPayNotify")
                .tag(this)
                .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                .params("orderId", createOrderIdBean.getMap().getOrderId())
                .params("payMode", 1)  //  1：支付宝支付
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("ali", response.body());
                    }
                });
    }

    /**
     * On Alipay failure only the failure dialog is shown and the server is not notified.
     */
    @Override
    public void ZFBFail(String code) {
        showFaileDialog();
    }

    /**
     * This Alipay result is ignored: no dialog and no server call.
     */
    @Override
    public void ZFBResultQueRen(String code) {

    }

    @Override
    public void code(int code) {

        // A code of 0 counts as WeChat success, which shows the success dialog and reports payMode
        // 2; any other code shows the failure dialog without notifying the server.
        if (code == 0) {
            showSuccessDialog();
            OkGo.<String>post("https://api.studio.example/appCurriculumOrder/receiveAppPayNotify")
                    .tag(this)
                    .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                    .params("orderId", createOrderIdBean.getMap().getOrderId())
                    .params("payMode", 2)  //  2：微信支付
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("wx", response.body());

                        }
                    });
        } else {
            showFaileDialog();

        }
    }
}
