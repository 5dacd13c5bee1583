/*
 * Presenter type with no members beyond those inherited from IBasePresenter.
 */
package com.galdenix.fitness.imp.dynamic.follow;

import com.galdenix.fitness.base.IBasePresenter;

public interface IFollowPresenter extends IBasePresenter {
}
