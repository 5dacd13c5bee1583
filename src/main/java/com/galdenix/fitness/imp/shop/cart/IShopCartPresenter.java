/*
 * Marker interface over IBasePresenter; it adds no members.
 */
package com.galdenix.fitness.imp.shop.cart;

import com.galdenix.fitness.base.IBasePresenter;

public interface IShopCartPresenter extends IBasePresenter {
}
