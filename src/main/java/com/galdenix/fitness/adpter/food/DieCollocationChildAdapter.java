/*
 * Shows one text cell per string, for the comma-separated property list inside a diet collocation
 * row.
 */
package com.galdenix.fitness.adpter.food;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;

public class DieCollocationChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public DieCollocationChildAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView die_collocation_child_tv = helper.getView(R.id.die_collocation_child_tv);
        // TextUtils.isEmpty is true for null or length zero, so null and empty items both give a
        // blank cell, such as the middle piece of a,,b.
        die_collocation_child_tv.setText(TextUtils.isEmpty(item) ? "" : item);


    }
}
