/*
 * Presenter contract for the shop screen, adding no methods to IBasePresenter.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBasePresenter;

public interface IShopPresenter extends IBasePresenter {

}
