/*
 * Wallet screen that shows its layout and routes taps. The back view closes the screen, and the
 * recharge and cash views each open their own screen, RechargeActivity or CashActivity.
 */
package com.galdenix.fitness.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;

public class WalletActivity extends BaseMVPActivity<IBasePresenter> {
    private TextView recharge;
    private TextView cash;
    private Intent intent;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        recharge = findViewById(R.id.recharge);
        cash = findViewById(R.id.cash);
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
        // Passing the activity as the listener sends taps on these two views to widgetClick, which
        // tells them apart by view id.
        recharge.setOnClickListener(this);
        cash.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            //充值
            case R.id.recharge:
                // Each tap builds a fresh intent into the shared field, so the field holds only
                // the last screen started.
                intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;
            //提现
            case R.id.cash:
                intent = new Intent(this, CashActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
