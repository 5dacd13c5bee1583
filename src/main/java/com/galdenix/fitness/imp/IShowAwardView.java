/*
 * Award view contract that receives one page of award data through sendData.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.ShopAwardsAllBean;

public interface IShowAwardView extends IBaseView {

    void sendData(ShopAwardsAllBean.MapBean.PageInfoBean dataBean);
}
