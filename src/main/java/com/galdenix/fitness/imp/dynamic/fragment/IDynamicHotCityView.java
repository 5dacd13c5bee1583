/*
 * Extends IBaseView with one callback that receives the nested DynamicHotAndCityBean.MapData
 * object rather than the whole bean.
 */
package com.galdenix.fitness.imp.dynamic.fragment;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.dynamic.DynamicHotAndCityBean;

public interface IDynamicHotCityView extends IBaseView {

    void sendDataToFragment(DynamicHotAndCityBean.MapData mapData);

}
