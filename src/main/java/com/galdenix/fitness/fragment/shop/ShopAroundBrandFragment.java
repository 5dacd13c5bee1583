/*
 * Shows a shop page of brand-related goods: a rotating image banner at the top above a vertical
 * list of brand entries. Views and the list adapter are bound in initView, while
 * onFirstUserVisible fills the banner with four copies of one fixed image address and the list
 * with twenty identical sample entries. Banner autoplay is started in onResume and stopped in
 * onStop. Tapping an entry's image shows a short toast, and no data is loaded from a server.
 */
package com.galdenix.fitness.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.shop.cart.CartActivity;
import com.galdenix.fitness.adpter.ShopAroundBrandRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.ShopAroundBrandBean;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.ParentRecyclerView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ShopAroundBrandFragment extends BaseMVPFragment<IBasePresenter> implements IBaseView,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Bundle key for the title argument, taken from this class's simple name.
     */
    private static final String KEY = ShopAroundBrandFragment.class.getSimpleName();
    private ScrollView shop_sale_fragment_scroll_view;
    private Banner shop_sale_fragment_top_banner;
    private ParentRecyclerView shop_around_brand_fragment_rv_list;
    private ShopAroundBrandRecyclerAdapter mAdapterAroundBrand;
    private List<String> bannerUrlList = new ArrayList<>();
    private List<ShopAroundBrandBean> mListBrand = new ArrayList<>();
    private Intent intent;

    /**
     * Stores the title as a Serializable argument under KEY; nothing in this class reads it back.
     */
    public static ShopAroundBrandFragment getInstance(String title) {
        ShopAroundBrandFragment mFragment = new ShopAroundBrandFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.shop_around_brand_fragment;
    }

    @Override
    protected void initView(View view) {
        shop_sale_fragment_scroll_view = view.findViewById(R.id.shop_sale_fragment_scroll_view);
        // Resets the scroll position to the top each time the view is bound, so the banner is what
        // shows first.
        shop_sale_fragment_scroll_view.scrollTo(0, 0);
        shop_sale_fragment_top_banner = view.findViewById(R.id.shop_sale_fragment_top_banner);
        shop_around_brand_fragment_rv_list = view.findViewById(R.id
                .shop_around_brand_fragment_rv_list);
        // The layout manager gets the application context rather than the holding activity itself.
        shop_around_brand_fragment_rv_list.setLayoutManager(new CustomLinearLayoutManager(getHoldingActivity()
                .getApplicationContext()));
        // The adapter is given the item layout and this fragment; the entries arrive later, in
        // onFirstUserVisible.
        mAdapterAroundBrand = new ShopAroundBrandRecyclerAdapter(R.layout.shop_around_brand_list_item, this);
        shop_around_brand_fragment_rv_list.setAdapter(mAdapterAroundBrand);
    }

    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // bannerUrlList is a field that is never cleared, so each run of this method appends four
        // more addresses, for example eight after two runs.
        for (int i = 0; i < 4; i++) {
            bannerUrlList.add("http://pic19.photophoto.cn/20110425/0036036194533299_b.jpg");
        }
        // Images and loader must be set before start() is called, because start() builds the
        // banner pages from them.
        shop_sale_fragment_top_banner.setImages(bannerUrlList).setImageLoader(new GlideImageLoader()).start();

        // Builds twenty beans from the same constructor arguments, so every row of the list looks
        // the same; the last argument is a long literal.
        for (int i = 0; i < 20; i++) {
            ShopAroundBrandBean bean = new ShopAroundBrandBean("http://file06.16sucai.com/2016/0709/e8bc7532376629df7014142b655208cc.jpg", "火锅店", "会员专享价98/人", 421l);
            mListBrand.add(bean);
        }
        // addData appends to whatever the adapter already holds; the child-click listener is
        // attached afterwards and applies to every row.
        mAdapterAroundBrand.addData(mListBrand);
        mAdapterAroundBrand.setOnItemChildClickListener(this);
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
    public void onResume() {
        super.onResume();
        // Autoplay runs only between onResume and onStop, so the banner does not keep cycling
        // while the page is hidden.
        shop_sale_fragment_top_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        shop_sale_fragment_top_banner.stopAutoPlay();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case 0:
                intent = new Intent(getHoldingActivity(), CartActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on the entry's image view are handled; clicks on any other child view fall
        // through and do nothing.
        switch (view.getId()) {
            case R.id.shop_around_brand_iv:
                Toast.makeText(mActivity, "点击了品牌周边的商品", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
