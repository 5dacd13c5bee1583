/*
 * Shows the day's new goods in a two-column grid, ten per page, through the DailyNewGoodsIMP
 * presenter. createPresenter requests page 1 and onLoadMoreRequested requests each next page.
 * Results reach sendData, which resets the rows on page 1, appends on later pages, and stops
 * load-more once the total is reached. The cart icon leads to the cart, or to login when no userId
 * is stored, and an item tap opens ShopDetailActivity.
 */
package com.galdenix.fitness.activity.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.shop.cart.CartActivity;
import com.galdenix.fitness.adpter.ShopSaleRecyclerAdapter3;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.ShopSaleBean;
import com.galdenix.fitness.entity.shop.detail.buy_lottery.BuyLotteryBean;
import com.galdenix.fitness.imp.shop.daily.IDailyNewShopPresenter;
import com.galdenix.fitness.imp.shop.daily.IDailyNewShopView;
import com.galdenix.fitness.presenter.shop.daily.DailyNewGoodsIMP;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomGridLayoutManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日新品
 */
public class DailyNewShopActivity extends BaseMVPActivity<IDailyNewShopPresenter> implements IDailyNewShopView, BaseQuickAdapter.RequestLoadMoreListener {


    private DailyNewGoodsIMP dailyNewGoodsIMP;


    private Toolbar reuse_toolbar;

    private TextView reuse_top_tv;


    private ImageView shop_cart_new_iv;

    private RecyclerView daily_new_goods_rv_list;

    private ShopSaleRecyclerAdapter3 mAdapter;

    private List<ShopSaleBean> mList = new ArrayList<>();


    /**
     * pageNum is shared by the requests and sendData and always holds one past the last page
     * requested; pageSize is fixed at 10.
     */
    private int pageNum = 1, pageSize = 10;


    private Intent intent;

    @Override
    protected int getLayoutView() {
        return R.layout.daily_new_shop_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("每日新品");

        shop_cart_new_iv = findViewById(R.id.shop_cart_new_iv);
        shop_cart_new_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The -1 default stands for no saved user, and leads to LoginActivity in place of
                // CartActivity.
                int userId = (int) SharedPreferencesHelp.get("userId", -1);
                if (userId == -1) {
                    Intent intent = new Intent(DailyNewShopActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DailyNewShopActivity.this, CartActivity.class);
                    startActivity(intent);
                }
            }
        });

        daily_new_goods_rv_list = findViewById(R.id.daily_new_goods_rv_list);
        daily_new_goods_rv_list.setLayoutManager(new CustomGridLayoutManage(getApplicationContext(), 2));


        mAdapter = new ShopSaleRecyclerAdapter3(R.layout.item_new_shop);
        daily_new_goods_rv_list.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DailyNewShopActivity.this, ShopDetailActivity.class);
                // The detail screen receives the tapped item's id under "id".
                intent.putExtra("id", mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void createPresenter() {
        dailyNewGoodsIMP = new DailyNewGoodsIMP(this);
        // Requests page 1 and leaves pageNum at 2, which sendData relies on to recognise the first
        // page.
        dailyNewGoodsIMP.getDailyNewGoodsData(pageNum++, pageSize);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void sendData(BuyLotteryBean.MapBean.PageInfoBean pageInfo) {
        //判断  -------> 是否为第一页
        int currentPage = pageNum - 1;
        // pageNum - 1 is the page just received, because each request post-increments pageNum.
        // Page 1 resets the rows, and later pages add to them.
        if (currentPage == 1) {
            mAdapter.setNewData(pageInfo.getList());
        } else {
            mAdapter.addData(pageInfo.getList());
        }
        mAdapter.notifyDataSetChanged();
        // With a total of 30, three pages of 10 reach 30 rows and end load-more; before that, each
        // page marks the load done and re-enables it.
        if (mAdapter.getData().size() >= pageInfo.getTotal()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the current page and moves pageNum on by one for the next request.
        dailyNewGoodsIMP.getDailyNewGoodsData(pageNum++, pageSize);
    }
}
