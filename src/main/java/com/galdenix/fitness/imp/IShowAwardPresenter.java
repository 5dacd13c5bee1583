/*
 * Presenter contract for the award screen, adding no methods to IBasePresenter.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBasePresenter;

public interface IShowAwardPresenter extends IBasePresenter {
}
