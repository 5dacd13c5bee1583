/*
 * Renders each product comment row with the commenter's avatar, name, comment text and praise
 * count. Tapping the count posts the comment id to the praise endpoint through OkGo. When the JSON
 * reply's result is "success", the count is incremented in the bean and redrawn. The 同类商品 link
 * starts AwardSameActivity with the comment's merchandise id. The comma-separated photo URL string
 * is split and shown in a grid through an inner QuickAdapter.
 */
package com.galdenix.fitness.adpter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.shop.AwardSameActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.ShopAwardsAllBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.widget.XGridView;

import java.util.Arrays;

public class ShopAwardParentRecyclerBaseAdapter extends BaseQuickAdapter<ShopAwardsAllBean.MapBean.PageInfoBean.ListBean, BaseViewHolder> {
    private Activity activity;

    public ShopAwardParentRecyclerBaseAdapter(@LayoutRes int layoutResId, Activity context) {
        super(layoutResId);
        this.activity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopAwardsAllBean.MapBean.PageInfoBean.ListBean item) {
        ImageView shop_award_user_iv = helper.getView(R.id.shop_award_user_iv);
        // Requests a 45 by 45 avatar, with the small default image shown until it loads.
        Glide.with(activity).load(item.getCustomerPhotoUrl()).placeholder(R.mipmap.default_small_bg)
                .override(45, 45).into(shop_award_user_iv);

        TextView shop_award_user_name = helper.getView(R.id.shop_award_user_name);
        shop_award_user_name.setText(item.getComments().getCustomerName());

        TextView shop_award_user_content = helper.getView(R.id.shop_award_user_content);
        shop_award_user_content.setText(item.getComments().getComment());

        TextView shop_award_user_like_tv = helper.getView(R.id.shop_award_user_like_tv);
        // Appending "" turns the numeric praise count into text, so 7 shows as 7.
        shop_award_user_like_tv.setText(item.getComments().getPraiseNo() +
                "");
        shop_award_user_like_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the comment's id as the id parameter. The request runs asynchronously and
                // only the success callback is handled.
                OkGo.<String>post("http://www.shop-server.example/appMerchandiseComments/addPraise")
                        .params("id", item.getComments().getId())
                        .execute(new StringCallback() {

                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.e("addpraise", response.body());
                                BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                                // Only a result of "success" updates the count; any other result
                                // leaves the text unchanged.
                                if (baseResponse.getResult().equals("success")) {
                                    // Changing the bean, not just the label, keeps the new count
                                    // when the row is rebound; a count of 4 becomes 5.
                                    item.getComments().setPraiseNo(item.getComments().getPraiseNo() + 1);
                                    shop_award_user_like_tv.setText(item.getComments().getPraiseNo() +
                                            "");
                                }
                            }
                        });
            }
        });

        TextView shop_award_same = helper.getView(R.id.shop_award_same);
        shop_award_same.setText("同类商品");

        shop_award_same.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AwardSameActivity.class);
                // This comment's merchandise id travels under the key merchandiseId.
                intent.putExtra("merchandiseId", item.getComments().getMerchandiseId());
                activity.startActivity(intent);
            }
        });

        XGridView shop_awards_child_rv_list = helper.getView(R.id.shop_awards_child_rv_list);

        // Splitting on commas gives one grid cell per URL, so "a,b" gives two photos. An empty
        // string still yields one empty entry and thus one cell.
        QuickAdapter<String> adapter = new QuickAdapter<String>(activity, R.layout.item_shop_photo, Arrays.asList(item.getComments().getPhotoUrls().split(","))) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                ImageView photo = helper.getView(R.id.photo);
                Glide.with(context).load(item)
                        .placeholder(R.mipmap.default_big_bg)
                        .into(photo);
            }
        };
        // A new grid adapter is set on every bind, replacing the one from the row's previous
        // entry.
        shop_awards_child_rv_list.setAdapter(adapter);
    }
}
