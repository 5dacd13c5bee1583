/*
 * Declares nothing beyond the methods inherited from IBasePresenter.
 */
package com.galdenix.fitness.imp.recreation;

import com.galdenix.fitness.base.IBasePresenter;

public interface IRecreationPresenter extends IBasePresenter {
}
