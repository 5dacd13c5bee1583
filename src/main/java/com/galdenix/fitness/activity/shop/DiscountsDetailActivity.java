/*
 * Shows the discount detail screen with only its toolbar and title set up; no presenter, listeners
 * or click handling are added.
 */
package com.galdenix.fitness.activity.shop;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;

/**
 * 优惠详情
 */
public class DiscountsDetailActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {



    private Toolbar reuse_toolbar;

    private TextView reuse_top_tv;

    @Override
    protected int getLayoutView() {
        return R.layout.discounts_detail_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        // The title goes into reuse_top_tv, not into initToolBar, which gets an empty string.
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("优惠详情");
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Activity callback for changes in pointer capture; the empty body leaves the change unhandled
     * here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
