/*
 * Shows each daily-new entry of ShopFragmentBean as a cover image. convert loads the entry's photo
 * URLs value into the cover ImageView through the fragment-bound Glide and registers the cover for
 * child clicks, which are handled by the item-child click listener set on the adapter.
 */
package com.galdenix.fitness.adpter.shop;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.shop.detail.ShopFragmentBean;

public class ShopDailyNewRecyclerAdapter extends BaseQuickAdapter<ShopFragmentBean.MapBean.DailyNewListBean, BaseViewHolder> {

    private Fragment fragment;

    public ShopDailyNewRecyclerAdapter(@LayoutRes int layoutResId, Fragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopFragmentBean.MapBean.DailyNewListBean item) {
        ImageView shop_new_awards_cover_iv = helper.getView(R.id.shop_new_awards_cover_iv);

        // Decoded at 145x155, with the small default image both while loading and if the load
        // fails.
        Glide.with(fragment)
                .load(item.getPhotoUrls())
                .placeholder(R.mipmap.default_small_bg)
                .error(R.mipmap.default_small_bg)
                .override(145,155)
                .into(shop_new_awards_cover_iv);

        helper.addOnClickListener(R.id.shop_new_awards_cover_iv);
    }
}
