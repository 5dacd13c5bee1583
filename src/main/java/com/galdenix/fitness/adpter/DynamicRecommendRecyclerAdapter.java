/*
 * Binds recommended users into rows with an avatar, a name and a sideways list of that user's
 * images. Each bind builds a new layout manager and a new FollowChildRecyclerAdapter for the row's
 * ChildRecyclerView and feeds it item.getsList(). Because of this, a recycled row shows only the
 * current user's images.
 */
package com.galdenix.fitness.adpter;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.FollowBean;
import com.galdenix.fitness.widget.ChildRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DynamicRecommendRecyclerAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {

    private List<FollowBean> mList;
    private Fragment mContext;
    /**
     * Holds only the child adapter made by the latest convert call; each bind overwrites it.
     */
    private FollowChildRecyclerAdapter mAdapter;
    public DynamicRecommendRecyclerAdapter(@LayoutRes int layoutResId, Fragment mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }
    @Override
    protected void convert(BaseViewHolder helper, FollowBean item) {
        CircleImageView dynamic_follow_user_head_iv = helper.getView(R.id.dynamic_follow_user_head_iv);
        Glide
                .with(mContext)
                .load(item.getUrl())
                .override(100, 100)
                .into(dynamic_follow_user_head_iv);
        TextView dynamic_follow_user_name = helper.getView(R.id.dynamic_follow_user_name);
        // A null name shows a fixed placeholder text.
        dynamic_follow_user_name.setText(item.getName() != null ? item.getName() : "用户名为空");

        ChildRecyclerView follow_child_horizontal_rv_list = helper.getView(R.id.follow_child_horizontal_rv_list);
        // A GridLayoutManager with one span and HORIZONTAL orientation lays the images in a single
        // row that scrolls sideways; it is built from the application context.
        follow_child_horizontal_rv_list.setLayoutManager(
                new GridLayoutManager(helper.getConvertView().getContext().getApplicationContext(), 1, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new FollowChildRecyclerAdapter(R.layout.dynamic_follow_child_list_item, mContext);
        follow_child_horizontal_rv_list.setAdapter(mAdapter);
        // setNewData replaces the child adapter's list with this user's image urls.
        mAdapter.setNewData(item.getsList());
    }
}
