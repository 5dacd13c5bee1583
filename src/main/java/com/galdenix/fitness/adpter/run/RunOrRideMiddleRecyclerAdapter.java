/*
 * Shows each middle-banner entry of RunBean as a cover image, using the same cover view id as the
 * knowledge adapter. convert loads the photo URL with Glide and registers the cover for child
 * clicks, so taps reach the item-child click listener the owning fragment sets.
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

public class RunOrRideMiddleRecyclerAdapter extends BaseQuickAdapter<RunBean.MapBean.MiddleBannersBean, BaseViewHolder> {

    private Fragment fragment;

    public RunOrRideMiddleRecyclerAdapter(@LayoutRes int layoutResId,Fragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, RunBean.MapBean.MiddleBannersBean item) {
        ImageView run_or_ride_knowledge_cover_iv = helper.getView(R.id.run_or_ride_knowledge_cover_iv);

        // Binding the load to the fragment stops or clears it with the fragment's lifecycle; the
        // big default background shows meanwhile.
        Glide.with(fragment)
                .load(item.getPhotoUrl())
                .placeholder(R.mipmap.default_big_bg)
                .into(run_or_ride_knowledge_cover_iv);

        helper.addOnClickListener(R.id.run_or_ride_knowledge_cover_iv);
    }
}
