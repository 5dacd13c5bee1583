/*
 * Loads one page of return-points goods from the merchandise endpoint and gives the view only the
 * page info inside the reply's map, not the whole bean. The caller picks the page with pageNum and
 * pageSize, and nothing is remembered between calls. Failures and non-success results reach
 * neither the view nor the user.
 */
package com.galdenix.fitness.presenter.shop;

import com.galdenix.fitness.entity.shop.detail.buy_lottery.BuyLotteryBean;
import com.galdenix.fitness.imp.shop.buy_lottery.IBuyLotteryPresenter;
import com.galdenix.fitness.imp.shop.buy_lottery.IBuyLotteryView;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Presenter of the "shopping with prizes" screen: loads the goods that return points, one page
 * at a time.
 */
public class BuyLotteryIMP implements IBuyLotteryPresenter {

    private IBuyLotteryView iBuyLotteryView;

    public BuyLotteryIMP(IBuyLotteryView iBuyLotteryView) {
        this.iBuyLotteryView = iBuyLotteryView;
    }

    /**
     * Both paging values go as decimal text form parameters and are not checked.
     */
    public void getShopAwardsData(int pageNum, int pageSize) {
        EasyHttp.post("appMerchandise/findReturnPointsListWithPage")
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Empty, so a network failure leaves the screen as it was.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        BuyLotteryBean bean = GsonUtil.jsonStringToClassWithGson(s, BuyLotteryBean.class);
                        if ("success".equals(bean.getResult())) {
                            // The view gets bean.getMap().getPageInfo(), so a success reply must
                            // carry a map that holds the page info.
                            iBuyLotteryView.sendSuccessData(bean.getMap().getPageInfo());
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
