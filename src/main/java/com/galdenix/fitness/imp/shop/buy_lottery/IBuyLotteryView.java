/*
 * Extends IBaseView with one callback receiving the doubly nested
 * BuyLotteryBean.MapBean.PageInfoBean rather than the whole bean.
 */
package com.galdenix.fitness.imp.shop.buy_lottery;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.shop.detail.buy_lottery.BuyLotteryBean;

public interface IBuyLotteryView extends IBaseView {

    void sendSuccessData(BuyLotteryBean.MapBean.PageInfoBean pageInfoBean);

}
