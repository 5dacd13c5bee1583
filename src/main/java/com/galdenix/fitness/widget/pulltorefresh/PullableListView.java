package com.galdenix.fitness.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView for PullToRefreshLayout: pullable down at its first row and up at its last row, each direction
 * switched on or off by setDown/setUp.
 */
public class PullableListView extends ListView implements Pullable {

    private boolean down = true;
    private boolean up = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Switches pulling up (load more) on or off. */
    public void setUp(boolean up) {
        this.up = up;
    }

    /** Switches pulling down (refresh) on or off. */
    public void setDown(boolean down) {
        this.down = down;
    }

    @Override
    public boolean canPullDown() {
        if (!down) {
            return false;
        }
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean canPullUp() {
        if (!up) {
            return false;
        }
        if (getChildCount() == 0) {
            return true;
        }
        View last = getChildAt(getChildCount() - 1);
        return getLastVisiblePosition() == getCount() - 1 && last.getBottom() <= getHeight() - getPaddingBottom();
    }
}
