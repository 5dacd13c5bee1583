/*
 * Empty sub-interface of IBasePresenter with no members of its own.
 */
package com.galdenix.fitness.imp.publish;

import com.galdenix.fitness.base.IBasePresenter;

public interface IShopCommentPublishPresenter extends IBasePresenter {
}
