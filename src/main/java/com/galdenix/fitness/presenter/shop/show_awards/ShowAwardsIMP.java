/*
 * Fetches paged merchandise recommendation and similarity lists as EasyHttp form POSTs, each
 * sending its Integer arguments as string fields and handling the reply in an anonymous CallBack.
 * Two of the three requests parse the reply as BuyLotteryBean and only log from it;
 * findAllRecommendedCommentsWithPage parses it as ShopAwardsAllBean and passes its page info to
 * the view through sendData. The view given to the constructor is the only state kept, so calls
 * may come in any order.
 */
package com.galdenix.fitness.presenter.shop.show_awards;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.entity.ShopAwardsAllBean;
import com.galdenix.fitness.entity.shop.detail.buy_lottery.BuyLotteryBean;
import com.galdenix.fitness.imp.IShowAwardPresenter;
import com.galdenix.fitness.imp.IShowAwardView;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

public class ShowAwardsIMP implements IShowAwardPresenter {
    private IShowAwardView iShowAwardView;
    public ShowAwardsIMP(IShowAwardView iShowAwardView) {
        this.iShowAwardView = iShowAwardView;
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

    /**
     * pageNum and pageSize are sent as given; a null Integer becomes the text "null".
     */
    public void findRecommendedCommentsWithPage(Integer pageNum, Integer pageSize) {
        EasyHttp.post("appMerchandise/findRecommendedCommentsWithPage")
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize)).execute(new CallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {

                Log.e("222222", response);
                BuyLotteryBean success = GsonUtil.jsonStringToClassWithGson(response, BuyLotteryBean.class);
                // The size check guards the get(1) below: a list of one item skips logging, and
                // with two or more the second item's name (index 1) is logged.
                if ("success".equals(success.getResult()) && success.getMap().getPageInfo().getList().size() > 1) {
                    Log.e("111111", success.getMap().getPageInfo().getList().get(1).getMerchandiseName());

                }
            }
        });
    }

    public void findAllRecommendedCommentsWithPage(Integer pageNum, Integer pageSize) {
        EasyHttp.post("merchandiseComments/findAllRecommendedCommentsWithPage")
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize)).execute(new CallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {

                // Registers an AndroidLogAdapter so that Logger.e writes to logcat; this runs each
                // time a reply arrives.
                Logger.addLogAdapter(new AndroidLogAdapter());
                Logger.e(response);
                ShopAwardsAllBean success = GsonUtil.jsonStringToClassWithGson(response, ShopAwardsAllBean.class);
                if ("success".equals(success.getResult())) {
                    // Only the pageInfo part of the map is handed on, and only when result equals
                    // "success"; other replies never reach the view.
                    iShowAwardView.sendData(success.getMap().getPageInfo());
                }
            }
        });
    }

    /**
     * id is sent along with the paging values; the reply is handled like
     * findRecommendedCommentsWithPage, logging only the second list entry's name.
     */
    public void findSimilarListWithPage(Integer id, Integer pageNum, Integer pageSize) {
        EasyHttp.post("appMerchandise/findSimilarListWithPage")
                .params("id", String.valueOf(id))
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize)).execute(new CallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {

                Log.e("222222", response);
                BuyLotteryBean success = GsonUtil.jsonStringToClassWithGson(response, BuyLotteryBean.class);
                if ("success".equals(success.getResult()) && success.getMap().getPageInfo().getList().size() > 1) {
                    Log.e("111111", success.getMap().getPageInfo().getList().get(1).getMerchandiseName());
                }
            }
        });
    }
}
