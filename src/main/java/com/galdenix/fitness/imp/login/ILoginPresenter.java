/*
 * Extends IBasePresenter and declares no further methods.
 */
package com.galdenix.fitness.imp.login;

import com.galdenix.fitness.base.IBasePresenter;

public interface ILoginPresenter extends IBasePresenter {
}
