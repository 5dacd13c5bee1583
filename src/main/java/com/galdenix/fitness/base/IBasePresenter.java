package com.galdenix.fitness.base;

/**
 * Presenter contract of the MVP screens: the lifecycle callbacks every presenter implements.
 */
public interface IBasePresenter {

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
