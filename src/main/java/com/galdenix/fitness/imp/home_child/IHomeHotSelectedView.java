/*
 * Extends IBaseView with sendFragmentData, which receives the nested HomeHotSelectedBean.MapBean
 * object.
 */
package com.galdenix.fitness.imp.home_child;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.HomeHotSelectedBean;

public interface IHomeHotSelectedView extends IBaseView {

    void sendFragmentData(HomeHotSelectedBean.MapBean mapBean);

}
