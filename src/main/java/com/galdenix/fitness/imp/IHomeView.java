/*
 * View contract for the home screen, adding no methods to IBaseView.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBaseView;

public interface IHomeView extends IBaseView {

}
