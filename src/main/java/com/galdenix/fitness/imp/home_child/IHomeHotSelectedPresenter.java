/*
 * Adds nothing to IBasePresenter; implementers supply only its inherited methods.
 */
package com.galdenix.fitness.imp.home_child;

import com.galdenix.fitness.base.IBasePresenter;

public interface IHomeHotSelectedPresenter extends IBasePresenter {
}
