/*
 * View interface adding no members to IBaseView.
 */
package com.galdenix.fitness.imp.mine;

import com.galdenix.fitness.base.IBaseView;

public interface IMineFragmentView extends IBaseView {
}
