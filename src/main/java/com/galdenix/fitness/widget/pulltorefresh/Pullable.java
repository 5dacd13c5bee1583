package com.galdenix.fitness.widget.pulltorefresh;

/**
 * A view that PullToRefreshLayout can pull: it says when it is at its top (pull down to refresh) or at its
 * bottom (pull up to load more).
 */
public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}
