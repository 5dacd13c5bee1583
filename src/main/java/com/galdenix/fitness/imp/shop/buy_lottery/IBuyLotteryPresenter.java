/*
 * Presenter interface with no methods of its own beyond IBasePresenter.
 */
package com.galdenix.fitness.imp.shop.buy_lottery;

import com.galdenix.fitness.base.IBasePresenter;

public interface IBuyLotteryPresenter extends IBasePresenter {
}
