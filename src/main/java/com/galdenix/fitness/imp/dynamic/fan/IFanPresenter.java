/*
 * Empty presenter interface; every method it has comes from IBasePresenter.
 */
package com.galdenix.fitness.imp.dynamic.fan;

import com.galdenix.fitness.base.IBasePresenter;

public interface IFanPresenter extends IBasePresenter {
}
