/*
 * Empty sub-interface of IBaseView with no members of its own.
 */
package com.galdenix.fitness.imp.publish;

import com.galdenix.fitness.base.IBaseView;

public interface IShopCommentPublishView extends IBaseView {
}
