/*
 * Inherits its whole contract from IBasePresenter; nothing is declared here.
 */
package com.galdenix.fitness.imp.recreation;

import com.galdenix.fitness.base.IBasePresenter;

public interface IRecreationFragmentPresenter extends IBasePresenter {
}
