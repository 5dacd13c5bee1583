/*
 * Welcome view contract that receives countdown values and a banner image URL.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBaseView;

public interface IWelcomeView extends IBaseView {

    void finishCountDown(int time);

    void sendBannerData(String imageUrl);


}
