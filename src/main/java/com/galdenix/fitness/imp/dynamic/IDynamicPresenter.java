/*
 * Presenter contract that inherits everything from IBasePresenter and declares nothing more.
 */
package com.galdenix.fitness.imp.dynamic;

import com.galdenix.fitness.base.IBasePresenter;

public interface IDynamicPresenter extends IBasePresenter {
}
