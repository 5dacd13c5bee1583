/*
 * Runs the welcome screen. Construction sends a fixed banner image URL to the view, and
 * StartCountDown starts a six-second XCountDownTimer in skip-label mode on the given TextView.
 * When that timer ends it calls setCountDownNum, which forwards to the view's finishCountDown, and
 * onDestroy cancels the timer if StartCountDown ran.
 */
package com.galdenix.fitness.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.imp.IWelcomePresenter;
import com.galdenix.fitness.imp.IWelcomeView;
import com.galdenix.fitness.network.XCountDownTimer;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Description:启动页的P层实现类
 */
public class WelcomePresenterIMP implements IWelcomePresenter, XCountDownTimer.OnCountDownNumListener{
    private static final String TAG = WelcomePresenterIMP.class.getSimpleName();
    private IWelcomeView mWelcomeView;
    private XCountDownTimer timer;
    private TextView welcome_banner_count_down_tv;

    public WelcomePresenterIMP(IWelcomeView mWelcomeView, Context context,TextView welcomeBannerCountDownTv) {
        this.mWelcomeView = mWelcomeView;
        this.welcome_banner_count_down_tv = welcomeBannerCountDownTv;
        // Runs inside the constructor, so the view must be able to take banner data before the
        // presenter is assigned.
        mWelcomeView.sendBannerData("http://pic.big5.enorth.com.cn/004/045/246/00404524626_bcc32fa7.jpg");
    }

    public void getBannerData() {
        EasyHttp.post("")
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                    @Override
                    public void onSuccess(String s) {
                        Log.e("222222",s);
                       BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(s,BaseResponse.class);
                        if("success".equals(baseResponse.getResult())){
                        }
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // timer stays null until StartCountDown runs; cancelling stops a pending finish from
        // reaching the view.
        if(timer != null) timer.cancel();
    }

    public void StartCountDown() {
        // 6000 ms total in 1000 ms steps with flag 0, so the text counts down in seconds and then
        // shows 0.
        timer = new XCountDownTimer(6000,1000,welcome_banner_count_down_tv,0);
        timer.start();
        // The listener is only read in onFinish, so setting it after start() still catches the
        // end.
        timer.setListener(this);
    }

    @Override
    public void setCountDownNum(int num) {
        // XCountDownTimer passes 0 here when the countdown ends.
        mWelcomeView.finishCountDown(num);
    }
}
