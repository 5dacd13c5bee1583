/*
 * Presenter interface adding no members to IBasePresenter.
 */
package com.galdenix.fitness.imp.mine;

import com.galdenix.fitness.base.IBasePresenter;

public interface IMineFragmentPresenter extends IBasePresenter {
}
