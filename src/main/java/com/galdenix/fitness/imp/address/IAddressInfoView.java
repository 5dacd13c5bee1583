/*
 * Address info view contract that receives the resulting address when an operation succeeds.
 */
package com.galdenix.fitness.imp.address;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.address.AddressBean;

public interface IAddressInfoView extends IBaseView {
    void sendSuccessInfo(AddressBean.MapBean.AddressesBean address);

}
