/*
 * Extends IBasePresenter and leaves its contract unchanged.
 */
package com.galdenix.fitness.imp.shop.daily;

import com.galdenix.fitness.base.IBasePresenter;

public interface IDailyNewShopPresenter extends IBasePresenter {
}
