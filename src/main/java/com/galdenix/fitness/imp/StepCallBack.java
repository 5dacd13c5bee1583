/*
 * Callback that delivers a step count as one int through Step.
 */
package com.galdenix.fitness.imp;

public interface StepCallBack {
    void Step(int num);
}
