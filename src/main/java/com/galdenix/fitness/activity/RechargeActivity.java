package com.galdenix.fitness.activity;

import android.view.View;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;

/**
 * 充值: the wallet's recharge screen, the sibling of CashActivity. Static screen with no
 * presenter, so the presenter and view hooks stay empty.
 */
public class RechargeActivity extends BaseMVPActivity<IBasePresenter> {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {

    }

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
    }

    @Override
    public void widgetClick(View v) {

    }
}
