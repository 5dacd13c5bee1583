package com.galdenix.fitness.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates the layout, builds the views and listeners, and reports
 * when the fragment becomes visible or invisible to the user (lazy loading under a ViewPager).
 * A page's visibility comes from setUserVisibleHint; a fragment shown outside a pager keeps the
 * default hint true and so counts as visible once its view is ready.
 */
public abstract class BaseMVPFragment<T extends IBasePresenter> extends Fragment implements View.OnClickListener {

    /** The activity this fragment is attached to, set in onAttach. */
    protected Activity mActivity;

    /** True while the view exists and initView/initListener have run. */
    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // A pager may have marked this page visible before its view existed.
        if (getUserVisibleHint()) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is ready, onActivityCreated reads the hint instead.
        if (isPrepared) {
            dispatchVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    private void dispatchVisibility(boolean visible) {
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInVisible();
            } else {
                onUserInVisible();
            }
        }
    }

    /** The layout inflated as this fragment's view. */
    protected abstract int getContentViewLayoutID();

    /** Looks up the views of the freshly inflated layout. */
    protected abstract void initView(View view);

    /** Registers the listeners; runs after initView. */
    protected abstract void initListener();

    /** The first time the fragment is visible to the user, after its view is ready. */
    protected abstract void onFirstUserVisible();

    /** Each later time the fragment becomes visible. */
    protected abstract void onUserVisible();

    /** The first time the fragment stops being visible. */
    protected abstract void onFirstUserInVisible();

    /** Each later time the fragment stops being visible. */
    protected abstract void onUserInVisible();

    /** Handles a click of a view that has this fragment as its listener. */
    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /** The activity holding this fragment. */
    protected Activity getHoldingActivity() {
        return mActivity;
    }
}
