/*
 * Shop view contract that receives the shop data map to pass on to its fragments.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.shop.detail.ShopFragmentBean;

public interface IShopView extends IBaseView {
    void sendDataToFragment(ShopFragmentBean.MapBean shopFragmentBeanData);

}
