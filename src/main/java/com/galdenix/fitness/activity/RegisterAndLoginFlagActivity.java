/*
 * Entry screen offering skip, login or register. createPresenter sets up the private "UserInfo"
 * preferences store, which the skip branch writes to. Skip stores userId -1, opens the home screen
 * and finishes this one. Login and register open their screens and leave this one on the back
 * stack.
 */
package com.galdenix.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.util.SharedPreferencesHelp;

public class RegisterAndLoginFlagActivity extends BaseMVPActivity<IBasePresenter>implements IBaseView {



    private TextView skip;
    private TextView login;
    private TextView register;

    private Intent intent;

    @Override
    protected int getLayoutView() {

        setActivityFullScreen(true);
        return R.layout.register_and_login_flag_activity;
    }

    @Override
    protected void initView() {
        skip = findViewById(R.id.skip);
        login = findViewById(R.id.login);
        register = findViewById(R.id.register);
    }

    @Override
    protected void createPresenter() {
        // 初始化数据缓存
        SharedPreferencesHelp.initSharedPreferences(getApplicationContext(), "UserInfo", Context.MODE_PRIVATE);
    }

    @Override
    protected void initListener() {
        skip.setOnClickListener(this);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
    }


    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                // -1 is the same default MyClassActivity falls back to when it reads userId, so
                // skipping stores no real customer id.
                SharedPreferencesHelp.put("userId", -1).commit();
                intent = new Intent(RegisterAndLoginFlagActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.login:
                intent = new Intent(RegisterAndLoginFlagActivity.this, LoginActivity.class);
                // 是否清空登录界面
                intent.putExtra("isClear", true);
                startActivity(intent);
                break;
            case R.id.register:
                intent = new Intent(RegisterAndLoginFlagActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }
}
