/*
 * Declares showErrorInfo(String) and sendSuccessInfo() on top of IBaseView.
 */
package com.galdenix.fitness.imp.login;

import com.galdenix.fitness.base.IBaseView;

public interface ILoginView extends IBaseView {
    void showErrorInfo(String errorInfo);
    void sendSuccessInfo();
}
