/*
 * Binds each ingredient of a diet collocation detail to a row. The property name goes in one text
 * view and its amount in the other, both taken straight from the component entry without
 * formatting.
 */
package com.galdenix.fitness.adpter.food;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.food.MaterialBean;

public class DieCollocationDetailMaterialRecyclerAdapter extends BaseQuickAdapter<MaterialBean.MapData.ComponentListData, BaseViewHolder> {

    public DieCollocationDetailMaterialRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialBean.MapData.ComponentListData item) {
        TextView die_detail_material_food_name = helper.getView(R.id.die_detail_material_food_name);
        die_detail_material_food_name.setText(item.getPropertyName());
        TextView die_detail_material_food_count = helper.getView(R.id.die_detail_material_food_count);
        // The amount is passed to setText as returned, so its wording and units come from the
        // data.
        die_detail_material_food_count.setText(item.getPropertyAmount());
    }
}
