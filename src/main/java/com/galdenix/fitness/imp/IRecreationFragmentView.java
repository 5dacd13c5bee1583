/*
 * View contract for the recreation fragment, adding no methods to IBaseView.
 */
package com.galdenix.fitness.imp;

import com.galdenix.fitness.base.IBaseView;

public interface IRecreationFragmentView extends IBaseView {

}
