/*
 * Binds each diet collocation entry: cover image, name, energy text and a nested four-column grid
 * of its properties. The comma-separated properties string is split and handed to a fresh
 * DieCollocationChildAdapter for that row. The cover is a child click target handled by the owning
 * screen.
 */
package com.galdenix.fitness.adpter.food;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.food.DieCollocationBean;
import com.galdenix.fitness.widget.ChildRecyclerView;
import com.galdenix.fitness.widget.CustomGridLayoutManage;

import java.util.Arrays;

public class DieCollocationParentRecyclerAdapter extends BaseQuickAdapter<DieCollocationBean.MapData.DetailListWithPageData.ListData, BaseViewHolder> {

    /**
     * Both fields are overwritten on every bind, so they only refer to the grid and adapter of the
     * row bound last.
     */
    private ChildRecyclerView die_collocation_rv_list;
    private DieCollocationChildAdapter dieCollocationChildAdapter;


    private Activity activity;

    public DieCollocationParentRecyclerAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DieCollocationBean.MapData.DetailListWithPageData.ListData item) {
        ImageView die_collocation_cover_iv = helper.getView(R.id.die_collocation_cover_iv);
        Glide.with(activity).load(item.getPhotoUrl()).centerCrop().into(die_collocation_cover_iv);
        helper.addOnClickListener(R.id.die_collocation_cover_iv);
        TextView die_collocation_name = helper.getView(R.id.die_collocation_name);
        die_collocation_name.setText(item.getDietDetailName());
        TextView die_collocation_kca = helper.getView(R.id.die_collocation_kca);
        die_collocation_kca.setText(item.getEnergy());
        die_collocation_rv_list = helper.getView(R.id.die_collocation_rv_list);
        die_collocation_rv_list.setLayoutManager(new CustomGridLayoutManage(activity.getApplicationContext(), 4));
        // A new child adapter per bind means addData starts from an empty list. A recycled row
        // therefore never keeps pieces from the entry it showed before.
        dieCollocationChildAdapter = new DieCollocationChildAdapter(R.layout.die_collocation_child_list_item);
        die_collocation_rv_list.setAdapter(dieCollocationChildAdapter);
        // split drops trailing empty pieces: a,b, gives two cells, while a,,b gives three with a
        // blank middle one.
        dieCollocationChildAdapter.addData(Arrays.asList(item.getProperties().split(",")));

    }
}
