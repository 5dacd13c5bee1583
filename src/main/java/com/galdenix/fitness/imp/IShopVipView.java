/*
 * View contract for the shop VIP screen, adding no methods to IBaseView.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBaseView;

public interface IShopVipView extends IBaseView {

}
