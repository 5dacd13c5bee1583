/*
 * Fetches home page content for a customer and a tag id, and passes the parsed RunBean to the view
 * only when its result is "success". The two public loaders are identical wrappers over one
 * private request, so the tagId argument decides which content comes back, not the method chosen.
 * Failures and non-success results are dropped without telling the view or the user.
 */
package com.galdenix.fitness.presenter.home;

import com.galdenix.fitness.entity.RunBean;
import com.galdenix.fitness.imp.home_child.IHomeRunAndRidePresenter;
import com.galdenix.fitness.imp.home_child.IHomeRunAndRideView;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Presenter of the running and riding home tabs: both load their knowledge, middle and topic
 * banners from the home page endpoint, running with tagId 2 and riding with tagId 3.
 */
public class HomeRideAndRunIMP implements IHomeRunAndRidePresenter {

    private IHomeRunAndRideView iHomeRunAndRideView;

    public HomeRideAndRunIMP(IHomeRunAndRideView iHomeRunAndRideView) {
        this.iHomeRunAndRideView = iHomeRunAndRideView;
    }

    public void getHomeRunData(int customerId, int tagId) {
        getHomePageData(customerId, tagId);
    }

    public void getHomeRideData(int customerId, int tagId) {
        getHomePageData(customerId, tagId);
    }

    /**
     * Both ids are sent as decimal text form parameters. The request's handle is not kept, so the
     * empty lifecycle hooks have nothing to cancel.
     */
    private void getHomePageData(int customerId, int tagId) {
        EasyHttp.post("appHome/homePage")
                .params("customerId", String.valueOf(customerId))
                .params("tagId", String.valueOf(tagId))
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Left empty, so on a network or HTTP failure the view keeps whatever it
                    // showed before.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        RunBean runBean = GsonUtil.jsonStringToClassWithGson(s, RunBean.class);
                        if ("success".equals(runBean.getResult())) {
                            iHomeRunAndRideView.sendData(runBean);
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
