/*
 * Extends IBaseView with sendSuccessInfo, a callback that carries no data.
 */
package com.galdenix.fitness.imp.feed_back;

import com.galdenix.fitness.base.IBaseView;

public interface IFeedBackView extends IBaseView {

    void sendSuccessInfo();

}
