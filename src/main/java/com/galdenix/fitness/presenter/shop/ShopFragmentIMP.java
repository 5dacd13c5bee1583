/*
 * Posts to the merchandise home page endpoint with no parameters. On a "success" result it passes
 * the reply's map to the view to fill the shop page. A non-success result is shown to the user as
 * a toast of the server's msg, while a transport failure is silent.
 */
package com.galdenix.fitness.presenter.shop;

import com.galdenix.fitness.entity.shop.detail.ShopFragmentBean;
import com.galdenix.fitness.imp.IShopPresenter;
import com.galdenix.fitness.imp.IShopView;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Presenter of the shop home page: loads its banners, daily-new and return-points lists and the
 * featured comment.
 */
public class ShopFragmentIMP implements IShopPresenter {

    private IShopView iShopView;

    public ShopFragmentIMP(IShopView iShopView) {
        this.iShopView = iShopView;
    }

    /**
     * Takes no customer or paging input, so every call sends an identical request.
     */
    public void merchandiseHomePage() {
        EasyHttp.post("appMerchandise/merchandiseHomePage")
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Empty: unlike a rejected request, a failed connection gives the user no
                    // message.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        ShopFragmentBean bean = GsonUtil.jsonStringToClassWithGson(s, ShopFragmentBean.class);
                        // The literal is the receiver of equals, so a missing result toasts msg
                        // instead of throwing.
                        if ("success".equals(bean.getResult())) {
                            iShopView.sendDataToFragment(bean.getMap());
                        } else {
                            ToastUtil.show(bean.getMsg());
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
