/*
 * Handles registration by phone number in two steps: asking for a verification code, then
 * submitting the account. The phone number and password are encrypted with RsaEncrypt and
 * Base64-encoded before they are posted. After a successful code request, a 60-second
 * XCountDownTimer is started on the given TextView, and onDestroy cancels it. After a successful
 * registration, the returned customer id is stored under "userId" in the "UserInfo" preferences,
 * and the view is told.
 */
package com.galdenix.fitness.presenter.register;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.entity.UserInfo;
import com.galdenix.fitness.entity.register.RegisterBean;
import com.galdenix.fitness.imp.IRegisterPresenter;
import com.galdenix.fitness.imp.IRegisterView;
import com.galdenix.fitness.network.XCountDownTimer;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.RsaEncrypt;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

/**
 * Presenter for the register screen; the view is called back only after the server reports a
 * successful registration.
 */
public class RegisterPresenterIMP implements IRegisterPresenter {
    private IRegisterView iRegisterView;
    /**
     * Obtained from RsaEncrypt.getInstance with the application context, and used for both the
     * code request and the registration.
     */
    private RsaEncrypt rsaEncryptor = null;
    /**
     * Stays null until a code request succeeds, and is replaced by a new timer on each later
     * success.
     */
    private XCountDownTimer timer;
    private TextView register_verification_code_tv;
    private Activity activity;
    /**
     * Keeps the last parsed response to a code request.
     */
    private BaseResponse verCodeBean;

    public RegisterPresenterIMP(IRegisterView iRegisterView, TextView register_verification_code_tv, Activity activity){
        this.iRegisterView =iRegisterView;
        rsaEncryptor = RsaEncrypt.getInstance(ContextUtil.getContext());
        this.register_verification_code_tv = register_verification_code_tv;
        this.activity = activity;
    }

    public void getRegisterVercode(String phoneNum) {
        String phoneNumRs = null;
        try {
            phoneNumRs = rsaEncryptor.encryptWithBase64(phoneNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EasyHttp.post("appCustomer/appRegistPre")
                .params("phoneNo", phoneNumRs)
                .execute(new CallBack<String>() {
                    // onStart, onCompleted and onError are empty, so a failed code request gives
                    // the user no message and starts no timer.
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
                        Log.e("00000",s);
                        verCodeBean = GsonUtil.jsonStringToClassWithGson(s, BaseResponse.class);
                        // Both branches show the server's message; only a "success" result also
                        // starts the countdown.
                        if ("success".equals(verCodeBean.getResult())) {
                            Log.e("00000","成功");
                            //倒计时
                            timer = new XCountDownTimer(60 * 1000L, 1000L, register_verification_code_tv, 1);
                            timer.start();
                           ToastUtil.show(verCodeBean.getMsg());
                        }else {
                            ToastUtil.show(verCodeBean.getMsg());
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
        // The null check covers screens where no code request ever succeeded.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void register(UserInfo userInfo, String confirmVerCode) {
        // This getDialog builds a new ProgressDialog on every call instead of keeping one.
        final IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage("注册中...");
                return dialog;
            }
        };
        String phoneNum = null;
        String password = null;


        try {
            // getName is sent as phoneNo, so here it holds the phone number.
            phoneNum = rsaEncryptor.encryptWithBase64(userInfo.getName());  //手机号加密
            password = rsaEncryptor.encryptWithBase64(userInfo.getPwd());  //密码加密
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The two branches differ only in inviteCode: a code that is blank after trimming, such as
        // "  ", is sent as "", otherwise the untrimmed text is sent.
        if(TextUtils.isEmpty(userInfo.getInviteCode().toString().trim())) {
            EasyHttp.post("appCustomer/appRegist")
                    .params("phoneNo", phoneNum)
                    .params("password", password)
                    .params("identifier", confirmVerCode)
                    .params("inviteCode", "")
                    .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            ToastUtil.show("注册失败！" + e.getMessage());
                        }

                        @Override
                        public void onSuccess(String s) {
                            // Both branches pass the response to registerSuccessAndSaveInfo, so
                            // the save and the notification happen in one place.
                            registerSuccessAndSaveInfo(s);
                        }
                    });
        }else{
            EasyHttp.post("appCustomer/appRegist")
                    .params("phoneNo", phoneNum)
                    .params("password", password)
                    .params("identifier", confirmVerCode)
                    .params("inviteCode", userInfo.getInviteCode().toString())
                    .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            ToastUtil.show("注册失败！" + e.getMessage());
                        }

                        @Override
                        public void onSuccess(String s) {
                            registerSuccessAndSaveInfo(s);
                        }
                    });
        }
    }

    /**
     * 注册成功且保存用户信息
     */
    public void registerSuccessAndSaveInfo(String s){
        Log.i("000000",s);
        // The response is parsed as RegisterBean rather than BaseResponse, because it carries a
        // map holding the new customer id.
        RegisterBean registerBean = GsonUtil.jsonStringToClassWithGson(s, RegisterBean.class);
        // There are three outcomes: "success" saves the id and notifies the view, "failure" shows
        // the message, and any other result does nothing.
        if ("success".equals(registerBean.getResult())) {
            // Called before put so that the value goes into the private "UserInfo" preferences
            // file.
            SharedPreferencesHelp.initSharedPreferences(ContextUtil.getContext(), "UserInfo", Context.MODE_PRIVATE);
            SharedPreferencesHelp.put("userId", registerBean.getMap().getRegistedCustomerId()).commit();
            iRegisterView.sendSuccessInfo();
        }else if ("failure".equals(registerBean.getResult())){
            ToastUtil.show(registerBean.getMsg());
        }
    }
    /**
     * Empty implementation; the stored user id is the only user data this presenter keeps.
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {

    }



    @Override
    public void setErrorInfo(String errorInfo) {

    }
}
