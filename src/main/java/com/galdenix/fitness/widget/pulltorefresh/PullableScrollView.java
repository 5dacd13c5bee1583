package com.galdenix.fitness.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView for PullToRefreshLayout: pullable down when scrolled to the top and up when scrolled to the
 * bottom, each direction switched on or off by setDown/setUp.
 */
public class PullableScrollView extends ScrollView implements Pullable {

    private boolean down = true;
    private boolean up = true;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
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
        return down && getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        return up && (getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getHeight());
    }
}
