/*
 * Extends IBasePresenter without adding any methods of its own.
 */
package com.galdenix.fitness.imp.feed_back;

import com.galdenix.fitness.base.IBasePresenter;

public interface IFeedBackPresenter extends IBasePresenter {
}
