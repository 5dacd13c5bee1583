/*
 * Binds diet detail items into rows with a label, a photo, a name and an energy text. Photos load
 * through the owning fragment, and the photo is registered as a child-click target for whoever
 * listens on this adapter. The position given at construction is fixed for the adapter's life:
 * when it is 0, name and energy are hidden in every row, otherwise they are shown.
 */
package com.galdenix.fitness.adpter;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.food.HomeFoodBean;
import com.galdenix.fitness.entity.food.HomeFoodFragmentDataBean;

import java.util.List;

public class ChildRecyclerViewAdapter extends BaseQuickAdapter<HomeFoodFragmentDataBean.MapBean.DietDetailListBean.DetailListBean, BaseViewHolder> {

    private List<HomeFoodBean.ChildList> mList;
    private Fragment fragment;
    /**
     * Set once by the creator; 0 hides the name and energy views for all rows of this adapter, any
     * other value shows them.
     */
    private int position;
    public ChildRecyclerViewAdapter(@LayoutRes int layoutResId, Fragment fragment, int position) {
        super(layoutResId);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFoodFragmentDataBean.MapBean.DietDetailListBean.DetailListBean item) {
        TextView home_food_item_tv = helper.getView(R.id.home_food_item_tv);
        home_food_item_tv.setText(item.getDietName());
        ImageView home_food_child_iv = helper.getView(R.id.home_food_child_iv);
        // Glide is bound to the fragment, so loads follow the fragment's lifecycle.
        Glide.with(fragment).load(item.getPhotoUrl()).into(home_food_child_iv);
        // Taps on the photo reach the adapter's child-click listener instead of the row click.
        helper.addOnClickListener(R.id.home_food_child_iv);
        TextView home_food_child_name = helper.getView(R.id.home_food_child_name);
        home_food_child_name.setText(item.getDietDetailName());
        // Visibility is set on every bind, both ways, so recycled rows never keep a state left by
        // another position.
        home_food_child_name.setVisibility(
                position == 0 ? View.GONE : View.VISIBLE
        );
        TextView home_food_child_kca = helper.getView(R.id.home_food_child_kca);
        home_food_child_kca.setText(item.getEnergy());
        home_food_child_kca.setVisibility(
                position == 0 ? View.GONE : View.VISIBLE
        );
    }
}
