/*
 * Sub-interface of IBaseView that adds no methods of its own.
 */
package com.galdenix.fitness.imp.shop.order;

import com.galdenix.fitness.base.IBaseView;

public interface IOrderView extends IBaseView {
}
