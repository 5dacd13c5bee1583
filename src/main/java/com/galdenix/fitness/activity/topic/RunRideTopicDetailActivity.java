/*
 * Shows the posts of one run-and-ride circle in a two-column list that can be sorted two ways and
 * loaded page by page as the user scrolls. When opened with flag "home", the intent's link URL
 * drives every request through RunRideTopicIMP.findHomeTopic, which receives a sort type (1 or 2),
 * a page number and a page size. Each request post-increments pageNum, so when a result reaches
 * sendSuccessData, pageNum - 1 is the page that was requested, and that decides whether the list
 * is replaced or appended to. The same callback binds the cover image and the publish button, and
 * it stops paging once the loaded count reaches the server total.
 */
package com.galdenix.fitness.activity.topic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.dynamic.DynamicDetailActivity;
import com.galdenix.fitness.activity.publish.PublishActivity;
import com.galdenix.fitness.adpter.DynamicHotAndCityRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.dynamic.DynamicBeanDetail;
import com.galdenix.fitness.entity.dynamic.DynamicCommentMoreBean;
import com.galdenix.fitness.entity.dynamic.DynamicHotAndCityBean;
import com.galdenix.fitness.imp.topic.ITopicPresenter;
import com.galdenix.fitness.imp.topic.ITopicView;
import com.galdenix.fitness.presenter.topic.RunRideTopicIMP;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomGridLayoutManage;
import com.galdenix.fitness.widget.ParentRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑骑圈子详情页
 */
public class RunRideTopicDetailActivity extends BaseMVPActivity<ITopicPresenter> implements ITopicView, RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private String flag;
    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private TextView reuse_right_tv;
    private Button topic_detail_publish_btn;
    private Intent intent;
    private ImageView topic_detail_cover_iv;//话题封面图片
    private RadioGroup topic_detail_rg;
    private RadioButton topic_detail_hot_rb;
    private RadioButton topic_detail_new_rb;
    private String linkurl;
    private ParentRecyclerView topic_detail_parent_rv_list;
    private DynamicHotAndCityRecyclerAdapter mAdapter;
    private List<DynamicHotAndCityBean> mList = new ArrayList<>();
    /**
     * Current sort, "hot" or "new". onLoadMoreRequested reads it to request the next page with the
     * same sort type. It is set only in initData (when flag is "home") and in onCheckedChanged.
     */
    private String identification;
    private RunRideTopicIMP topicIMP;
    private int pageSize = 10;
    /**
     * Next page to request, starting at 1. Every request passes pageNum++, so after a call it is
     * one past the page in flight; e.g. the first request sends 1 and leaves 2.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.run_ride_topic_detail_activity;
    }

    @Override
    protected void initView() {
        // Only "home" is handled; for any other flag, linkurl stays null and initData sends no
        // request.
        flag = getIntent().getStringExtra("flag");
        if ("home".equals(flag)) {
            linkurl = getIntent().getStringExtra("linkurl");//从home跳转本页面的linkurl链接
        }
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        // In the #AARRGGBB form, an alpha of 00 makes the toolbar fully transparent over the cover
        // image.
        reuse_toolbar.setBackgroundColor(Color.parseColor("#00000000"));//标题栏背景透明
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        topic_detail_publish_btn = findViewById(R.id.topic_detail_publish_btn);
        reuse_right_tv = findViewById(R.id.reuse_right_tv);
        reuse_right_tv.setVisibility(View.VISIBLE);
        Drawable drawable = getApplicationContext().getResources().getDrawable(R.mipmap.icon_step_share);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        reuse_right_tv.setCompoundDrawables(null, drawable, null, null);

        topic_detail_cover_iv = findViewById(R.id.topic_detail_cover_iv);
        topic_detail_rg = findViewById(R.id.topic_detail_rg);
        topic_detail_new_rb = findViewById(R.id.topic_detail_new_rb);
        topic_detail_hot_rb = findViewById(R.id.topic_detail_hot_rb);
        topic_detail_new_rb.setChecked(true);
        topic_detail_parent_rv_list = findViewById(R.id.topic_detail_parent_rv_list);
        topic_detail_parent_rv_list.setLayoutManager(new CustomGridLayoutManage(getApplicationContext(), 2));
        mAdapter = new DynamicHotAndCityRecyclerAdapter(R.layout.dynamic_hot_city_list_item);
        topic_detail_parent_rv_list.setAdapter(mAdapter);
    }

    @Override
    protected void createPresenter() {
        topicIMP = new RunRideTopicIMP(this);
        initData();
    }

    /**
     * The first request is page 1 of sort type 1, recorded as "hot" so that scrolling loads later
     * pages of type 1.
     */
    private void initData() {
        if ("home".equals(flag)) {
            identification = "hot";//默认选中热门
            topicIMP.findHomeTopic(linkurl, 1, pageNum++, pageSize);
        }
    }

    @Override
    protected void initListener() {
        topic_detail_rg.setOnCheckedChangeListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Switching sort resets pageNum to 1 before the request, so the result arrives with
        // pageNum at 2 and sendSuccessData replaces the list instead of appending to the other
        // sort's items. Checking topic_detail_new_rb maps to "hot" and type 1; checking
        // topic_detail_hot_rb maps to "new" and type 2.
        switch (checkedId) {
            case R.id.topic_detail_new_rb://热门
                identification = "hot";
                pageNum = 1;
                topicIMP.findHomeTopic(linkurl, 1, pageNum++, pageSize);
                break;

            case R.id.topic_detail_hot_rb://最新
                identification = "new";
                pageNum = 1;
                topicIMP.findHomeTopic(linkurl, 2, pageNum++, pageSize);
                break;
        }
    }

    @Override
    public void sendSuccessData(final DynamicHotAndCityBean.MapData map) {
        // The listener is set again on every result, so it always sends the latest map's category
        // id and name to PublishActivity.
        topic_detail_publish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored userId of -1, which is also the default when nothing is saved, counts
                // as not logged in.
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    //还未登录
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    //已登录
                    Intent intent = new Intent(getApplicationContext(), PublishActivity.class);
                    intent.putExtra("categoryId", map.getThemeCategory().getId());
                    intent.putExtra("categoryName", map.getThemeCategory().getCategoryName());
                    intent.putExtra("flag", "topic");
                    startActivity(intent);
                }
            }
        });

        /*
         *加载圈子图片
         */
        Glide.with(this).load(map.getThemeCategory().getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(topic_detail_cover_iv);

        // pageNum was incremented when the request went out, so pageNum - 1 == 1 means page 1 came
        // back and the data is replaced. Any later page is appended.
        if (pageNum - 1 == 1) {
            mAdapter.setNewData(map.getPageInfo().getList());
        } else {
            mAdapter.addData(map.getPageInfo().getList());
        }
        mAdapter.notifyDataSetChanged();
        // Compares everything loaded so far with the server total. E.g. with a total of 25 and a
        // page size of 10, pages 1 and 2 bring the count to 20 and loading continues; page 3
        // brings it to 25 and paging ends.
        if (mAdapter.getData().size() >= map.getPageInfo().getTotal()) {
            //数据全部加载完毕
            mAdapter.loadMoreEnd();
        } else {
            //本页加载完成,等待下一次滑动自动加载更多
            mAdapter.loadMoreComplete();
            //重新启用加载更多
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void sendSuccessData(DynamicBeanDetail.MapBean map) {

    }

    @Override
    public void sendSuccessData(DynamicCommentMoreBean.MapBean map) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the image child of an item opens DynamicDetailActivity, passing that item's id.
        switch (view.getId()) {
            //进入本条动态详情页
            case R.id.dynamic_hot_city_iv:
                intent = new Intent(getApplicationContext(), DynamicDetailActivity.class);
                intent.putExtra("id", mAdapter.getItem(position).getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum already points at the next page because of the earlier post-increment, and the
        // sort type matches the list being shown.
        if (identification.equals("hot")) {
            topicIMP.findHomeTopic(linkurl, 1, pageNum++, pageSize);
        } else if (identification.equals("new")) {
            topicIMP.findHomeTopic(linkurl, 2, pageNum++, pageSize);
        }
    }
}
