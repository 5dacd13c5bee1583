/*
 * Binds hot or local posts into tiles showing the first photo, title, publisher name and praise
 * count. Glide uses the row view's own context, and the photo is registered as a child-click
 * target for the owning screen.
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
import com.galdenix.fitness.entity.dynamic.DynamicHotAndCityBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicHotAndCityRecyclerAdapter extends BaseQuickAdapter<DynamicHotAndCityBean.MapData.PageInfoData.ListData, BaseViewHolder> {

    private Fragment context;
    public DynamicHotAndCityRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, final DynamicHotAndCityBean.MapData.PageInfoData.ListData item) {

        ImageView dynamic_hot_city_iv = helper.getView(R.id.dynamic_hot_city_iv);
        Glide
                .with(helper.getConvertView().getContext())
                .load(item.getPhotoUrls().split(",")[0])
                .placeholder(R.mipmap.default_small_bg)
                .error(R.mipmap.default_small_bg)
                .into(dynamic_hot_city_iv);
        // Taps on the photo reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.dynamic_hot_city_iv);

        TextView topic_item_title = helper.getView(R.id.topic_item_title);
        topic_item_title.setText(item.getThemeTitle());

        CircleImageView view = helper.getView(R.id.dynamic_hot_city_user_head_iv);

        TextView topic_user_head_name = helper.getView(R.id.topic_user_head_name);
        topic_user_head_name.setText(item.getPublisherName());

        TextView topic_user_collect_count_tv = helper.getView(R.id.topic_user_collect_count_tv);
        // Appending "" turns the int count into text; an int passed directly to setText would be
        // read as a resource id.
        topic_user_collect_count_tv.setText(item.getPraiseNo()+"");
    }
}
