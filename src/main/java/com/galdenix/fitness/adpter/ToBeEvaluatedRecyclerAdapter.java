/*
 * Fills one order row per ToBeEvaluated entry: BaseQuickAdapter calls convert for each bound
 * position, which loads the entry's image and writes its title, attribute, price and quantity into
 * fixed view ids.
 */
package com.galdenix.fitness.adpter;

import android.support.annotation.LayoutRes;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.ToBeEvaluated;

public class ToBeEvaluatedRecyclerAdapter extends BaseQuickAdapter<ToBeEvaluated, BaseViewHolder> implements CompoundButton.OnCheckedChangeListener {

    /**
     * The layout resource must hold every view id that convert looks up.
     */
    public ToBeEvaluatedRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    protected void convert(BaseViewHolder helper, ToBeEvaluated item) {
        ImageView obligation_shop_cover_iv = helper.getView(R.id.obligation_shop_cover_iv);
        // Glide loads asynchronously and is asked for an 88 by 88 pixel image instead of the
        // view's measured size.
        Glide.with(mContext).load(item.getImageUrl()).override(88, 88).into(obligation_shop_cover_iv);
        TextView obligation_shop_title = helper.getView(R.id.obligation_shop_title);
        obligation_shop_title.setText(item.getShop_title());
        TextView obligation_shop_attr = helper.getView(R.id.obligation_shop_attr);
        obligation_shop_attr.setText(item.getShop_attr());
        TextView obligation_shop_price = helper.getView(R.id.obligation_shop_price);
        // The price gets a currency sign prefix, and on the next step a quantity of 3 is shown as
        // "x3".
        obligation_shop_price.setText("￥" + item.getShop_price());
        TextView obligation_shop_num = helper.getView(R.id.obligation_shop_num);
        obligation_shop_num.setText("x" + item.getShop_num());
    }
}
