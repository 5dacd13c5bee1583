/*
 * Binds one nested reply under a post comment. Each row shows the replier's name and the reply
 * text. The quick adapter's convert callback fills these in for each item as its row is bound.
 */
package com.galdenix.fitness.adpter.dynamic;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.dynamic.DynamicBean;

public class DynamicCommentChildRecyclerAdapter extends BaseQuickAdapter<DynamicBean.AnotherBean, BaseViewHolder> {


    public DynamicCommentChildRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean.AnotherBean item) {
        // Both views are set on every bind, because recycled holders keep the text of the row they
        // showed before.
        TextView dynamic_comment_child_user_name = helper.getView(R.id.dynamic_comment_child_user_name);
        dynamic_comment_child_user_name.setText(item.getName());
        TextView dynamic_comment_child_user_content = helper.getView(R.id.dynamic_comment_child_user_content);
        dynamic_comment_child_user_content.setText(item.getContent());


    }
}
