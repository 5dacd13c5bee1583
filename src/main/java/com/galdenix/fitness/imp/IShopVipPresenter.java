/*
 * Presenter contract for the shop VIP screen, adding no methods to IBasePresenter.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBasePresenter;

public interface IShopVipPresenter extends IBasePresenter {
}
