/*
 * Builds the home tab as a sliding tab strip bound to a pager of four child pages. initView finds
 * the strip and the pager, and initListener routes tab taps back to this fragment. The child pages
 * and the adapter are only created in onFirstUserVisible, so the pager stays empty until the user
 * first sees the tab. A tap on a tab moves both the strip and the pager to the same position.
 */
package com.galdenix.fitness.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.imp.IHomePresenter;
import com.galdenix.fitness.imp.IHomeView;
import com.galdenix.fitness.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * The "首页" tab: a tab strip over a pager of the four home pages (精选, 跑步, 骑行, 饮食), in the
 * order of their tagIds 1 to 4.
 */
public class HomeParentFragment extends BaseMVPFragment<IHomePresenter> implements IHomeView,
        OnTabSelectListener {
    private static final String KEY = HomeParentFragment.class.getCanonicalName();
    private SlidingTabLayout home_top_common_Tab;
    private CustomViewPager home_parent_vp;
    private CustomPagerAdapter mAdapter;

    /**
     * The index of a title is also the pager position of its page in fList. For example, position
     * 2 is "骑行" and shows HomeRideFragment.
     */
    private String[] mTitleParentTopTab = {"精选", "跑步", "骑行", "饮食"};
    private ArrayList<Fragment> fList = new ArrayList<>();

    /**
     * The title is kept in the fragment arguments under KEY, so it survives when the framework
     * recreates the fragment.
     */
    public static HomeParentFragment getInstance(String title) {
        HomeParentFragment mHomeParentFragment = new HomeParentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mHomeParentFragment.setArguments(bundle);
        return mHomeParentFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_parent_fragment;
    }

    @Override
    protected void initView(View view) {
        home_top_common_Tab = view.findViewById(R.id.home_top_common_Tab);
        home_parent_vp = view.findViewById(R.id.home_parent_vp);
        // Keeps all four pages alive, so switching tabs never reloads a page.
        home_parent_vp.setOffscreenPageLimit(mTitleParentTopTab.length);
    }

    @Override
    protected void initListener() {
        home_top_common_Tab.setOnTabSelectListener(this);
    }

    @Override
    protected void onFirstUserVisible() {
        // The children live in the child fragment manager, so their lifecycle follows this fragment.
        fList.add(HomeHotSelectedChildFragment.getInstance(mTitleParentTopTab[0]));
        fList.add(HomeRunFragment.getInstance(mTitleParentTopTab[1]));
        fList.add(HomeRideFragment.getInstance(mTitleParentTopTab[2]));
        fList.add(HomeFoodChildFragment.getInstance(mTitleParentTopTab[3]));
        // The adapter pairs fList with the titles by index, so both must hold four entries in the
        // same order.
        mAdapter = new CustomPagerAdapter(getChildFragmentManager(), fList, mTitleParentTopTab);
        home_parent_vp.setAdapter(mAdapter);
        // The strip builds its tabs from the pager's adapter, so the adapter must be set before
        // this call.
        home_top_common_Tab.setViewPager(home_parent_vp);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onUserInVisible() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onTabSelect(int position) {
        // Sets both views explicitly so the strip and the pager agree on the selected position.
        home_top_common_Tab.setCurrentTab(position);
        home_parent_vp.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
