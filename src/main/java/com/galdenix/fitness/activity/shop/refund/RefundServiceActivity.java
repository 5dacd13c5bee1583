/*
 * Shows the after-sales service screen with a toolbar and a fixed course-type title, and no data
 * loading. The base activity takes the layout from getLayoutView, binds the views in initView and
 * sends clicks to widgetClick, whose single branch opens the course store detail screen.
 */
package com.galdenix.fitness.activity.shop.refund;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.course.CourseStoreDetailActivity;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;

/**
 * 售后服务
 */
public class RefundServiceActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {
    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private Intent intent;

    @Override
    protected int getLayoutView() {
        return R.layout.refund_service_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        // The toolbar gets an empty title because the visible heading comes from reuse_top_tv, set
        // on the next lines.
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("私教课/团课");
    }

    @Override
    protected void createPresenter() {
        initData();

    }

    private void initData() {

    }

    @Override
    protected void initListener() {

    }



    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case 0:
                // The intent is kept in a field and rebuilt on each matching click, so it carries
                // no extras.
                intent = new Intent(this, CourseStoreDetailActivity.class);
                startActivity(intent);
                break;
        }
    }
}
