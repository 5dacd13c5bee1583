package com.galdenix.fitness.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The GridLayoutManager the app's grids use (also inside scroll views, where RecyclerView's auto-measure
 * gives a wrap_content grid the height of all its rows).
 */
public class CustomGridLayoutManage extends GridLayoutManager {

    public CustomGridLayoutManage(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManage(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
