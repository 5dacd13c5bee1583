/*
 * Shows each string in its list as an image url, loaded by Glide through the given fragment into
 * one cell of a nested list.
 */
package com.galdenix.fitness.adpter;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;

public class FollowChildRecyclerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Fragment fragment;
    public FollowChildRecyclerAdapter(@LayoutRes int layoutResId, Fragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView dynamic_follow_child_content_iv = helper.getView(R.id.dynamic_follow_child_content_iv);
        // Binding Glide to the fragment ties each load to that fragment's lifecycle.
        Glide.with(fragment).load(item).into(dynamic_follow_child_content_iv);
    }
}
