package com.galdenix.fitness.presenter.shop.publish;

import android.util.Log;

import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.imp.publish.IShopCommentPublishPresenter;
import com.galdenix.fitness.imp.publish.IShopCommentPublishView;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;

/**
 * Presenter for posting a merchandise comment. The view passed in is stored but never called here.
 */
public class ShopCommentIMP implements IShopCommentPublishPresenter {
    private IShopCommentPublishView iShopCommentPublishView;
    public ShopCommentIMP(IShopCommentPublishView iShopCommentPublishView) {
        this.iShopCommentPublishView = iShopCommentPublishView;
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
     * Every argument but the File is sent as a text form field. Integer values go through
     * String.valueOf, so null arrives as "null". The File's contents are sent as a file part.
     */
    public void merchandiseCommentSave(Integer customerId, Integer merchandiseId, Integer mcipId, String content, File files, Integer id, String serviceAttitude, String logisticAttitude, String merchandiseSatisfaction) {
        PostRequest request = EasyHttp.post("appMerchandiseComments/merchandiseCommentSave")
                .params("customerId", String.valueOf(customerId))
                .params("merchandiseId", String.valueOf(merchandiseId))
                .params("mcipId", String.valueOf(mcipId))
                .params("id", String.valueOf(id))
                .params("content", content);
        PostRequest withFiles = files == null ? request : request.params("files", files, null);
        withFiles.params("serviceAttitude", serviceAttitude)
                .params("logisticAttitude", logisticAttitude)
                .params("merchandiseSatisfaction", merchandiseSatisfaction).execute(new CallBack<String>() {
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
                // The reply is read as BaseResponse. Only a "success" result is acted on, and
                // any other result is dropped without telling the user.
                BaseResponse success = GsonUtil.jsonStringToClassWithGson(response, BaseResponse.class);
                if ("success".equals(success.getResult())) {
                    Log.e("111111", String.valueOf(success.getMsg()));



                }
            }
        });
    }
}
