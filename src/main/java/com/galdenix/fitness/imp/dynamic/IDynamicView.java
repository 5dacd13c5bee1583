package com.galdenix.fitness.imp.dynamic;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.dynamic.DynamicCommentMoreBean;

/**
 * The view of DynamicIMP: it is handed each page of comments that DynamicIMP loads.
 */
public interface IDynamicView extends IBaseView {

    void sendSuccessData(DynamicCommentMoreBean.MapBean commentMoreBean);
}
