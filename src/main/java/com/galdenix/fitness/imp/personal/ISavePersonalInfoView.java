/*
 * Extends IBaseView with sendSuccessInfo, a callback taking no arguments.
 */
package com.galdenix.fitness.imp.personal;

import com.galdenix.fitness.base.IBaseView;

public interface ISavePersonalInfoView extends IBaseView {
    void sendSuccessInfo();
}
