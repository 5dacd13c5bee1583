/*
 * Shows a two-column paged list of dynamic posts for one top tab. The title passed in chooses
 * between two presenter calls, and the radio group chooses between two sort values. Each request
 * goes through DynamicHotAndCityIMP, which answers through sendDataToFragment. The shared pageNum
 * is post-incremented on every request, and that callback uses it to tell a first page, which
 * replaces the list, from a later page, which is appended. The presenter is only built on first
 * visibility, so radio changes, refreshes and load-more requests all rely on that having happened
 * first.
 */
package com.galdenix.fitness.fragment.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.dynamic.DynamicDetailActivity;
import com.galdenix.fitness.adpter.DynamicHotAndCityRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.entity.dynamic.DynamicHotAndCityBean;
import com.galdenix.fitness.imp.dynamic.fragment.IDynamicHotCityPresenter;
import com.galdenix.fitness.imp.dynamic.fragment.IDynamicHotCityView;
import com.galdenix.fitness.presenter.dynamic.DynamicHotAndCityIMP;
import com.galdenix.fitness.widget.CustomGridLayoutManage;
import com.galdenix.fitness.widget.ParentRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DynamicHotAndCityChildFragment extends BaseMVPFragment<IDynamicHotCityPresenter> implements RadioGroup
        .OnCheckedChangeListener, IDynamicHotCityView, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key under which getInstance stores the title and initView reads it back.
     */
    private static final String KEY = DynamicHotAndCityChildFragment.class.getCanonicalName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RadioGroup hot_child_rg;
    private RadioButton new_rb, hot_rb;
    private ParentRecyclerView hot_or_city_rv_list;
    private DynamicHotAndCityRecyclerAdapter mAdapter;

    /**
     * Current sort choice, "new" or "hot". Refresh and load-more read it to resend the request
     * with sort value 1 or 2, and only onCheckedChanged changes it.
     */
    private String tag = "new";
    /**
     * Chooses the request: 3 calls findAllByPageWithPraiseNo with the fixed city string, and 1
     * calls findAllByPageWithPraiseNoWithOutCity. It is set once in initView from the title.
     */
    private int flag = 1;
    private List<DynamicHotAndCityBean.MapData.PageInfoData.ListData> mList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Each request passes pageNum++, so after asking for page
     * 1 the field holds 2.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private DynamicHotAndCityIMP dynamicIMP;

    public static DynamicHotAndCityChildFragment getInstance(String title) {
        DynamicHotAndCityChildFragment mDynamicHotAndCityFragment = new DynamicHotAndCityChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mDynamicHotAndCityFragment.setArguments(bundle);
        return mDynamicHotAndCityFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dynamic_hot_child_fragment;
    }

    @Override
    protected void initView(View view) {
        // Only the exact title 同城 selects flag 3; any other title falls back to 1.
        if ("同城".equals(getArguments().get(KEY))) {
            flag = 3;
        } else {
            flag = 1;
        }
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        hot_child_rg = view.findViewById(R.id.hot_child_rg);
        new_rb = view.findViewById(R.id.new_rb);
        // The newest sort button starts checked to match the default tag "new".
        new_rb.setChecked(true);
        hot_rb = view.findViewById(R.id.hot_rb);
        hot_or_city_rv_list = view.findViewById(R.id.hot_or_city_rv_list);
        hot_or_city_rv_list.setLayoutManager(new CustomGridLayoutManage(getHoldingActivity().getApplication()
                .getApplicationContext(), 2));
        hot_or_city_rv_list.setNestedScrollingEnabled(false);
        mAdapter = new DynamicHotAndCityRecyclerAdapter(R.layout.dynamic_hot_city_list_item);
        hot_or_city_rv_list.setAdapter(mAdapter);
    }


    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The presenter is created here, on first visibility, so the first page request is sent
        // only when the tab is first shown. The load-more and refresh listeners are attached after
        // it exists, so those callbacks always find it.
        dynamicIMP = new DynamicHotAndCityIMP(this);
        if (flag == 1) {
            dynamicIMP.findAllByPageWithPraiseNoWithOutCity(1, 1, pageNum++, pageSize);
        } else if (flag == 3) {
            dynamicIMP.findAllByPageWithPraiseNo(3, "太原", 1, pageNum++, pageSize);
        }
        mAdapter.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInVisible() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initListener() {
        hot_child_rg.setOnCheckedChangeListener(this);
        mAdapter.setOnItemChildClickListener(this);
        hot_or_city_rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Swipe refresh is enabled only while the first visible child starts at or below
                // the list's top edge. For example, a top of -40 after scrolling disables it and 0
                // enables it again. With no children the top counts as 0, so an empty list can
                // still refresh.
                int firstChildTop = 0;
                if (null != recyclerView && recyclerView.getChildCount() != 0) {
                    firstChildTop = recyclerView.getChildAt(0).getTop();
                }
                swipeRefreshLayout.setEnabled(firstChildTop >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Changing the sort restarts paging: pageNum goes back to 1, the tag is stored for later
        // refresh and load-more calls, and page 1 is requested with sort value 1 for new or 2 for
        // hot. This relies on the presenter built in onFirstUserVisible.
        if (flag == 1) {
            switch (checkedId) {
                case R.id.new_rb:
                    pageNum = 1;
                    tag = "new";
                    dynamicIMP.findAllByPageWithPraiseNoWithOutCity(1, 1, pageNum++, pageSize);
                    break;
                case R.id.hot_rb:
                    pageNum = 1;
                    tag = "hot";
                    dynamicIMP.findAllByPageWithPraiseNoWithOutCity(1, 2, pageNum++, pageSize);
                    break;
                default:
                    break;
            }
        } else if (flag == 3) {
            switch (checkedId) {
                case R.id.new_rb:
                    pageNum = 1;
                    tag = "new";
                    dynamicIMP.findAllByPageWithPraiseNo(3, "太原", 1, pageNum++, pageSize);
                    break;
                case R.id.hot_rb:
                    pageNum = 1;
                    tag = "hot";
                    dynamicIMP.findAllByPageWithPraiseNo(3, "太原", 2, pageNum++, pageSize);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void sendDataToFragment(DynamicHotAndCityBean.MapData map) {
        // pageNum was post-incremented when the request went out, so pageNum - 1 is the page this
        // answer belongs to. Page 1 replaces the adapter data, and any later page is appended.
        if (pageNum - 1 == 1) {
            mAdapter.setNewData(map.getPageInfo().getList());
        } else {
            mAdapter.addData(map.getPageInfo().getList());
        }
        mAdapter.notifyDataSetChanged();
        // Once the adapter holds at least the reported total, load-more is ended. For example,
        // with 23 items and pageSize 10, the third page brings the count to 23 and stops it.
        // Otherwise the current load finishes and further loads stay enabled.
        if (mAdapter.getData().size() >= map.getPageInfo().getTotal()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
        // Clears the refresh spinner whether the answer came from a refresh, a sort change or a
        // load-more.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page in pageNum with the same flag and sort as the current list, so new
        // pages match what is already shown.
        if (flag == 1) {
            if (tag.equals("new")) {
                dynamicIMP.findAllByPageWithPraiseNoWithOutCity(1, 1, pageNum++, pageSize);
            } else {
                dynamicIMP.findAllByPageWithPraiseNoWithOutCity(1, 2, pageNum++, pageSize);
            }
        } else if (flag == 3) {
            if (tag.equals("new")) {
                dynamicIMP.findAllByPageWithPraiseNo(3, "太原", 1, pageNum++, pageSize);
            } else {
                dynamicIMP.findAllByPageWithPraiseNo(3, "太原", 2, pageNum++, pageSize);
            }
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        switch (view.getId()) {
            case R.id.dynamic_hot_city_iv:
                intent = new Intent(getHoldingActivity(), DynamicDetailActivity.class);
                // Only a tap on the item's image view opens the detail screen, passing the post id
                // of the adapter item at that position.
                intent.putExtra("id", mAdapter.getItem(position).getId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before the request makes sendDataToFragment see page 1 and replace the
        // list rather than append to it.
        pageNum = 1;
        if (flag == 1) {
            if (tag.equals("new")) {
                dynamicIMP.findAllByPageWithPraiseNoWithOutCity(1, 1, pageNum++, pageSize);
            } else {
                dynamicIMP.findAllByPageWithPraiseNoWithOutCity(1, 2, pageNum++, pageSize);
            }
        } else if (flag == 3) {
            if (tag.equals("new")) {
                dynamicIMP.findAllByPageWithPraiseNo(3, "太原", 1, pageNum++, pageSize);
            } else {
                dynamicIMP.findAllByPageWithPraiseNo(3, "太原", 2, pageNum++, pageSize);
            }
        }
    }
}
