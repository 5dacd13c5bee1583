package com.galdenix.fitness.presenter.mine;

import com.galdenix.fitness.imp.mine.IMineFragmentPresenter;

/**
 * Presenter type of the Mine tab. The tab loads its profile itself, so it only carries the
 * presenter lifecycle.
 */
public class MineFragmentIMP implements IMineFragmentPresenter {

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
