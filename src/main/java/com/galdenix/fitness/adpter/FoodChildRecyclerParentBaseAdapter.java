/*
 * Shows each diet detail entry as a row holding a horizontally scrolling nested list. On every
 * bind, convert builds a fresh ChildRecyclerViewAdapter on the row's ChildRecyclerView. It fills
 * that adapter with the entry's detail list and registers this adapter as the child's item-child
 * click listener. onBindViewHolder stores the row position just before the base class calls
 * convert, and convert hands that position to the child adapter. Child clicks are forwarded to the
 * optional ChildItemClickListener together with the clicked child list's own data.
 */
package com.galdenix.fitness.adpter;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.food.HomeFoodFragmentDataBean;
import com.galdenix.fitness.widget.ChildRecyclerView;

import java.util.List;

public class FoodChildRecyclerParentBaseAdapter extends BaseQuickAdapter<HomeFoodFragmentDataBean.MapBean.DietDetailListBean, BaseViewHolder> implements
        BaseQuickAdapter.OnItemChildClickListener {
    private ChildRecyclerView home_food_child_rv_list;
    private ChildRecyclerViewAdapter childRecyclerViewAdapter;
    private Fragment context;
    /**
     * Position of the bind in progress. It is written in onBindViewHolder before super, so the
     * convert call that super triggers reads the matching value.
     */
    private int position;
    public ChildItemClickListener childItemClickListener;
    public FoodChildRecyclerParentBaseAdapter(@LayoutRes int layoutResId, Fragment context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFoodFragmentDataBean.MapBean.DietDetailListBean item) {
        // 获取控件
        home_food_child_rv_list = helper.getView(R.id.home_food_child_rv_list);
        // 设置使用网格布局
        home_food_child_rv_list.setLayoutManager(new GridLayoutManager(helper.getConvertView().getContext()
                .getApplicationContext(), 1, GridLayoutManager.HORIZONTAL,
                false));
        // 设置Adapter
        childRecyclerViewAdapter = new ChildRecyclerViewAdapter(R.layout.home_food_list_child_item, context,position);
        childRecyclerViewAdapter.bindToRecyclerView(home_food_child_rv_list);
        home_food_child_rv_list.setAdapter(childRecyclerViewAdapter);
        childRecyclerViewAdapter.notifyDataSetChanged();
        childRecyclerViewAdapter.addData(item.getDetailList());
        // Routes child-view clicks inside the nested list back to onItemChildClick below.
        childRecyclerViewAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        this.position = position;
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (childItemClickListener!=null){
            // 使用被点击的子列表自己的数据
            childItemClickListener.childItemClick(
                    (List<HomeFoodFragmentDataBean.MapBean.DietDetailListBean.DetailListBean>) adapter.getData(),view,position);
        }


    }

    //定义接口，需要用此来监听内部子条目的点击事件
    public interface  ChildItemClickListener{
        void childItemClick(List<HomeFoodFragmentDataBean.MapBean.DietDetailListBean.DetailListBean> data, View view, int position);
    }
    public void  setChildItemClickListener(ChildItemClickListener childItemClickListener){
        this.childItemClickListener = childItemClickListener;
    }
}
