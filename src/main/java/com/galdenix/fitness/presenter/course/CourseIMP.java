/*
 * Requests the course home data with one POST, parses the reply with Gson into CourseBean and
 * hands its map to the view only when result is "success".
 */
package com.galdenix.fitness.presenter.course;

import com.galdenix.fitness.entity.course.CourseBean;
import com.galdenix.fitness.imp.course.ICoursePresenter;
import com.galdenix.fitness.imp.course.ICourseView;
import com.galdenix.fitness.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Presenter of the course hub: loads the stores, the course categories and the top banner.
 */
public class CourseIMP implements ICoursePresenter {

    private ICourseView iCourseView;

    public CourseIMP(ICourseView iCourseView) {
        this.iCourseView = iCourseView;
    }

    public void getCourseData() {
        EasyHttp.post("appCurriculum/curriculumHomePage")
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed request calls nothing on the view, so the screen keeps whatever it
                    // showed before.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        CourseBean bean = GsonUtil.jsonStringToClassWithGson(s, CourseBean.class);
                        // Any other result, a missing one included, ends here without telling the
                        // view; "success".equals keeps a null result from throwing.
                        if ("success".equals(bean.getResult())) {
                            iCourseView.sendData(bean.getMap());
                        }
                    }
                });
    }

    /**
     * The lifecycle hooks are empty, so nothing here cancels a request already sent when the view
     * goes away.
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
}
