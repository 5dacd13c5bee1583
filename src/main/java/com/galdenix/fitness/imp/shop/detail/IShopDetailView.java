/*
 * View interface with nothing declared beyond IBaseView.
 */
package com.galdenix.fitness.imp.shop.detail;

import com.galdenix.fitness.base.IBaseView;

public interface IShopDetailView extends IBaseView {
}
