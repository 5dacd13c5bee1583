/*
 * Registration presenter contract that accepts either the user's info or an error message.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.entity.UserInfo;

public interface IRegisterPresenter extends IBasePresenter {
    void setUserInfo(UserInfo userInfo);
    void setErrorInfo(String error);
}
