/*
 * Shows each lower-banner entry of RunBean as a topic cover image. convert loads the entry's photo
 * URL through the fragment-bound Glide and registers the cover view for child clicks, which are
 * delivered to the item-child click listener set on the adapter.
 */
package com.galdenix.fitness.adpter.run;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.RunBean;

public class RunOrRideTopicRecyclerAdapter extends BaseQuickAdapter<RunBean.MapBean.DownBannersBean, BaseViewHolder> {

    private Fragment fragment;

    public RunOrRideTopicRecyclerAdapter(@LayoutRes int layoutResId,Fragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, RunBean.MapBean.DownBannersBean item) {
        ImageView run_or_ride_topic_cover_iv = helper.getView(R.id.run_or_ride_topic_cover_iv);

        // Tying the request to the fragment lets Glide pause and cancel it with that fragment.
        Glide.with(fragment)
                .load(item.getPhotoUrl())
                .placeholder(R.mipmap.default_big_bg)
                .into(run_or_ride_topic_cover_iv);

        helper.addOnClickListener(R.id.run_or_ride_topic_cover_iv);
    }
}
