/*
 * Screen that only supplies its layout resource, statistics_and_record_activity. View setup,
 * presenter creation, listener registration and click handling are all empty, so the layout is
 * shown as inflated, with no data loaded and no taps handled.
 */
package com.galdenix.fitness.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;

public class StatisticsAndRecordActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {
    private LinearLayout statistics_and_record_person_ll_content;

    @Override
    protected int getLayoutView() {
        return R.layout.statistics_and_record_activity;
    }

    @Override
    protected void initView() {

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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
