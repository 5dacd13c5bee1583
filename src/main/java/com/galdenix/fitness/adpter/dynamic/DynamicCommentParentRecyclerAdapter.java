/*
 * Fills each top-level comment row on a post detail screen from a page of comment entries: avatar,
 * name, like count, time, text and an optional publisher reply. The avatar, the reply button and
 * the like count are registered as child click targets. The screen that owns this adapter handles
 * those taps through the quick adapter's child-click listener, not here.
 */
package com.galdenix.fitness.adpter.dynamic;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.dynamic.DynamicBeanDetail;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicCommentParentRecyclerAdapter extends BaseQuickAdapter<DynamicBeanDetail.MapBean.PageInfoBean.ListBean, BaseViewHolder> {


    /**
     * Used as the Glide context, so image loads follow the activity's lifecycle.
     */
    private Activity activity;

    public DynamicCommentParentRecyclerAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBeanDetail.MapBean.PageInfoBean.ListBean item) {
        CircleImageView dynamic_comment_parent_user_head_iv = helper.getView(R.id.dynamic_comment_parent_user_head_iv);
        // The placeholder stays in the view until the avatar has loaded, and centerCrop fills the
        // circle without stretching the picture.
        Glide.with(activity).load(item.getCustomerPhotoUrl()).placeholder(R.mipmap.default_big_bg).centerCrop().into(dynamic_comment_parent_user_head_iv);
        helper.addOnClickListener(R.id.dynamic_comment_parent_user_head_iv);
        TextView dynamic_comment_parent_user_name = helper.getView(R.id.dynamic_comment_parent_user_name);
        dynamic_comment_parent_user_name.setText(item.getCustomerName());
        ImageView dynamic_comment_parent_user_apply_iv = helper.getView(R.id.dynamic_comment_parent_user_apply);
        helper.addOnClickListener(R.id.dynamic_comment_parent_user_apply);
        TextView dynamic_comment_parent_user_like_count = helper.getView(R.id.dynamic_comment_parent_user_like_count);
        // Appending an empty string turns the count into text before it is shown.
        dynamic_comment_parent_user_like_count.setText(item.getPraiseNo() + "");
        helper.addOnClickListener(R.id.dynamic_comment_parent_user_like_count);
        TextView dynamic_comment_parent_user_date = helper.getView(R.id.dynamic_comment_parent_user_date);
        dynamic_comment_parent_user_date.setText(item.getPublishTime());
        TextView dynamic_comment_user_content = helper.getView(R.id.dynamic_comment_user_content);
        dynamic_comment_user_content.setText(item.getContent());
        // Holders are reused, so both branches set visibility. Without VISIBLE in the else branch,
        // a row that once had no reply would stay hidden when rebound to an entry that has one.
        if (item.getPublisherReply() == null) {
            helper.getView(R.id.reply).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.reply).setVisibility(View.VISIBLE);
            helper.setText(R.id.reply, item.getPublisherReply() + "");
        }

    }
}
