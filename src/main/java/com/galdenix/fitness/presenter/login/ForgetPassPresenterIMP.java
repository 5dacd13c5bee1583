/*
 * Drives the password reset flow in two calls: getRegisterVercode asks the server to send a
 * verification code to the phone and starts a countdown on the code text view, then setNewPass
 * submits the phone, the new password and that code. Phone numbers and passwords are RSA encrypted
 * and Base64 encoded through RsaEncrypt before they are posted. Results reach the user as toasts,
 * and only a successful reset is passed on to IForgetPassView. The countdown timer is kept in a
 * field so onDestroy can cancel it.
 */
package com.galdenix.fitness.presenter.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.entity.UserInfo;
import com.galdenix.fitness.imp.login.IForgetPassPresenter;
import com.galdenix.fitness.imp.login.IForgetPassView;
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

public class ForgetPassPresenterIMP implements IForgetPassPresenter {

    private IForgetPassView iForgetPassView;
    /**
     * Obtained once in the constructor from the application context and reused for every
     * encryption.
     */
    private RsaEncrypt rsaEncryptor = null;
    private BaseResponse verCodeBean;
    private Activity activity;
    /**
     * Null until a code request succeeds; each later success assigns a new timer to this field.
     */
    private XCountDownTimer timer;
    /**
     * The text view the countdown timer is started on after a code is sent.
     */
    private TextView verification_code_tv;
    private BaseResponse findPassBean;

    public ForgetPassPresenterIMP(IForgetPassView iForgetPassView, Activity activity, TextView verification_code_tv) {
        this.iForgetPassView = iForgetPassView;
        rsaEncryptor = RsaEncrypt.getInstance(ContextUtil.getContext());
        this.activity = activity;
        this.verification_code_tv = verification_code_tv;
    }

    public void getRegisterVercode(String phone) {
        String phoneNumBase64 = null;
        // If encryption throws, the trace is printed, phoneNumBase64 stays null, and the request
        // is still made with that null value as the phoneNo parameter.
        try {
            phoneNumBase64 = rsaEncryptor.encryptWithBase64(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EasyHttp.post("appCustomer/appForgetPasswordPre")
                .params("phoneNo", phoneNumBase64)
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.e("00000", e.toString());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        verCodeBean = gson.fromJson(s, BaseResponse.class);
                        // Both branches show the server's message as a toast; only success also
                        // starts the countdown, which is given 60000, 1000 and the code text view.
                        if ("success".equals(verCodeBean.getResult())) {
                            Log.e("00000", "成功");
                            ToastUtil.show(verCodeBean.getMsg());
                            timer = new XCountDownTimer(60000, 1000, verification_code_tv, 1);
                            timer.start();
                        } else {
                            ToastUtil.show(verCodeBean.getMsg());
                        }

                    }
                });
    }


    public void setNewPass(UserInfo userInfo, String verCode) {
        // The dialog is built through this callback from the stored activity and handed to
        // ProgressDialogCallBack for the reset request below.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };
        String phoneNumsSec = null;
        String passwordSec = null;
        // Both values are encrypted in one try block, so if the phone encryption throws, the
        // password is never encrypted and both parameters stay null.
        try {
            phoneNumsSec = rsaEncryptor.encryptWithBase64(userInfo.getName());
            passwordSec = rsaEncryptor.encryptWithBase64(userInfo.getPwd());
        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyHttp.post("appCustomer/appForgetPassword")
                .params("phoneNo", phoneNumsSec)
                .params("password", passwordSec)
                .params("identifier", verCode)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                    @Override
                    public void onError(ApiException e) {
                        // The super call lets ProgressDialogCallBack do its own error handling
                        // before the failure toast with the exception message.
                        super.onError(e);
                        ToastUtil.show("密码找回失败！" + e.getMessage());
                    }


                    @Override
                    public void onSuccess(String s) {
                        findPassBean = GsonUtil.jsonStringToClassWithGson(s, BaseResponse.class);
                        // The view is notified only here; a non-success result just shows the
                        // server's message.
                        if ("success".equals(findPassBean.getResult())) {
                            Log.i("111111", findPassBean.getMsg());
                            ToastUtil.show("密码找回成功！");
                            iForgetPassView.sendSuccessInfo();
                        } else {
                            ToastUtil.show(findPassBean.getMsg());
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
        // The timer exists only after a code request has succeeded, so it may still be null here.
        if (timer != null) {
            timer.cancel();
        }
    }
}
