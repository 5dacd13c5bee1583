/*
 * Presenter contract taken entirely from IBasePresenter, with nothing added.
 */
package com.galdenix.fitness.imp.topic;

import com.galdenix.fitness.base.IBasePresenter;

public interface ITopicPresenter extends IBasePresenter {
}
