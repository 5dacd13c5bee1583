/*
 * Fills sale rows from ShopSaleData page entries: cover image, merchandise name, regular price and
 * member price. Glide uses the row view's context and shows the large default image until the
 * cover loads. The cover is registered so taps on it reach the adapter's child click listener.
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
import com.galdenix.fitness.entity.ShopSaleBean;
import com.galdenix.fitness.entity.ShopSaleData;

import java.util.List;

public class ShopSaleRecyclerAdapter2 extends BaseQuickAdapter<ShopSaleData.MapBean.PageInfoBean.ListBean, BaseViewHolder> {
    private Fragment mContext;
    private List<ShopSaleBean> mList;

    public ShopSaleRecyclerAdapter2(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSaleData.MapBean.PageInfoBean.ListBean item) {
        // 获取控件
        ImageView shop_sale_shop_cover_iv = helper.getView(R.id.shop_sale_shop_cover_iv);
        // 设置子条目数据
        Glide.with(helper.getConvertView().getContext()).load(item.getPhotoUrls()).placeholder(R.mipmap.default_big_bg)
                .into(shop_sale_shop_cover_iv);
        // 为子条目添加内部点击监听事件
        helper.addOnClickListener(R.id.shop_sale_shop_cover_iv);

        TextView shop_sale_shop_title_tv = helper.getView(R.id.shop_sale_shop_title_tv);
        shop_sale_shop_title_tv.setText(item.getMerchandiseName());

        TextView shop_sale_shop_normal_price_tv = helper.getView(R.id.shop_sale_shop_normal_price_tv);
        shop_sale_shop_normal_price_tv.setText("￥" + item.getCommonPrice());

        TextView shop_sale_shop_vip_price_tv = helper.getView(R.id.shop_sale_shop_vip_price_tv);
        // A member price of 88 shows as 会员价：￥88.
        shop_sale_shop_vip_price_tv.setText("会员价：￥" + item.getMemberPrice());
    }
}
