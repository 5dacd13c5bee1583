/*
 * Posts a customer id and free-text content to the feedback save endpoint and reports back. A
 * "success" result tells the view through sendSuccessInfo, any other result toasts the server's
 * msg, and a transport or HTTP failure toasts a fixed failure text followed by the exception
 * message. The view given to the constructor is the only state.
 */
package com.galdenix.fitness.presenter.feedback;

import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.imp.feed_back.IFeedBackPresenter;
import com.galdenix.fitness.imp.feed_back.IFeedBackView;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Presenter of the feedback screen: sends the customer's feedback text.
 */
public class FeedBackIMP implements IFeedBackPresenter {

    private IFeedBackView iFeedBackView;

    public FeedBackIMP(IFeedBackView iFeedBackView) {
        this.iFeedBackView = iFeedBackView;
    }

    /**
     * customerId goes as its decimal text (42 becomes "42") and content goes as given. The call
     * returns at once, and the outcome arrives later through the callback below.
     */
    public void sendFeedBackInfo(int customerId, String content) {
        EasyHttp.post("appCustomer/feedbackSave")
                .params("customerId", String.valueOf(customerId))
                .params("content", content)
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtil.show("提交失败！" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseResponse bean = GsonUtil.jsonStringToClassWithGson(s, BaseResponse.class);
                        // The constant is the receiver of equals, so a missing result field falls
                        // to the else branch instead of throwing.
                        if ("success".equals(bean.getResult())) {
                            iFeedBackView.sendSuccessInfo();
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
