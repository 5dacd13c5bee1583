/*
 * Presenter interface whose whole contract is inherited from IBasePresenter.
 */
package com.galdenix.fitness.imp.home_child;

import com.galdenix.fitness.base.IBasePresenter;

public interface IHomeRunAndRidePresenter extends IBasePresenter {
}
