/*
 * Shows each upper-banner entry of RunBean as a cover image. convert loads the entry's photo URL
 * into the row's cover ImageView and registers that view for child clicks, so taps go to the
 * item-child click listener the owner sets on this adapter.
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

public class RunOrRideKnowledgeRecyclerAdapter extends BaseQuickAdapter<RunBean.MapBean.UpBannersBean, BaseViewHolder> {

    /**
     * Glide requests are bound to this fragment, so loads follow the fragment's lifecycle rather
     * than the activity's.
     */
    private Fragment fragment;

    public RunOrRideKnowledgeRecyclerAdapter(@LayoutRes int layoutResId,Fragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, RunBean.MapBean.UpBannersBean item) {
        ImageView run_or_ride_knowledge_cover_iv = helper.getView(R.id.run_or_ride_knowledge_cover_iv);

        Glide.with(fragment)
                .load(item.getPhotoUrl())
                .placeholder(R.mipmap.default_big_bg)
                .into(run_or_ride_knowledge_cover_iv);

        helper.addOnClickListener(R.id.run_or_ride_knowledge_cover_iv);
    }
}
