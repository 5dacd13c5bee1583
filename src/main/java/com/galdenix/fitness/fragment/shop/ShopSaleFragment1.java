/*
 * Shows one category's products in a two-column grid inside a ShopSaleActivity1 tab, with
 * swipe-to-refresh and load-more. The query values categoryId, type, brandId and content come from
 * the arguments that getInstance sets. initView reads them and immediately requests the first
 * page, without waiting for the fragment to become visible. pageNum is post-incremented when the
 * request is sent, and onError steps it back, so pageNum-1 in the callback is the page that
 * arrived. Tapping a product cover opens ShopDetailActivity with that item's id.
 */
package com.galdenix.fitness.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.shop.ShopDetailActivity;
import com.galdenix.fitness.activity.shop.cart.CartActivity;
import com.galdenix.fitness.adpter.ShopSaleRecyclerAdapter2;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.ShopSaleBean;
import com.galdenix.fitness.entity.ShopSaleData;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomGridLayoutManage;
import com.galdenix.fitness.widget.ParentRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShopSaleFragment1 extends BaseMVPFragment<IBasePresenter> implements IBaseView,
        BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener{

    private static final String KEY = ShopSaleFragment1.class.getCanonicalName();
    private ParentRecyclerView shop_sale_fragment_rv_list;

    private Intent intent;
    /**
     * pageNum is the next page to request; each page asks for 6 items.
     */
    private int pageNum = 1, pageSize = 6;
    private int categoryId,type,brandId;
    private String content;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ShopSaleRecyclerAdapter2 mAdapter;
    private List<ShopSaleBean> mList = new ArrayList<>();


    /**
     * 创建新实例，查询条件放入参数
     */
    public static ShopSaleFragment1 getInstance(int categoryId,int type,int brandId,String content) {
        // The keys written here are the ones initView reads back, with -1 as the default when an
        // int key is absent.
        ShopSaleFragment1 mShopSaleFragment = new ShopSaleFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("type", type);
        bundle.putInt("brandId", brandId);
        bundle.putString("content", content);
        mShopSaleFragment.setArguments(bundle);
        return mShopSaleFragment;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.shop_sale_fragment;

    }

    @Override
    protected void initView(View view) {
        categoryId = getArguments().getInt("categoryId", -1);
        type=getArguments().getInt("type",-1);
        brandId=getArguments().getInt("brandId",-1);
        content=getArguments().getString("content");

        shop_sale_fragment_rv_list = view.findViewById(R.id.shop_sale_fragment_rv_list);

        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Two columns per row.
        shop_sale_fragment_rv_list.setLayoutManager(new CustomGridLayoutManage(getHoldingActivity().getApplicationContext(), 2));

        mAdapter = new ShopSaleRecyclerAdapter2( R.layout.shop_sale_list_item);
        mAdapter.setOnLoadMoreListener( this);
        mAdapter.setOnItemChildClickListener(this);

        shop_sale_fragment_rv_list.setAdapter(mAdapter);
        // Loading starts as soon as the view is built. Because the activity keeps every tab's
        // fragment, each category sends its first request without being shown.
        requestData();
    }

    private void requestData() {
        // This is the same query the activity sends, but with this fragment's category id and a
        // real page size; content goes out under the key "cont".
        OkGo.<String>post("http://www.fitness-shop.example/appMerchandise/findRecommended")
                .tag(this)
                .params("categoryId", categoryId)
                .params("pageNum", pageNum++)
                .params("pageSize", pageSize)
                .params("type",type)
                .params("brandId",brandId)
                .params("cont",content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("aaa", response.body());
                        //获取 shopsaleData
                        ShopSaleData shopSaleData = GsonUtil.jsonStringToClassWithGson(response.body(), ShopSaleData.class);
                        // A first page replaces the adapter data and any later page is appended.
                        // For example, a load-more sends page 2 and leaves pageNum at 3, and 3-1
                        // is 2, so the items are added.
                        if (pageNum-1==1){
                            mAdapter.setNewData(shopSaleData.getMap().getPageInfo().getList());
                        }else{
                            mAdapter.addData(shopSaleData.getMap().getPageInfo().getList());
                        }

                        mAdapter.notifyDataSetChanged();
                        // Once the loaded count reaches the server total, loadMoreEnd stops
                        // further load-more; otherwise load-more is reset and kept enabled. If
                        // total is 14, pages of 6 give 6 and 12, which continue, and then 14,
                        // which ends.
                        if (mAdapter.getData().size() >= shopSaleData.getMap().getPageInfo().getTotal()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();

                            mAdapter.setEnableLoadMore(true);
                        }
                        // The refresh spinner is stopped on every successful response, whether it
                        // came from a refresh or a load-more.
                        swipeRefreshLayout.setRefreshing(false);


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Undoes the post-increment, so the next request asks for the same page
                        // again. loadMoreComplete lets the adapter offer load-more once more.
                        pageNum--;
                        mAdapter.loadMoreComplete();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // Sets the same child-click listener that initView already set.
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInVisible() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case 0:
                // A stored userId of -1, which is also the default when none is stored, sends the
                // user to LoginActivity; any other value opens CartActivity.
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    //进入购物车

                    intent = new Intent(getHoldingActivity(), CartActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the cover image opens the product detail, passing the tapped item's id. The
            // brand-related image only shows a toast.
            case R.id.shop_sale_shop_cover_iv:
                //点击商品进去商品详情页
                Intent intent=new Intent(getHoldingActivity(),ShopDetailActivity.class);
                intent.putExtra("id",mAdapter.getItem(position).getId());
                startActivity(intent);

                break;
            case R.id.shop_around_brand_iv:
                Toast.makeText(mActivity, "点击了品牌周边的商品", Toast.LENGTH_SHORT).show();
                break;

        }
    }


    @Override
    public void onRefresh() {

        // Resetting to 1 makes requestData send page 1, and the callback then replaces the grid
        // instead of appending.
        pageNum=1;
        requestData();



    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the last one that arrived.
        requestData();
    }
}
