/*
 * Presenter interface with no members besides those of IBasePresenter.
 */
package com.galdenix.fitness.imp.home_child;

import com.galdenix.fitness.base.IBasePresenter;

public interface IHomeFoodPresenter extends IBasePresenter {
}
