/*
 * Binds class purchase entries from a store detail response to rows showing coach photo, class
 * name, coach name, price and start-end time. Tapping the photo opens CoachActivity directly,
 * while the buy button is only registered with BaseQuickAdapter, so the host's item-child click
 * listener decides what buying does.
 */
package com.galdenix.fitness.adpter.course;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.course.CoachActivity;
import com.galdenix.fitness.entity.StoreDetailBean;

public class CourseDetailClassBuyRecyclerAdapter extends BaseQuickAdapter<StoreDetailBean.MapBean.PageInfoBean.ListBean, BaseViewHolder> {
    public CourseDetailClassBuyRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreDetailBean.MapBean.PageInfoBean.ListBean item) {
        ImageView course_detail_buy_cover_iv = helper.getView(R.id.course_detail_buy_cover_iv);
        Glide.with(mContext).load(item.getCoachPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(course_detail_buy_cover_iv);
        // A new listener is attached on every bind, replacing the one from the row's previous
        // item, so a recycled row opens the right coach.
        course_detail_buy_cover_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CoachActivity.class);
                // The coach id travels under the extra key "id", which the receiving activity must
                // read with the same key.
                intent.putExtra("id",item.getCoachId());
                mContext.startActivity(intent);
            }
        });
        TextView course_detail_class_name = helper.getView(R.id.course_detail_class_name);
        course_detail_class_name.setText(item.getCurriculumName());
        TextView course_detail_coach_name = helper.getView(R.id.course_detail_coach_name);
        course_detail_coach_name.setText(item.getCoachName());
        TextView course_detail_class_price_tv = helper.getView(R.id.course_detail_class_price_tv);
        course_detail_class_price_tv.setText("￥" + item.getPrice());
        // Times are joined with a hyphen, so a start of 09:00 and an end of 10:00 display as
        // "09:00-10:00".
        helper.setText(R.id.course_detail_class_time_tv, item.getStartTime() + "-" + item.getEndTime());
        helper.addOnClickListener(R.id.course_detail_class_buy_btn);
    }
}
