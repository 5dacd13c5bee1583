/*
 * Extends IBaseView with one callback that takes a whole RunBean.
 */
package com.galdenix.fitness.imp.home_child;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.RunBean;

public interface IHomeRunAndRideView extends IBaseView {

    void sendData(RunBean runBean);
}
