/*
 * Lists either the users the signed-in user follows or that user's fans, chosen by the "title"
 * intent extra, which also becomes the toolbar text. createPresenter sends a page request of ten
 * rows to one of two endpoints, depending on whether title equals "我的关注" or "我的粉丝". It sends the
 * stored userId as both myId and customerId; any other title sends nothing. Each call advances
 * pageNum, and onLoadMoreRequested, registered in initListener, calls it again when the list is
 * scrolled to its end. Both callbacks replace the rows for page one, append them for later pages,
 * and treat a response without a map as the end of the data.
 */
package com.galdenix.fitness.activity.dynamic;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.dynamic.MyFanOrFollowRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.FollowAndFansBean;
import com.galdenix.fitness.entity.dynamic.MyFanOrFollowBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的粉丝和我的关注页面
 */

public class MyFanOrFollowActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView fan_or_follow_rv_list;
    private MyFanOrFollowRecyclerAdapter adapter;
    private List<MyFanOrFollowBean> mList = new ArrayList<>();
    private TextView dynamic_detail_title;
    private Toolbar dynamic_detail_toolbar;
    private String title;
    /**
     * Page to request next, starting at 1; it is post-incremented as the request is built, so the
     * callbacks see it one ahead of the page they answer.
     */
    private int pageNum = 1;//当前的页码
    private int pageSize = 10;//每页条目数

    @Override
    protected int getLayoutView() {
        return R.layout.my_fan_or_follow_activity;
    }

    @Override
    protected void initView() {
        // Read first because it sets both the toolbar text and which list createPresenter fetches.
        // A missing extra leaves title null, neither equals check below then matches, and no
        // request is sent.
        title = getIntent().getStringExtra("title");
        dynamic_detail_toolbar = findViewById(R.id.reuse_toolbar);
        this.initToolBar(dynamic_detail_toolbar, true, "");
        dynamic_detail_title = findViewById(R.id.reuse_top_tv);
        dynamic_detail_title.setText(title);

        fan_or_follow_rv_list = findViewById(R.id.fan_or_follow_rv_list);
        fan_or_follow_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        adapter = new MyFanOrFollowRecyclerAdapter(R.layout.my_fan_or_follow_list_item, this);
        fan_or_follow_rv_list.setAdapter(adapter);




    }

    @Override
    protected void createPresenter() {
        // The literal is on the left, so a null title gives false here instead of throwing.
        if ("我的关注".equals(title)){

            OkGo.<String>post("http://www.app-backend.example/appCustomer/findAllFollowersWithPage")
                    .tag(this)
                    .params("myId",Integer.parseInt(SharedPreferencesHelp.get("userId",0).toString()))
                    .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",0).toString()))
                    .params("pageNum",pageNum++)
                    .params("pageSize",pageSize)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            FollowAndFansBean followAndFansBean = GsonUtil.jsonStringToClassWithGson(response.body(),FollowAndFansBean.class);
                            // A response with no map is taken to mean there is no more data.
                            // loadMoreEnd marks load-more as finished, and pageNum stays advanced.
                            if (followAndFansBean.getMap() == null){
                                adapter.loadMoreEnd();
                            }else {
                                // pageNum - 1 is the page this response answers: page 1 (pageNum
                                // 2) replaces the rows, and page 2 (pageNum 3) or later is
                                // appended.
                                if ((pageNum - 1)==1){
                                    adapter.setNewData(followAndFansBean.getMap().getCustomerList());
                                }else {
                                    adapter.addData(followAndFansBean.getMap().getCustomerList());
                                }
                                adapter.notifyDataSetChanged();
                                // Load-more is completed and re-enabled after every page that has
                                // a map, so the list only reaches its end when the server returns
                                // no map.
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            }

                        }
                    });
        }else if ("我的粉丝".equals(title)){

            // Fans endpoint, with the same parameters, paging and callback handling as the follows
            // branch above.
            OkGo.<String>post("http://www.app-backend.example/appCustomer/findAllFansWithPage")
                    .tag(this)
                    .params("myId",Integer.parseInt(SharedPreferencesHelp.get("userId",0).toString()))
                    .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",0).toString()))
                    .params("pageNum",pageNum++)
                    .params("pageSize",pageSize)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            FollowAndFansBean followAndFansBean = GsonUtil.jsonStringToClassWithGson(response.body(),FollowAndFansBean.class);
                            if (followAndFansBean.getMap() == null){
                                adapter.loadMoreEnd();
                            }else {
                                if ((pageNum - 1)==1){
                                    adapter.setNewData(followAndFansBean.getMap().getCustomerList());
                                }else {
                                    adapter.addData(followAndFansBean.getMap().getCustomerList());
                                }
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    });
        }


    }

    @Override
    protected void initListener() {
        // Scrolling to the end of the list then calls onLoadMoreRequested, which fetches the next
        // page through createPresenter.
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        createPresenter();
    }

    @Override
    public void widgetClick(View v) {

    }
}
