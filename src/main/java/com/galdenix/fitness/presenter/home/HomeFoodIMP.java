/*
 * Presenter for the home food screen. Each public request method posts form parameters to one
 * server path through EasyHttp, parses the returned JSON text with GsonUtil into a bean, and, when
 * the bean's result equals "success", passes its map to the IHomeFoodView given to the
 * constructor. That view reference is the only state the methods share, and it is called later
 * from the asynchronous callbacks, not before the method returns. The home page, diet detail and
 * timed diet list requests report through sendSuccessData, while the paged list uses
 * sendSuccessMoreData and sendFailedMoreData. The lifecycle hooks at the end do nothing.
 */
package com.galdenix.fitness.presenter.home;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.entity.food.DieCollocationBean;
import com.galdenix.fitness.entity.food.HomeFoodFragmentDataBean;
import com.galdenix.fitness.entity.food.HomeFoodMoreBean;
import com.galdenix.fitness.entity.food.MaterialBean;
import com.galdenix.fitness.imp.home_child.IHomeFoodPresenter;
import com.galdenix.fitness.imp.home_child.IHomeFoodView;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

public class HomeFoodIMP implements IHomeFoodPresenter {

    /**
     * Receives every result; it is set once in the constructor and never replaced.
     */
    private IHomeFoodView iHomeFoodView;

    public HomeFoodIMP(IHomeFoodView iHomeFoodView){
        this.iHomeFoodView = iHomeFoodView;
    }

    /**
     * Both ids are turned into text with String.valueOf, so a null Integer is sent as the text
     * "null" rather than being left out. Only a success result reaches the view; a failed request
     * or any other result produces no view call.
     */
    public void getHomeFoodData(Integer customerId, Integer tagId) {
        EasyHttp.post("appHome/homePage")
                .params("customerId",String.valueOf(customerId))
                .params("tagId",String.valueOf(tagId))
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
                        HomeFoodFragmentDataBean foodFragmentDataBean = GsonUtil.jsonStringToClassWithGson(s, HomeFoodFragmentDataBean.class);
                        // Comparing from the literal keeps a null result from throwing; null
                        // simply counts as not successful.
                        if ("success".equals(foodFragmentDataBean.getResult())) {
                            Logger.addLogAdapter(new AndroidLogAdapter());
                            Logger.e(s);
                            iHomeFoodView.sendSuccessData(foodFragmentDataBean.getMap());
                        }
                    }
                });
    }

    /**
     * Paging request for more diet details; for example, pageNum 2 and pageSize 10 go out as the
     * strings "2" and "10". Unlike the home page request, every outcome reaches the view: a
     * network error and a non-success result both call sendFailedMoreData.
     */
    public void getHomeFoodPullDownData(Integer pageNum, Integer pageSize) {
        EasyHttp.post("appDietDetail/findDietDetailsByPage")
                .params("pageNum",String.valueOf(pageNum))
                .params("pageSize",String.valueOf(pageSize))
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        iHomeFoodView.sendFailedMoreData();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The raw response is logged before parsing here, so it is printed even
                        // when the result turns out not to be a success.
                        Logger.addLogAdapter(new AndroidLogAdapter());
                        Logger.e(s);
                        HomeFoodMoreBean foodMoreBean = GsonUtil.jsonStringToClassWithGson(s,HomeFoodMoreBean.class);
                        if ("success".equals(foodMoreBean.getResult())) {
                          iHomeFoodView.sendSuccessMoreData(foodMoreBean.getMap());
                        } else {
                            iHomeFoodView.sendFailedMoreData();
                        }
                    }
                });
    }

    /**
     * Fetches one diet detail and its components by id. The parsed MaterialBean map goes to the
     * same sendSuccessData callback the home page request uses, so the view receives either kind
     * of map through one method.
     */
    public void getDietCollocationDetailDataById(Integer id) {
        EasyHttp.post("appDietDetail/findDetailAndComponentsById")
                .params("id",String.valueOf(id))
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
                        Logger.addLogAdapter(new AndroidLogAdapter());
                        Logger.e(s);
                        MaterialBean materialBean = GsonUtil.jsonStringToClassWithGson(s,MaterialBean.class);
                        if ("success".equals(materialBean.getResult())) {
                            Log.e("111111",materialBean.getMap().toString());
                            iHomeFoodView.sendSuccessData(materialBean.getMap());
                        }
                    }
                });
    }

    /**
     * Paged list for a time category id. A network error calls sendFailedMoreData, but a response
     * whose result is not success produces no view call at all.
     */
    public void findDietDetailDataById(Integer id, Integer pageNum, Integer pageSize) {
        EasyHttp.post("appDietDetail/findDetailsByTimeCategoryIdWithPage")
                .params("id",String.valueOf(id))
                .params("pageNum",String.valueOf(pageNum))
                .params("pageSize",String.valueOf(pageSize))
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        iHomeFoodView.sendFailedMoreData();
                    }

                    @Override
                    public void onSuccess(String s) {
                        Logger.addLogAdapter(new AndroidLogAdapter());
                        Logger.e(s);
                        DieCollocationBean dieCollocationBean = GsonUtil.jsonStringToClassWithGson(s,DieCollocationBean.class);
                        if ("success".equals(dieCollocationBean.getResult())) {
                            Log.e("111111",dieCollocationBean.getMap().toString());
                            iHomeFoodView.sendSuccessData(dieCollocationBean.getMap());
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
