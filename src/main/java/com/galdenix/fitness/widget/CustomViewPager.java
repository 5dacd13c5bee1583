package com.galdenix.fitness.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages can be switched off; pages then change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {

    private boolean slidingAround = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false disables swiping between pages. */
    public void setSlidingAround(boolean slidingAround) {
        this.slidingAround = slidingAround;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slidingAround && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slidingAround && super.onTouchEvent(ev);
    }
}
