/*
 * Shows a screen whose toolbar is titled for common questions. There is no presenter and no data
 * loading, since createPresenter only calls the empty initData.
 */
package com.galdenix.fitness.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.course.CourseStoreDetailActivity;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;

public class HelpWebViewActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {

    private Toolbar reuse_toolbar;
    private Intent intent;
    private TextView reuse_top_tv;


    @Override
    protected int getLayoutView() {
        return R.layout.help_web_view_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        // The toolbar starts with an empty title; the visible heading is set on reuse_top_tv
        // instead.
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("常见问题");
    }

    @Override
    protected void createPresenter() {
        initData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Only a view whose id equals 0 opens CourseStoreDetailActivity; every other click is
            // ignored.
            case 0:
                intent = new Intent(this, CourseStoreDetailActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initData() {

    }
}
