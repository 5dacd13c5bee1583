/*
 * Renders a product's comment rows. For each comment, convert loads the commenter's photo into a
 * circular avatar and fills in the name, creation time and comment text as returned by the bean.
 * No clicks are registered, so the rows are display-only unless the owner attaches item click
 * handling.
 */
package com.galdenix.fitness.adpter.shop.detail;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.ShopDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopDetialUserDiscussRecyclerAdapter extends BaseQuickAdapter<ShopDetailBean.MapBean.CommentsList, BaseViewHolder> {

    /**
     * Host activity; Glide loads are bound to its lifecycle.
     */
    private Activity activity;
    private int position;

    public ShopDetialUserDiscussRecyclerAdapter(@LayoutRes int layoutResId,Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopDetailBean.MapBean.CommentsList item) {
        CircleImageView shop_detail_discuss_user_iv = holder.getView(R.id.shop_detail_discuss_user_iv);

        // The avatar is requested at 67x67, with the small default image shown while loading and
        // on failure.
        Glide.with(activity)
                .load(item.getCustomerPhotoUrl())
                .placeholder(R.mipmap.default_small_bg)
                .error(R.mipmap.default_small_bg)
                .override(67,67)
                .into(shop_detail_discuss_user_iv);

        TextView shop_detail_discuss_user_name = holder.getView(R.id.shop_detail_discuss_user_name);
        shop_detail_discuss_user_name.setText(item.getCustomerName());

        TextView shop_detail_discuss_date = holder.getView(R.id.shop_detail_discuss_date);
        // The creation time is shown as the raw value from the bean, without any formatting here.
        shop_detail_discuss_date.setText(item.getCreateTime());

        TextView shop_detail_discuss_user_content = holder.getView(R.id.shop_detail_discuss_user_content);
        shop_detail_discuss_user_content.setText(item.getComment());
    }
}
