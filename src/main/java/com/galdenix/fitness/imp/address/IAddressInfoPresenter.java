/*
 * Presenter contract for address info, adding no methods to IBasePresenter.
 */
package com.galdenix.fitness.imp.address;

import com.galdenix.fitness.base.IBasePresenter;

public interface IAddressInfoPresenter extends IBasePresenter {
}
