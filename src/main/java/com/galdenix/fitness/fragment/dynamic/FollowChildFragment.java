/*
 * Shows the paged list of posts from accounts the stored user follows, loading five at a time.
 * requestData posts the user id and the next page number through OkGo, parses the reply with
 * GsonUtil into a DynamicListBean, and either replaces or appends the adapter data depending on
 * which page came back. First visibility, pull to refresh and the adapter's load-more callback all
 * go through requestData and share the pageNum counter. A failed or unsuccessful reply rolls that
 * counter back, so the same page is asked for again.
 */
package com.galdenix.fitness.fragment.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.dynamic.DynamicDetailActivity;
import com.galdenix.fitness.adpter.DynamicFollowedRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.FollowBean;
import com.galdenix.fitness.entity.FollowedBean;
import com.galdenix.fitness.entity.dynamic.DynamicListBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.ParentRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FollowChildFragment extends BaseMVPFragment<IBasePresenter> implements IBaseView, SwipeRefreshLayout
        .OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String KEY = FollowChildFragment.class.getCanonicalName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private ParentRecyclerView follow_parent_recommend_rv_list;
    private RecyclerView followed_parent_rv_list;
    private DynamicFollowedRecyclerAdapter mAdapterFollowed;

    /**
     * Next page to request. requestData sends pageNum++, so after page 1 is sent this holds 2, and
     * onError steps it back by one.
     */
    private int pageNum = 1;
    private int pageSize = 5;
    private List<FollowBean> mListRecommend = new ArrayList<>();
    private List<FollowedBean> mListFollowed = new ArrayList<>();

    public static FollowChildFragment getInstance(String title) {
        FollowChildFragment mFollowChildFragment = new FollowChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mFollowChildFragment.setArguments(bundle);
        return mFollowChildFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dynamic_follow_child_fragment;
    }

    @Override
    protected void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        follow_parent_recommend_rv_list = view.findViewById(R.id.follow_parent_recommend_rv_list);
        follow_parent_recommend_rv_list.setLayoutManager(new CustomLinearLayoutManager(getHoldingActivity()
                .getApplicationContext()));
        follow_parent_recommend_rv_list.setNestedScrollingEnabled(false);
        mAdapterFollowed = new DynamicFollowedRecyclerAdapter(R.layout.dynamic_followed_list_item, getActivity());
        followed_parent_rv_list = view.findViewById(R.id.followed_parent_rv_list);
        followed_parent_rv_list.setLayoutManager(new CustomLinearLayoutManager
                (getHoldingActivity().getApplicationContext()));
        followed_parent_rv_list.setAdapter(mAdapterFollowed);
        followed_parent_rv_list.setNestedScrollingEnabled(false);
        // Load-more is wired here, so reaching the end of the followed list calls
        // onLoadMoreRequested and the next page is fetched.
        mAdapterFollowed.setOnLoadMoreListener(this);
    }

    @Override
    protected void onFirstUserInVisible() {
    }

    @Override
    protected void onFirstUserVisible() {
        requestData();
    }

    private void requestData() {
        // The stored user id is turned into a string and parsed back to an int. With nothing
        // stored, the default -1 is sent as customerId.
        OkGo.<String>post("http://api.example/theme/findAllFollowersThemeByCustomerIdWithPage").params("customerId",
                Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString())).params("pageNum", pageNum++)
                .params("pageSize", pageSize).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("follow", response.body());
                DynamicListBean followBean = GsonUtil.jsonStringToClassWithGson(response.body(), DynamicListBean
                        .class);
                // Only a "success" result updates the list. Any other result, like a failed
                // request, leaves it unchanged, ends the loading and asks that page again next time.
                if ("success".equals(followBean.getResult())) {
                    // pageNum was already incremented when the request was built, so pageNum - 1
                    // is the page this reply answers. Page 1 replaces the list, and later pages
                    // are appended.
                    if (pageNum - 1 == 1) {
                        mAdapterFollowed.setNewData(followBean.getMap().getPageInfo().getList());
                    } else {
                        mAdapterFollowed.addData(followBean.getMap().getPageInfo().getList());
                    }
                    mAdapterFollowed.notifyDataSetChanged();
                    // Stops load-more once the list holds the reported total. For example, with a
                    // total of 12 and pageSize 5, pages 1 to 3 give 5, 10 and 12 items, and the
                    // third reply ends it.
                    if (mAdapterFollowed.getData().size() >= followBean.getMap().getPageInfo().getTotal()) {
                        mAdapterFollowed.loadMoreEnd();
                    } else {
                        mAdapterFollowed.loadMoreComplete();
                        mAdapterFollowed.setEnableLoadMore(true);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    onError(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Undoes the post-increment made when the request was built. For example, a failed
                // request for page 3 leaves pageNum at 3 again, so the next load-more asks for
                // page 3.
                pageNum--;
                mAdapterFollowed.loadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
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
    }


    @Override
    protected void initListener() {
        mAdapterFollowed.setOnItemChildClickListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Starting again from 1 makes the reply replace the list instead of appending to it.
        pageNum = 1;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        requestData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        switch (view.getId()) {
            case R.id.dynamic_folowed_item:
                intent = new Intent(getHoldingActivity(), DynamicDetailActivity.class);
                // The detail screen receives the id of the followed post at the tapped position.
                intent.putExtra("id", mAdapterFollowed.getItem(position).getId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
