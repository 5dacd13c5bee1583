/*
 * Shows the Mine tab: the avatar and nickname, the app version, and entry rows for orders,
 * follows, fans, posts, courses, help, settings and a customer-service call. The stored userId
 * decides login state, and -1 means no user is stored. On first visibility a logged-in user's
 * profile is fetched with OkGo and drawn with Glide, and a later EventBus String event
 * "requestData" repeats that fetch. widgetClick opens the page for each tapped row, or
 * LoginActivity when no user is stored. onDestroy releases the EventBus registration made in
 * initView and cancels the OkGo requests tagged with this fragment.
 */
package com.galdenix.fitness.fragment.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.HelpWebViewActivity;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.MyClassActivity;
import com.galdenix.fitness.activity.OrderListActivity;
import com.galdenix.fitness.activity.SettingActivity;
import com.galdenix.fitness.activity.dynamic.MyDynamicActivity;
import com.galdenix.fitness.activity.dynamic.MyFanOrFollowActivity;
import com.galdenix.fitness.activity.personal.PersonalDetailActivity;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.entity.HomeInfoBean;
import com.galdenix.fitness.imp.mine.IMineFragmentPresenter;
import com.galdenix.fitness.imp.mine.IMineFragmentView;
import com.galdenix.fitness.presenter.mine.MineFragmentIMP;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */
public class MyFragment extends BaseMVPFragment<IMineFragmentPresenter> implements IMineFragmentView {
    //当前标签
    private static final String KEY = MyFragment.class.getCanonicalName();
    private RelativeLayout mMyAddressRl;
    private RelativeLayout mProblemRl;
    private RelativeLayout mMyScoreRl;
    private TextView obligation_tv;
    private TextView versionTv;
    private RelativeLayout mSetRl, mUserInfoRl;
    /**
     * Shared Intent field used by Call and by the logged-in branches of widgetClick. The
     * not-logged-in branches and the avatar case declare their own local intent instead.
     */
    private Intent intent;
    private TextView mMyServiceTv;
    private RelativeLayout mCustomRl;
    private TextView my_follow_tv_flag;
    private TextView my_fans_tv_flag;
    private TextView userNameTv;
    private CircleImageView my_user_img_iv;

    //全部订单
    private RelativeLayout mMyAllOrderRl;
    private TextView mMyPayTv;
    private TextView mMyPendDeliveryTv;
    private TextView mMyPendReceiptTv;

    private TextView myPendEvaluateTv;
    private TextView myPublishTv;
    private LinearLayout mInviteFriendLl;

    //我的课程
    private RelativeLayout myClassRl;
    private MineFragmentIMP mineFragmentIMP;


    /**
     * Factory that puts the given title into the arguments bundle under KEY, the canonical class
     * name.
     */
    public static MyFragment getInstance(String title) {
        MyFragment myFragment = new MyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_fragment_layout;
    }

    @Override
    protected void initView(View view) {
        // Registers while the view is being built; it stays registered until onDestroy, so
        // OnMessageEvent can run at any time in between.
        EventBus.getDefault().register(this);
        mMyAllOrderRl = view.findViewById(R.id.myAllOrderRl);
        mCustomRl = view.findViewById(R.id.customRl);
        mSetRl = view.findViewById(R.id.setRl);
        mUserInfoRl = view.findViewById(R.id.userInfoRl);
        mProblemRl = view.findViewById(R.id.ProblemRl);
        my_follow_tv_flag = view.findViewById(R.id.my_follow_tv_flag);
        my_fans_tv_flag = view.findViewById(R.id.my_fans_tv_flag);
        myPublishTv = view.findViewById(R.id.myPublishTv);
        myPendEvaluateTv = view.findViewById(R.id.myPendEvaluateTv);
        myClassRl = view.findViewById(R.id.myClassRl);
        versionTv = view.findViewById(R.id.versionTv);
        // Shows the version name with a v in front, so 1.2.0 becomes v1.2.0. If the lookup fails,
        // getAppVersion returns an empty string and only v is shown.
        versionTv.setText("v" + getAppVersion());
        mMyServiceTv = view.findViewById(R.id.myServiceTv);

        mMyPendDeliveryTv = view.findViewById(R.id.myPendDeliveryTv);
        obligation_tv = view.findViewById(R.id.obligation_tv);
        mMyPendReceiptTv = view.findViewById(R.id.myPendReceiptTv);
         userNameTv = view.findViewById(R.id.userNameTv);
        my_user_img_iv = view.findViewById(R.id.my_user_img_iv);
    }


    /**
     * Left empty, like onUserVisible and onUserInVisible: later profile updates come only through
     * the requestData event.
     */
    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // userId is read with default -1. If it is -1, only the not-logged-in text is shown and no
        // request is sent.
        if (Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()) == -1) {
            userNameTv.setText("您还没有登录");
        } else {
            // The request is tagged with this fragment, so the cancelTag call in onDestroy can
            // cancel it.
            OkGo.<String>post("https://www.fitness-app.example/appCustomer/findCustomerInfo")
                    .tag(this)
                    .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The JSON body is mapped to HomeInfoBean, and the views change only
                            // when result equals success. Any other result leaves the avatar and
                            // name as they were.
                            HomeInfoBean homeInfoBean = GsonUtil.jsonStringToClassWithGson(response.body(), HomeInfoBean.class);
                            if (homeInfoBean.getResult().equals("success")) {
                                // Adding an empty string makes a null photo URL the text null
                                // instead of passing null to Glide. The default user icon is shown
                                // while the image loads.
                                Glide.with(getActivity()).load("" + homeInfoBean.getMap().getPhotoUrl()).placeholder(R.mipmap.icon_user_default).into(my_user_img_iv);
                                // A null or empty nickname falls back to Welcome; any other
                                // nickname is shown as it is.
                                if(homeInfoBean.getMap().getNickName()==null){
                                    userNameTv.setText("Welcome");
                                }else if("".equals(homeInfoBean.getMap().getNickName())){
                                    userNameTv.setText("Welcome");
                                }else{
                                    userNameTv.setText(""+homeInfoBean.getMap().getNickName());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInVisible() {

    }

    @Override
    protected void initListener() {
        // The fragment is the click listener for every entry view, and each tap comes to
        // widgetClick, where the case is chosen by view id.
        mMyAllOrderRl.setOnClickListener(this);
        mCustomRl.setOnClickListener(this);
        mSetRl.setOnClickListener(this);
        mUserInfoRl.setOnClickListener(this);
        mProblemRl.setOnClickListener(this);
        my_follow_tv_flag.setOnClickListener(this);
        mMyServiceTv.setOnClickListener(this);
        my_fans_tv_flag.setOnClickListener(this);
        myPendEvaluateTv.setOnClickListener(this);
        myPublishTv.setOnClickListener(this);
        mMyPendDeliveryTv.setOnClickListener(this);
        mMyPendReceiptTv.setOnClickListener(this);
        myClassRl.setOnClickListener(this);
        obligation_tv.setOnClickListener(this);
        my_user_img_iv.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        // Unregisters from EventBus and cancels all pending OkGo requests tagged with this
        // fragment, so no profile callback arrives after this.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * POSTING runs the handler on the thread that posts the event, so the request starts from that
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String type) {
        // Only the exact string requestData starts a fetch; other String events are ignored.
        // Nothing checks for -1 here, so the request goes out whatever userId is stored.
        if ("requestData".equals(type)) {
            OkGo.<String>post("https://www.fitness-app.example/appCustomer/findCustomerInfo")
                    .tag(this)
                    .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            HomeInfoBean homeInfoBean = GsonUtil.jsonStringToClassWithGson(response.body(), HomeInfoBean.class);
                            if (homeInfoBean.getResult().equals("success")) {
                                Glide.with(getActivity()).load("" + homeInfoBean.getMap().getPhotoUrl()).placeholder(R.mipmap.icon_user_default).into(my_user_img_iv);
                                // Here only a null nickname gets Welcome; an empty nickname is set
                                // as empty text, which differs from the first-load path.
                                userNameTv.setText(homeInfoBean.getMap().getNickName()==null?"Welcome":(""+homeInfoBean.getMap().getNickName()));
                            }
                        }
                    });
        }
    }

    @Override
    public void widgetClick(View v) {
        // Each case except customRl first checks the stored userId and opens LoginActivity when it
        // is -1.
        switch (v.getId()) {
            case R.id.my_user_img_iv:
                // The stored value is cast straight to int here, while onFirstUserVisible parses
                // its string form. The cast works only if the preference holds an Integer;
                // otherwise it throws ClassCastException.
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getHoldingActivity(), PersonalDetailActivity.class);
                    startActivity(intent);
                }
                break;
            //全部订单
            case R.id.myAllOrderRl:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // All six order rows open OrderListActivity and differ only in the title extra
                    // they pass.
                    intent = new Intent(getHoldingActivity(), OrderListActivity.class);
                    intent.putExtra("title", "全部订单");
                    startActivity(intent);
                }
                break;
            case R.id.obligation_tv:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getHoldingActivity(), OrderListActivity.class);
                    intent.putExtra("title", "待付款");
                    startActivity(intent);
                }
                break;
            case R.id.myPendDeliveryTv:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getHoldingActivity(), OrderListActivity.class);
                    intent.putExtra("title", "待发货");
                    startActivity(intent);
                }
                break;
            case R.id.myPendReceiptTv:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getHoldingActivity(), OrderListActivity.class);
                    intent.putExtra("title", "待收货");
                    startActivity(intent);
                }
                break;
            case R.id.myPendEvaluateTv:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getHoldingActivity(), OrderListActivity.class);
                    intent.putExtra("title", "待评价");
                    startActivity(intent);
                }
                break;
            case R.id.myServiceTv:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getHoldingActivity(), OrderListActivity.class);
                    intent.putExtra("title", "退款/售后");
                    startActivity(intent);
                }
                break;
            //我的发布
            case R.id.myPublishTv:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Posts and courses open their pages with no extras.
                    intent = new Intent(getHoldingActivity(), MyDynamicActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_follow_tv_flag:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Follows and fans share MyFanOrFollowActivity and are told apart only by the
                    // title extra.
                    intent = new Intent(getHoldingActivity(), MyFanOrFollowActivity.class);
                    intent.putExtra("title", "我的关注");
                    startActivity(intent);
                }
                break;
            case R.id.my_fans_tv_flag:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getHoldingActivity(), MyFanOrFollowActivity.class);
                    intent.putExtra("title", "我的粉丝");
                    startActivity(intent);
                }
                break;
            //我的课程
            case R.id.myClassRl:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getHoldingActivity(), MyClassActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ProblemRl:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getHoldingActivity(), HelpWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.customRl:
                // The support call is the one entry with no login check.
                Call("010-55550123");
                break;
            case R.id.setRl:
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getHoldingActivity(), SettingActivity.class);
                    startActivity(intent);
                }
                break;

        }
    }


    /**
     * 得到版本信息
     */
    public String getAppVersion() {
        // versionName stays empty unless the lookup of this app's own package succeeds.
        PackageInfo info;
        String versionName = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getActivity().getPackageManager();
            // getPackageName()是当前应用的包名
            info = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            // Flags value 0 asks only for basic package info, which includes versionName.
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only printed, and the method returns the empty default.
            e.printStackTrace();
        }
        return versionName;
    }


    /*
   点击跳转电话自带页面
    */
    private void Call(String PhoneStr) {
        // ACTION_DIAL opens the dialer with the number filled in from the tel: URI; it needs no
        // call permission, and the user still has to start the call.
        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhoneStr));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }



    /**
     * Only forwards to the superclass; no request codes are handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
