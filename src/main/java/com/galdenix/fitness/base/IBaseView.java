package com.galdenix.fitness.base;

/**
 * Marker interface of the MVP views; the screens' view contracts extend it.
 */
public interface IBaseView {

}
