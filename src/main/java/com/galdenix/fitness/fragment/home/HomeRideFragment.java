/*
 * Drives the ride home tab: a start button and three single-row horizontal lists filled from the
 * up, middle and down banners of a RunBean. On first visibility it writes ride-specific labels,
 * creates HomeRideAndRunIMP and requests ride data for the stored user id. sendData fills all
 * three adapters, stops the swipe indicator and scrolls back to the top. A swipe refresh repeats
 * the same request, so it depends on the presenter already made in onFirstUserVisible. Taps on
 * knowledge and topic cover images open detail activities with the tapped item's link URL.
 */
package com.galdenix.fitness.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.RideOrRunLocationActivity;
import com.galdenix.fitness.activity.RunStrategyActivity;
import com.galdenix.fitness.activity.topic.RunRideTopicDetailActivity;
import com.galdenix.fitness.adpter.run.RunOrRideKnowledgeRecyclerAdapter;
import com.galdenix.fitness.adpter.run.RunOrRideMiddleRecyclerAdapter;
import com.galdenix.fitness.adpter.run.RunOrRideTopicRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.entity.RunBean;
import com.galdenix.fitness.imp.home_child.IHomeRunAndRidePresenter;
import com.galdenix.fitness.imp.home_child.IHomeRunAndRideView;
import com.galdenix.fitness.presenter.home.HomeRideAndRunIMP;
import com.galdenix.fitness.service.location.LocationService;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomGridLayoutManage;
import com.galdenix.fitness.widget.ParentRecyclerView;
import com.galdenix.fitness.widget.RecyclerViewDivider;

/**
 * 骑行首页界面
 */
public class HomeRideFragment extends BaseMVPFragment<IHomeRunAndRidePresenter> implements IHomeRunAndRideView, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key for the title stored by getInstance, built from the simple class name; this class
     * does not read it back.
     */
    private static final String KEY = HomeRideFragment.class.getSimpleName();
    private TextView mRecordTv;
    private TextView mKnowledgeTv;
    private TextView mTopicTv;
    private Intent intent;
    private LocationService locationService;
    private RunOrRideKnowledgeRecyclerAdapter rideKnowledgeRecyclerAdapter;
    private RunOrRideMiddleRecyclerAdapter middleRecyclerAdapter;
    private RunOrRideTopicRecyclerAdapter rideTopicRecyclerAdapter;
    private ParentRecyclerView run_or_ride_topic_rv_list;
    private ParentRecyclerView run_or_ride_knowledge_rv_list;
    private ParentRecyclerView run_or_ride_banner_list;
    private Button home_ride_or_run_start_btn;
    private View view;

    private HomeRideAndRunIMP homeRunOrRide;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ScrollView scrollView;

    public static HomeRideFragment getInstance(String title) {
        HomeRideFragment mFragment = new HomeRideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_run_ride_fragment_layout;
    }

    @Override
    protected void initView(View view) {
        scrollView = view.findViewById(R.id.scrollView);

        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);

        mKnowledgeTv = view.findViewById(R.id.knowledgeTv);
        mTopicTv = view.findViewById(R.id.topicTv);
        mRecordTv = view.findViewById(R.id.recordTv);
        home_ride_or_run_start_btn = view.findViewById(R.id.home_ride_or_run_start_btn);

        run_or_ride_knowledge_rv_list = view.findViewById(R.id.run_or_ride_knowledge_rv_list);
        // A span count of 1 with HORIZONTAL orientation lays the items out in one row that scrolls
        // sideways.
        run_or_ride_knowledge_rv_list.setLayoutManager(new CustomGridLayoutManage(getHoldingActivity().getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        rideKnowledgeRecyclerAdapter = new RunOrRideKnowledgeRecyclerAdapter(R.layout.run_or_ride_knowledge_list_item, this);
        run_or_ride_knowledge_rv_list.setAdapter(rideKnowledgeRecyclerAdapter);


        run_or_ride_banner_list = view.findViewById(R.id.run_or_ride_banner_list);
        run_or_ride_banner_list.setLayoutManager(new CustomGridLayoutManage(getHoldingActivity().getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        // The middle list reuses the knowledge item layout, and no child-click listener is
        // attached to this adapter, so its taps never reach onItemChildClick.
        middleRecyclerAdapter = new RunOrRideMiddleRecyclerAdapter(R.layout.run_or_ride_knowledge_list_item, this);
        run_or_ride_banner_list.setAdapter(middleRecyclerAdapter);

        run_or_ride_topic_rv_list = view.findViewById(R.id.run_or_ride_topic_rv_list);
        run_or_ride_topic_rv_list.setLayoutManager(new CustomGridLayoutManage(getHoldingActivity().getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        // A divider in the dark gray line color is drawn between topic items, and nested scrolling
        // is turned off so vertical scrolling stays with the outer ScrollView.
        run_or_ride_topic_rv_list.addItemDecoration(new RecyclerViewDivider(getHoldingActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, 30, getHoldingActivity().getApplicationContext().getResources().getColor(R.color.line_color_gray_dark)));
        run_or_ride_topic_rv_list.setNestedScrollingEnabled(false);
        rideTopicRecyclerAdapter = new RunOrRideTopicRecyclerAdapter(R.layout.run_ride_topic_list_item, this);
        run_or_ride_topic_rv_list.setAdapter(rideTopicRecyclerAdapter);


        //点击事件
        rideKnowledgeRecyclerAdapter.setOnItemChildClickListener(this);
        // Only the knowledge and topic adapters route child clicks here; onItemChildClick tells
        // them apart by the clicked view's id.
        rideTopicRecyclerAdapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void onFirstUserInVisible() {
    }

    @Override
    protected void onFirstUserVisible() {
        // The labels and button text are set in code, which fills this layout with ride wording.
        home_ride_or_run_start_btn.setText("开始骑行");
        mRecordTv.setText("个人最佳骑行记录");
        mKnowledgeTv.setText("骑行必备知识");
        mTopicTv.setText("骑行话题");
        homeRunOrRide = new HomeRideAndRunIMP(this);
        // The stored user id falls back to -1 when absent and is parsed from its string form, so a
        // stored 7 is sent as 7.
        homeRunOrRide.getHomeRideData(
                Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()), 3
        );
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInVisible() {

    }

    @Override
    protected void initListener() {
        home_ride_or_run_start_btn.setOnClickListener(this);
        // Swipe refresh is wired here, and onRefresh needs homeRunOrRide, which is only created on
        // first visibility.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Only the start button is handled; it opens the location and timing screen with no
        // extras.
        switch (v.getId()) {
            case R.id.home_ride_or_run_start_btn:
                //去开始定位计时跑步或者骑行
                intent = new Intent(getHoldingActivity(), RideOrRunLocationActivity.class);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter that raised the event, so each case reads the item from
        // its own adapter.
        switch (view.getId()) {
            case R.id.run_or_ride_knowledge_cover_iv:
                Intent intent = new Intent(getHoldingActivity(), RunStrategyActivity.class);
                intent.putExtra("linkurl", rideKnowledgeRecyclerAdapter.getItem(position).getLinkUrl());
                startActivity(intent);
                break;

            // Topic details are opened with flag "home" plus the topic item's link URL.
            case R.id.run_or_ride_topic_cover_iv:
                Intent intent1 = new Intent(getHoldingActivity(), RunRideTopicDetailActivity.class);
                intent1.putExtra("flag", "home");
                intent1.putExtra("linkurl", rideTopicRecyclerAdapter.getItem(position).getLinkUrl());
                startActivity(intent1);
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        getHoldingActivity().getIntent().getIntExtra("from", 0);
    }

    @Override
    public void sendData(RunBean bean) {
        // Assumes getMap() is non-null; each list is replaced with the matching banner group from
        // the response.
        rideKnowledgeRecyclerAdapter.setNewData(bean.getMap().getUpBanners());
        middleRecyclerAdapter.setNewData(bean.getMap().getMiddleBanners());
        rideTopicRecyclerAdapter.setNewData(bean.getMap().getDownBanners());
        // The indicator is turned off only after all three lists are filled, and the scroll resets
        // so the refreshed page starts at its top.
        swipeRefreshLayout.setRefreshing(false);
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onRefresh() {
        // Repeats the first-load request, and the result comes back through sendData, which stops
        // the refresh indicator.
        homeRunOrRide.getHomeRideData(
                Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()), 3
        );
    }
}
