/*
 * Extends IBaseView with three sendSuccessData overloads taking DynamicBeanDetail,
 * DynamicHotAndCityBean and DynamicCommentMoreBean payloads.
 */
package com.galdenix.fitness.imp.topic;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.dynamic.DynamicBeanDetail;
import com.galdenix.fitness.entity.dynamic.DynamicCommentMoreBean;
import com.galdenix.fitness.entity.dynamic.DynamicHotAndCityBean;

public interface ITopicView extends IBaseView {

    /**
     * The overload is chosen by the argument's static type, so passing an uncast null would not
     * compile.
     */
    void sendSuccessData(DynamicBeanDetail.MapBean mapBean);

    void sendSuccessData(DynamicHotAndCityBean.MapData mapData);

    void sendSuccessData(DynamicCommentMoreBean.MapBean commentMoreBean);

}
