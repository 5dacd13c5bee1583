/*
 * Shows a paged list of purchasable courses for one store and date, and runs the purchase flow for
 * a chosen item. Pages are fetched when the fragment first becomes visible and again whenever the
 * adapter asks for more, with pageNum carrying the next page number between calls. A buy-button
 * tap first asks the server whether the course was already bought, then opens a bottom dialog
 * where one of two payment methods is picked and kept in tag. Paying creates an order, keeps the
 * returned entity in a field and hands off to PayUtil; the result returns through ZFBSuccess or
 * code, which read tag and that entity to report the paid order.
 */
package com.galdenix.fitness.fragment.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.course.CourseDetailClassActivity;
import com.galdenix.fitness.activity.pay.domain.ChongZhiDingDanEntiy;
import com.galdenix.fitness.activity.pay.domain.ZfbChongZhiEntity;
import com.galdenix.fitness.activity.pay.util.PayUtil;
import com.galdenix.fitness.adpter.course.CourseDetailClassBuyRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.entity.StoreDetailBean;
import com.galdenix.fitness.entity.course.CourseFragmentBean;
import com.galdenix.fitness.imp.course.child_fragment.ICourseChildFragmentPresenter;
import com.galdenix.fitness.imp.course.child_fragment.ICourseChildFragmentView;
import com.galdenix.fitness.presenter.course.child_fragment.CourseChildFragmentIMP;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.DensityUtils;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.RecyclerViewDivider;
import com.galdenix.fitness.wxapi.WXPayEntryActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailFragment extends BaseMVPFragment<ICourseChildFragmentPresenter> implements ICourseChildFragmentView,
        BaseQuickAdapter.RequestLoadMoreListener, PayUtil.codeResultClickInterface, WXPayEntryActivity.codeClickInterface,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Argument key for the title string; getInstance writes it and initData reads it back. The key
     * text is CourseChildFragment's simple name, not this class's.
     */
    private static final String KEY = CourseChildFragment.class.getSimpleName();
    /**
     * Null until ChoicePayDialog runs, which assigns the fragment that opened the payment dialog.
     */
    public static StoreDetailFragment instances = null;

    private RecyclerView home_course_child_fragment_rv_list;
    private CourseChildFragmentIMP fragmentIMP;
    private List<CourseFragmentBean> mList = new ArrayList<>();
    private CourseDetailClassBuyRecyclerAdapter buyRecyclerAdapter;
    /**
     * Built anew on each ChoicePayDialog call; ZFBSuccess and code dismiss it, so they rely on
     * that dialog having been created first.
     */
    private Dialog dialog;
    private ImageView mOutImg;
    private CheckBox mWeChatPayCb, mALiPayCb;
    private Button goPayBtn;
    private TextView payPriceTv;
    //支付宝支付
    private ZfbChongZhiEntity zfbChongZhiEntity;
    //微信支付
    private ChongZhiDingDanEntiy chongZhiDingDanEntiy;
    private Intent intent;

    /**
     * pageNum is the next page to request, starting at 1; initData advances it before the response
     * arrives and onError steps it back.
     */
    private int pageNum = 1, pageSize = 5;

    /**
     * The title goes into the bundle under KEY and the id under "id"; initData sends them as the
     * "date" and "id" request parameters.
     */
    public static StoreDetailFragment getInstance(String title, int id) {
        StoreDetailFragment mFragment = new StoreDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        bundle.putInt("id", id);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.course_child_fragment;
    }

    @Override
    protected void initView(View view) {
        TextView text = view.findViewById(R.id.text);
        text.setVisibility(View.GONE);
        home_course_child_fragment_rv_list = view.findViewById(R.id.home_course_child_fragment_rv_list);
        // Uses the application context for the layout manager and the divider, so neither holds a
        // reference to the activity.
        home_course_child_fragment_rv_list.setLayoutManager(new CustomLinearLayoutManager(getHoldingActivity().getApplicationContext()));
        home_course_child_fragment_rv_list.addItemDecoration(new RecyclerViewDivider(getHoldingActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.line_color_gray_dark)));
        buyRecyclerAdapter = new CourseDetailClassBuyRecyclerAdapter(R.layout.course_detail_class_buy_list_item);
        home_course_child_fragment_rv_list.setAdapter(buyRecyclerAdapter);
        // This listener opens the course detail page for any child view tap; onFirstUserVisible
        // replaces it with this fragment's handler, which reacts only to the buy button.
        buyRecyclerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getHoldingActivity(), CourseDetailClassActivity.class);
                intent.putExtra("id", buyRecyclerAdapter.getData().get(position).getCurriculumId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected void onFirstUserInVisible() {
    }

    @Override
    protected void onFirstUserVisible() {
        // BaseQuickAdapter keeps one item-child listener, so this call replaces the one set in
        // initView. The first page is then requested.
        buyRecyclerAdapter.setOnLoadMoreListener(this);
        buyRecyclerAdapter.setOnItemChildClickListener(this);
        initData();
    }

    private void initData() {
        // pageNum++ sends the current value and then advances it. For example, the first call
        // sends page 1 and leaves pageNum at 2, and a later load-more sends 2 and leaves 3.
        EasyHttp.post("appStore/findById")
                .params("id", String.valueOf(getArguments().getInt("id")))
                .params("date", getArguments().get(KEY).toString())
                .params("pageNum", String.valueOf(pageNum++))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The page is asked again on the next load.
                        pageNum--;
                        // Clears the adapter's loading state so the user can trigger a load-more
                        // again.
                        buyRecyclerAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("oooooo", s);
                        StoreDetailBean bean = GsonUtil.jsonStringToClassWithGson(s, StoreDetailBean.class);
                        if ("success".equals(bean.getResult())) {
                            // pageNum - 1 is the page just requested, so page 1 replaces the list
                            // and any later page is appended. For example, after the first call
                            // pageNum is 2, and 2 - 1 == 1 selects setNewData.
                            if (pageNum - 1 == 1) {
                                buyRecyclerAdapter.setNewData(bean.getMap().getPageInfo().getList());
                            } else {
                                buyRecyclerAdapter.addData(bean.getMap().getPageInfo().getList());
                            }
                            buyRecyclerAdapter.notifyDataSetChanged();
                            // Stops paging once the shown count reaches the server total. With a
                            // total of 12 and pageSize 5, pages 1 and 2 give 10 items and paging
                            // continues, while page 3 brings 12 and calls loadMoreEnd.
                            if (buyRecyclerAdapter.getData().size() >= bean.getMap().getPageInfo().getTotal()) {
                                //数据加载完毕
                                buyRecyclerAdapter.loadMoreEnd();
                            } else {
                                //一次加载完毕，并允许继续加载更多
                                buyRecyclerAdapter.loadMoreComplete();
                                buyRecyclerAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            // A non-success result is handled like a network error, so pageNum is
                            // also stepped back and the same page is requested on the next load.
                            onError(null);
                        }
                    }
                });
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInVisible() {
    }

    @Override
    public void sendDataToFragment(String value) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Each load-more request fetches the page held in pageNum and advances it.
        initData();
    }

    @Override
    public void ZFBSuccess(String code) {
        // Alipay success callback from PayUtil. The order id comes from zfbChongZhiEntity, which
        // is set only when the order request in ChoicePayDialog succeeds. The notify call sends
        // payMode "1", and its response is ignored.
        dialog.dismiss();
        // Reports only when the current dialog choice is Alipay; tag can change if the user
        // toggles the checkboxes before the result arrives.
        if (tag.equals("alipay")) {
            OkGo.<String>post("http://www.fitness-app.example//appCurriculumOrder/receiveAppPayNotify").tag(this)
                    .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                    .params("orderId", zfbChongZhiEntity.getMap().getId())
                    .params("payMode", "1").execute(new StringCallback() {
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

    @Override
    public void code(int code) {
        dialog.dismiss();
        if (code == 0) {
            if (tag.equals("weChatPay")) {
                OkGo.<String>post("http://www.fitness-app.example//appCurriculumOrder/receiveAppPayNotify").tag(this)
                        .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                        .params("orderId", chongZhiDingDanEntiy.getMap().getId())
                        .params("payMode", "2").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
            }
        } else {
            ToastUtil.show("支付失败");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Before opening the payment dialog, the server is asked whether this customer already
            // owns the course. The customer id is parsed from the stored userId value, with -1
            // passed as its fallback.
            case R.id.course_detail_class_buy_btn:
                //课程是否被购买过
                OkGo.<String>post("http://www.fitness-app.example/appCurriculum/checkCurriculum").tag(this)
                        .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                        .params("curriculumId", buyRecyclerAdapter.getData().get(position).getCurriculumId())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                                // The decision rests on the exact message text from the server:
                                // only that text opens the dialog, and any other message is shown
                                // to the user as a toast.
                                if (baseResponse.getMsg().equals("您没有购买过该课程，可以购买")) {
                                    ChoicePayDialog(position);
                                } else {
                                    ToastUtil.show(baseResponse.getMsg());
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Holds the selected payment method: "alipay", "weChatPay", or "" when none is checked. The
     * checkbox listeners write it; the pay button, ZFBSuccess and code read it.
     */
    private String tag = "";

    /**
     * Builds and shows the bottom payment dialog for the item at position and wires its pay,
     * checkbox and close controls. The position is captured so the pay button later reads the same
     * item's curriculum id and price.
     */
    private void ChoicePayDialog(final int position) {
        instances = this;
        View view = View.inflate(getHoldingActivity(), R.layout.bottom_pay_layout, null);
        dialog = new Dialog(getHoldingActivity(), R.style.popwindowDialog);
        // The content width is set to the full display width and the height wraps its content, so
        // the sheet spans the screen.
        dialog.setContentView(view, new LinearLayout.LayoutParams(DensityUtils.getDisplayMetrics(ContextUtil.getContext()).widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        mWeChatPayCb = dialog.findViewById(R.id.weChatPayCb);
        mALiPayCb = dialog.findViewById(R.id.aLiPayCb);
        mOutImg = dialog.findViewById(R.id.outImg);
        goPayBtn = dialog.findViewById(R.id.goPayBtn);
        payPriceTv = dialog.findViewById(R.id.payPriceTv);
        payPriceTv.setText("支付 ￥" + buyRecyclerAdapter.getData().get(position).getPrice());
        goPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither method chosen, tag is "" and only the prompt toast is shown.
                if (tag.equals("alipay")) {
                    OkGo.<String>post("http://www.fitness-app.example/appCurriculumOrder/createCurriculumOrder").tag(this)
                            .params("id", buyRecyclerAdapter.getData().get(position).getCurriculumId())
                            .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // Stored in a field because ZFBSuccess later needs this
                                    // order's id. PayUtil gets this fragment as its result
                                    // listener.
                                    zfbChongZhiEntity = GsonUtil.jsonStringToClassWithGson(response.body(), ZfbChongZhiEntity.class);
                                    PayUtil.zfbpay(StoreDetailFragment.this, getActivity(), zfbChongZhiEntity.getMap().getResponse());
                                }
                            });
                } else if (tag.equals("weChatPay")) {
                    OkGo.<String>post("http://www.fitness-app.example/appCurriculumOrder/wxPayPre").tag(this)
                            .params("id", buyRecyclerAdapter.getData().get(position).getCurriculumId())
                            .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    Logger.addLogAdapter(new AndroidLogAdapter());
                                    Logger.e(response.body());
                                    // Kept in a field so code can report this order's id. The
                                    // timestamp is joined with "" to turn it into a string for
                                    // PayUtil.wxpay.
                                    chongZhiDingDanEntiy = GsonUtil.jsonStringToClassWithGson(response.body(), ChongZhiDingDanEntiy.class);
                                    PayUtil.wxpay(getHoldingActivity(),
                                            chongZhiDingDanEntiy.getMap().getResponse().getAppid(),
                                            chongZhiDingDanEntiy.getMap().getResponse().getPartnerid(),
                                            chongZhiDingDanEntiy.getMap().getResponse().getPrepayid(),
                                            chongZhiDingDanEntiy.getMap().getResponse().getNoncestr(),
                                            "" + chongZhiDingDanEntiy.getMap().getResponse().getTimestamp(),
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
            public void onClick(View v) {
                // The two checkboxes act as a single choice: checking one unchecks the other, and
                // unchecking the current one clears tag to "".
                if (mWeChatPayCb.isChecked()) {
                    //微信支付
                    tag = "weChatPay";
                    mALiPayCb.setChecked(false);
                } else {
                    tag = "";
                }
            }
        });

        mALiPayCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mALiPayCb.isChecked()) {
                    //支付宝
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
        // Anchors the window at the bottom centre with zero offsets and applies the changed
        // attributes before the dialog is shown.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialog.onWindowAttributesChanged(lp);
        // A tap outside the dialog closes it just like the close image does, leaving tag
        // unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
