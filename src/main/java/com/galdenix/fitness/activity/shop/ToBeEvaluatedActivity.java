/*
 * Shows a "待评价" list. initView sets the shared toolbar title and gives the RecyclerView a
 * CustomLinearLayoutManager. createPresenter then fills the list with three identical
 * ToBeEvaluated entries built locally from a fixed image, name, 264, spec text and 1, without
 * making any request. Rows use ToBeEvaluatedRecyclerAdapter with the obligation_list_item layout.
 */
package com.galdenix.fitness.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.ToBeEvaluatedRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.ToBeEvaluated;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价页面
 */
public class ToBeEvaluatedActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {
    private Toolbar obligation_toolbar;
    private TextView obligation_head_tv;
    private RecyclerView to_be_evaluated_rv_list;
    private List<ToBeEvaluated> mList = new ArrayList<>();
    private ToBeEvaluatedRecyclerAdapter mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.to_be_evaluated_activity;
    }

    @Override
    protected void initView() {
        // The toolbar and title views come from the shared reuse_ ids but are stored under
        // obligation_ names.
        obligation_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(obligation_toolbar, true, "");
        obligation_head_tv = findViewById(R.id.reuse_top_tv);
        obligation_head_tv.setText("待评价");
        to_be_evaluated_rv_list = findViewById(R.id.to_be_evaluated_rv_list);
        // The layout manager is set here, before createPresenter attaches the adapter, so the list
        // has a manager by the time it gets data.
        to_be_evaluated_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
    }

    @Override
    protected void createPresenter() {
        for (int i = 0; i < 3; i++) {
            ToBeEvaluated bean = new ToBeEvaluated("http://d1.tuanimg.com/imagev2/site/700x700.d907447bcf4e0d12f14ae503c75d35c7.310x310.jpg", "达人健身运动三件套", 264, "颜色：黑色 尺码：XL", 1);
            mList.add(bean);
        }
        mAdapter = new ToBeEvaluatedRecyclerAdapter(R.layout.obligation_list_item);
        to_be_evaluated_rv_list.setAdapter(mAdapter);
        // The adapter is attached to the view first, and then it receives the activity's list of
        // three entries.
        mAdapter.setNewData(mList);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        }
    }
}
