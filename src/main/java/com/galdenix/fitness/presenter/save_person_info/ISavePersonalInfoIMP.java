package com.galdenix.fitness.presenter.save_person_info;

import com.galdenix.fitness.imp.personal.ISavePersonalInfoPresenter;

/**
 * Presenter type of the profile editor. The editor loads and saves the profile itself, so it
 * only carries the presenter lifecycle.
 */
public class ISavePersonalInfoIMP implements ISavePersonalInfoPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
