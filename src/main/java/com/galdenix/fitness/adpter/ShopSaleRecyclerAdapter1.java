/*
 * Fills the same sale row layout from RunStrategyBean diet detail entries: the diet name as title,
 * its single photo URL as cover, and the regular and member prices. The row view supplies Glide's
 * context, and taps on the cover go to the adapter's child click listener.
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
import com.galdenix.fitness.entity.RunStrategyBean;
import com.galdenix.fitness.entity.ShopSaleBean;

import java.util.List;

public class ShopSaleRecyclerAdapter1 extends BaseQuickAdapter<RunStrategyBean.MapBean.DietDetailListBean, BaseViewHolder> {
    private Fragment mContext;
    private List<ShopSaleBean> mList;

    public ShopSaleRecyclerAdapter1(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunStrategyBean.MapBean.DietDetailListBean item) {
        // 获取控件
        ImageView shop_sale_shop_cover_iv = helper.getView(R.id.shop_sale_shop_cover_iv);
        // 设置子条目数据
        Glide.with(helper.getConvertView().getContext()).load(item.getPhotoUrl()).into(shop_sale_shop_cover_iv);
        // 为子条目添加内部点击监听事件
        helper.addOnClickListener(R.id.shop_sale_shop_cover_iv);

        TextView shop_sale_shop_title_tv = helper.getView(R.id.shop_sale_shop_title_tv);
        shop_sale_shop_title_tv.setText(item.getDietName());

        TextView shop_sale_shop_normal_price_tv = helper.getView(R.id.shop_sale_shop_normal_price_tv);
        // A regular price of 30 renders as ￥30, while the member price below gets the 会员价：￥ label
        // in front.
        shop_sale_shop_normal_price_tv.setText("￥" + item.getCommonPrice());

        TextView shop_sale_shop_vip_price_tv = helper.getView(R.id.shop_sale_shop_vip_price_tv);
        shop_sale_shop_vip_price_tv.setText("会员价：￥" + item.getMemberPrice());
    }
}
