package com.zhouyou.http.subsciber;

import android.app.Dialog;

/**
 * Stand-in for RxEasyHttp's IProgressDialog (not served by any registry here): supplies the
 * dialog a ProgressDialogCallBack shows while its request runs.
 */
public interface IProgressDialog {

    Dialog getDialog();
}
