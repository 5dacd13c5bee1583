/*
 * Drives a TextView from a CountDownTimer in one of two modes picked by flag. With 0 it shows the
 * remaining seconds beside a skip label, and when time runs out it writes 0 and reports 0 to the
 * listener if one was set. With 1 it keeps the view disabled under a re-fetch countdown, then
 * re-enables it.
 */
package com.galdenix.fitness.network;

import android.os.CountDownTimer;
import android.widget.TextView;

public class XCountDownTimer extends CountDownTimer {

    private OnCountDownNumListener listener;
    private TextView textView;
    private int flag;

    public XCountDownTimer(long millisInFuture, long countDownInterval, TextView textView, int flag) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.flag = flag;
    }


    //每间隔countDownInterval为单位的时间调用一次该方法
    @Override
    public void onTick(long millisUntilFinished) {
        switch (flag){
            case 0:
                // Integer division truncates, so 5999 ms left shows as 5.
                textView.setText(( millisUntilFinished/1000)+" | 跳过");
                break;
            case 1:
                textView.setText("重新获取(" + (millisUntilFinished / 1000) + "s)");
                textView.setEnabled(false);
                break;
        }


    }

    //倒计时完成后调用
    @Override
    public void onFinish() {

        if (flag != 0){
            textView.setText("获取验证码");
            textView.setEnabled(true);
        }else {
            // onTick is not called with zero left, so the 0 is written here.
            textView.setText("0 | 跳过");
            if (listener != null){
                listener.setCountDownNum(0);
            }
        }


    }

     public void setListener(OnCountDownNumListener listener) {
        this.listener = listener;
    }

    //用来获取对应时间的接口。
    public interface OnCountDownNumListener{
        void setCountDownNum(int num);

    }

}
