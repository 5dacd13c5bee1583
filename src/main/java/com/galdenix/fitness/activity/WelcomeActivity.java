package com.galdenix.fitness.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.imp.IWelcomeView;
import com.galdenix.fitness.presenter.WelcomePresenterIMP;
import com.galdenix.fitness.util.SharedPreferencesHelp;

/**
 * 启动页: the banner and a six-second "N | 跳过" countdown. When it ends, or the countdown is
 * tapped, a logged-in user goes to Home and anyone else to the register/login choice.
 */
public class WelcomeActivity extends BaseMVPActivity<WelcomePresenterIMP> implements IWelcomeView {

    private ImageView welcome_banner_iv;
    private TextView welcome_banner_count_down_tv;
    private WelcomePresenterIMP welcomePresenterIMP;

    @Override
    protected int getLayoutView() {
        setActivityFullScreen(true);
        return R.layout.welcome_activity;
    }

    @Override
    protected void initView() {
        welcome_banner_iv = findViewById(R.id.welcome_banner_iv);
        welcome_banner_count_down_tv = findViewById(R.id.welcome_banner_count_down_tv);
    }

    @Override
    protected void createPresenter() {
        welcomePresenterIMP = new WelcomePresenterIMP(this, this, welcome_banner_count_down_tv);
        welcomePresenterIMP.StartCountDown();
    }

    @Override
    protected void initListener() {
        welcome_banner_count_down_tv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.welcome_banner_count_down_tv) {
            finishCountDown(0);
        }
    }

    @Override
    public void finishCountDown(int time) {
        // A skip stops the timer, so the end of the countdown does not start a second screen.
        welcomePresenterIMP.onDestroy();
        int userId = (int) SharedPreferencesHelp.get("userId", -1);
        startActivity(new Intent(this, userId == -1 ? RegisterAndLoginFlagActivity.class : HomeActivity.class));
        finish();
    }

    @Override
    public void sendBannerData(String imageUrl) {
        Glide.with(this).load(imageUrl).placeholder(R.mipmap.default_big_bg).centerCrop().into(welcome_banner_iv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        welcomePresenterIMP.onDestroy();
    }
}
