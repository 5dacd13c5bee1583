/*
 * Shows the signed-in user's own posts in a list that loads from the server five at a time.
 * createPresenter sends one page request for the stored userId. It advances pageNum while building
 * that request, so each call asks for the next page. onLoadMoreRequested, registered with the
 * adapter in initListener, calls it again when the list is scrolled to its end. On success the
 * first page replaces the adapter data and later pages are appended, and comparing the item count
 * with the server's total decides whether load-more ends or stays open; onError steps pageNum back
 * so the same page is requested again.
 */
package com.galdenix.fitness.activity.dynamic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.DynamicFollowedRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.FollowedBean;
import com.galdenix.fitness.entity.dynamic.DynamicListBean;
import com.galdenix.fitness.presenter.dynamic.DynamicIMP;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的动态页面
 */

public class MyDynamicActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView , BaseQuickAdapter.RequestLoadMoreListener{

    private TextView my_dynamic_title;
    private Toolbar my_dynamic_toolbar;
    private Intent intent;
    private RecyclerView my_dynamic_rv_list;
    private DynamicFollowedRecyclerAdapter mAdapterFollowed;
    private DynamicIMP dynamicIMP;
    /**
     * Page to request next, starting at 1; it is post-incremented while the request is built, so
     * inside the callbacks pageNum - 1 is the page just answered.
     */
    private int pageNum = 1;//当前的页码
    private int pageSize = 5;//每页条目数
    private List<FollowedBean> mListFollowed = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.my_dynamic_activity;
    }

    @Override
    protected void initView() {
        my_dynamic_toolbar = findViewById(R.id.reuse_toolbar);
        this.initToolBar(my_dynamic_toolbar, true, "");
        my_dynamic_title = findViewById(R.id.reuse_top_tv);
        my_dynamic_title.setText("我的动态");

        my_dynamic_rv_list = findViewById(R.id.my_dynamic_rv_list);
        // Nested scrolling is switched off on the next line, so the list does not pass its scroll
        // events to a scrolling parent.
        my_dynamic_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        my_dynamic_rv_list.setNestedScrollingEnabled(false);
        mAdapterFollowed = new DynamicFollowedRecyclerAdapter(R.layout.dynamic_followed_list_item, this);
        my_dynamic_rv_list.setAdapter(mAdapterFollowed);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void createPresenter() {
        OkGo.<String>post("http://www.app-backend.example/appTheme/findThemesByCustomerId")
                .tag(this)
                .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",0).toString()))
                .params("pageNum",pageNum++)
                .params("pageSize",pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("dynamic",response.body());
                        DynamicListBean dynamicListBean = GsonUtil.jsonStringToClassWithGson(response.body(),DynamicListBean.class);
                        // A response without a map leaves both the list and the load-more state as
                        // they were.
                        if (dynamicListBean.getMap() != null){
                            //第一页替换数据，之后的页追加数据
                            if ((pageNum-1) == 1){
                                mAdapterFollowed.setNewData(dynamicListBean.getMap().getPageInfo().getList());
                            }else {
                                mAdapterFollowed.addData(dynamicListBean.getMap().getPageInfo().getList());
                            }
                            mAdapterFollowed.notifyDataSetChanged();

                            // Example with total 12: after pages 1 and 2 the adapter holds 10
                            // rows, so load-more stays open; after page 3 it holds 12 and
                            // loadMoreEnd marks the list as finished.
                            if (mAdapterFollowed.getData().size() >= dynamicListBean.getMap().getPageInfo().getTotal()) {
                                mAdapterFollowed.loadMoreEnd();
                            }else {
                                mAdapterFollowed.loadMoreComplete();
                                mAdapterFollowed.setEnableLoadMore(true);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Undoing the increment makes the next load-more ask for the same page
                        // again, and loadMoreComplete clears the loading state so scrolling can
                        // trigger that retry.
                        pageNum--;
                        mAdapterFollowed.loadMoreComplete();
                    }
                });
    }

    @Override
    protected void initListener() {
        mAdapterFollowed.setOnLoadMoreListener(this);
    }


    @Override
    public void onLoadMoreRequested() {
        // Each request simply fetches the page that pageNum now points at, so no page number is
        // passed here.
        createPresenter();
    }
}
