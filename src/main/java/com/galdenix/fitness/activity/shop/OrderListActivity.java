/*
 * Shows a list of three identical sample order items under a title taken from the launching
 * Intent, and opens PublishShowActivity when that title is tapped. initView looks up the views and
 * gives the RecyclerView its layout manager, createPresenter builds the sample beans and attaches
 * the adapter to that RecyclerView, and initListener wires the title's click to widgetClick.
 * createPresenter and initListener both use views found in initView, so initView must run first.
 */
package com.galdenix.fitness.activity.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.shop.publish.PublishShowActivity;
import com.galdenix.fitness.adpter.ObligationRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.ObligationBean;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {
    private Intent intent;
    private Toolbar obligation_toolbar;
    private TextView obligation_head_tv;
    private RecyclerView obligation_rv_list;

    private List<ObligationBean> mList=new ArrayList<>();
    private ObligationRecyclerAdapter mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.order_list_activity;
    }

    @Override
    protected void initView() {
        obligation_toolbar=findViewById(R.id.reuse_toolbar);
        initToolBar(obligation_toolbar,true,"");
        obligation_head_tv=findViewById(R.id.reuse_top_tv);
        // The title text is only replaced when the launcher supplied a "title" extra; otherwise it
        // is left unchanged.
        if (getIntent().getStringExtra("title")!=null){
            obligation_head_tv.setText(getIntent().getStringExtra("title"));
        }
        obligation_rv_list=findViewById(R.id.obligation_rv_list);
        obligation_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));

    }

    @Override
    protected void createPresenter() {
        // No data source is queried: the same hard-coded bean is added three times, and because
        // mList is a field that is never cleared, a second call would append three more.
        for (int i = 0; i < 3; i++) {
            ObligationBean bean=new ObligationBean("http://d1.tuanimg.com/imagev2/site/700x700.d907447bcf4e0d12f14ae503c75d35c7.310x310.jpg","达人健身运动三件套",264,"颜色：黑色 尺码：XL",1);
            mList.add(bean);
        }
        mAdapter=new ObligationRecyclerAdapter(R.layout.obligation_list_item,this);
        obligation_rv_list.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
    }

    @Override
    protected void initListener() {
        obligation_head_tv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.reuse_top_tv:
                intent=new Intent(this, PublishShowActivity.class);
                startActivity(intent);
                break;
        }
    }

}
