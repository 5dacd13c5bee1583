/*
 * Renders shopping-cart rows grouped by shop and reports whether the whole cart is selected.
 * onBindViewHolder records the row position before convert runs, because convert compares the
 * row's shop id with the previous row's to decide whether to show the shop header. Checkbox,
 * quantity and delete clicks are only registered here and go to the adapter's item-child click
 * listener. After each row is bound, the adapter scans all items and passes the all-selected
 * result to an optional listener.
 */
package com.galdenix.fitness.adpter.shop;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.ShopCartBean;

public class ShopCartRecyclerAdapter extends BaseQuickAdapter<ShopCartBean.CartBean, BaseViewHolder> {

    private Activity activity;
    /**
     * Row position of the current bind, shared from onBindViewHolder to convert.
     */
    private int position;
    private OnItemSelectRefreshListener onItemSelectRefreshListener;
    /**
     * Result of the last all-selected scan. It is kept between binds, so an empty cart reports the
     * previous value again.
     */
    private boolean isSelect = false;

    public ShopCartRecyclerAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // convert() runs inside super and reads this position
        this.position = position;

        // If the assignment moved below this call, the header check would compare against the
        // neighbours of the previously bound row.
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopCartBean.CartBean item) {

        LinearLayout shop_cart_header_ll = holder.getView(R.id.shop_cart_header_ll);

        TextView shop_cart_shop_name_tv = holder.getView(R.id.shop_cart_shop_name_tv);
        shop_cart_shop_name_tv.setText(item.getShopName());

        // Show the shop header only for the first item of each shop
        if (position > 0){
            // Grouping depends on rows from the same shop being adjacent. For example, shop ids
            // [5,5,7] show headers on rows 0 and 2 only.
            if (getData().get(position).getShopId() == getData().get(position-1).getShopId()){
                shop_cart_header_ll.setVisibility(View.GONE);
            }else {
                shop_cart_header_ll.setVisibility(View.VISIBLE);
            }
        }else {
            shop_cart_header_ll.setVisibility(View.VISIBLE);
        }

        CheckBox shop_cart_shop_select_cb = holder.getView(R.id.shop_cart_shop_select_cb);

        // The checkboxes only mirror the item flags; toggling the stored flags happens wherever
        // the child clicks are handled.
        if (item.getIsShopSelect()){
            shop_cart_shop_select_cb.setChecked(true);
        }else {
            shop_cart_shop_select_cb.setChecked(false);
        }

       holder.addOnClickListener(R.id.shop_cart_shop_select_cb);

        CheckBox shop_cart_select_cb = holder.getView(R.id.shop_cart_select_cb);

        if (item.getIsSelect()){
            shop_cart_select_cb.setChecked(true);
        }else {
            shop_cart_select_cb.setChecked(false);
        }

        holder.addOnClickListener(R.id.shop_cart_select_cb);

        ImageView cart_shop_cover_iv = holder.getView(R.id.cart_shop_cover_iv);

        // Loaded at 67x67, with the small default image both while loading and on failure.
        Glide.with(mContext)
                .load(item.getDefaultPic())
                .placeholder(R.mipmap.default_small_bg)
                .error(R.mipmap.default_small_bg)
                .override(67,67)
                .into(cart_shop_cover_iv);

        TextView cart_shop_name_tv = holder.getView(R.id.cart_shop_name_tv);
        cart_shop_name_tv.setText(item.getShopName());

        TextView cart_shop_price_tv = holder.getView(R.id.cart_shop_price_tv);
        // The price and count are turned into text by string concatenation, so they are shown
        // exactly as the bean returns them.
        cart_shop_price_tv.setText("¥" + item.getPrice());

        TextView cart_shop_attr_tv = holder.getView(R.id.cart_shop_attr_tv);
        cart_shop_attr_tv.setText("颜色：" + item.getColor() + "  尺寸：" + item.getSize());

        TextView cart_shop_add_or_subtract_tv_num = holder.getView(R.id.cart_shop_add_or_subtract_tv_num);
        cart_shop_add_or_subtract_tv_num.setText(item.getCount() + "");

        holder.addOnClickListener(R.id.cart_shop_add_top_iv);
        holder.addOnClickListener(R.id.cart_shop_subtract_bottom_iv);
        holder.addOnClickListener(R.id.cart_shop_delete_tv);

        // Report whether every item in the cart is selected
        if (onItemSelectRefreshListener != null ){
            for (int i=0;i<getData().size();i++){
                if (getData().get(i).getIsSelect()){
                    isSelect = true;
                }else {
                    isSelect = false;
                    break;
                }
            }
            onItemSelectRefreshListener.onItemSelectRefresh(isSelect);
        }
    }

    /**
     * With no listener set, the scan is skipped entirely.
     */
    public void setOnItemSelectRefreshListener(OnItemSelectRefreshListener onItemSelectRefreshListener){
        this.onItemSelectRefreshListener = onItemSelectRefreshListener;
    }

    /**
     * Receives true only when every cart item's select flag is set.
     */
    public interface OnItemSelectRefreshListener{
        void onItemSelectRefresh(boolean isSelect);
    }


}
