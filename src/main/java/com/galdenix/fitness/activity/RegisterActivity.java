/*
 * Registration screen that collects phone number, SMS code, password and optional invite code and
 * hands them to RegisterPresenterIMP. widgetClick handles taps: the code button checks the phone
 * number and the network before asking the presenter for a code, and the register button runs
 * checkInfoComplete before registering. A TextWatcher on the password field puts back the previous
 * text whenever an edit brings in a character from specialWords. The presenter reports success
 * through sendSuccessInfo, which opens the home screen in a fresh task, and onActivityResult fills
 * the invite code from a scan result.
 */
package com.galdenix.fitness.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.UserInfo;
import com.galdenix.fitness.imp.IRegisterPresenter;
import com.galdenix.fitness.imp.IRegisterView;
import com.galdenix.fitness.presenter.register.RegisterPresenterIMP;
import com.galdenix.fitness.util.NetWorkUtil;
import com.galdenix.fitness.util.ToastUtil;

public class RegisterActivity extends BaseMVPActivity<IRegisterPresenter> implements IRegisterView, TextWatcher {
    private ImageView mRegisterbackIv;
    private EditText mRegisterInviteEt;
    private LinearLayout mLoginLl;/* 立即登录  */
    private EditText register_verification_code_et;
    private TextView registerVercodeTv;
    private EditText registerPhoneEt;
    private Button goRegisterBtn;
    private EditText registerPasswordEt;

    private String phoneNumber;
    /**
     * Built in createPresenter with the code TextView; every code request, registration and the
     * onDestroy cleanup go through it.
     */
    private RegisterPresenterIMP registerPresenterIMP;
    private CountDownTimer timer;
    private UserInfo userInfo;
    private String passWord;
    private TextView register_verification_code_tv;
    private String registCode;

    private Intent intent;

    /**
     * Request code that onActivityResult matches to put a scan result into the invite field.
     */
    private static final int SCAN_CODE_REQUEST = 0x001;
    private static final int WRITE_ACCESS_CAMERA_REQUEST_CODE = 0x002;


    @Override
    protected int getLayoutView() {
        setActivityFullScreen(true);
        return R.layout.activity_register_layout;
    }

    @Override
    protected void initView() {
        mRegisterbackIv = findViewById(R.id.registerbackIv);
        mRegisterInviteEt = findViewById(R.id.registerInviteEt);
        mLoginLl = findViewById(R.id.loginLl);
        register_verification_code_et = findViewById(R.id.register_verification_code_et);
        registerVercodeTv = findViewById(R.id.registerVercodeTv);
        registerPhoneEt = findViewById(R.id.registerPhoneEt);
        goRegisterBtn = findViewById(R.id.goRegisterBtn);
        registerPasswordEt = findViewById(R.id.registerPasswordEt);

    }

    @Override
    protected void createPresenter() {
        registerPresenterIMP = new RegisterPresenterIMP(this, registerVercodeTv, this);
    }

    @Override
    protected void initListener() {
        mRegisterbackIv.setOnClickListener(this);
        registerVercodeTv.setOnClickListener(this);
        mLoginLl.setOnClickListener(this);
        register_verification_code_et.setOnClickListener(this);
        goRegisterBtn.setOnClickListener(this);
        // Only the password field is watched; its watcher rejects the characters listed in
        // specialWords.
        registerPasswordEt.addTextChangedListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.registerbackIv:
                finish();
                break;
            case R.id.loginLl:
                intent = new Intent(this, LoginActivity.class);
                // 是否清空登录界面
                intent.putExtra("isClear", true);
                startActivity(intent);
                break;
            case R.id.registerVercodeTv:
                // The number is only checked for being non-empty and exactly 11 characters after
                // trimming; its digits are not checked.
                phoneNumber = registerPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show("请填写手机号");
                    registerPhoneEt.requestFocus();
                } else if (phoneNumber.length() != 11) {
                    ToastUtil.show("请填写正确的手机号");
                } else {
                    // The code request goes out only if the device reports a connection and a ping
                    // succeeds; otherwise a network warning is shown.
                    if (NetWorkUtil.isConnected() && NetWorkUtil.isAvailableByPing()) {
                        // 获取注册验证码
                        registerPresenterIMP.getRegisterVercode(phoneNumber);
                    } else {
                        ToastUtil.show("网络不可用，请检查网络设置");
                    }
                }

                break;
            case R.id.goRegisterBtn:
                // 检查信息是否完整
                if (checkInfoComplete()) {
                    // checkInfoComplete has just refreshed phoneNumber, passWord and registCode
                    // from the fields, so these values match what is on screen; the invite code
                    // may be empty.
                    userInfo = new UserInfo(phoneNumber, passWord);
                    userInfo.setInviteCode(mRegisterInviteEt.getText().toString().trim());
                    // 发送注册请求
                    registerPresenterIMP.register(userInfo, registCode);
                }
                break;


        }
    }

    /**
     * 密码中不允许输入的特殊字符
     */
    final String specialWords = "-/:;()$&@\"_'`*#%[]{}!^￥+.,\\<>?~";
    /**
     * Password text as it was before the current edit, saved in beforeTextChanged and put back by
     * afterTextChanged when the edit brings in a forbidden character.
     */
    private String beforeWord;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.i("watch_word", "输入前:" + s.length());
        beforeWord = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("watch_word", "变化中:" + s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("watch_word", "结束后:" + s.length());
        // Nothing is checked when the text is unchanged or empty; otherwise every character is
        // scanned, and the first forbidden one restores the earlier text, e.g. typing "#" after
        // "abc" puts back "abc".
        if (s.toString().equals(beforeWord) || TextUtils.isEmpty(s.toString())) {

        } else {
            for (int i = 0; i < s.toString().length(); i++) {
                if (specialWords.contains(s.toString().charAt(i) + "")) {
                    registerPasswordEt.setText(beforeWord);
                    // Places the cursor after the restored text.
                    registerPasswordEt.setSelection(registerPasswordEt.getText().toString().length());
                    return;
                }
            }

        }
    }

    /**
     * 检查登陆信息是否完整
     *
     * @return true 完整 false 不完整
     */
    private boolean checkInfoComplete() {
        // Checks phone, then code, then password, stopping at the first failure with a toast and
        // focus on that field; the values read are kept in phoneNumber, registCode and passWord
        // for widgetClick.
        boolean isComplete = false;
        phoneNumber = registerPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show("请输入手机号码");
            registerPhoneEt.requestFocus();
        } else {
            if (phoneNumber.length() != 11) {
                ToastUtil.show("请输入正确的手机号码");
                registerPhoneEt.requestFocus();
            } else {
                // 验证码
                registCode = register_verification_code_et.getText().toString().trim();
                if (TextUtils.isEmpty(registCode)) {
                    ToastUtil.show("请填写验证码");
                    register_verification_code_et.requestFocus();
                } else {
                    // 密码
                    passWord = registerPasswordEt.getText().toString().trim();
                    if (TextUtils.isEmpty(passWord)) {
                        ToastUtil.show("请输入密码");
                        registerPasswordEt.requestFocus();
                    } else {
                        // A password is accepted once it has at least six characters after
                        // trimming, e.g. "abcdef" passes and "abcde" shows the length prompt.
                        if (passWord.length() >= 6) {
                            isComplete = true;
                        } else {
                            ToastUtil.show("请输入6-12位密码");
                            registerPasswordEt.requestFocus();
                        }

                    }
                }
            }
        }
        return isComplete;
    }


    /**
     * 关闭界面时钟计时器也随之关闭
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerPresenterIMP.onDestroy();
    }

    /**
     * 注册成功界面
     */
    @Override
    public void sendSuccessInfo() {
        intent = new Intent(this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so pressing back on the home
        // screen does not return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 接收扫描后返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless they are RESULT_OK and carry data.
        if (resultCode == RESULT_OK && data != null) {
            //RESULT_OK = -1
            // 处理扫描结果（在界面上显示）
            switch (requestCode) {
                case SCAN_CODE_REQUEST:
                    //关于数据的获取
                    mRegisterInviteEt.setText(data.getExtras().get("scan").toString());
                    break;
                // For request code 1001 an OK result is passed on to whoever started this screen,
                // which then closes.
                case 1001:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

    }
}
