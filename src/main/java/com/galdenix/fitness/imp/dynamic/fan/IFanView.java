/*
 * Empty view interface; every method it has comes from IBaseView.
 */
package com.galdenix.fitness.imp.dynamic.fan;

import com.galdenix.fitness.base.IBaseView;

public interface IFanView extends IBaseView {
}
