/*
 * Presenter contract for the welcome screen, adding no methods to IBasePresenter.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBasePresenter;

public interface IWelcomePresenter extends IBasePresenter {

}
