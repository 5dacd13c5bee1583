/*
 * Fills each order item row from an ObligationBean: a cover image fetched with Glide, plus title,
 * attribute text, price and quantity. The Activity serves as Glide's lifecycle owner, and the
 * checked-change callback has no effect.
 */
package com.galdenix.fitness.adpter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.ObligationBean;

public class ObligationRecyclerAdapter extends BaseQuickAdapter<ObligationBean, BaseViewHolder> implements
        CompoundButton.OnCheckedChangeListener {
    private Activity activity;
    public ObligationRecyclerAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, ObligationBean item) {
        ImageView obligation_shop_cover_iv = helper.getView(R.id.obligation_shop_cover_iv);
        // override(88, 88) asks Glide for an 88 by 88 pixel image rather than the source size.
        Glide.with(activity).load(item.getImageUrl()).override(88, 88).into(obligation_shop_cover_iv);

        TextView obligation_shop_title = helper.getView(R.id.obligation_shop_title);
        obligation_shop_title.setText(item.getShop_title());

        TextView obligation_shop_attr = helper.getView(R.id.obligation_shop_attr);
        obligation_shop_attr.setText(item.getShop_attr());

        TextView obligation_shop_price = helper.getView(R.id.obligation_shop_price);
        // String concatenation adds the prefix, so a price of 25 shows as ￥25, and on the next
        // text view a quantity of 3 shows as x3.
        obligation_shop_price.setText("￥" + item.getShop_price());

        TextView obligation_shop_num = helper.getView(R.id.obligation_shop_num);
        obligation_shop_num.setText("x" + item.getShop_num());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
