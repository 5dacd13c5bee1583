/*
 * Shows a tabbed promotions page whose tabs depend on the "type" string extra. For "品牌周边" it
 * builds four ShopAroundBrandFragment pages from the fixed titles. For any other non-null type it
 * posts a request and builds one ShopSaleFragment page per returned category, plus a trailing
 * "其他商品" page. The fragments and titles go into a CustomPagerAdapter set on the CustomViewPager,
 * which is then linked to the SlidingTabLayout. createPresenter uses the pager and tab views that
 * initView assigns, so initView must run first; the cart icon opens CartActivity.
 */
package com.galdenix.fitness.activity.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.shop.cart.CartActivity;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.ShopSaleData;
import com.galdenix.fitness.fragment.shop.ShopAroundBrandFragment;
import com.galdenix.fitness.fragment.shop.ShopSaleFragment;
import com.galdenix.fitness.imp.IShopVipPresenter;
import com.galdenix.fitness.imp.IShopVipView;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 商城促销页面
 */
public class ShopSaleActivity extends BaseMVPActivity<IShopVipPresenter> implements IShopVipView, OnTabSelectListener {

    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private SlidingTabLayout shop_sale_sliding_tab;
    private CustomViewPager shop_sale_vp;
    /**
     * Sized 4 here, but the response callback replaces it with an array sized to the category
     * count plus one.
     */
    private String mTitlesTopTab[] = new String[4];
    private String mTitlesAroundBrandTopTab[] = new String[]{"吃喝", "住行", "娱乐", "其它优惠"};
    private ArrayList<Fragment> mList = new ArrayList<>();
    private CustomPagerAdapter mAdapter;
    private ShopSaleData shopSaleData;
    private Intent intent;
    private ImageView shop_cart_iv;

    @Override
    protected int getLayoutView() {
        return R.layout.shop_sale_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        // Without a type extra the title stays as laid out, and createPresenter adds no pages
        // either.
        if (getIntent().getStringExtra("type") != null)
            reuse_top_tv.setText(getIntent().getStringExtra("type"));
        shop_sale_sliding_tab = findViewById(R.id.shop_sale_sliding_tab);
        shop_sale_vp = findViewById(R.id.shop_sale_vp);
        shop_cart_iv = findViewById(R.id.shop_cart_iv);
    }

    @Override
    protected void createPresenter() {
        if (getIntent().getStringExtra("type") != null) {
            if ("品牌周边".equals(getIntent().getStringExtra("type"))) {
                // Setting the offscreen limit to the tab count keeps all four brand pages alive
                // while swiping.
                shop_sale_vp.setOffscreenPageLimit(mTitlesAroundBrandTopTab.length);
                for (String tabsString : mTitlesAroundBrandTopTab) {
                    mList.add(ShopAroundBrandFragment.getInstance(tabsString));
                }
                mAdapter = new CustomPagerAdapter(getSupportFragmentManager(), mList, mTitlesAroundBrandTopTab);
                shop_sale_vp.setAdapter(mAdapter);
                shop_sale_sliding_tab.setViewPager(shop_sale_vp);
            } else {
                // Requests page 1 with page size 1 and is tagged with this activity. Only the
                // category list in the reply is read, and it is used to build the tabs.
                OkGo.<String>post("http://www.shop-api.example/appMerchandise/findRecommended")
                        .tag(this)
                        .params("pageNum", 1)
                        .params("pageSize", 1)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                shopSaleData = GsonUtil.jsonStringToClassWithGson(response.body(), ShopSaleData.class);
                                // One extra slot holds the trailing catch-all page. For example,
                                // with 3 categories the arrays get 4 entries: indexes 0 to 2 come
                                // from the categories and index 3 is "其他商品".
                                shop_sale_vp.setOffscreenPageLimit(shopSaleData.getMap().getCategoryList().size() + 1);
                                mTitlesTopTab = new String[shopSaleData.getMap().getCategoryList().size() + 1];
                                for (int i = 0; i < shopSaleData.getMap().getCategoryList().size() + 1; i++) {
                                    if (i == shopSaleData.getMap().getCategoryList().size()) {
                                        mTitlesTopTab[i] = "其他商品";
                                        // The last page is given the category id "-1" instead of a
                                        // real id.
                                        mList.add(ShopSaleFragment.getInstance("-1"));
                                    } else {
                                        mTitlesTopTab[i] = shopSaleData.getMap().getCategoryList().get(i).getCategoryName();
                                        // The numeric id becomes a string by concatenation, so 7
                                        // is passed as "7".
                                        mList.add(ShopSaleFragment.getInstance(shopSaleData.getMap().getCategoryList().get(i).getId() + ""));
                                    }
                                }
                                mAdapter = new CustomPagerAdapter(getSupportFragmentManager(), mList, mTitlesTopTab);
                                shop_sale_vp.setAdapter(mAdapter);
                                // The tab layout takes its titles from the pager's adapter, so
                                // linking comes after setAdapter.
                                shop_sale_sliding_tab.setViewPager(shop_sale_vp);
                            }
                        });
            }
        }
    }

    @Override
    protected void initListener() {
        shop_sale_sliding_tab.setOnTabSelectListener(this);
        // The activity itself is the click listener, and widgetClick handles the cart icon id.
        shop_cart_iv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.shop_cart_iv:
                intent = new Intent(this, CartActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        shop_sale_sliding_tab.setCurrentTab(position);
        shop_sale_sliding_tab.setCurrentTab(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
