/*
 * Presenter contract for courses, adding no methods to IBasePresenter.
 */
package com.galdenix.fitness.imp.course;

import com.galdenix.fitness.base.IBasePresenter;

public interface ICoursePresenter extends IBasePresenter {
}
