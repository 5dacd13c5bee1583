/*
 * Logs a user in by RSA encrypting and Base64 encoding the phone number and password, then posting
 * them with a progress dialog. On a success result it stores the customer id in the "UserInfo"
 * shared preferences before telling ILoginView. Any failure is shown only as a toast.
 */
package com.galdenix.fitness.presenter.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.galdenix.fitness.entity.login.LoginSuccessBean;
import com.galdenix.fitness.imp.login.ILoginPresenter;
import com.galdenix.fitness.imp.login.ILoginView;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.RsaEncrypt;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

public class LoginPresenterIMP implements ILoginPresenter {

    private ILoginView iLoginView;
    private RsaEncrypt rsaEncryptor = null;
    private Activity activity;
    /**
     * Holds the last parsed login response; each success callback replaces it.
     */
    private LoginSuccessBean loginBean;


    public LoginPresenterIMP(ILoginView iLoginView, Activity activity) {
        this.iLoginView = iLoginView;
        rsaEncryptor = RsaEncrypt.getInstance(ContextUtil.getContext());
        this.activity = activity;
    }

    public void doLogin(final String name, String pass) {
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage("登录中...");
                return dialog;
            }
        };
        String phoneNumsSec = null;
        String passwordSec = null;
        // Both values share one try block: if encrypting the name throws, the password is not
        // encrypted either, both stay null, and the request is still sent.
        try {
            phoneNumsSec = rsaEncryptor.encryptWithBase64(name);
            passwordSec = rsaEncryptor.encryptWithBase64(pass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EasyHttp.post("appCustomer/appCheckLogin")
                .params("phoneNo", phoneNumsSec)
                .params("password", passwordSec)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtil.show("登录失败！" + e.getMessage());
                    }


                    @Override
                    public void onSuccess(String s) {


                        loginBean = GsonUtil.jsonStringToClassWithGson(s, LoginSuccessBean.class);
                        // A null result counts as failure, since the comparison starts from the
                        // literal.
                        if ("success".equals(loginBean.getResult())) {
                            ToastUtil.show("登录成功！");
                            Log.i("111111", s);
                            // The preferences file is set up before the write, so the customer id
                            // from map.customer.id is stored under "userId" and committed before
                            // the view hears of the success.
                            SharedPreferencesHelp.initSharedPreferences(ContextUtil.getContext(), "UserInfo", Context.MODE_PRIVATE);
                            SharedPreferencesHelp.put("userId", loginBean.getMap().getCustomer().getId()).commit();
                            iLoginView.sendSuccessInfo();
                            // After the fixed success toast, the server's own message is shown as
                            // a second toast.
                            ToastUtil.show(loginBean.getMsg());
                        }else {
                            ToastUtil.show(loginBean.getMsg());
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

    }
}
