/*
 * Extends IBaseView with five callbacks: three sendSuccessData overloads, sendSuccessMoreData, and
 * the argument-free sendFailedMoreData.
 */
package com.galdenix.fitness.imp.home_child;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.food.DieCollocationBean;
import com.galdenix.fitness.entity.food.HomeFoodFragmentDataBean;
import com.galdenix.fitness.entity.food.HomeFoodMoreBean;
import com.galdenix.fitness.entity.food.MaterialBean;

public interface IHomeFoodView extends IBaseView {

    /**
     * These overloads differ only by parameter type, so a caller passing a null literal must cast
     * it to pick one.
     */
    void sendSuccessData(MaterialBean.MapData mapData);

    void sendSuccessData(HomeFoodFragmentDataBean.MapBean mapData);

    void sendSuccessMoreData(HomeFoodMoreBean.MapBean mapBean);

    void sendFailedMoreData();
    void sendSuccessData(DieCollocationBean.MapData mapData);

}
