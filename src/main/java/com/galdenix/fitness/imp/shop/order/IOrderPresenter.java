/*
 * Sub-interface of IBasePresenter that adds no methods of its own.
 */
package com.galdenix.fitness.imp.shop.order;

import com.galdenix.fitness.base.IBasePresenter;

public interface IOrderPresenter extends IBasePresenter {
}
