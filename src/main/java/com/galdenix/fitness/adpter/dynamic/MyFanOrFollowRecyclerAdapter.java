/*
 * Lists users in a followers or following view with avatar, nickname and a toggle button. Tapping
 * the button posts the current user's id and the row user's id to a follow-or-unfollow endpoint.
 * On a successful response the row's followed flag is flipped in memory and the whole list is
 * rebound, which redraws the button label. Avatar taps go to the owning screen through the
 * child-click listener.
 */
package com.galdenix.fitness.adpter.dynamic;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.FollowAndFansBean;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFanOrFollowRecyclerAdapter extends BaseQuickAdapter<FollowAndFansBean.MapBean.CustomerListBean, BaseViewHolder> {


    private Activity activity;

    public MyFanOrFollowRecyclerAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowAndFansBean.MapBean.CustomerListBean item) {
        CircleImageView fan_or_follow_user_head_iv = helper.getView(R.id.fan_or_follow_user_head_iv);
        Glide.with(activity).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(fan_or_follow_user_head_iv);
        helper.addOnClickListener(R.id.fan_or_follow_user_head_iv);
        TextView fan_or_follow_user_name = helper.getView(R.id.fan_or_follow_user_name);
        fan_or_follow_user_name.setText(item.getNickName());
        TextView fan_or_follow_btn = helper.getView(R.id.fan_or_follow_btn);

        // The label follows the item's followed flag, one text when followed and the other when
        // not. It is set in both cases so a recycled holder never keeps a stale label.
        if (item.isFollowed()) {
            fan_or_follow_btn.setText("已关注");
        } else {
            fan_or_follow_btn.setText("关注");
        }

        fan_or_follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current user id comes from SharedPreferencesHelp, with 0 passed as the
                // second argument. Its string form goes through Integer.parseInt, which throws if
                // that string is not a whole number.
                OkGo.<String>post("http://app.example/appCustomer/followOrUnfollow")
                        .tag(this)
                        .params("myId", Integer.parseInt(SharedPreferencesHelp.get("userId", 0).toString()))
                        .params("otherId", item.getId())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The flag is flipped only after the server answers with success;
                                // a failed call leaves the flag and label as they were.
                                // notifyDataSetChanged rebinds every row, so convert reads the new
                                // flag.
                                if (item.isFollowed()) {
                                    item.setFollowed(false);
                                } else {
                                    item.setFollowed(true);
                                }
                                notifyDataSetChanged();
                            }
                        });
            }
        });

    }
}
