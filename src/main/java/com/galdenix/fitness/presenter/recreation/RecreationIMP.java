/*
 * Asks the video endpoint for one page of videos and hands the whole parsed VideoBean to the view
 * when the result is "success". Paging is left to the caller: the presenter stores no page number,
 * so a refresh and a load-more differ only in the pageNum passed in.
 */
package com.galdenix.fitness.presenter.recreation;

import com.galdenix.fitness.entity.VideoBean;
import com.galdenix.fitness.imp.recreation.IRecreationPresenter;
import com.galdenix.fitness.imp.recreation.IRecreationView;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Presenter of the recreation screen: loads the video list one page at a time.
 */
public class RecreationIMP implements IRecreationPresenter {

    private IRecreationView iRecreationView;

    public RecreationIMP(IRecreationView iRecreationView) {
        this.iRecreationView = iRecreationView;
    }

    /**
     * pageNum and pageSize are sent unchanged as decimal text; for example, page 2 of size 10 goes
     * as "2" and "10". No check is made on them here, so zero or negative values reach the server
     * as they are.
     */
    public void getPullDownVideoData(int pageNum, int pageSize) {
        EasyHttp.post("appVideo/findVideosByPage")
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Empty, so the view is not told of a failed page.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        VideoBean videoBean = GsonUtil.jsonStringToClassWithGson(s, VideoBean.class);
                        if ("success".equals(videoBean.getResult())) {
                            iRecreationView.sendData(videoBean);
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
