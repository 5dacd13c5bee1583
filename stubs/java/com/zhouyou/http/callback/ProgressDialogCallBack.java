package com.zhouyou.http.callback;

import android.app.Dialog;

import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

/**
 * Stand-in for RxEasyHttp's ProgressDialogCallBack (not served by any registry here): takes the
 * dialog from the IProgressDialog once, shows it while the call runs and dismisses it when the
 * call ends, with success or error. Subclasses give onSuccess and may extend onError.
 */
public abstract class ProgressDialogCallBack<T> extends CallBack<T> {

    private final Dialog dialog;
    private final boolean showProgress;

    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean showProgress, boolean cancelable) {
        this.dialog = progressDialog.getDialog();
        this.showProgress = showProgress;
        dialog.setCancelable(cancelable);
    }

    @Override
    public void onStart() {
        if (showProgress && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(ApiException e) {
        dismissProgress();
    }

    private void dismissProgress() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
