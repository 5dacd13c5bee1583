/*
 * Shows one class-based course and lets the signed-in user buy it with Alipay or WeChat Pay. The
 * course id comes from the launching intent. initView wires the views and the buy button, and
 * createPresenter fetches the course, fills the banner, store, cover, time, price, rich-text
 * detail and coach list, and keeps the parsed result in courseDetailBean, which every later
 * request reads. Buying first asks the server whether the user already owns the course, then opens
 * a bottom dialog whose two check boxes set the tag field, and its pay button creates an order for
 * that method and hands it to PayUtil. Results come back through ZFBSuccess and code, which close
 * the dialog and report the paid order to the server.
 */
package com.galdenix.fitness.activity.course;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.pay.domain.ChongZhiDingDanEntiy;
import com.galdenix.fitness.activity.pay.domain.ZfbChongZhiEntity;
import com.galdenix.fitness.activity.pay.util.PayUtil;
import com.galdenix.fitness.adpter.course.CourseDetailVideoRecyclerAdapter2;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.course.CourseDetailBean;
import com.galdenix.fitness.entity.course.CourseDetailBuyBean;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.DensityUtils;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.wxapi.WXPayEntryActivity;
import com.youth.banner.Banner;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程详情 课堂课程
 */

public class CourseDetailClassActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView,PayUtil.codeResultClickInterface,WXPayEntryActivity.codeClickInterface {

    /**
     * Static handle to this activity; it is assigned in ChoicePayDialog each time the payment
     * dialog opens, and nothing in this class clears it.
     */
    public static CourseDetailClassActivity instances = null;
    private Intent intent;
    private Banner course_detail_top_banner;
    /**
     * Course id from the "id" intent extra, or -1 when the extra is absent; createPresenter sends
     * it unchanged as the lookup parameter.
     */
    private int id;

    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private List<String> bannerList = new ArrayList<>();
    private List<CourseDetailBuyBean> courseBuyList = new ArrayList<>();
    private TextView course_detail_store_name;
    private TextView course_detail_class_address;
    private TextView course_detail_class_location_look;
    private ImageView course_detail_buy_cover_iv;
    private TextView course_detail_class_name;
    private TextView course_detail_coach_name;
    private TextView course_detail_class_time_tv;
    private TextView course_detail_class_price_tv;
    private Button course_detail_class_buy_btn;
    private TextView course_detail_coach_brief_content;
    private TextView course_detail_video_brief_content_title;
    private RecyclerView course_detail_bottom_video_rv_list;
    private CourseDetailVideoRecyclerAdapter2 videoRecyclerAdapter;
    private CustomLinearLayoutManager linearLayoutManager;
    /**
     * Parsed course lookup response, null until that response arrives; the buy check, the dialog
     * price and both order requests read the curriculum id or price from it, so they depend on the
     * lookup having completed first.
     */
    private CourseDetailBean courseDetailBean;

    /**
     * Payment bottom sheet, rebuilt on every ChoicePayDialog call; both payment result callbacks
     * dismiss it before doing anything else.
     */
    private Dialog dialog;

    private CheckBox mALiPayCb,mWeChatPayCb;
    private ImageView mOutImg;
    private Button goPayBtn;
    private TextView payPriceTv;
    /**
     * WeChat order response; its map id becomes the orderId in the success notification sent from
     * code.
     */
    private ChongZhiDingDanEntiy chongZhiDingDanEntiy;
    /**
     * Alipay order response; its map id becomes the orderId in the success notification sent from
     * ZFBSuccess.
     */
    private ZfbChongZhiEntity zfbChongZhiEntity;
    /**
     * Selected payment method: "alipay", "weChatPay", or empty when neither box is checked; the
     * pay button branches on it, and each result callback notifies the server only when it matches
     * that callback's method.
     */
    private String tag = "";//支付方式

    @Override
    protected int getLayoutView() {
        return R.layout.course_detail_class_activity;
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id",-1);
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("课程详情");
        course_detail_top_banner = findViewById(R.id.course_detail_top_banner);
        course_detail_top_banner.setIndicatorGravity(6);
        course_detail_store_name = findViewById(R.id.course_class_name);
        course_detail_class_address = findViewById(R.id.course_detail_class_address);
        course_detail_class_location_look = findViewById(R.id.course_detail_class_location_look);
        course_detail_buy_cover_iv = findViewById(R.id.course_detail_buy_cover_iv);
        course_detail_class_name = findViewById(R.id.course_detail_class_name);
        course_detail_coach_name = findViewById(R.id.course_detail_coach_name);
        course_detail_class_time_tv = findViewById(R.id.course_detail_class_time_tv);
        course_detail_class_price_tv = findViewById(R.id.course_detail_class_price_tv);
        course_detail_class_buy_btn = findViewById(R.id.course_detail_class_buy_btn);
        course_detail_coach_brief_content = findViewById(R.id.course_detail_coach_brief_content);
        course_detail_video_brief_content_title = findViewById(R.id.course_detail_video_brief_content_title);
        course_detail_video_brief_content_title.setText("教练视频：");
        course_detail_bottom_video_rv_list = findViewById(R.id.course_detail_bottom_video_rv_list);

        // The list starts with an adapter holding no rows; items appear only when the course
        // response passes the coach list to setNewData.
        course_detail_bottom_video_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        videoRecyclerAdapter = new CourseDetailVideoRecyclerAdapter2(R.layout.course_detail_class_video_list_item);
        course_detail_bottom_video_rv_list.setAdapter(videoRecyclerAdapter);


        course_detail_buy_cover_iv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }
        );

        /**
         * 购买课程
         */
        course_detail_class_buy_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ownership check before the payment dialog opens; customerId is the
                        // stored "userId" preference converted to a string and parsed as an int,
                        // with -1 given as the lookup fallback, and curriculumId is taken from the
                        // loaded course.
                        OkGo.<String>post("http://www.course-server.example/appCurriculum/checkCurriculum")
                                .tag(CourseDetailClassActivity.this)
                                .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                                .params("curriculumId", courseDetailBean.getMap().getCurriculum().getId())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                                        // The dialog opens only when the message exactly equals
                                        // the server's "not purchased, may buy" text; any other
                                        // message, even one with the same meaning in other
                                        // wording, is shown as a toast instead.
                                        if (baseResponse.getMsg().equals("您没有购买过该课程，可以购买")){
                                            ChoicePayDialog();
                                        }else {
                                            ToastUtil.show(baseResponse.getMsg());
                                        }
                                    }
                                });
                    }
                }
        );
    }


    @Override
    protected void createPresenter() {
        // Course lookup by id; the views stay at their layout defaults until the response arrives,
        // and when result is not "success" they stay that way, although courseDetailBean still
        // holds the parsed response.
        OkGo.<String>post("http://www.course-server.example/appCurriculum/findById")
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        courseDetailBean = GsonUtil.jsonStringToClassWithGson(response.body(), CourseDetailBean.class);
                        if (courseDetailBean.getResult().equals("success")) {
                            // photoUrls is a comma-separated list: for "a.jpg,b.jpg" the banner
                            // gets both images, while the cover below loads only the first,
                            // "a.jpg".
                            course_detail_top_banner.setImages(Arrays.asList(courseDetailBean.getMap().getCurriculum().getPhotoUrls().split(","))).setImageLoader(new GlideImageLoader()).start();


                            course_detail_store_name.setText(courseDetailBean.getMap().getStore().getStoreName());
                            course_detail_class_address.setText(courseDetailBean.getMap().getStore().getAddress());

                            Glide.with(CourseDetailClassActivity.this)
                                    .load(courseDetailBean.getMap().getCurriculum().getPhotoUrls().split(",")[0])
                                    .placeholder(R.mipmap.default_big_bg)
                                    .into(course_detail_buy_cover_iv);


                            course_detail_class_name.setText(courseDetailBean.getMap().getCurriculum().getName());

                            // Only the first coach's name appears here; the full coach list feeds
                            // the video list further down.
                            course_detail_coach_name.setText("老师："+courseDetailBean.getMap().getCoachList().get(0).getCoachName());

                            // Start and end are joined by a hyphen, so a start of S and an end of
                            // E display as "S-E".
                            course_detail_class_time_tv.setText(courseDetailBean.getMap().getCurriculum().getStartTime()+"-"+courseDetailBean.getMap().getCurriculum().getEndTime());

                            course_detail_class_price_tv.setText("￥"+ courseDetailBean.getMap().getCurriculum().getPrice());

                            // The detail content is HTML, rendered by RichText into the text view
                            // rather than set as plain text.
                            RichText.fromHtml(courseDetailBean.getMap().getCurriculumDetail().getContent()).into(course_detail_coach_brief_content);

                            videoRecyclerAdapter.setNewData(courseDetailBean.getMap().getCoachList());

                        }
                    }
                });
    }

    /**
     * 选择支付弹出window
     */
    private void ChoicePayDialog() {
        // Publishes this instance through the static field each time the payment dialog is opened.
        instances = this;
        View view = View.inflate(this, R.layout.bottom_pay_layout, null);
        // A new Dialog is built on every call, so the listeners below bind to that dialog's own
        // views; tag is not reset here and keeps whatever an earlier dialog left in it.
        dialog = new Dialog(this, R.style.popwindowDialog);
        // Content width is the full display width in pixels and the height wraps its content, so
        // the sheet spans the screen.
        dialog.setContentView(view, new LinearLayout.LayoutParams(DensityUtils.getDisplayMetrics(ContextUtil.getContext()).widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();

        mWeChatPayCb = dialog.findViewById(R.id.weChatPayCb);
        mALiPayCb = dialog.findViewById(R.id.aLiPayCb);
        mOutImg = dialog.findViewById(R.id.outImg);
        goPayBtn = dialog.findViewById(R.id.goPayBtn);
        payPriceTv = dialog.findViewById(R.id.payPriceTv);
        // The price label uses the same curriculum price shown on the page, prefixed with the pay
        // text and the yuan sign.
        payPriceTv.setText("支付 ￥"+courseDetailBean.getMap().getCurriculum().getPrice());

        goPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the method chosen with the check boxes; when neither is checked, tag
                // is empty and only the "choose a payment method" toast appears.
                if (tag.equals("alipay")) {
                    /**
                     * 创建订单
                     */
                    OkGo.<String>post("http://www.course-server.example/appCurriculumOrder/createCurriculumOrder")
                            .tag(this)
                            .params("id",courseDetailBean.getMap().getCurriculum().getId())
                            .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // The Alipay order response is kept so ZFBSuccess can read its
                                    // order id; its map.response goes to PayUtil.zfbpay, with this
                                    // activity passed as the codeResultClickInterface listener.
                                    zfbChongZhiEntity = GsonUtil.jsonStringToClassWithGson(response.body(), ZfbChongZhiEntity.class);
                                    PayUtil.zfbpay(CourseDetailClassActivity.this,CourseDetailClassActivity.this,zfbChongZhiEntity.getMap().getResponse());
                                }
                            });
                } else if (tag.equals("weChatPay")) {
                    //微信支付
                    OkGo.<String>post("http://www.course-server.example/appCurriculumOrder/wxPayPre")
                            .tag(this)
                            .params("id",courseDetailBean.getMap().getCurriculum().getId())
                            .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    Logger.addLogAdapter(new AndroidLogAdapter());
                                    Logger.e(response.body());
                                    // Kept so code can read the WeChat order id; the map.response
                                    // fields go to PayUtil.wxpay in the order appid, partnerid,
                                    // prepayid, noncestr, timestamp, sign, and concatenating with
                                    // an empty string turns the timestamp into a string.
                                    chongZhiDingDanEntiy = GsonUtil.jsonStringToClassWithGson(response.body(), ChongZhiDingDanEntiy.class);
                                    PayUtil.wxpay(getApplicationContext(),
                                            chongZhiDingDanEntiy.getMap().getResponse().getAppid(),
                                            chongZhiDingDanEntiy.getMap().getResponse().getPartnerid(),
                                            chongZhiDingDanEntiy.getMap().getResponse().getPrepayid(),
                                            chongZhiDingDanEntiy.getMap().getResponse().getNoncestr(),
                                            chongZhiDingDanEntiy.getMap().getResponse().getTimestamp()+"",
                                            chongZhiDingDanEntiy.getMap().getResponse().getSign());
                                }
                            });
                } else {
                    ToastUtil.show("请选择支付方式");
                }
            }
        });

        mWeChatPayCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking WeChat also unchecks Alipay; setChecked does not raise a click, so
                // Alipay's listener does not run and tag stays "weChatPay". Unchecking WeChat
                // empties tag.
                if (mWeChatPayCb.isChecked()) {
                    tag = "weChatPay";
                    mALiPayCb.setChecked(false);
                } else {
                    tag = "";
                }
            }
        });

        mALiPayCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the WeChat box: checking Alipay sets "alipay" and unchecks WeChat
                // without firing its click listener, and unchecking empties tag.
                if (mALiPayCb.isChecked()) {
                    tag = "alipay";
                    mWeChatPayCb.setChecked(false);
                } else {
                    tag = "";
                }
            }
        });
        mOutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Anchors the window at bottom centre with zero x and y offsets; onWindowAttributesChanged
        // applies the edited attributes to the dialog window.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialog.onWindowAttributesChanged(lp);
        // A touch outside the sheet dismisses it without choosing a method, and tag keeps its last
        // value.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }




    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-play starts on every resume and stops in onStop, so the banner does not
        // cycle while the screen is hidden.
        course_detail_top_banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stop
        course_detail_top_banner.stopAutoPlay();
    }

    /**
     * 接收支付宝返回过来的code值
     */
    @Override
    public void ZFBSuccess(String code) {
            // The dialog closes before the tag check, so it closes on every Alipay success even
            // when tag no longer says "alipay".
            dialog.dismiss();
            // The notification carries the Alipay order id from zfbChongZhiEntity, with payMode
            // "1" marking Alipay, and the response is ignored.
            if (tag.equals("alipay")){
                //支付宝支付成功返回给后台通知
                OkGo.<String>post("http://www.course-server.example//appCurriculumOrder/receiveAppPayNotify")
                        .tag(this)
                        .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                        .params("orderId",zfbChongZhiEntity.getMap().getId())
                        .params("payMode","1")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                            }
                        });
            }
    }

    @Override
    public void ZFBFail(String code) {

    }

    @Override
    public void ZFBResultQueRen(String code) {

    }

    /**
     * 微信支付信息回调
     */
    @Override
    public void code(int code) {
        // The dialog closes for every result code, success or not.
        dialog.dismiss();
        // Only code 0 leads to the server notification; any other value shows the "payment failed"
        // toast.
        if (code == 0) {
            // The WeChat notification carries the order id from chongZhiDingDanEntiy with payMode
            // "2", and is sent only while tag still says "weChatPay".
            if (tag.equals("weChatPay")) {
                //微信支付成功返回给后台通知
                OkGo.<String>post("http://www.course-server.example//appCurriculumOrder/receiveAppPayNotify")
                        .tag(this)
                        .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                        .params("orderId",chongZhiDingDanEntiy.getMap().getId())
                        .params("payMode","2")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                            }
                        });
            }

        } else {
            ToastUtil.show("支付失败");
        }
    }
}
