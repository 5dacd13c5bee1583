/*
 * Hosts the main screen: a bottom bar of four tabs and a pager holding one fragment per tab. The
 * title array and the two icon arrays run in parallel and are indexed by tab position. That same
 * position indexes mFragmentList, so all four must stay in the same order. Selecting a tab drives
 * the pager, and two back presses within two seconds close the screen.
 */
package com.galdenix.fitness.activity;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galdenix.fitness.R;
import com.galdenix.fitness.fragment.shop.ShopFragment1;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.TabEntity;
import com.galdenix.fitness.fragment.dynamic.DynamicParentFragment;
import com.galdenix.fitness.fragment.home.HomeParentFragment;
import com.galdenix.fitness.fragment.mine.MyFragment;
import com.galdenix.fitness.imp.IHomePresenter;
import com.galdenix.fitness.imp.IHomeView;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * @类名 HomeActivity
 * @描述 主界面
 */
public class HomeActivity extends BaseMVPActivity<IHomePresenter> implements IHomeView, OnTabSelectListener {

    private CommonTabLayout common_bottom_tab;//底部切换菜单
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();//fragment集合
    private CustomViewPager home_vp;
    private CustomPagerAdapter mAdapter;

    private long exitTime = 0;
    private String[] mTitlesBottomTab = {"首页", "商城", "动态", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_maintab_home_normal, R.mipmap.icon_maintab_shop_normal,
            R.mipmap.icon_maintab_find_normal, R.mipmap.icon_maintab_my_normal};
    private int[] mIconSelectedIds = {
            R.mipmap.icon_maintab_home_press, R.mipmap.icon_maintab_shop_press,
            R.mipmap.icon_maintab_find_press, R.mipmap.icon_maintab_my_press};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        home_vp = findViewById(R.id.home_vp);
        // The limit equals the tab count, so all four fragment pages stay created while switching.
        home_vp.setOffscreenPageLimit(mTitlesBottomTab.length);
        home_vp.setSlidingAround(false);
        common_bottom_tab = findViewById(R.id.common_bottom_tab);
    }

    /**
     * Relies on initView having found common_bottom_tab and home_vp, since both helpers use them.
     */
    @Override
    protected void createPresenter() {
        //初始化底部切换菜单
        initTabItem();
        //初始化首页要加载的fragment
        initFragment();
    }

    /**
     * Builds one TabEntity per title and pairs the selected and unselected icons by index; the
     * icon arrays must be at least as long as the title array.
     */
    private void initTabItem() {
        for (int i = 0; i < mTitlesBottomTab.length; i++) {
            mTabEntities.add(new TabEntity(mTitlesBottomTab[i], mIconSelectedIds[i], mIconUnselectIds[i]));
        }
        common_bottom_tab.setTabData(mTabEntities);
    }

    /**
     * Adds the fragments in tab order so that pager position i matches tab i; the titles also go
     * to the adapter.
     */
    private void initFragment(){
        mFragmentList.add(HomeParentFragment.getInstance(mTitlesBottomTab[0]));
        mFragmentList.add(ShopFragment1.getInstance(mTitlesBottomTab[1]));
        mFragmentList.add(DynamicParentFragment.getInstance(mTitlesBottomTab[2]));
        mFragmentList.add(MyFragment.getInstance(mTitlesBottomTab[3]));

        mAdapter = new CustomPagerAdapter(getSupportFragmentManager(),mFragmentList,mTitlesBottomTab);
        home_vp.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        common_bottom_tab.setOnTabSelectListener(this);//底部导航条监听
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onTabSelect(int position) {
        common_bottom_tab.setCurrentTab(position);
        // false switches pages without a scroll animation.
        home_vp.setCurrentItem(position,false);// 跳转至该位置fragment
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     *  重写Back键
     */
    @Override
    public void onBackPressed() {
        // Example: exitTime starts at 0, so the first press only shows a toast and records time t.
        // A press at t+1500 finishes the screen. A press at t+2500 shows the toast again and
        // restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {//如果当前触发的事件和上次触发的时间间隔大于2000毫秒时
            ToastUtil.show("再按一次返回键退出", Gravity.CENTER);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
