/*
 * Sends shopping-cart requests to the server as EasyHttp form POSTs: fetch a customer's cart, add
 * an item, change an item's quantity and remove an item. Each method turns its arguments into
 * string form fields, starts the request and returns at once, and the reply comes back in an
 * anonymous CallBack. Only onSuccess acts: it parses the reply as BaseResponse and shows a toast,
 * a fixed text when result equals "success" and the server's msg otherwise. No state changes after
 * construction, so the methods can be called in any order.
 */
package com.galdenix.fitness.presenter.shop.cart;

import android.util.Log;

import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.imp.shop.cart.IShopCartPresenter;
import com.galdenix.fitness.imp.shop.cart.IShopCartView;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

public class CartIMP implements IShopCartPresenter {
    public CartIMP(IShopCartView shopCartView) {
        cartView = shopCartView;
    }
    private IShopCartView cartView;
    /**
     * The presenter lifecycle hooks hold no work, and the requests below are not tied to them.
     */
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
     * String.valueOf on a null customerId sends the text "null" as the field, not an empty or
     * missing value.
     */
    public void getCartDataById(Integer customerId) {

        EasyHttp.post("shoppingCart/FindByCustomerId")
                .params("customerId", String.valueOf(customerId)).execute(new CallBack<String>() {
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

                BaseResponse respBean = GsonUtil.jsonStringToClassWithGson(response, BaseResponse.class);
                // Putting the literal first means a null result falls to the else branch instead
                // of throwing.
                if ("success".equals(respBean.getResult())) {
                    ToastUtil.show("购物车数据成功获取！");

                } else {
                    ToastUtil.show(respBean.getMsg());
                }
            }
        });
    }

    /**
     * mcipJson is passed through unchanged as a text field, so the caller must already have
     * serialized it; the two ids go through String.valueOf.
     */
    public void addToCartGood(Integer customerId, Integer merchandiseId, String mcipJson) {
        EasyHttp.post("shoppingCart/addToShoppingCart")
                .params("customerId", String.valueOf(customerId))
                .params("merchandiseId", String.valueOf(merchandiseId))
                .params("mcipJson", mcipJson).execute(new CallBack<String>() {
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
                BaseResponse bean = GsonUtil.jsonStringToClassWithGson(response, BaseResponse.class);
                if ("success".equals(bean.getResult())) {
                    Log.i("111111",bean.getMsg());

                    ToastUtil.show("个人信息修改成功！");
                }else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    /**
     * The quantity is sent as given; no range check is made here, so zero or negative values reach
     * the server unchanged.
     */
    public void modificationCartGoodsNum(Integer id, Integer merchandiseAmount) {
        //修改购物车中的商品的个数

        EasyHttp.post("shoppingCart/changeMerchandiseAmount")
                .params("id", String.valueOf(id))
                .params("merchandiseAmount", String.valueOf(merchandiseAmount)).execute(new CallBack<String>() {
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
                BaseResponse bean = GsonUtil.jsonStringToClassWithGson(response, BaseResponse.class);
                if ("success".equals(bean.getResult())) {
                    Log.i("111111",bean.getMsg());

                    ToastUtil.show("个数修改成功！");
                }else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    /**
     * The cart entry is identified by shoppingCartId, sent under the form name id, the same name
     * modificationCartGoodsNum uses for its id argument.
     */
    public void deleteGoodsFromCart(Integer shoppingCartId) {
        EasyHttp.post("shoppingCart/remove")
                .params("id", String.valueOf(shoppingCartId)).execute(new CallBack<String>() {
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
                BaseResponse bean = GsonUtil.jsonStringToClassWithGson(response, BaseResponse.class);
                if ("success".equals(bean.getResult())) {
                    Log.i("111111",bean.getMsg());

                    ToastUtil.show("个数修改成功！");
                }else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }
}
