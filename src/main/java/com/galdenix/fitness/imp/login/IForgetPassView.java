/*
 * Extends IBaseView with showErrorInfo, taking a String, and argument-free sendSuccessInfo.
 */
package com.galdenix.fitness.imp.login;

import com.galdenix.fitness.base.IBaseView;

public interface IForgetPassView extends IBaseView {

    void showErrorInfo(String errorInfo);
    void sendSuccessInfo();
}
