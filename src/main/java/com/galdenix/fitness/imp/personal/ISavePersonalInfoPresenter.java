/*
 * Contract identical to IBasePresenter, since nothing is declared here.
 */
package com.galdenix.fitness.imp.personal;

import com.galdenix.fitness.base.IBasePresenter;

public interface ISavePersonalInfoPresenter extends IBasePresenter {
}
