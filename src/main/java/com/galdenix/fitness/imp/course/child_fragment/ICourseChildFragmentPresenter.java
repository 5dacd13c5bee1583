/*
 * Marker interface for a presenter; it extends IBasePresenter and adds nothing.
 */
package com.galdenix.fitness.imp.course.child_fragment;

import com.galdenix.fitness.base.IBasePresenter;

public interface ICourseChildFragmentPresenter extends IBasePresenter {
}
