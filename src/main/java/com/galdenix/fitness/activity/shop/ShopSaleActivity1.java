/*
 * Shows a product listing split into tabs, one for each category the server returns for the query
 * chosen by the launching intent. initView reads the extras "type", "title", "content" and
 * "brandId" into fields and binds the views. createPresenter then sends those fields in one
 * request, so initView must have run before it. On success it builds one ShopSaleFragment1 per
 * category, giving it the category id plus the same type, brandId and content, and hands the
 * fragments and category names to a pager adapter that the tab strip follows.
 */
package com.galdenix.fitness.activity.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.galdenix.fitness.fragment.shop.ShopSaleFragment1;
import com.galdenix.fitness.imp.IShopVipPresenter;
import com.galdenix.fitness.imp.IShopVipView;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.widget.CustomViewPager;

import java.util.ArrayList;

public class ShopSaleActivity1 extends BaseMVPActivity<IShopVipPresenter> implements IShopVipView, OnTabSelectListener {
    private SlidingTabLayout shop_sale_sliding_tab;
    private Toolbar reuse_toolbar;
    private ImageView shop_cart_iv;
    private CustomViewPager shop_sale_vp;
    private TextView reuse_top_tv;
    private CustomPagerAdapter mAdapter;
    /**
     * One page fragment per category, kept in the same order as the tab titles built alongside it.
     */
    private ArrayList<Fragment> mList = new ArrayList<>();
    private String title;
    /**
     * type is the query mode from the intent and defaults to -1; brandId is only read from the
     * intent when type is 4.
     */
    private int type,brandId;
    private String content;
    /**
     * The parsed response of the category request, kept after onSuccess.
     */
    private ShopSaleData shopSaleData;




    @Override
    protected int getLayoutView() {
        return R.layout.shop_sale_activity;
    }

    @Override
    protected void initView() {
        // type picks which filter values are sent: 1 sends the search text, 4 sends the brand id,
        // and 2 and 3 send neither. Any other type leaves brandId at 0 and content null, the field
        // defaults, and they are sent that way.
        type = getIntent().getIntExtra("type", -1);
        title = getIntent().getStringExtra("title");


        if (type==1){
            brandId=-1;
            content=getIntent().getStringExtra("content");
        }else if (type==2||type==3){
            brandId=-1;
            content="";
        }else if (type==4){
            brandId=getIntent().getIntExtra("brandId",-1);
            content="";
        }


        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        // 设置toolbar
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText(title);

        shop_sale_sliding_tab = findViewById(R.id.shop_sale_sliding_tab);

        shop_sale_vp = findViewById(R.id.shop_sale_vp);
        shop_cart_iv = findViewById(R.id.shop_cart_iv);
    }

    @Override
    protected void createPresenter() {
        // Only the category list of this response is used, so just one item on page 1 is asked
        // for. The items are fetched by each fragment with its own category id. The tag ties the
        // request to this activity.
        OkGo.<String>post("http://www.fitness-shop.example/appMerchandise/findRecommended")
                .tag(this)
                .params("categoryId",1)
                .params("pageNum",1)
                .params("pageSize",1)
                .params("type",type)
                .params("brandId",brandId)
                .params("cont",content)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("aaa", response.body());
                        //获取 shopsaleData
                        shopSaleData = GsonUtil.jsonStringToClassWithGson(response.body(),ShopSaleData.class);


                        //设置预加载页面数量
                        shop_sale_vp.setOffscreenPageLimit(shopSaleData.getMap().getCategoryList().size());

                        //获取标题列表 String[]
                        String[] mTitlesTopTab = new String[shopSaleData.getMap().getCategoryList().size()];
                        // Tab title i and fragment i come from the same category entry, so each
                        // tab shows the list of the category it names.
                        for (int i = 0; i <shopSaleData.getMap().getCategoryList().size() ; i++) {
                            mTitlesTopTab[i]=shopSaleData.getMap().getCategoryList().get(i).getCategoryName();
                            //把得到的每个分类的Id传递给Fragment
                            mList.add(ShopSaleFragment1.getInstance(shopSaleData.getMap().getCategoryList().get(i).getId(),type,brandId,content));
                        }
                        //把列表集合和标题列表传递给适配器
                        mAdapter = new CustomPagerAdapter(getSupportFragmentManager(), mList,mTitlesTopTab);
                        //设置适配器
                        shop_sale_vp.setAdapter(mAdapter);
                        //标题和viewpager相关联
                        shop_sale_sliding_tab.setViewPager(shop_sale_vp);



                    }

                });
    }

    @Override
    protected void initListener() {
        shop_sale_sliding_tab.setOnTabSelectListener(this);
        // The cart icon's click is handled in widgetClick, which matches it by view id.
        shop_cart_iv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.shop_cart_iv:
                Intent intent=new Intent(ShopSaleActivity1.this,CartActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Keeps the strip's selected tab on the tapped position.
        shop_sale_sliding_tab.setCurrentTab(position);
        shop_sale_sliding_tab.setCurrentTab(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
