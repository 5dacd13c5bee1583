/*
 * Settings screen whose only job is to open one of two child screens from its rows; it has no
 * presenter and loads no data. initView must run before initListener, because the listeners go on
 * the rows that initView looks up, and widgetClick then picks the screen from the tapped view's
 * id.
 */
package com.galdenix.fitness.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.feedback.FeedBackActivity;
import com.galdenix.fitness.activity.security.AccountSecurityActivity;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;

/**
 * 设置: the entries to 账户安全 (AccountSecurityActivity) and 意见反馈 (FeedBackActivity).
 * Started by MyFragment's setRl once logged in.
 */
public class SettingActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {
    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private RelativeLayout setting_account_security_rl;
    private RelativeLayout setting_feed_back_rl;

    @Override
    protected int getLayoutView() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        // The toolbar gets an empty title, so the visible title is the separate reuse_top_tv text
        // set below.
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("设置");
        setting_account_security_rl = findViewById(R.id.setting_account_security_rl);
        setting_feed_back_rl = findViewById(R.id.setting_feed_back_rl);
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initListener() {
        // Both rows use the activity itself as their click listener, so their taps are handled in
        // widgetClick's switch.
        setting_account_security_rl.setOnClickListener(this);
        setting_feed_back_rl.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Each row starts its screen on top of this one without finishing it, so going back
        // returns here.
        switch (v.getId()) {
            case R.id.setting_account_security_rl:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            case R.id.setting_feed_back_rl:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            default:
                break;
        }
    }
}
