/*
 * Collects feedback text and submits it for the stored user. initListener points the submit button
 * at this activity, and in widgetClick the text must be non-empty and a userId must be stored
 * before anything is sent. The trimmed text and the id are then passed to the FeedBackIMP built in
 * createPresenter. sendSuccessInfo is the IFeedBackView callback that shows a success toast.
 */
package com.galdenix.fitness.activity.feedback;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.imp.feed_back.IFeedBackPresenter;
import com.galdenix.fitness.imp.feed_back.IFeedBackView;
import com.galdenix.fitness.presenter.feedback.FeedBackIMP;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.FeedEditTextWithCountRelativeLayout;

/**
 * @描述 意见反馈页面
 */
public class FeedBackActivity extends BaseMVPActivity<IFeedBackPresenter> implements IFeedBackView {
    private TextView reuse_top_tv;
    private Toolbar reuse_toolbar;
    private FeedEditTextWithCountRelativeLayout feed_back_relative_layout_et;
    private Button feed_back_submit_bt;
    private Intent intent;
    private FeedBackIMP feedBackIMP;

    @Override
    protected int getLayoutView() {
        return R.layout.feed_back_activity;
    }

    @Override
    protected void initView() {
            reuse_toolbar = findViewById(R.id.reuse_toolbar);
            this.initToolBar(reuse_toolbar, true, "");
            reuse_top_tv = findViewById(R.id.reuse_top_tv);
            reuse_top_tv.setText("意见反馈");
            feed_back_relative_layout_et = findViewById(R.id.feed_back_relative_layout_et);
            feed_back_submit_bt = findViewById(R.id.feed_back_submit_bt);

    }

    @Override
    protected void createPresenter() {
        // The presenter gets this activity as its view, so the submit in widgetClick depends on
        // createPresenter having run first.
        feedBackIMP = new FeedBackIMP(this);
    }

    @Override
    protected void initListener() {

        feed_back_submit_bt.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back_submit_bt://点击提交
                // Empty text is rejected before the login check, so a user who is not signed in
                // and has typed nothing is asked for content first, not sent to log in.
                if (!TextUtils.isEmpty(feed_back_relative_layout_et.getInputContent())) {
                    // The userId is read with -1 as default, so -1 means no user is stored; in
                    // that case the login screen is opened and nothing is sent.
                    if (Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString())==-1){
                        ToastUtil.show("您还没有登录，请先登录");
                        intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }else {
                        // The id is read from storage again, and the input is turned into a string
                        // and trimmed before it is passed to the presenter.
                        feedBackIMP.sendFeedBackInfo(Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()),feed_back_relative_layout_et.getInputContent().toString().trim());
                    }
                } else {
                    ToastUtil.show("反馈内容不能为空");
                }
                break;
        }
    }

    @Override
    public void sendSuccessInfo() {
        // Only a toast is shown; the typed text stays in the field and the page stays open.
        ToastUtil.show("提交成功");
    }
}
