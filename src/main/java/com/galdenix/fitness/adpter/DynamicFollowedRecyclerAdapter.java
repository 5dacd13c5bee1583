/*
 * Binds posts from followed users into rows showing avatar, name, publish time, title, post image,
 * location and praise count. Each text falls back to a fixed value when its bean field is null,
 * and each image falls back to a default mipmap when loading fails. The whole row is registered as
 * a child-click target, so the owning screen handles taps through the adapter's child-click
 * listener.
 */
package com.galdenix.fitness.adpter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.dynamic.DynamicListBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicFollowedRecyclerAdapter extends BaseQuickAdapter<DynamicListBean.MapBean.PageInfoBean.ListBean, BaseViewHolder> {

    /**
     * Activity given to Glide, so image loads follow its lifecycle.
     */
    private Activity mContext;
    public DynamicFollowedRecyclerAdapter(@LayoutRes int layoutResId, Activity mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }
    @Override
    protected void convert(BaseViewHolder helper, DynamicListBean.MapBean.PageInfoBean.ListBean item) {
        // Registers the row's root id for child clicks instead of relying on the plain item click.
        helper.addOnClickListener(R.id.dynamic_folowed_item);
        CircleImageView dynamic_follow_user_head_iv = helper.getView(R.id.dynamic_followed_user_head_iv);
        Glide
                .with(mContext)
                .load(item.getPublisherPhotoUrl())
                .error(R.mipmap.icon_user_default)
                .into(dynamic_follow_user_head_iv);

        TextView dynamic_follow_user_name = helper.getView(R.id.dynamic_followed_user_name);
        // An empty string keeps a recycled row from showing the previous publisher's name.
        dynamic_follow_user_name.setText(item.getPublisherName() != null ? item.getPublisherName() : "");

        TextView dynamic_follow_date_tv = helper.getView(R.id.dynamic_follow_date_tv);
        // Appending "" turns the publish time into text whatever its type.
        dynamic_follow_date_tv.setText(item.getPublishTime() != null ? item.getPublishTime() + "" : "");

        TextView follow_brief_tv_content = helper.getView(R.id.follow_brief_tv_content);
        // A null title shows a fixed placeholder text instead.
        follow_brief_tv_content.setText(item.getThemeTitle() != null ? item.getThemeTitle() : "简介内容为空");

        ImageView follow_brief_iv_content = helper.getView(R.id.follow_brief_iv_content);
        Glide
                .with(mContext)
                .load(item.getPhotoUrl())
                .error(R.mipmap.default_big_bg)
                .into(follow_brief_iv_content);

        TextView followed_user_location = helper.getView(R.id.followed_user_location);
        followed_user_location.setText(item.getPublishLocale()!=null?item.getPublishLocale():"位置内容为空");

        TextView followed_user_collect_tv = helper.getView(R.id.followed_user_collect_tv);
        // Both branches give the same decimal text: a count of 0 shows "0" and a count of 12 shows
        // "12".
        followed_user_collect_tv.setText(item.getPraiseNo() != 0 ? item.getPraiseNo() + "" : "0");
    }
}
