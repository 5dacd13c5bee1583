/*
 * Each item is an image URL string, loaded with Glide into the row's image view at 88 by 88
 * pixels, with the Activity as Glide's lifecycle owner.
 */
package com.galdenix.fitness.adpter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;

public class ShopAwardChildRecyclerViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Activity activity;
    public ShopAwardChildRecyclerViewAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // 获取控件
        ImageView home_food_child_iv = helper.getView(R.id.home_food_child_iv);
        // 设置子条目数据
        Glide.with(activity).load(item.toString()).override(88, 88).into(home_food_child_iv);
    }
}
