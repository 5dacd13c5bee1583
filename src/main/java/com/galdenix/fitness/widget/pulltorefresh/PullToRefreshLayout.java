/*
 * Lays out a header above and a footer below the single Pullable child, both outside the layout's
 * own bounds, then moves all three together with translationY while the finger drags. A direction
 * is chosen once the finger passes the touch slop and the child allows it. pullY tracks the drag
 * at half the finger's speed. On release the pull either snaps back or parks at the threshold with
 * state REFRESHING or LOADING, and until refreshFinish or loadmoreFinish resets it every touch is
 * left to the child.
 */
package com.galdenix.fitness.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps one Pullable child (given in XML). Dragging the child down while it is at its top shows a header
 * above it; let go past the header's height and onRefresh is called. Dragging up at its bottom shows a footer
 * the same way and calls onLoadMore. The header or footer stays until refreshFinish / loadmoreFinish.
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * state takes IDLE, REFRESHING or LOADING; pullDirection takes PULL_DOWN, PULL_UP or 0 for no
     * direction chosen yet.
     */
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    /** The content moves half as far as the finger. */
    private static final float RESISTANCE = 2f;

    private final TextView header;
    private final TextView footer;
    /**
     * 60 dp in pixels, both the height of the header and footer and the pull distance that
     * triggers a refresh or load.
     */
    private final int threshold;
    private final int touchSlop;
    private View content;
    private OnRefreshListener listener;
    private int state = IDLE;
    private int pullDirection;
    /**
     * Offset in pixels: positive while pulled down, negative while pulled up, 0 at rest.
     */
    private float pullY;
    private float downY;
    private float lastY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        addView(header);
        addView(footer);
        setPull(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh (result 0 = success); the header hides. Does nothing when no refresh is running. */
    public void refreshFinish(int result) {
        if (state == REFRESHING) {
            state = IDLE;
            setPull(0);
        }
    }

    /** Ends a load-more (result 0 = success); the footer hides. Does nothing when no load is running. */
    public void loadmoreFinish(int result) {
        if (state == LOADING) {
            state = IDLE;
            setPull(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last Pullable child found becomes the content; with none, content stays null and
        // both touch methods return false.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                content = getChildAt(i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        header.measure(width, MeasureSpec.makeMeasureSpec(threshold, MeasureSpec.EXACTLY));
        footer.measure(width, MeasureSpec.makeMeasureSpec(threshold, MeasureSpec.EXACTLY));
        if (content != null) {
            content.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The header ends at the top edge and the footer starts at the bottom edge, so they only
        // come into view when setPull translates them by up to threshold.
        header.layout(0, -threshold, width, 0);
        footer.layout(0, height, width, height + threshold);
        if (content != null) {
            content.layout(0, 0, width, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != IDLE || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is never intercepted, so the child still receives it; only its position
                // is kept for the slop test in startPull.
                downY = ev.getY();
                lastY = downY;
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true once startPull picks a direction takes the rest of the gesture
                // from the child, and later moves arrive at onTouchEvent.
                return startPull(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != IDLE || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Until a direction is chosen, moves are consumed without moving anything.
                if (pullDirection == 0 && !startPull(ev.getY())) {
                    return true;
                }
                // Adds half the finger's movement since the last event: at pullY 40, a 30 px move
                // down gives 40 + 15 = 55. The clamp keeps a down-pull at or above 0 and an
                // up-pull at or below 0.
                float next = pullY + (ev.getY() - lastY) / RESISTANCE;
                lastY = ev.getY();
                setPull(pullDirection == PULL_DOWN ? Math.max(0, next) : Math.min(0, next));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return true;
    }

    /** Starts a pull when the finger has moved past the slop in a direction the content allows. */
    private boolean startPull(float y) {
        Pullable pullable = (Pullable) content;
        // With a slop of 8 px, a down at 100 and a move to 110 gives 10 > 8, so a pull down starts
        // if the content is at its top; any movement within the slop starts nothing.
        if (y - downY > touchSlop && pullable.canPullDown()) {
            pullDirection = PULL_DOWN;
        } else if (downY - y > touchSlop && pullable.canPullUp()) {
            pullDirection = PULL_UP;
        } else {
            return false;
        }
        // Counting the drag from here keeps the slop distance out of pullY.
        lastY = y;
        return true;
    }

    private void release() {
        // With a threshold of 120 px, releasing at pullY 130 parks the header at 120 and calls
        // onRefresh once, while releasing at 100 snaps back to 0 with no call.
        if (pullDirection == PULL_DOWN && pullY >= threshold) {
            // state changes before setPull, so the header gets the refreshing text and not the
            // release prompt.
            state = REFRESHING;
            setPull(threshold);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (pullDirection == PULL_UP && -pullY >= threshold) {
            state = LOADING;
            setPull(-threshold);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            setPull(0);
        }
        pullDirection = 0;
    }

    /** Moves header, content and footer by the pull distance and updates the header/footer text. */
    private void setPull(float y) {
        pullY = y;
        header.setTranslationY(y);
        footer.setTranslationY(y);
        if (content != null) {
            content.setTranslationY(y);
        }
        // Both texts depend on state and offset, so every call rewrites both.
        if (state == REFRESHING) {
            header.setText("正在刷新...");
        } else {
            header.setText(y >= threshold ? "释放立即刷新" : "下拉刷新");
        }
        if (state == LOADING) {
            footer.setText("正在加载...");
        } else {
            footer.setText(-y >= threshold ? "释放立即加载" : "上拉加载更多");
        }
    }
}
