/*
 * Presenter contract for the home screen, adding no methods to IBasePresenter.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBasePresenter;

public interface IHomePresenter extends IBasePresenter {

}
