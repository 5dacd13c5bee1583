/*
 * Marker interface over IBaseView; it adds no members.
 */
package com.galdenix.fitness.imp.shop.cart;

import com.galdenix.fitness.base.IBaseView;

public interface IShopCartView extends IBaseView {
}
