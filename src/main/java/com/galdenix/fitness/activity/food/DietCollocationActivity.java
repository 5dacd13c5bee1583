/*
 * Shows a paged list of diet pairings for the "id" extra, titled with the "title" extra plus a
 * suffix. Pages are asked for from HomeFoodIMP through findDietDetailDataById at startup, on
 * load-more and on pull-to-refresh, and they come back through
 * sendSuccessData(DieCollocationBean.MapData) or sendFailedMoreData. pageNum is post-incremented
 * on each request, so the callbacks work out which page arrived from pageNum - 1. Tapping an
 * item's cover image opens DieCollocationDetailActivity with that item's id.
 */
package com.galdenix.fitness.activity.food;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.food.DieCollocationParentRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.food.DieCollocationBean;
import com.galdenix.fitness.entity.food.HomeFoodFragmentDataBean;
import com.galdenix.fitness.entity.food.HomeFoodMoreBean;
import com.galdenix.fitness.entity.food.MaterialBean;
import com.galdenix.fitness.imp.home_child.IHomeFoodView;
import com.galdenix.fitness.presenter.home.HomeFoodIMP;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

//饮食调理搭配推荐
public class DietCollocationActivity extends BaseMVPActivity<IBasePresenter> implements
        IBaseView, BaseQuickAdapter.OnItemChildClickListener, IHomeFoodView,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private HomeFoodIMP homeFoodIMP;
    private RecyclerView diet_collocation_rv_list;
    private int id;
    private String title;
    private DieCollocationParentRecyclerAdapter mAdapter;
    private List<DieCollocationBean.MapData.DetailListWithPageData.ListData> mList = new ArrayList<>();
    private Intent intent;
    /**
     * Next page to request, 1-based; after any request it is one past the page in flight.
     */
    private int pageNum = 1;
    /**
     * Items per page; together with the reported total it decides when loading more stops.
     */
    private int pageSize = 4;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView dynamic_detail_title;
    private Toolbar dynamic_detail_toolbar;

    @Override
    protected int getLayoutView() {
        return R.layout.diet_collocation_activity;
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");

        dynamic_detail_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(dynamic_detail_toolbar, true, "");
        dynamic_detail_title = findViewById(R.id.reuse_top_tv);
        dynamic_detail_title.setText(title + "搭配推荐");
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        diet_collocation_rv_list = findViewById(R.id.diet_collocation_rv_list);
        diet_collocation_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        mAdapter = new DieCollocationParentRecyclerAdapter(R.layout.die_collocation_list_item, this);
        diet_collocation_rv_list.setAdapter(mAdapter);
    }

    @Override
    protected void createPresenter() {
        homeFoodIMP = new HomeFoodIMP(this);
        // The load-more listener is registered before the first request, so the adapter can ask
        // for page 2 once page 1 is shown.
        mAdapter.setOnLoadMoreListener(this);
        initData();
    }

    private void initData() {
        // Requests page 1 and leaves pageNum at 2.
        homeFoodIMP.findDietDetailDataById(id, pageNum++, pageSize);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.die_collocation_cover_iv:
                intent = new Intent(this, DieCollocationDetailActivity.class);
                // Passes the tapped item's id under the same "id" key that the detail screen
                // reads.
                intent.putExtra("id", mAdapter.getItem(position).getId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void sendSuccessData(HomeFoodFragmentDataBean.MapBean map) {

    }

    @Override
    public void sendSuccessMoreData(HomeFoodMoreBean.MapBean map) {

    }

    @Override
    public void sendFailedMoreData() {
        // The page that failed is asked for again by the next load-more.
        pageNum--;
        mAdapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void sendSuccessData(DieCollocationBean.MapData map) {
        // Holds just the page that arrived, not the whole list the adapter shows.
        mList = map.getDetailListWithPage().getList();
        // pageNum - 1 equal to 1 means page 1 came back (from startup or refresh), so the list is
        // replaced instead of appended.
        if (pageNum - 1 == 1) {
            mAdapter.setNewData(mList);
        } else {
            mAdapter.addData(mList);
        }
        mAdapter.notifyDataSetChanged();
        // Stops paging once the rows shown reach the server total. With a total of 10 and 4 per
        // page, pages 1 and 2 give 8 rows and allow more; page 3 gives 10 and ends paging.
        if (mAdapter.getData().size() >= map.getDetailListWithPage().getTotal()) {
            mAdapter.loadMoreEnd();//完成加载
        } else {
            mAdapter.loadMoreComplete();//加载完成
            mAdapter.setEnableLoadMore(true);
        }
        // Clears the pull-to-refresh spinner whichever path started the request.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void sendSuccessData(MaterialBean.MapData map) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one requested and advances pageNum for the next call.
        homeFoodIMP.findDietDetailDataById(id, pageNum++, pageSize);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1, so that the success callback replaces the list instead of appending to
        // it.
        pageNum = 1;
        homeFoodIMP.findDietDetailDataById(id, pageNum++, pageSize);
    }

}
