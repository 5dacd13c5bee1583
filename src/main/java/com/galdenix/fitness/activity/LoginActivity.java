/*
 * Runs the login screen: phone and password entry, a login button, and links to skip login, reset
 * the password or register. A login click must pass checkInfoComplete before
 * LoginPresenterIMP.doLogin is called, and the presenter reports back through sendSuccessInfo. The
 * password field's TextWatcher undoes edits that bring in a character from specialWords and
 * enables the login button only while the field is non-empty. The password-reset screen is started
 * for a result so the recovered phone number can be filled in.
 */
package com.galdenix.fitness.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.imp.login.ILoginPresenter;
import com.galdenix.fitness.imp.login.ILoginView;
import com.galdenix.fitness.presenter.login.LoginPresenterIMP;
import com.galdenix.fitness.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @类名: LoginActivity
 * @描述: 登录界面
 */
public class LoginActivity extends BaseMVPActivity<ILoginPresenter> implements ILoginView,TextWatcher {

    private TextView mJumpTv,mForgetPassTv,mRegisterTv;
    private ImageView mBackIv;
    private Button do_login;
    private EditText phoneEt,passwordEt;

    private Intent intent;
    private String password,phoneNum,beforeWord;
    private boolean isClear;
    private LoginPresenterIMP loginPresenterIMP;
    private final String specialWords="-/:;()$&@\"_'`*#%[]{}!^￥+.,\\<>?~";

    @Override
    protected int getLayoutView() {
        setActivityFullScreen(true);
        return R.layout.activity_login_layout;
    }

    @Override
    protected void initView() {
        // isClear defaults to false when the starter gave no extra. In sendSuccessInfo it decides
        // whether login restarts the home screen or just returns.
        isClear = getIntent().getBooleanExtra("isClear", false);
        mJumpTv=findViewById(R.id.jumpTv);
        mBackIv=findViewById(R.id.backIv);
        do_login=findViewById(R.id.do_login);
        mForgetPassTv=findViewById(R.id.forgetPassTv);
        mRegisterTv=findViewById(R.id.registerTv);
        phoneEt=findViewById(R.id.phoneEt);
        passwordEt=findViewById(R.id.passwordEt);
    }

    @Override
    protected void createPresenter() {
        loginPresenterIMP=new LoginPresenterIMP(this,this);
    }

    @Override
    protected void initListener() {
        mJumpTv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        do_login.setOnClickListener(this);
        mForgetPassTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        passwordEt.addTextChangedListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.backIv://退出
                finish();
                break;
            case R.id.jumpTv://跳过登录
                intent = new Intent(this, HomeActivity.class);
                // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so
                // the home screen becomes the only one and back cannot return to login.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.forgetPassTv:
                intent = new Intent(this, ForgetPassWordActivity.class);
                // onActivityResult matches request code 1002 to read back the phone number.
                startActivityForResult(intent,1002);
                break;
            case R.id.registerTv:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.do_login:
                if(checkInfoComplete()){
                    loginPresenterIMP.doLogin(phoneNum, password);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if(RESULT_OK==resultCode){
            switch (requestCode){
                case 1001:
                    // For request 1001 this screen passes the OK result on to its own caller and
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1002:
                    // An empty or absent "result" extra leaves the phone field as it was.
                    if(!TextUtils.isEmpty(data.getStringExtra("result"))){
                        phoneEt.setText(data.getStringExtra("result"));
                    }
                    break;
            }
        }
    }

    @Override
    public void showErrorInfo(String errorInfo) {

    }

    @Override
    public void sendSuccessInfo() {
        // With isClear the home screen starts as a fresh task. Otherwise a "requestData" string is
        // posted on the default EventBus for its subscribers, and this screen closes back to its
        // caller.
        if (isClear) {
            intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            EventBus.getDefault().post("requestData");
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.i("watch_word","输入前:"+s.length());
        // Only the password field uses this watcher, so beforeWord is always the password text
        // from before the change.
        beforeWord=s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("watch_word","变化中:"+s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("watch_word","结束后:"+s.length());
        // Undoes the edit if any character is in specialWords, and the early return skips the
        // button update. The setText call fires this watcher again, which then updates the button
        // for the restored text.
        if(!s.toString().equals(beforeWord)){
            if(!TextUtils.isEmpty(s.toString())){
                for (int p=0;p<s.toString().length();p++){
                    String word=""+s.toString().charAt(p);
                    if(specialWords.contains(word)){
                        passwordEt.setText(beforeWord);
                        passwordEt.setSelection(passwordEt.getText().toString().length());
                        return;
                    }
                }
            }

            // Example: deleting the last character leaves an empty field, which disables the login
            // button; typing one allowed character enables it again.
            if(TextUtils.isEmpty(s)){
                do_login.setEnabled(false);
            }else {
                do_login.setEnabled(true);
            }
        }
    }

    /**
     * Checks the phone, then the password, and stops at the first failure with a toast and focus
     * on that field. The phone must be exactly 11 characters after trimming and the password at
     * least 6; only a minimum length is checked. Stores the trimmed phoneNum and password for the
     * doLogin call.
     */
    private boolean checkInfoComplete(){
        boolean needGo = false;
        phoneNum = phoneEt.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.length() == 11) {
                password = passwordEt.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) {
                    if (password.length() >= 6) {
                        needGo = true;
                    } else {
                        ToastUtil.show("请输入6-12位密码");
                        passwordEt.requestFocus();
                    }
                } else {
                    ToastUtil.show("请输入密码");
                    passwordEt.requestFocus();
                }
            } else {
                ToastUtil.show("请输入正确的手机号码");
                phoneEt.requestFocus();
            }
        } else {
            ToastUtil.show("请输入手机号码");
            phoneEt.requestFocus();
        }
        return  needGo;
    }

}
