/*
 * A screen on the BaseMVPActivity base that inflates the cash layout and creates no presenter. Its
 * only behaviour is closing itself when the back view is tapped.
 */
package com.galdenix.fitness.activity;

import android.view.View;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;

public class CashActivity extends BaseMVPActivity<IBasePresenter>{

    @Override
    protected int getLayoutView() {
        return R.layout.activity_cash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initListener() {
       // The back view is the one interactive element, and tapping it finishes the activity.
       findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
    }

    @Override
    public void widgetClick(View v) {

    }
}
