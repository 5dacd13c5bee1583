/*
 * Presenter interface with nothing declared beyond IBasePresenter.
 */
package com.galdenix.fitness.imp.shop.detail;

import com.galdenix.fitness.base.IBasePresenter;

public interface IShopDetaliPresenter extends IBasePresenter {
}
