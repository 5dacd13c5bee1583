/*
 * Fills each nearby shop row with a cover image, title, brief text and distance, and marks the
 * cover as a clickable child view. Glide loads the cover with the Fragment as its lifecycle owner.
 */
package com.galdenix.fitness.adpter;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.ShopAroundBrandBean;

public class ShopAroundBrandRecyclerAdapter extends BaseQuickAdapter<ShopAroundBrandBean, BaseViewHolder> {
    private Fragment mContext;

    public ShopAroundBrandRecyclerAdapter(@LayoutRes int layoutResId, Fragment context) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopAroundBrandBean item) {

        ImageView shop_around_brand_iv = helper.getView(R.id.shop_around_brand_iv);
        Glide.with(mContext).load(item.getImageUrl()).override(88, 88).into(shop_around_brand_iv);
        // Registers the cover so taps on it are reported through the adapter's
        // OnItemChildClickListener with this row's position.
        helper.addOnClickListener(R.id.shop_around_brand_iv);
        TextView shop_around_brand_title = helper.getView(R.id.shop_around_brand_title);
        shop_around_brand_title.setText(item.getShop_title());

        TextView shop_around_brand_brief = helper.getView(R.id.shop_around_brand_brief);
        shop_around_brand_brief.setText(item.getShop_brief());

        TextView shop_around_brand_location = helper.getView(R.id.shop_around_brand_location);
        // For a location value of 1.5 the label reads 距离：1.5km. The unit is appended as text, not
        // converted.
        shop_around_brand_location.setText("距离：" + item.getShop_location() + "km");
    }
}
