package com.galdenix.fitness.presenter.course.child_fragment;

import com.galdenix.fitness.imp.course.child_fragment.ICourseChildFragmentPresenter;

/**
 * Presenter type of the course list fragments. They load their lists themselves, so it only
 * carries the presenter lifecycle.
 */
public class CourseChildFragmentIMP implements ICourseChildFragmentPresenter {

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
