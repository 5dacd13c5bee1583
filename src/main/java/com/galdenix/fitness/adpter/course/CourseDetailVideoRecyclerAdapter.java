/*
 * Shows each CourseDetailVideoBean as a row with a thumbnail loaded from its url and its name as
 * title; taps on the thumbnail go to the host's item-child click listener.
 */
package com.galdenix.fitness.adpter.course;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.course.CourseDetailVideoBean;

public class CourseDetailVideoRecyclerAdapter extends BaseQuickAdapter<CourseDetailVideoBean, BaseViewHolder> {
    public CourseDetailVideoRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailVideoBean item) {
        ImageView course_detail_video_cover_iv = helper.getView(R.id.course_detail_video_cover_iv);
        // The thumbnail is requested at 73 by 73 pixels, so Glide decodes a small bitmap instead
        // of the full image.
        Glide.with(mContext).load(item.getUrl()).override(73, 73).into(course_detail_video_cover_iv);
        TextView course_detail_video_title = helper.getView(R.id.course_detail_video_title);
        course_detail_video_title.setText(item.getName());
        helper.addOnClickListener(R.id.course_detail_video_cover_iv);
    }
}
