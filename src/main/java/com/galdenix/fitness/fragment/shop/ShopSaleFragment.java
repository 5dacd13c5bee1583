/*
 * Shows a paged two-column grid of shop merchandise for one category and loads each page with a
 * POST request. initView reads the category from the arguments, wires the grid, adapter,
 * pull-to-refresh and load-more, then fetches the first page. requestData sends the current
 * pageNum and advances it before the reply arrives. The callback uses pageNum - 1 to tell a first
 * page, which replaces the list, from a later page, which is appended; onError steps pageNum back
 * so the same page is asked for again. Pull-to-refresh resets pageNum to 1, load-more just calls
 * requestData, and tapping an item's cover opens its detail screen.
 */
package com.galdenix.fitness.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class ShopSaleFragment extends BaseMVPFragment<IBasePresenter> implements IBaseView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument bundle key, built from this class's canonical name, under which getInstance stores
     * the category id.
     */
    private static final String KEY = ShopSaleFragment.class.getCanonicalName();
    private ShopSaleRecyclerAdapter2 mAdapter;
    /**
     * Number of the next page to request, starting at 1; requestData increments it while building
     * the request, so during a request it is one past the page asked for.
     */
    private int pageNum = 1;
    private int pageSize = 6;
    private List<ShopSaleBean> mList = new ArrayList<>();
    private ParentRecyclerView shop_sale_fragment_rv_list;
    private SwipeRefreshLayout swipeRefreshLayout;

    private String categoryId;

    /**
     * Stores the given string under KEY; initView reads it back as categoryId, where "-1" selects
     * requests with no category filter.
     */
    public static ShopSaleFragment getInstance(String title) {
        ShopSaleFragment mShopSaleFragment = new ShopSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mShopSaleFragment.setArguments(bundle);
        return mShopSaleFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.shop_sale_fragment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        // Expects the arguments set by getInstance; categoryId must not be null because
        // requestData calls equals on it.
        categoryId = getArguments().getString(KEY);
        shop_sale_fragment_rv_list = view.findViewById(R.id.shop_sale_fragment_rv_list);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Two columns per row.
        shop_sale_fragment_rv_list.setLayoutManager(new CustomGridLayoutManage(getHoldingActivity().getApplicationContext(), 2));
        mAdapter = new ShopSaleRecyclerAdapter2(R.layout.shop_sale_list_item);

        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, until
        // loadMoreEnd is called.
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(this);
        shop_sale_fragment_rv_list.setAdapter(mAdapter);
        // Fetches page 1 at once, which leaves pageNum at 2.
        requestData();
    }


    private void requestData() {
        // A category of "-1" sends no categoryId parameter; any other value goes to the same
        // endpoint with categoryId added.
        if (categoryId.equals("-1")) {
            OkGo.<String>post("http://shop-api.example/appMerchandise/findRecommended")
                    .tag(this)
                    .params("pageNum" , pageNum++)
                    .params("pageSize", pageSize)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            ShopSaleData shopSaleData = GsonUtil.jsonStringToClassWithGson(response.body(), ShopSaleData.class);
                            // True only when the page just sent was 1. After a refresh pageNum is
                            // set to 1, sent as 1 and left at 2, so 2 - 1 == 1 and the list is
                            // replaced.
                            if (pageNum - 1 == 1) {
                                mAdapter.setNewData(shopSaleData.getMap().getPageInfo().getList());
                            } else {
                                mAdapter.addData(shopSaleData.getMap().getPageInfo().getList());
                            }
                            mAdapter.notifyDataSetChanged();
                            // Stops paging once the loaded item count reaches the server total.
                            // With a total of 14 and a page size of 6, pages 1 and 2 give 12 items
                            // and re-enable load-more; page 3 brings the count to 14 and calls
                            // loadMoreEnd.
                            if (mAdapter.getData().size() >= shopSaleData.getMap().getPageInfo().getTotal()) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                                mAdapter.setEnableLoadMore(true);
                            }
                            // Hides the refresh spinner for both refresh and load-more replies.
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Undoes the increment made when the request was built, so the next
                            // attempt asks for the same page.
                            pageNum--;
                            mAdapter.loadMoreComplete();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }else {
            // Same request as the branch above, plus the categoryId parameter, with identical
            // paging handling.
            OkGo.<String>post("http://shop-api.example/appMerchandise/findRecommended")
                    .tag(this)
                    .params("categoryId",categoryId)
                    .params("pageNum" , pageNum++)
                    .params("pageSize", pageSize)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            ShopSaleData shopSaleData = GsonUtil.jsonStringToClassWithGson(response.body(), ShopSaleData.class);
                            if (pageNum - 1 == 1) {
                                mAdapter.setNewData(shopSaleData.getMap().getPageInfo().getList());
                            } else {
                                mAdapter.addData(shopSaleData.getMap().getPageInfo().getList());
                            }
                            mAdapter.notifyDataSetChanged();
                            if (mAdapter.getData().size() >= shopSaleData.getMap().getPageInfo().getTotal()) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                                mAdapter.setEnableLoadMore(true);
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Rolls pageNum back after a failure, as in the branch without a
                            // category.
                            pageNum--;
                            mAdapter.loadMoreComplete();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // Registers this fragment as the item click listener again on first visibility, as
        // initView already did.
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onUserInVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Kept as a field and set only by widgetClick's cart path.
     */
    private Intent intent;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Handles only the view whose id is 0.
            case 0:
                // A stored userId of -1, which is also the default when none is stored, counts as
                // logged out and opens the login screen; any other value opens the cart.
                if (((int) SharedPreferencesHelp.get("userId", -1) == -1)) {
                    Intent loginIntent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    intent = new Intent(getHoldingActivity(), CartActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Opens the detail screen, passing the tapped item's id under the "id" extra.
            case R.id.shop_sale_shop_cover_iv:
                Intent intent = new Intent(getHoldingActivity(), ShopDetailActivity.class);
                intent.putExtra("id", mAdapter.getItem(position).getId());
                startActivity(intent);
                break;
            case R.id.shop_around_brand_iv:
                // The brand image only shows a short toast.
                Toast.makeText(mActivity, "点击了品牌周边的商品", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next request sends page 1 and its reply replaces the list.
        pageNum = 1;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page pageNum points to after the last successful load.
        requestData();
    }


}
