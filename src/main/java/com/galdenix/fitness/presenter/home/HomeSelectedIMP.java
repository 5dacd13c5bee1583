/*
 * Requests the same home page endpoint as the run and ride tabs, with a customer id and a tag id.
 * It parses the reply as a HomeHotSelectedBean and forwards only its map to the view. Nothing is
 * shown to the user on a failure or a non-success result, so the view hears only of successful
 * loads.
 */
package com.galdenix.fitness.presenter.home;

import com.galdenix.fitness.entity.HomeHotSelectedBean;
import com.galdenix.fitness.imp.home_child.IHomeHotSelectedPresenter;
import com.galdenix.fitness.imp.home_child.IHomeHotSelectedView;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Presenter of the "hot selected" home tab: loads its banners, middle grid and topics from the
 * home page endpoint (tagId 1) and hands the map to the view.
 */
public class HomeSelectedIMP implements IHomeHotSelectedPresenter {

    private IHomeHotSelectedView iHomeHotSelectedView;

    public HomeSelectedIMP(IHomeHotSelectedView iHomeHotSelectedView) {
        this.iHomeHotSelectedView = iHomeHotSelectedView;
    }

    /**
     * The tagId chooses the content; this presenter sends whatever value the caller passes, as
     * decimal text.
     */
    public void getHomeSelectedInfo(int customerId, int tagId) {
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

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        HomeHotSelectedBean bean = GsonUtil.jsonStringToClassWithGson(s, HomeHotSelectedBean.class);
                        // Any result other than "success", including a missing one, is ignored, so
                        // the view is never told the load failed.
                        if ("success".equals(bean.getResult())) {
                            iHomeHotSelectedView.sendFragmentData(bean.getMap());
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
