/*
 * Lists goods similar to one item in a two-column grid, ten per page. The item id arrives through
 * the intent. requestData posts it with the page number through OkGo, and the success callback
 * fills or extends the adapter from the parsed BuyLotteryBean. Each load-more calls requestData
 * again. Tapping an item opens ShopDetailActivity with its id. The cart icon opens CartActivity,
 * or LoginActivity when no user id is stored.
 */
package com.galdenix.fitness.activity.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.shop.cart.CartActivity;
import com.galdenix.fitness.adpter.ShopSaleRecyclerAdapter3;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.ShopSaleBean;
import com.galdenix.fitness.entity.shop.detail.buy_lottery.BuyLotteryBean;
import com.galdenix.fitness.imp.shop.daily.IDailyNewShopPresenter;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomGridLayoutManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 同类商品
 */
public class AwardSameActivity extends BaseMVPActivity<IDailyNewShopPresenter> implements BaseQuickAdapter.RequestLoadMoreListener {





    private Toolbar reuse_toolbar;

    private TextView reuse_top_tv;


    private ImageView shop_cart_new_iv;

    private RecyclerView daily_new_goods_rv_list;

    private ShopSaleRecyclerAdapter3 mAdapter;

    private List<ShopSaleBean> mList = new ArrayList<>();


    /**
     * pageNum is the next page to post and is shared by requestData and its callbacks; pageSize
     * fixes ten rows per page.
     */
    private int pageNum = 1, pageSize = 10;

    /**
     * 同类商品id
     */
    private int merchandiseId;



    private Intent intent;

    @Override
    protected int getLayoutView() {
        return R.layout.daily_new_shop_activity;
    }

    @Override
    protected void initView() {
        // Defaults to -1 when the intent carries no merchandiseId, and that value is then posted
        // as the id unchanged.
        merchandiseId = getIntent().getIntExtra("merchandiseId", -1);

        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("同类商品");

        shop_cart_new_iv = findViewById(R.id.shop_cart_new_iv);
        shop_cart_new_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored userId of -1, the default when none is saved, sends the user to log in
                // instead of to the cart.
                int userId = (int) SharedPreferencesHelp.get("userId", -1);
                if (userId == -1) {
                    Intent intent = new Intent(AwardSameActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AwardSameActivity.this, CartActivity.class);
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
                Intent intent = new Intent(AwardSameActivity.this, ShopDetailActivity.class);
                // Passes the tapped row's own id under "id" to the detail screen.
                intent.putExtra("id", mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void createPresenter() {
        // No presenter is built; this hook posts page 1 directly, moving pageNum from 1 to 2.
        requestData();
    }

    private void requestData() {
        // Tagged with this activity; pageNum is post-incremented, so the first call posts 1 and
        // leaves 2, and the next posts 2 and leaves 3.
        OkGo.<String>post("http://api.shop.example/appMerchandise/findSimilarListWithPage")
                .tag(this)
                .params("id", merchandiseId)
                .params("pageNum", pageNum++)
                .params("pageSize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BuyLotteryBean buyLotteryBean = GsonUtil.jsonStringToClassWithGson(response.body(), BuyLotteryBean.class);
                        //判断  -------> 是否为第一页
                        int currentPage = pageNum - 1;
                        // The page is recovered as pageNum - 1, which holds only while one request
                        // is in flight. Page 1 replaces the rows, and later pages are appended.
                        if (currentPage == 1) {
                            mAdapter.setNewData(buyLotteryBean.getMap().getPageInfo().getList());
                        } else {
                            mAdapter.addData(buyLotteryBean.getMap().getPageInfo().getList());
                        }
                        mAdapter.notifyDataSetChanged();
                        // With a total of 25, pages 1 and 2 leave 10 and 20 rows and re-enable
                        // load-more, and page 3 reaches 25 and ends it.
                        if (mAdapter.getData().size() >= buyLotteryBean.getMap().getPageInfo().getTotal()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                            mAdapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // After a failed post of page 3, pageNum drops from 4 back to 3.
                        // loadMoreComplete clears the loading state so the adapter can ask again.
                        pageNum--;
                        mAdapter.loadMoreComplete();
                    }
                });
    }



    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void onLoadMoreRequested() {
        // Each load-more requests the next page; a failed request gives its page number back.
        requestData();
    }




}
