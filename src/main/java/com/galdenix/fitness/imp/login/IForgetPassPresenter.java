/*
 * Empty extension of IBasePresenter; it declares no methods.
 */
package com.galdenix.fitness.imp.login;

import com.galdenix.fitness.base.IBasePresenter;

public interface IForgetPassPresenter extends IBasePresenter {
}
