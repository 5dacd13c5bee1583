/*
 * Shows a paged list of award posts under a header and a rule label, loading further pages as the
 * user scrolls. initView builds the RecyclerView and its adapter, createPresenter creates
 * ShowAwardsIMP and requests page one, and initListener registers this activity for load-more
 * events, each of which requests the next page. Each page arrives in sendData, which replaces or
 * appends the adapter's rows and tells the adapter whether more pages remain. pageNum is the state
 * these steps share: it holds the number of the next page to request.
 */
package com.galdenix.fitness.activity.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.ShopAwardParentRecyclerBaseAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.ShopAwardsAllBean;
import com.galdenix.fitness.imp.IShowAwardPresenter;
import com.galdenix.fitness.imp.IShowAwardView;
import com.galdenix.fitness.presenter.shop.show_awards.ShowAwardsIMP;
import com.galdenix.fitness.widget.ParentRecyclerView;

import java.util.List;

/**
 * Description: 晒图打赏页面
 */


public class ShopAwardsActivity extends BaseMVPActivity<IShowAwardPresenter> implements IShowAwardView, BaseQuickAdapter.RequestLoadMoreListener {

    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private TextView reuse_right_tv;
    private ParentRecyclerView shop_awards_rv_list;

    private ShowAwardsIMP awardsIMP;
    private Intent intent;
    private ImageView show_awards_jump_flag_iv;

    private List<ShopAwardsAllBean.MapBean.PageInfoBean.ListBean> mList;
    private LinearLayoutManager llManager;
    /**
     * pageNum is post-incremented at each request, so after the first call asks for page 1 it
     * reads 2; sendData relies on this offset.
     */
    private int pageNum=1;
    private int pageSize=10;

    private ShopAwardParentRecyclerBaseAdapter mAdapter;


    @Override
    protected int getLayoutView() {
        return R.layout.show_awards_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("晒图打赏");
        reuse_right_tv = findViewById(R.id.reuse_right_tv);
        reuse_right_tv.setText("打赏规则");
        reuse_right_tv.setVisibility(View.VISIBLE);
        shop_awards_rv_list=findViewById(R.id.shop_awards_rv_list);
        llManager=new LinearLayoutManager(getApplicationContext());
        shop_awards_rv_list.setLayoutManager(llManager);
        mAdapter=new ShopAwardParentRecyclerBaseAdapter(R.layout.shop_award_list_item,this);
        shop_awards_rv_list.setAdapter(mAdapter);
        show_awards_jump_flag_iv=findViewById(R.id.show_awards_jump_flag_iv);
    }

    @Override
    protected void createPresenter() {
        awardsIMP = new ShowAwardsIMP(this);
        awardsIMP.findAllRecommendedCommentsWithPage(pageNum++,pageSize);
    }

    @Override
    protected void initListener() {
        show_awards_jump_flag_iv.setOnClickListener(this);
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.show_awards_jump_flag_iv:
                // Opens the OrderListActivity in com.galdenix.fitness.activity, not the class of
                // that name in this package.
                intent=new Intent(this, com.galdenix.fitness.activity.OrderListActivity.class);
                intent.putExtra("title","待评价");
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void sendData(ShopAwardsAllBean.MapBean.PageInfoBean bean) {
        // pageNum-1 is the page last requested: 1 means the first page, whose rows replace the
        // list, while page 2 onward (pageNum 3 and up) is appended.
        if (pageNum-1==1){
            mAdapter.setNewData(bean.getList());

        }else{
            mAdapter.addData(bean.getList());
        }
        mAdapter.notifyDataSetChanged();
        // With 25 total rows and pageSize 10, the row count goes 10, 20, 25; only at 25 does it
        // reach the total, so loadMoreEnd stops further load-more requests, while after the
        // earlier pages loading is re-enabled.
        if (mAdapter.getData().size() >= bean.getTotal()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        awardsIMP.findAllRecommendedCommentsWithPage(pageNum++, pageSize);
    }


}
