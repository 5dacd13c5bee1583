/*
 * Builds the invite-rewards screen: a toolbar whose heading and right-hand share label are set in
 * code, plus a header image, a tip text and a record list. No presenter is created and no data is
 * loaded into the list here.
 */
package com.galdenix.fitness.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.widget.ParentRecyclerView;

/**
 * @类名: InviteActivity
 * @描述: 邀请有奖界面
 */
public class InviteActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {

    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv,reuse_right_tv,invite_tip_tv;
    private ImageView invite_head_iv;
    private ParentRecyclerView invite_record_rv_list;


    @Override
    protected int getLayoutView() {
        return R.layout.invite_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("邀请有奖");
        reuse_right_tv = findViewById(R.id.reuse_right_tv);
        reuse_right_tv.setText("分享");
        reuse_right_tv.setVisibility(View.VISIBLE);
        invite_head_iv=findViewById(R.id.invite_head_iv);
        invite_tip_tv=findViewById(R.id.invite_tip_tv);
        invite_record_rv_list=findViewById(R.id.invite_record_rv_list);
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initListener() {
        // The tip text is the only view given a click listener, and widgetClick has no case for
        // it, so tapping it does nothing.
        invite_tip_tv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

}
