package com.galdenix.fitness.imp.dynamic;

import com.galdenix.fitness.base.IBaseView;

/**
 * Adds no members; any view here just implements IBaseView's contract.
 */
public interface IDynamicView extends IBaseView {
}
