package com.galdenix.fitness.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

/**
 * Base of the app's activities: builds the screen in a fixed order (layout, views, presenter,
 * listeners) and hands every click of a view it listens to on to widgetClick.
 */
public abstract class BaseMVPActivity<T extends IBasePresenter> extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutView may call setActivityFullScreen, which takes effect before the content is set.
        int layoutId = getLayoutView();
        setContentView(layoutId);
        initView();
        createPresenter();
        initListener();
    }

    /** The layout of the screen; may call setActivityFullScreen before returning. */
    protected abstract int getLayoutView();

    /** Looks up the views; runs right after the layout is set. */
    protected abstract void initView();

    /** Creates the presenter (kept by the subclass); the views exist by then. */
    protected abstract void createPresenter();

    /** Registers the listeners. */
    protected abstract void initListener();

    /** Handles a click of a view that has this activity as its listener. */
    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /** Hides the status bar when true, shows it again when false. */
    protected void setActivityFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Makes the toolbar the action bar with the given title; with showBack it shows the up
     * arrow, which closes this activity.
     */
    protected void initToolBar(Toolbar toolbar, boolean showBack, String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(showBack);
        if (showBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
