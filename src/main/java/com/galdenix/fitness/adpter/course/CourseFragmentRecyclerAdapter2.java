/*
 * Lists trial classes from a paged TrialClassBean response with the same row view ids as
 * CourseFragmentRecyclerAdapter: first photo, class name and start-end time, with photo taps
 * passed to the host's item-child click listener.
 */
package com.galdenix.fitness.adpter.course;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.TrialClassBean;

public class CourseFragmentRecyclerAdapter2 extends BaseQuickAdapter<TrialClassBean.MapBean.PageInfoBean.ListBean, BaseViewHolder> {
    private Activity activity;

    public CourseFragmentRecyclerAdapter2(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        // Glide is bound to this activity so its requests stop when the activity is destroyed.
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrialClassBean.MapBean.PageInfoBean.ListBean item) {
        ImageView home_course_fragment_store_iv = helper.getView(R.id.home_course_fragment_store_iv);
        // Splitting photoUrls on commas and taking index 0 picks the first url; a value without
        // commas is used whole.
        Glide.with(activity).load(item.getPhotoUrls().split(",")[0]).placeholder(R.mipmap.default_big_bg).into(home_course_fragment_store_iv);
        helper.addOnClickListener(R.id.home_course_fragment_store_iv);
        TextView home_course_fragment_type_name_tv = helper.getView(R.id.home_course_fragment_type_name_tv);
        home_course_fragment_type_name_tv.setText(item.getName());
        TextView home_course_fragment_store_info_tv = helper.getView(R.id.home_course_fragment_store_info_tv);
        home_course_fragment_store_info_tv.setText(item.getStartTime() + "-" + item.getEndTime());
    }
}
