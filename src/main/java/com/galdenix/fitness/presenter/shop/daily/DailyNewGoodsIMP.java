/*
 * Loads one page of daily-new goods and hands the view the page info from the reply's map. The
 * reply is parsed with BuyLotteryBean, the same type the return-points list uses. This code
 * therefore reads both endpoints' replies with one shape, and a change to that bean affects both
 * screens.
 */
package com.galdenix.fitness.presenter.shop.daily;

import com.galdenix.fitness.entity.shop.detail.buy_lottery.BuyLotteryBean;
import com.galdenix.fitness.imp.shop.daily.IDailyNewShopPresenter;
import com.galdenix.fitness.imp.shop.daily.IDailyNewShopView;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Presenter of the "daily new goods" screen: loads the new goods one page at a time.
 */
public class DailyNewGoodsIMP implements IDailyNewShopPresenter {

    private IDailyNewShopView iDailyNewShopView;

    public DailyNewGoodsIMP(IDailyNewShopView iDailyNewShopView) {
        this.iDailyNewShopView = iDailyNewShopView;
    }

    /**
     * pageNum and pageSize are passed through as decimal text; the presenter keeps no paging state
     * of its own.
     */
    public void getDailyNewGoodsData(int pageNum, int pageSize) {
        EasyHttp.post("appMerchandise/findDailyNewListWithPage")
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Empty, so the view is never told that a page failed to load.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        BuyLotteryBean bean = GsonUtil.jsonStringToClassWithGson(s, BuyLotteryBean.class);
                        // Only a "success" result reaches the view; other results are dropped
                        // silently.
                        if ("success".equals(bean.getResult())) {
                            iDailyNewShopView.sendData(bean.getMap().getPageInfo());
                        }
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
