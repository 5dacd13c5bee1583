/*
 * View type with no members beyond those inherited from IBaseView.
 */
package com.galdenix.fitness.imp.dynamic.follow;

import com.galdenix.fitness.base.IBaseView;

public interface IFollowView extends IBaseView {
}
