/*
 * Binds goods that can be redeemed with points into rows of a BaseQuickAdapter, using the layout
 * the caller passes in. For each item, convert loads the picture through Glide with a small
 * default image as placeholder, then fills the name and cost text views. The layout must contain
 * the three view ids that convert looks up.
 */
package com.galdenix.fitness.adpter.sign;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.sign.SignIntegrationGoodBean;

/**
 * Goods that can be redeemed with sign-in points: picture, name and points cost.
 */
public class SignIntegrationGoodBuyRecyclerAdapter extends BaseQuickAdapter<SignIntegrationGoodBean, BaseViewHolder> {

    public SignIntegrationGoodBuyRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignIntegrationGoodBean item) {
        ImageView sign_integration_good_iv = helper.getView(R.id.sign_integration_good_iv);
        // Glide is bound to the adapter's mContext, and the placeholder fills the ImageView until
        // the image is loaded.
        Glide.with(mContext).load(item.getIntegrationGoodUrl()).placeholder(R.mipmap.default_small_bg).into(sign_integration_good_iv);
        helper.setText(R.id.sign_integration_good_name_tv, item.getIntegrationGoodName());
        // The count is joined by string concatenation with the points unit suffix, so a count of
        // 120 shows as 120 followed by that unit.
        helper.setText(R.id.sign_integration_good_count_tv, item.getIntegrationGoodCount() + "积分");
    }
}
