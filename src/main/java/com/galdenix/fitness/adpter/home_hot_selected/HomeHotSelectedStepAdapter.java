/*
 * Shows the middle banners of the hot-selected home screen as images, one per item. It works
 * through the project's own base adapter and holder, not the quick adapter library.
 */
package com.galdenix.fitness.adpter.home_hot_selected;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.CustomAbstractBaseAdapter;
import com.galdenix.fitness.entity.HomeHotSelectedBean;
import com.galdenix.fitness.widget.ViewHolder;

public class HomeHotSelectedStepAdapter extends CustomAbstractBaseAdapter<HomeHotSelectedBean.MapBean.MiddleBanner> {

    private Fragment fragment;

    public HomeHotSelectedStepAdapter(Fragment fragment, int layoutId) {
        // The context comes from the fragment, so the adapter must be built once the fragment is
        // attached; before that, getContext returns null.
        super(fragment.getContext(), layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder viewHolder, HomeHotSelectedBean.MapBean.MiddleBanner item) {
        ImageView home_strategy_iv = viewHolder.getView(R.id.home_strategy_iv);
        Glide.with(fragment).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(home_strategy_iv);
    }

}
