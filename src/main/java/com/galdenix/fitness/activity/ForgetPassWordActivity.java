/*
 * Runs the password-reset screen. The user enters a phone number, requests a verification code,
 * then submits that code with a new password. Clicks reach widgetClick, which validates input
 * through checkInfoComplete and checks the network before handing work to ForgetPassPresenterIMP.
 * On success the phone number goes back to the caller through setResult. One TextWatcher instance
 * serves all three input fields and undoes any edit that brings in a character from specialWords.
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
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.UserInfo;
import com.galdenix.fitness.imp.login.IForgetPassPresenter;
import com.galdenix.fitness.imp.login.IForgetPassView;
import com.galdenix.fitness.presenter.login.ForgetPassPresenterIMP;
import com.galdenix.fitness.util.NetWorkUtil;
import com.galdenix.fitness.util.ToastUtil;

/**
 * @类名: ForgetPassWordActivity
 * @描述: 忘记密码界面
 */
public class ForgetPassWordActivity extends BaseMVPActivity<IForgetPassPresenter> implements IForgetPassView, TextWatcher, IBaseView {

    private ImageView forget_back_iv;
    private TextView verification_code_tv;
    private EditText forgetPhoneEt,forget_verification_Et,forgetPasswordEt;
    private Button forgeOkBtn;

    private Intent intent;
    /**
     * checkInfoComplete fills phoneNum, vercodeStr and passwordStr, and the code-request click
     * also fills phoneNum; widgetClick and sendSuccessInfo read them later. beforeWord is the last
     * text snapshot taken from whichever field changed.
     */
    private String passwordStr,vercodeStr,phoneNum,beforeWord;
    private ForgetPassPresenterIMP forgetPassPresenterIMP;
    private UserInfo userInfo;
    /**
     * Characters rejected by afterTextChanged; an edit that leaves any of them in the field is
     * undone as a whole.
     */
    final String specialWords="-/:;()$&@\"_'`*#%[]{}!^￥+.,\\<>?~";

    @Override
    protected int getLayoutView() {
        setActivityFullScreen(true);
        return R.layout.activity_forgetpassword_layout;
    }


    @Override
    protected void initView() {
        forget_back_iv=findViewById(R.id.forget_back_iv);
        verification_code_tv=findViewById(R.id.verification_code_tv);
        forgetPhoneEt=findViewById(R.id.forgetPhoneEt);
        forgeOkBtn=findViewById(R.id.forgeOkBtn);
        forget_verification_Et=findViewById(R.id.forget_verification_Et);
        forgetPasswordEt=findViewById(R.id.forgetPasswordEt);
    }

    @Override
    protected void createPresenter() {
        // The presenter receives the code text view, so initView must already have run when this
        // is called.
        forgetPassPresenterIMP=new ForgetPassPresenterIMP(this,this,verification_code_tv);
    }

    @Override
    protected void initListener() {
        forget_back_iv.setOnClickListener(this);
        verification_code_tv.setOnClickListener(this);
        forgeOkBtn.setOnClickListener(this);
        forgetPasswordEt.addTextChangedListener(this);
        forgetPhoneEt.addTextChangedListener(this);
        forget_verification_Et.addTextChangedListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.forget_back_iv:
                finish();
                break;
            case R.id.verification_code_tv:
                phoneNum = forgetPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.show("请填写手机号");
                    forgetPhoneEt.requestFocus();
                } else {
                    // Both checks must pass, a reported connection and a successful ping;
                    // otherwise only a toast appears and no request is sent.
                    if(NetWorkUtil.isConnected()&&NetWorkUtil.isAvailableByPing()){
                        forgetPassPresenterIMP.getRegisterVercode(phoneNum);//获取手机验证码
                    }else {
                        ToastUtil.show("网络不可用，请检查网络设置");
                    }
                }
                break;
            case R.id.forgeOkBtn:
                if(checkInfoComplete()){
                    if(NetWorkUtil.isConnected()&&NetWorkUtil.isAvailableByPing()){
                        // phoneNum and passwordStr come from the checkInfoComplete call just
                        // above, so they match the current fields.
                        userInfo=new UserInfo(phoneNum,passwordStr);
                        forgetPassPresenterIMP.setNewPass(userInfo,vercodeStr);
                    }else {
                        ToastUtil.show("网络不可用，请检查网络设置");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards the teardown to the presenter after the activity's own.
        forgetPassPresenterIMP.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.i("watch_word","输入前:"+s.length());
        // Snapshot taken before every change so afterTextChanged can restore it.
        beforeWord=s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("watch_word","变化中:"+s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("watch_word","结束后:"+s.length());
        // Skips the scan when the text is unchanged. Example: the field holds "ab" and the user
        // types "#". The scan finds '#' and the field is reset to "ab". That setText fires the
        // watcher again with beforeWord "ab#" and text "ab", which holds no special characters and
        // passes.
        if(!s.toString().equals(beforeWord)){
            if(!TextUtils.isEmpty(s.toString())){
                for (int p=0;p<s.toString().length();p++){
                    String word=""+s.toString().charAt(p);
                    if(specialWords.contains(word)){
                        // Finds which field owns this Editable by identity and falls back to the
                        // password field.
                        EditText field = s == forgetPhoneEt.getText() ? forgetPhoneEt : s == forget_verification_Et.getText() ? forget_verification_Et : forgetPasswordEt;
                        field.setText(beforeWord);
                        // Puts the cursor at the end of the restored text.
                        field.setSelection(field.getText().toString().length());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void showErrorInfo(String errorInfo) {

    }

    @Override
    public void sendSuccessInfo() {
        intent = new Intent();
        // The phone number goes back under the "result" extra; LoginActivity reads it for request
        // 1002 to prefill its phone field.
        setResult(RESULT_OK,intent.putExtra("result",phoneNum));
        finish();
    }

    /**
     * Checks the phone, then the code, then the password, and stops at the first failure with a
     * toast and focus on that field. The phone must be exactly 11 characters after trimming; for
     * the password only a minimum of 6 is checked. Returns true only when every check passes, and
     * stores the trimmed values in fields as it goes.
     */
    private boolean checkInfoComplete(){
        boolean needGo = false;
        phoneNum = forgetPhoneEt.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.length() == 11) {
                vercodeStr = forget_verification_Et.getText().toString().trim();
                if (!TextUtils.isEmpty(vercodeStr)) {
                    passwordStr = forgetPasswordEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(passwordStr)) {
                        if (passwordStr.length() >= 6) {
                            needGo = true;
                        } else {
                            ToastUtil.show("请输入6-12位密码");
                            forgetPasswordEt.requestFocus();
                        }
                    } else {
                        ToastUtil.show("请输入密码");
                        forgetPasswordEt.requestFocus();
                    }
                } else {
                    ToastUtil.show("请填写验证码");
                    forget_verification_Et.requestFocus();
                }
            } else {
                ToastUtil.show("请输入正确的手机号码");
                forgetPhoneEt.requestFocus();
            }
        } else {
            ToastUtil.show("请输入手机号码");
            forgetPhoneEt.requestFocus();
        }
        return  needGo;
    }

}
