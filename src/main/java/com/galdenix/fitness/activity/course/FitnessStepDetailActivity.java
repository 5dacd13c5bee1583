/*
 * Shows a fixed fitness guide screen with an image banner. initView sets the title and the
 * banner's indicator position, and createPresenter fills the banner with two fixed image addresses
 * and starts it. onResume and onStop start and stop its auto-play.
 */
package com.galdenix.fitness.activity.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class FitnessStepDetailActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {

    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private Banner course_detail_top_banner;
    private RecyclerView course_detail_buy_rv_list;

    private Intent intent;
    /**
     * Image addresses for the banner, filled once in initData before setImages reads the list.
     */
    private List<String> bannerList = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.fitness_step_detail_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("健身攻略");

        course_detail_top_banner = findViewById(R.id.course_detail_top_banner);
        course_detail_top_banner.setIndicatorGravity(6);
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

            default:
                break;
        }
    }

    private void initData() {
        bannerList.add("http://img01.taopic.com/141012/235110-1410120F22528.jpg");
        bannerList.add("http://pic9.nipic.com/20100904/2531170_081316814085_2.jpg");

        // Setting the images and a loader and then calling start() builds the banner;
        // startAutoPlay in onResume then keeps it cycling while the activity is visible.
        course_detail_top_banner.setImages(bannerList).setImageLoader(new GlideImageLoader()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        course_detail_top_banner.startAutoPlay();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the cycling once the activity is hidden, matching startAutoPlay in onResume.
        course_detail_top_banner.stopAutoPlay();
    }


}
