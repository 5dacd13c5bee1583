/*
 * Binds the lower banners of the hot-selected home screen. Each item's photo is loaded into its
 * row image with Glide, bound to the activity so requests stop with it, and a placeholder shows
 * until the image arrives.
 */
package com.galdenix.fitness.adpter.home_hot_selected;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.HomeHotSelectedBean;

public class HomeHotSelectedTopicAdapter extends BaseQuickAdapter<HomeHotSelectedBean.MapBean.DownBannersBean, BaseViewHolder> {
    private Activity activity;

    public HomeHotSelectedTopicAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeHotSelectedBean.MapBean.DownBannersBean item) {
        // No child click target is registered here. Taps on a topic reach only the whole-item
        // listener set by the owning screen, if there is one.
        ImageView home_hot_selected_topic_item_iv = holder.getView(R.id.home_hot_selected_topic_item_iv);
        Glide.with(activity).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(home_hot_selected_topic_item_iv);

    }
}
