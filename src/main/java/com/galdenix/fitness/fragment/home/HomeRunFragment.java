/*
 * Builds the run tab of the home screen: three single-row horizontal lists (knowledge cards, a
 * middle banner strip and topic cards) are set up in initView, filled when the presenter calls
 * sendData, and reloaded by pull-to-refresh. onFirstUserVisible sets the run labels, creates the
 * HomeRideAndRunIMP presenter and makes the first request. onRefresh reuses that presenter, so a
 * refresh needs the tab to have been shown once before. Taps on a card image reach
 * onItemChildClick, which opens a detail page with that item's link URL, and the start button
 * opens the location page.
 */
package com.galdenix.fitness.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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

/**
 * 跑步 骑行 页面
 */
public class HomeRunFragment extends BaseMVPFragment<IHomeRunAndRidePresenter> implements IHomeRunAndRideView, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which getInstance stores the tab title in the arguments bundle; it is the simple
     * class name.
     */
    private static final String KEY = HomeRunFragment.class.getSimpleName();

    private Intent intent;
    private Button home_ride_or_run_start_btn;
    private TextView mKnowledgeTv,mTopicTv,mRecordTv;
    private ParentRecyclerView run_or_ride_knowledge_rv_list;
    private RunOrRideKnowledgeRecyclerAdapter runKnowledgeRecyclerAdapter;
    private RunOrRideMiddleRecyclerAdapter middleRecyclerAdapter;//Middle banner
    private ParentRecyclerView run_or_ride_banner_list;
    private ParentRecyclerView run_or_ride_topic_rv_list;
    private RunOrRideTopicRecyclerAdapter runTopicRecyclerAdapter;
    private HomeRideAndRunIMP homeRunOrRide;

    //向下刷新
    private SwipeRefreshLayout swipeRefreshLayout;
    private ScrollView scrollView;
    private LocationService locationService;

    /**
     * Factory that puts the given title into the arguments bundle under KEY, so the framework
     * keeps it when it recreates the fragment.
     */
    public static HomeRunFragment getInstance(String title) {
        HomeRunFragment mHomeRunFragment = new HomeRunFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mHomeRunFragment.setArguments(bundle);
        return mHomeRunFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_run_ride_fragment_layout;
    }

    @Override
    protected void initView(View view) {
        //得到id
        scrollView = view.findViewById(R.id.scrollView);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        mKnowledgeTv = view.findViewById(R.id.knowledgeTv);
        mTopicTv = view.findViewById(R.id.topicTv);
        mRecordTv = view.findViewById(R.id.recordTv);

        home_ride_or_run_start_btn = view.findViewById(R.id.home_ride_or_run_start_btn);

        run_or_ride_knowledge_rv_list = view.findViewById(R.id.run_or_ride_knowledge_rv_list);
        // A grid layout manager with span count 1 and HORIZONTAL orientation lays the cards out in
        // one row that scrolls sideways; the other two lists use the same setup.
        run_or_ride_knowledge_rv_list.setLayoutManager(new CustomGridLayoutManage(this.getHoldingActivity().getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        runKnowledgeRecyclerAdapter = new RunOrRideKnowledgeRecyclerAdapter(R.layout.run_or_ride_knowledge_list_item, this);
        run_or_ride_knowledge_rv_list.setAdapter(runKnowledgeRecyclerAdapter);

        //中间banner
        run_or_ride_banner_list = view.findViewById(R.id.run_or_ride_banner_list);
        run_or_ride_banner_list.setLayoutManager(new CustomGridLayoutManage(this.getHoldingActivity().getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        // The middle adapter reuses the knowledge item layout, and no child-click listener is
        // registered for it below.
        middleRecyclerAdapter = new RunOrRideMiddleRecyclerAdapter(R.layout.run_or_ride_knowledge_list_item, this);
        run_or_ride_banner_list.setAdapter(middleRecyclerAdapter);

        run_or_ride_topic_rv_list = view.findViewById(R.id.run_or_ride_topic_rv_list);
        run_or_ride_topic_rv_list.setLayoutManager(new CustomGridLayoutManage(this.getHoldingActivity().getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off only for the topic list, so its scrolling is not passed
        // to a nested-scrolling parent.
        run_or_ride_topic_rv_list.setNestedScrollingEnabled(false);

        runTopicRecyclerAdapter = new RunOrRideTopicRecyclerAdapter(R.layout.run_ride_topic_list_item, this);
        run_or_ride_topic_rv_list.setAdapter(runTopicRecyclerAdapter);
        // Both adapters send child-view clicks to onItemChildClick, which picks the action by the
        // id of the clicked view.
        runKnowledgeRecyclerAdapter.setOnItemChildClickListener(this);
        runTopicRecyclerAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Left empty, like onUserVisible and onUserInVisible: nothing is reloaded when visibility
     * changes again.
     */
    @Override
    protected void onFirstUserInVisible() {

    }


    @Override
    protected void onFirstUserVisible() {

        // The labels are set in code, and only the first time the tab becomes visible.
        home_ride_or_run_start_btn.setText("开始跑步");
        mRecordTv.setText("个人最佳跑步记录");
        mKnowledgeTv.setText("跑步必备知识");
        mTopicTv.setText("跑步话题");
        // The presenter is created here, not in initView, and onRefresh calls this same instance.
        homeRunOrRide = new HomeRideAndRunIMP(this);
        // The stored userId (default 0) is turned into a string and parsed, so a stored value that
        // is not a whole number throws NumberFormatException. The fixed second argument is the
        // same one onRefresh sends.
        homeRunOrRide.getHomeRunData(Integer.parseInt(SharedPreferencesHelp.get("userId", 0).toString()), 2);


    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInVisible() {

    }

    @Override
    protected void initListener() {
        // The fragment itself listens for the button click and for the swipe refresh, which calls
        // onRefresh.
        home_ride_or_run_start_btn.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Only the start button id is matched; clicks from any other view do nothing here.
        switch (v.getId()) {
            //开始运动按钮  跳转 定位页面
            case R.id.home_ride_or_run_start_btn:
                Intent intent = new Intent(getHoldingActivity(), RideOrRunLocationActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the list that raised the event, so each case reads the item from the
        // adapter that belongs to its cover-image id. Those ids must stay unique to their item
        // layouts.
        switch (view.getId()) {
            case R.id.run_or_ride_knowledge_cover_iv:
                Intent intent = new Intent(getHoldingActivity(), RunStrategyActivity.class);
                intent.putExtra("linkurl", runKnowledgeRecyclerAdapter.getItem(position).getLinkUrl());
                startActivity(intent);
                break;
            case R.id.run_or_ride_topic_cover_iv:
                Intent intent1 = new Intent(getHoldingActivity(), RunRideTopicDetailActivity.class);
                // The topic detail page gets the value home under flag as well as the link; the
                // knowledge page gets only the link.
                intent1.putExtra("flag", "home");
                intent1.putExtra("linkurl", runTopicRecyclerAdapter.getItem(position).getLinkUrl());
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


    /**
     * Presenter callback. The up, middle and down banner lists replace the contents of the
     * knowledge, middle and topic adapters.
     */
    @Override
    public void sendData(RunBean bean) {
        runKnowledgeRecyclerAdapter.setNewData(bean.getMap().getUpBanners());
        middleRecyclerAdapter.setNewData(bean.getMap().getMiddleBanners());
        runTopicRecyclerAdapter.setNewData(bean.getMap().getDownBanners());
        // Stops the refresh spinner and scrolls the page back to the top, after both the first
        // load and a pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onRefresh() {
        // Repeats the first-load request with the same arguments, and the result comes back
        // through sendData.
        homeRunOrRide.getHomeRunData(Integer.parseInt(SharedPreferencesHelp.get("userId", 0).toString()), 2);
    }
}
