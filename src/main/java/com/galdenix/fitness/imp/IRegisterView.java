/*
 * Registration view contract, notified through sendSuccessInfo when registration succeeds.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBaseView;

public interface IRegisterView extends IBaseView {

    void sendSuccessInfo();

}
