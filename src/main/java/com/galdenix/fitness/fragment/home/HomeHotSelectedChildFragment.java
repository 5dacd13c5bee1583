/*
 * Builds the hot-selected home tab: an auto-playing top banner, a grid of middle-banner items, a
 * list of topic items, and three shortcut views that each open an activity. On first visibility
 * the fragment creates HomeSelectedIMP and requests data for the stored user id. When
 * sendFragmentData receives the map, it refills all three sections, re-binds their item click
 * handlers, and ends the pull-to-refresh. A pull-down repeats the same request, so it relies on
 * the presenter already created by onFirstUserVisible. Banner auto-play follows the
 * onResume/onStop pair.
 */
package com.galdenix.fitness.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.FitnessStrategyActivity;
import com.galdenix.fitness.activity.recreation.RecreationActivity;
import com.galdenix.fitness.activity.sign.SignActivity;
import com.galdenix.fitness.activity.course.CourseActivity;
import com.galdenix.fitness.activity.topic.RunRideTopicDetailActivity;
import com.galdenix.fitness.adpter.home_hot_selected.HomeHotSelectedStepAdapter;
import com.galdenix.fitness.adpter.home_hot_selected.HomeHotSelectedTopicAdapter;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.entity.HomeHotSelectedBean;
import com.galdenix.fitness.imp.home_child.IHomeHotSelectedPresenter;
import com.galdenix.fitness.imp.home_child.IHomeHotSelectedView;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.presenter.home.HomeSelectedIMP;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.ParentRecyclerView;
import com.galdenix.fitness.widget.XGridView;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeHotSelectedChildFragment extends BaseMVPFragment<IHomeHotSelectedPresenter> implements
        IHomeHotSelectedView, OnBannerListener, BaseQuickAdapter.OnItemChildClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Bundle key for the title passed to getInstance; it is the class's canonical name, and
     * nothing in this class reads the value back.
     */
    private static final String KEY = HomeHotSelectedChildFragment.class.getCanonicalName();
    private Intent intent;
    private Banner hot_child_banner;
    private TextView home_hot_selected_recreation_flag;
    private TextView home_hot_selected_sign_flag;
    private PullToRefreshLayout pullToRefreshLayout;

    public static HomeHotSelectedChildFragment getInstance(String title) {
        HomeHotSelectedChildFragment mHomeHotFragment = new HomeHotSelectedChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mHomeHotFragment.setArguments(bundle);
        return mHomeHotFragment;
    }

    /**
     * Photo URLs of the upper banners, rebuilt from scratch on every data delivery.
     */
    private List<String> bannerList = new ArrayList<>();
    //底部课程
    private List<String> mList = new ArrayList<>();
    //健身秘笈
    private LinearLayout home_course_ll;
    private XGridView home_strategy_gv;

    private HomeHotSelectedStepAdapter mAdapter;

    //专题
    private ParentRecyclerView home_topic_lv;
    private HomeHotSelectedTopicAdapter topicAdapter;

    private PullableScrollView home_hot_selected_scroll_view;

    private HomeSelectedIMP homeSelectedIMP;

    private List<HomeHotSelectedBean.MapBean.MiddleBanner> middleList;

    private List<HomeHotSelectedBean.MapBean.DownBannersBean> topicList;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_hot_child_fragment;
    }

    @Override
    protected void initView(View view) {
        pullToRefreshLayout = view.findViewById(R.id.pull_refresh);
        pullToRefreshLayout.setOnRefreshListener(this);
        home_hot_selected_scroll_view = view.findViewById(R.id.home_hot_selected_scroll_view);
        home_hot_selected_scroll_view.setDown(true);
        home_hot_selected_scroll_view.setUp(false);
        //轮盘图
        hot_child_banner = view.findViewById(R.id.hot_child_banner);
        hot_child_banner.setIndicatorGravity(6);

        //运动课程
        home_course_ll = view.findViewById(R.id.home_course_ll);
        //锻炼攻略
        home_strategy_gv = view.findViewById(R.id.home_strategy_gv);
        mAdapter = new HomeHotSelectedStepAdapter(this, R.layout.home_strategy_list_item);
        home_strategy_gv.setAdapter(mAdapter);
        home_hot_selected_recreation_flag = view.findViewById(R.id.home_hot_selected_recreation_flag);
        home_hot_selected_sign_flag = view.findViewById(R.id.home_hot_selected_sign_flag);
        home_topic_lv = view.findViewById(R.id.home_topic_lv);
        // The list height is controlled by the custom manager, and nested scrolling is off so the
        // topic list moves with the outer scroll view instead of flinging on its own.
        home_topic_lv.setLayoutManager(new CustomLinearLayoutManager(getHoldingActivity().getApplicationContext()));
        home_topic_lv.setNestedScrollingEnabled(false);
        topicAdapter = new HomeHotSelectedTopicAdapter(R.layout.home_hot_selected_topic_list_item, getHoldingActivity());
        home_topic_lv.setAdapter(topicAdapter);


    }

    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The presenter is created here rather than in initView, so onRefresh only works after the
        // tab has first become visible.
        homeSelectedIMP = new HomeSelectedIMP(this);
        // The user id is read with a default of -1, converted to a string and parsed back to an
        // int; a stored 42 gives "42" and then 42, and a missing id sends -1.
        homeSelectedIMP.getHomeSelectedInfo(
                Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()), 1

        );
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only between onResume and onStop, so the carousel does not keep advancing
        // while the fragment is not shown.
        hot_child_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        hot_child_banner.stopAutoPlay();
    }

    @Override
    protected void initListener() {
        // All three views pass their clicks to this fragment, where widgetClick picks the target
        // by view id.
        home_hot_selected_recreation_flag.setOnClickListener(this);
        home_hot_selected_sign_flag.setOnClickListener(this);
        home_course_ll.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Each case starts its activity with no extras; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.home_hot_selected_recreation_flag://休闲运动
                intent = new Intent(getHoldingActivity(), RecreationActivity.class);
                startActivity(intent);
                break;
            case R.id.home_course_ll:
                intent = new Intent(getHoldingActivity(), CourseActivity.class);
                startActivity(intent);
                break;
            case R.id.home_hot_selected_sign_flag://签到
                intent = new Intent(getHoldingActivity(), SignActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void sendFragmentData(HomeHotSelectedBean.MapBean map) {
        // Clearing first makes a refresh replace the banner images instead of appending to the
        // previous ones.
        bannerList.clear();
        // Assumes getUpBanners() is non-null; an empty list starts the banner with no images.
        for(int i = 0;i < map.getUpBanners().size();i++){
            bannerList.add(map.getUpBanners().get(i).getPhotoUrl());

        }
        // The image list and Glide loader must be set before start(), which builds the carousel
        // from them.
        hot_child_banner.setImages(bannerList)
                .setImageLoader(new GlideImageLoader())
                .start();
        hot_child_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {//轮播图点击监听

            }
        });

        // The middle banners feed the strategy grid, and the same list is read back through
        // mAdapter when a grid item is clicked.
        middleList = map.getMiddleBanners();
        //健身秘笈
        mAdapter.setNewList(middleList);

        topicList = map.getDownBanners();
        topicAdapter.setNewData(topicList);
        // Jumps back to the top so a refreshed page is shown from its first section.
        home_hot_selected_scroll_view.scrollTo(0,0);
        // Re-registered on every delivery and replacing the previous listener; getItem is called
        // at click time, so the link always comes from the current data.
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), RunRideTopicDetailActivity.class);
                intent.putExtra("flag", "home");
                intent.putExtra("linkurl",topicAdapter.getItem(position).getLinkUrl());
                startActivity(intent);
            }
        });
        //中层banner点击事件
        home_strategy_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FitnessStrategyActivity.class);
                // The grid adapter's getItem returns a plain Object, so it is cast to MiddleBanner
                // to read the link URL.
                intent.putExtra("linkurl", ((HomeHotSelectedBean.MapBean.MiddleBanner) mAdapter.getItem(position)).getLinkUrl());
                startActivity(intent);
            }
        });
        // 刷新完成
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Repeats the first-load request; the result arrives again through sendFragmentData, which
        // also finishes the refresh animation.
        homeSelectedIMP.getHomeSelectedInfo(
                Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()), 1
        );
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
}
