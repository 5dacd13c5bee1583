/*
 * Sets up the account security screen: a titled toolbar, three password inputs and a submit
 * button. No presenter is created, and taps on the button are routed to widgetClick.
 */
package com.galdenix.fitness.activity.security;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;

/**
 * 账户安全
 */
public class AccountSecurityActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {

    private Toolbar reuse_toolbar;

    private TextView reuse_top_tv;

    /**
     * Old password, new password and the repeated new password, each bound from the layout in
     * initView.
     */
    private EditText input_old_pass_et,input_new_pass_et,input_new_pass_et_again;

    private Button modification_pass_submit_btn;

    @Override
    protected int getLayoutView() {
        return R.layout.account_security_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        // Unlike the video list, this screen passes true to initToolBar and adds no back icon of
        // its own.
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("账户安全");

        input_old_pass_et = findViewById(R.id.input_old_pass_et);
        input_new_pass_et = findViewById(R.id.input_new_pass_et);
        input_new_pass_et_again = findViewById(R.id.input_new_pass_et_again);
        modification_pass_submit_btn = findViewById(R.id.modification_pass_submit_btn);

    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initListener() {
        // Registers the activity itself as the listener, so a tap arrives in widgetClick, which
        // matches on the button's id.
        modification_pass_submit_btn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.modification_pass_submit_btn:
                break;
        }
    }
}
