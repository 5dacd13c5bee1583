/*
 * Lists the videos of a RunStrategyBean response, one row per VideosBean, reusing the view ids of
 * CourseDetailVideoRecyclerAdapter with the photo url as thumbnail and the video title as caption.
 */
package com.galdenix.fitness.adpter.course;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.RunStrategyBean;

public class CourseDetailVideoRecyclerAdapter1 extends BaseQuickAdapter<RunStrategyBean.MapBean.VideosBean, BaseViewHolder> {
    public CourseDetailVideoRecyclerAdapter1(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunStrategyBean.MapBean.VideosBean item) {
        ImageView course_detail_video_cover_iv = helper.getView(R.id.course_detail_video_cover_iv);
        // No override size is set here, so Glide sizes the request to the view.
        Glide.with(mContext).load(item.getPhotoUrl()).into(course_detail_video_cover_iv);
        TextView course_detail_video_title = helper.getView(R.id.course_detail_video_title);
        course_detail_video_title.setText(item.getVideoTitle());
        // Cover taps are reported through BaseQuickAdapter's item-child click callback; the
        // adapter itself starts nothing.
        helper.addOnClickListener(R.id.course_detail_video_cover_iv);
    }
}
