/*
 * Builds the shop home tab: a banner of promotion photos, a paged list of brands, and entry points
 * that open ShopSaleActivity1 in different query modes. onFirstUserVisible posts the home-page
 * request and also serves pull-to-refresh and load-more. pageNum is post-incremented when the
 * request is sent, so in the callback pageNum-1 is the page that just arrived. onError steps
 * pageNum back so the same page is asked for again. The two labels, the search box and a list tap
 * each start ShopSaleActivity1, with type 2, 3, 1 and 4 respectively. The banner's autoplay runs
 * between onResume and onStop.
 */
package com.galdenix.fitness.fragment.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.shop.ShopSaleActivity1;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.shop.detail.ShopFragmentBean;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.XListView;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableScrollView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment1 extends BaseMVPFragment implements  PullToRefreshLayout.OnRefreshListener {
    /**
     * Bundle key, the class's canonical name, under which getInstance stores the title.
     */
    private static final String KEY = ShopFragment1.class.getCanonicalName();
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView scrollview;
    private Banner shop_fragment_top_banner;
    private TextView shop_good_recommend_flag_tv;
    private TextView shop_brand_flag_tv;
    private XListView listView;


    /**
     * The next page to request; it starts at 1 and pages hold 10 items.
     */
    private int pageNum=1;
    private int pageSize=10;

    private ImageView to_top;
    private EditText search_shop;//搜索
    private QuickAdapter<ShopFragmentBean.MapBean.PageInfo.ListData> quickAdapter;

    /**
     * 创建新实例，标题放入参数
     */
    public static ShopFragment1 getInstance(String title) {
        // Wraps the title in the arguments bundle so it comes back with the fragment when the
        // system recreates it.
        ShopFragment1 mShopFragment = new ShopFragment1();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mShopFragment.setArguments(bundle);
        return mShopFragment;
    }


    // ***************初始化视图***********************
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_shop1;
    }

    @Override
    protected void initView(View view) {
        pullToRefreshLayout = view.findViewById(R.id.pull_refresh);
        pullToRefreshLayout.setOnRefreshListener(this);

        scrollview = view.findViewById(R.id.scrollview);
        // Load-more stays off at first; onSuccess turns setUp on only while the list holds fewer
        // items than the server total.
        scrollview.setDown(true);
        scrollview.setUp(false);


        shop_fragment_top_banner = view.findViewById(R.id.shop_fragment_top_banner);
        shop_good_recommend_flag_tv = view.findViewById(R.id.shop_good_recommend_flag_tv);
        shop_brand_flag_tv = view.findViewById(R.id.shop_brand_flag_tv);
        listView = view.findViewById(R.id.listview);
        to_top = view.findViewById(R.id.to_top);
        search_shop = view.findViewById(R.id.search_shop);
        // The box starts non-focusable, so a tap reaches the click listener instead of opening the
        // keyboard. showSoftInputFromWindow makes it focusable on click, and hideEdit turns that
        // off again after a search.
        search_shop.setFocusable(false);
        search_shop.setFocusableInTouchMode(false);
        // Each row shows the brand name and the brand photo, with a placeholder image until Glide
        // has loaded it.
        quickAdapter = new QuickAdapter<ShopFragmentBean.MapBean.PageInfo.ListData>(getActivity(), R.layout.item_shop_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, ShopFragmentBean.MapBean.PageInfo.ListData item) {
                helper.setText(R.id.title, item.getBrandName());
                ImageView photo = helper.getView(R.id.photo);
                Glide.with(context).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(photo);

            }
        };
        listView.setAdapter(quickAdapter);
        listView.setFocusable(false);
        scrollview.scrollTo(0,0);//设置scrollView滚动到0，0坐标处
    }

    // ***************请求网络数据*********************
    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

        // pageNum++ sends the current page and then advances the counter. On the first call page 1
        // is sent and pageNum becomes 2.
        OkGo.<String>post("http://www.fitness-shop.example/appMerchandise/merchandiseHomePage")
                .params("pageNum", pageNum++)
                .params("pageSize", pageSize)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("shop", response.body());
//获取Bean实体类
                        ShopFragmentBean shopFragmentBean = GsonUtil.jsonStringToClassWithGson(response.body(), ShopFragmentBean.class);
                        // Any result other than "success" shows the server message, leaves the
                        // list as it is and puts pageNum back, so the same page is asked again.
                        if (shopFragmentBean.getResult().equals("success")) {
                            //顶部轮播图

                            List<String> upBanner = new ArrayList<>();
                            // The banner is rebuilt from the photo URLs of every successful
                            // response, load-more pages included.
                            for (int i = 0; i < shopFragmentBean.getMap().getUpBanners().size(); i++) {
                                upBanner.add(shopFragmentBean.getMap().getUpBanners().get(i).getPhotoUrl());
                            }
                            shop_fragment_top_banner
                                    .setImages(upBanner)
                                    .setImageLoader(new GlideImageLoader())
                                    .start();
                            //底部列表，第一页替换，之后追加
                            if (pageNum-1==1){
                                quickAdapter.clear();
                                quickAdapter.addAll(shopFragmentBean.getMap().getPageInfo().getList());
                                pullToRefreshLayout.refreshFinish(0);}
                            else{
                                quickAdapter.addAll(shopFragmentBean.getMap().getPageInfo().getList());
                                pullToRefreshLayout.loadmoreFinish(0);
                            }
                            quickAdapter.notifyDataSetChanged();

                            // If total is 25, pages of 10 give counts of 10, 20 and 25. Load-more
                            // stays on after the first two pages and turns off after the third.
                            if (quickAdapter.getCount() >= shopFragmentBean.getMap().getPageInfo().getTotal()){
                                scrollview.setUp(false);
                            }else{
                                scrollview.setUp(true);
                            }

                        } else {
                            onError(response);
                            ToastUtil.show(shopFragmentBean.getMsg());

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Undoes the post-increment made when the request was sent. If page 3
                        // fails, pageNum goes from 4 back to 3, so the retry asks for page 3
                        // again. Both finish calls are made because this path cannot tell whether
                        // a refresh or a load-more started the request.
                        pageNum--;
                        pullToRefreshLayout.refreshFinish(1);
                        pullToRefreshLayout.loadmoreFinish(1);
                    }
                });
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInVisible() {
    }

    // ***************事件监听************************
    @Override
    protected void initListener() {
        shop_good_recommend_flag_tv.setOnClickListener(this);
        shop_brand_flag_tv.setOnClickListener(this);
        to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollview.scrollTo(0,0);
            }
        });

        search_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left-aligns the text once the box is opened for typing.
                search_shop.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                showSoftInputFromWindow(search_shop);
            }
        });
        search_shop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action with text that is not blank after trimming opens the search
                // listing (type 1) with the untrimmed text as content. It then closes the keyboard
                // and returns true to consume the action. Blank text shows a toast and returns
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(search_shop.getText().toString().trim())) {
                        Intent intent=new Intent(getHoldingActivity(),ShopSaleActivity1.class);
                        intent.putExtra("type",1);
                        intent.putExtra("title","搜索内容");
                        intent.putExtra("content",search_shop.getText().toString());
                        startActivity(intent);
                        hideEdit(search_shop);
                        return true;
                    }else{
                        ToastUtil.show("内容不能为空");
                    }
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A brand row opens the brand listing (type 4), using the row's brand name as
                // title and its id as brandId.
                Intent intent=new Intent(getHoldingActivity(),ShopSaleActivity1.class);
                intent.putExtra("type",4);
                intent.putExtra("title",quickAdapter.getItem(position).getBrandName());
                intent.putExtra("brandId",quickAdapter.getItem(position).getId());
                startActivity(intent);

            }
        });


    }

    @Override
    public void widgetClick(View v) {
        // The two labels open ShopSaleActivity1 in modes 2 and 3, each with a fixed title and no
        // filter values.
        switch (v.getId()) {
            case R.id.shop_good_recommend_flag_tv:
                Intent intent_good = new Intent(getHoldingActivity(), ShopSaleActivity1.class);
                intent_good.putExtra("title", "好货推荐");
                intent_good.putExtra("type", 2);
                startActivity(intent_good);
                break;
            case R.id.shop_brand_flag_tv:
                Intent intent_brand = new Intent(getHoldingActivity(), ShopSaleActivity1.class);
                intent_brand.putExtra("title", "品牌上新");
                intent_brand.putExtra("type", 3);
                startActivity(intent_brand);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting to 1 before reusing the loading path makes the callback treat the result as a
        // first page, replacing the list.
        pageNum = 1;
        onFirstUserVisible();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // pageNum has already advanced past the last page that arrived, so this fetches the next page.
        onFirstUserVisible();
    }
    /**
     * Makes the box focusable, focuses it and asks the input method service to show the keyboard
     * for it.
     */
    public static void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * Makes the box non-focusable again and hides the keyboard through the box's window token.
     */
    public void hideEdit(EditText et) {
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);

        InputMethodManager m = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        shop_fragment_top_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        shop_fragment_top_banner.stopAutoPlay();
    }
}
