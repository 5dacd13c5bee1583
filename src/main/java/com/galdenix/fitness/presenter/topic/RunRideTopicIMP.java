/*
 * Loads topic data from the server: home topic lists, one theme with its comments, further comment
 * pages and theme categories. Each method sends a request through EasyHttp and returns at once;
 * its anonymous CallBack parses the reply with Gson and, when result equals "success", passes the
 * bean's map to the view's sendSuccessData, except findThemeCategoryAndThemes, which only logs it.
 * The themeLoads counter is the only state shared between calls: findThemeAndCommentsById raises
 * it and findThemeAndCommentsMore reads it.
 */
package com.galdenix.fitness.presenter.topic;

import android.util.Log;

import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.entity.dynamic.DynamicBeanDetail;
import com.galdenix.fitness.entity.dynamic.DynamicCommentMoreBean;
import com.galdenix.fitness.entity.dynamic.DynamicHotAndCityBean;
import com.galdenix.fitness.imp.topic.ITopicPresenter;
import com.galdenix.fitness.imp.topic.ITopicView;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

public class RunRideTopicIMP  implements ITopicPresenter {
    private ITopicView topicView;
    /** How often the theme with its comments was asked for; a page asked for before the last time is not handed on. */
    private int themeLoads;
    public RunRideTopicIMP(ITopicView topicView) {
        this.topicView = topicView;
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
     * Paging values are joined with "&&"; for url "x?a=1", orderClause 0, pageNum 1 and pageSize
     * 10 the request goes to "x?a=1&&orderClause=0&&pageNum=1&&pageSize=10".
     */
    public void findHomeTopic(String url,int orderClause,int pageNum,int pageSize) {
        // url already carries its own query string, the paging values are appended to it
        EasyHttp.get(url + "&&orderClause=" + orderClause + "&&pageNum=" + pageNum + "&&pageSize=" + pageSize).execute(new CallBack<String>() {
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
                // Each onSuccess logs the raw reply before parsing it.
                Log.e("oooooo", s);
                // Each request parses into its own bean type (DynamicHotAndCityBean,
                // DynamicBeanDetail, DynamicCommentMoreBean), so the map handed to the view
                // differs by request.
                DynamicHotAndCityBean bean = GsonUtil.jsonStringToClassWithGson(s, DynamicHotAndCityBean.class);
                if ("success".equals(bean.getResult())) {
                    Log.e("44444", bean.getMap().toString());
                    topicView.sendSuccessData(bean.getMap() );

                }
            }
        });
    }

    public void findThemeAndCommentsById(Integer id, Integer myId) {
        // The counter is raised before the request is sent, so any comment page asked for earlier
        // sees a different value when its reply arrives, whether or not this theme request
        // succeeds.
        themeLoads++;
        EasyHttp.post("appTheme/findThemeAndCommentsById")
                .params("id", String.valueOf(id))
                .params("myId", String.valueOf(myId)).execute(new CallBack<String>() {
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
                Log.e("oooooo", s);
                DynamicBeanDetail bean = GsonUtil.jsonStringToClassWithGson(s, DynamicBeanDetail.class);
                if ("success".equals(bean.getResult())) {
                    Log.e("44444", bean.getMap().toString());
                    topicView.sendSuccessData(bean.getMap() );

                }
            }
        });
    }

    /**
     * Takes primitive ints, so unlike the Integer-based methods it can never send the text "null".
     */
    public void findThemeAndCommentsMore(int id,int pageNum,int pageSize) {
        // Worked case: after one theme load themeLoads is 1 and this page captures 1; if the theme
        // is loaded again before the reply, themeLoads is 2 and the page is dropped.
        final int askedAtLoad = themeLoads;
        EasyHttp.post("appThemeComments/findThemeCommentsByPage")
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
            public void onSuccess(String s) {
                Log.e("commentmore", s);
                // The reply is parsed as DynamicCommentMoreBean. Its map reaches the view only on
                // "success", and only if the theme was not asked for again since the page was.
                DynamicCommentMoreBean bean = GsonUtil.jsonStringToClassWithGson(s, DynamicCommentMoreBean.class);
                if ("success".equals(bean.getResult()) && askedAtLoad == themeLoads) {
                    Log.e("44444", bean.getMap().toString());
                    topicView.sendSuccessData(bean.getMap() );
                }
            }
        });
    }

    public void findThemeCategoryAndThemes(Integer id,Integer pageNum,Integer pageSize,Integer orderClause) {
        // Unlike findHomeTopic, this GET passes its values as query parameters through params
        // rather than building the URL by hand.
        EasyHttp.get("findThemeCategoryAndThemes")
                .params("id", String.valueOf(id))
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize))
                .params("orderClause", String.valueOf(orderClause)).execute(new CallBack<String>() {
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
                Log.e("oooooo", s);
                BaseResponse bean = GsonUtil.jsonStringToClassWithGson(s, BaseResponse.class);
                // The map is only logged; nothing from this request is passed to the view.
                if ("success".equals(bean.getResult())) {
                    Log.e("44444", bean.getMap().toString());
                }
            }
        });
    }
}
