/*
 * Extends IBaseView with sendData, taking the same BuyLotteryBean page type that IBuyLotteryView
 * receives.
 */
package com.galdenix.fitness.imp.shop.daily;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.shop.detail.buy_lottery.BuyLotteryBean;

public interface IDailyNewShopView extends IBaseView {

    void sendData(BuyLotteryBean.MapBean.PageInfoBean pageInfoBean);
}
