/*
 * Binds recommended courses into card rows of a BaseQuickAdapter, using the layout the caller
 * passes in. For each item, convert loads the cover through Glide tied to the activity given at
 * construction, then fills three text views: the class name, a name-and-date line and the price.
 * The layout must contain the four view ids that convert uses.
 */
package com.galdenix.fitness.adpter.vip;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.course.CourseDetailBuyBean;

/**
 * Recommended classes on the member card screen, in the card row layout: cover, class name, coach
 * and date, price.
 */
public class VipRecommendRecyclerAdapter extends BaseQuickAdapter<CourseDetailBuyBean, BaseViewHolder> {

    /**
     * Passed to Glide.with, so the cover loads follow this activity's lifecycle instead of the
     * adapter's own context.
     */
    private Activity activity;

    public VipRecommendRecyclerAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBuyBean item) {
        ImageView vip_card_cover_iv = helper.getView(R.id.vip_card_cover_iv);
        Glide.with(activity).load(item.getPhotoUrl()).placeholder(R.mipmap.default_small_bg).into(vip_card_cover_iv);
        helper.setText(R.id.vip_card_course_class_type, item.getClassName());
        // The name and the date share one text view, joined by a single space.
        helper.setText(R.id.vip_card_course_limit_tv, item.getName() + " " + item.getDate());
        // The price is appended by string concatenation after the fullwidth yen sign, so it shows
        // in its getter's string form.
        helper.setText(R.id.vip_card_course_price, "￥" + item.getPrice());
    }
}
