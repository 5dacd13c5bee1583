/*
 * Shows each coach of a course detail response as a single photo, loaded by Glide into the cover
 * view id shared with the video list adapters; no text and no click targets are bound.
 */
package com.galdenix.fitness.adpter.course;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.course.CourseDetailBean;

public class CourseDetailVideoRecyclerAdapter2 extends BaseQuickAdapter<CourseDetailBean.MapBean.CoachListBean, BaseViewHolder> {
    public CourseDetailVideoRecyclerAdapter2(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.MapBean.CoachListBean item) {
        ImageView course_detail_video_cover_iv = helper.getView(R.id.course_detail_video_cover_iv);
        // Glide cancels any earlier load on this recycled view before starting this one.
        Glide.with(mContext).load(item.getPhotoUrl()).into(course_detail_video_cover_iv);
    }
}
