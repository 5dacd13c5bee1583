/*
 * Extends IBaseView with sendData, which receives a complete VideoBean.
 */
package com.galdenix.fitness.imp.recreation;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.VideoBean;

public interface IRecreationView extends IBaseView {

    void sendData(VideoBean bean);

}
