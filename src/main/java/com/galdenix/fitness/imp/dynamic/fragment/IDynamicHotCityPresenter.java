/*
 * Declares no methods itself, so it exposes exactly IBasePresenter's contract.
 */
package com.galdenix.fitness.imp.dynamic.fragment;

import com.galdenix.fitness.base.IBasePresenter;

public interface IDynamicHotCityPresenter extends IBasePresenter {
}
