/*
 * Builds the shop home page: a top and a middle banner, two one-row horizontal product lists, a
 * featured customer comment with a photo grid and like counter, and entry rows that open other
 * shop screens. initView binds views and adapters, and initListener makes this fragment the click
 * listener of six views, each of which has a case in widgetClick. onFirstUserVisible creates a
 * ShopFragmentIMP with this fragment as its IShopView and calls merchandiseHomePage. The home-page
 * data comes back through sendDataToFragment, which fills the banners, both lists and the comment
 * block. Tapping the like counter posts the comment id and raises the shown count only when the
 * server replies with success.
 */
package com.galdenix.fitness.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.personal.PersonalDetailActivity;
import com.galdenix.fitness.activity.shop.AwardSameActivity;
import com.galdenix.fitness.activity.shop.BuyLotteryActivity;
import com.galdenix.fitness.activity.shop.DailyNewShopActivity;
import com.galdenix.fitness.activity.shop.ShopAwardsActivity;
import com.galdenix.fitness.activity.shop.ShopDetailActivity;
import com.galdenix.fitness.activity.shop.ShopSaleActivity;
import com.galdenix.fitness.adpter.shop.ShopDailyNewRecyclerAdapter;
import com.galdenix.fitness.adpter.shop.ShopNewAwardsRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.shop.detail.ShopFragmentBean;
import com.galdenix.fitness.imp.IShopPresenter;
import com.galdenix.fitness.imp.IShopView;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.presenter.shop.ShopFragmentIMP;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.widget.CustomGridLayoutManage;
import com.galdenix.fitness.widget.ParentRecyclerView;
import com.galdenix.fitness.widget.XGridView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopFragment extends BaseMVPFragment<IShopPresenter> implements IShopView {

    /**
     * Bundle key for the title argument, built from the canonical class name.
     */
    private static final String KEY = ShopFragment.class.getCanonicalName();
    private Banner shop_fragment_top_banner;
    private Banner shop_fragment_center_banner;
    private ParentRecyclerView shop_fragment_new_rv_list;
    private ParentRecyclerView shop_fragment_awards_rv_list;
    private ShopDailyNewRecyclerAdapter newRecyclerAdapter;
    private ShopNewAwardsRecyclerAdapter awardsRecyclerAdapter;
    private RelativeLayout shop_buy_reward_rl;
    private RelativeLayout new_shop_rl;
    private RelativeLayout shop_show_reward_rl;
    private TextView shop_good_recommend_flag_tv;
    private TextView shop_brand_flag_tv;
    /**
     * These banner address lists are fields that sendDataToFragment appends to without clearing.
     */
    private List<String> headBannerUrlList = new ArrayList<>();
    private List<String> middleBannerUrlList = new ArrayList<>();
    private List<ShopFragmentBean.MapBean.DailyNewListBean> newList = new ArrayList<>();
    private List<ShopFragmentBean.MapBean.ReturnPointsListBean> awardsList = new ArrayList<>();
    private Intent intent;
    private ShopFragmentIMP shopFragmentIMP;

    private TextView shop_award_same;
    private ImageView shop_award_user_iv;
    private TextView shop_award_user_name;
    private TextView shop_award_user_content;
    private TextView shop_award_user_like_tv;
    private XGridView shop_awards_child_rv_list;

    /**
     * Photo addresses of the featured comment, split from one comma-separated string.
     */
    private List<String> photoStr;

    private QuickAdapter<String> adapter;

    /**
     * The featured comment is kept in a field so the like callback can update the same object
     * whose count is on screen.
     */
    private ShopFragmentBean.MapBean.CommentBean bean;

    public static ShopFragment getInstance(String title) {
        ShopFragment mShopFragment = new ShopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mShopFragment.setArguments(bundle);
        return mShopFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.shop_fragment_layout;
    }

    @Override
    protected void initView(View view) {
        shop_fragment_top_banner = view.findViewById(R.id.shop_fragment_top_banner);
        shop_good_recommend_flag_tv = view.findViewById(R.id.shop_good_recommend_flag_tv);
        shop_brand_flag_tv = view.findViewById(R.id.shop_brand_flag_tv);
        shop_fragment_center_banner = view.findViewById(R.id.shop_fragment_center_banner);
        shop_fragment_new_rv_list = view.findViewById(R.id.shop_fragment_new_rv_list);
        // one row, horizontal orientation
        shop_fragment_new_rv_list.setLayoutManager(new CustomGridLayoutManage(getHoldingActivity()
                .getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        // Both horizontal lists use the same item layout, each with its own adapter.
        newRecyclerAdapter = new ShopDailyNewRecyclerAdapter(R.layout.shop_new_awards_list_item, this);
        shop_fragment_new_rv_list.setAdapter(newRecyclerAdapter);
        // No check is made on which child view was tapped, so any registered child click opens the
        // product detail screen with that row's id.
        newRecyclerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("id", newRecyclerAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        shop_fragment_awards_rv_list = view.findViewById(R.id.shop_fragment_awards_rv_list);
        shop_fragment_awards_rv_list.setLayoutManager(new CustomGridLayoutManage(getHoldingActivity()
                .getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        awardsRecyclerAdapter = new ShopNewAwardsRecyclerAdapter(R.layout.shop_new_awards_list_item, this);
        shop_fragment_awards_rv_list.setAdapter(awardsRecyclerAdapter);
        // Same as the daily-new list: any child click opens the detail screen for the tapped
        // return-points item's id.
        awardsRecyclerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("id", awardsRecyclerAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        shop_buy_reward_rl = view.findViewById(R.id.shop_buy_reward_rl);
        new_shop_rl = view.findViewById(R.id.new_shop_rl);
        shop_show_reward_rl = view.findViewById(R.id.shop_show_reward_rl);

        shop_award_user_iv = view.findViewById(R.id.shop_award_user_iv);
        shop_award_user_name = view.findViewById(R.id.shop_award_user_name);
        shop_award_same = view.findViewById(R.id.shop_award_same);
        shop_award_user_content = view.findViewById(R.id.shop_award_user_content);
        shop_award_user_like_tv = view.findViewById(R.id.shop_award_user_like_tv);
        shop_awards_child_rv_list = view.findViewById(R.id.shop_awards_child_rv_list);

        // Grid adapter for the comment photos; each item is an image address loaded by Glide, with
        // a placeholder shown until it arrives.
        adapter = new QuickAdapter<String>(getActivity(), R.layout.item_shop_photo) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                ImageView photo = helper.getView(R.id.photo);
                Glide.with(context).load(item).placeholder(R.mipmap.default_big_bg).into(photo);
            }
        };

        shop_awards_child_rv_list.setAdapter(adapter);
    }

    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // A new ShopFragmentIMP is created on each call and handed this fragment; the IShopView
        // callback implemented here is sendDataToFragment.
        shopFragmentIMP = new ShopFragmentIMP(this);
        shopFragmentIMP.merchandiseHomePage();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInVisible() {

    }

    @Override
    protected void initListener() {
        // All six views share this fragment as their click listener, and widgetClick has a
        // matching case for each id.
        shop_good_recommend_flag_tv.setOnClickListener(this);
        shop_brand_flag_tv.setOnClickListener(this);
        shop_buy_reward_rl.setOnClickListener(this);
        new_shop_rl.setOnClickListener(this);
        shop_show_reward_rl.setOnClickListener(this);
        shop_award_user_iv.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        shop_fragment_top_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        shop_fragment_top_banner.stopAutoPlay();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.shop_award_user_iv:
                intent = new Intent(getHoldingActivity(), PersonalDetailActivity.class);
                startActivity(intent);
                break;
            // Both tag texts open the same sale screen and differ only in the string passed as the
            // type extra.
            case R.id.shop_good_recommend_flag_tv:
                intent = new Intent(getHoldingActivity(), ShopSaleActivity.class);
                intent.putExtra("type", "好货推荐");
                startActivity(intent);
                break;
            case R.id.shop_brand_flag_tv:
                intent = new Intent(getHoldingActivity(), ShopSaleActivity.class);
                intent.putExtra("type", "品牌周边");
                startActivity(intent);
                break;
            case R.id.new_shop_rl:
                intent = new Intent(getHoldingActivity(), DailyNewShopActivity.class);
                startActivity(intent);
                break;
            case R.id.shop_buy_reward_rl:
                intent = new Intent(getHoldingActivity(), BuyLotteryActivity.class);
                startActivity(intent);
                break;
            case R.id.shop_show_reward_rl:
                intent = new Intent(getHoldingActivity(), ShopAwardsActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void sendDataToFragment(final ShopFragmentBean.MapBean map) {
        // The merchandise id is read from map when the button is tapped, not when the listener is
        // set.
        shop_award_same.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHoldingActivity(), AwardSameActivity.class);
                intent.putExtra("merchandiseId", map.getComment().getComments().getMerchandiseId());
                startActivity(intent);
            }
        });
        // Appends banner addresses in server order; because the lists are never cleared, a second
        // delivery of three top banners would leave six.
        for (int i = 0; i < map.getUpBanners().size(); i++) {
            headBannerUrlList.add(map.getUpBanners().get(i).getPhotoUrl());
        }
        for (int i = 0; i < map.getMiddleBanners().size(); i++) {
            middleBannerUrlList.add(map.getMiddleBanners().get(i).getPhotoUrl());
        }
        shop_fragment_top_banner.setImages(headBannerUrlList).setImageLoader(new GlideImageLoader()).start();
        shop_fragment_center_banner.setImages(middleBannerUrlList).setImageLoader(new GlideImageLoader()).start();
        // Unlike the banner lists, setNewData replaces each adapter's data, so repeated deliveries
        // do not pile up rows.
        newRecyclerAdapter.setNewData(map.getDailyNewList());
        awardsRecyclerAdapter.setNewData(map.getReturnPointsList());

        bean = map.getComment();

        // Loads the commenter's photo, cropped to fill the view, with a small placeholder shown
        // until it arrives.
        Glide.with(this)
                .load(bean.getCustomerPhotoUrl())
                .placeholder(R.mipmap.default_small_bg)
                .centerCrop()
                .into(shop_award_user_iv);
        shop_award_user_name.setText(bean.getComments().getCustomerName());
        shop_award_user_content.setText(bean.getComments().getComment());
        // Appending an empty string turns the count into text, so setText gets characters rather
        // than a number.
        shop_award_user_like_tv.setText(bean.getComments().getPraiseNo() + "");

        // Splits on commas, so a value like "a.jpg,b.jpg" gives two grid items; Arrays.asList
        // returns a fixed-size view that is copied into the adapter.
        photoStr = Arrays.asList(bean.getComments().getPhotoUrls().split(","));
        // Clearing first means a later delivery replaces the old photos instead of adding to them,
        // and notifyDataSetChanged redraws the grid.
        adapter.clear();
        adapter.addAll(photoStr);
        adapter.notifyDataSetChanged();

        // Every tap sends another request, and nothing here stops a user from liking the same
        // comment more than once.
        shop_award_user_like_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkGo.<String>post("http://www.fitness-shop.example/appMerchandiseComments/addPraise")
                        .params("id", map.getComment().getComments().getId()).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("addpraise", response.body());
                        // Any result other than success leaves both the stored count and the label
                        // unchanged.
                        BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                        if (baseResponse.getResult().equals("success")) {
                            // The count on the kept bean is raised first, so the label and any
                            // later read of bean show the same value.
                            bean.getComments().setPraiseNo(bean.getComments().getPraiseNo() + 1);
                            shop_award_user_like_tv.setText(bean.getComments().getPraiseNo() + "");
                        }
                    }
                });
            }
        });
    }
}
