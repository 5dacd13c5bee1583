package com.galdenix.fitness.fragment.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.HomeActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Helpers of the home-area tests: the 首页 tab's pages as the app shows them, rows, pulls, the server's tables. */
public final class HomePages {

    private HomePages() {
    }

    /** HomeActivity as the app opens it, turned to page index of the 首页 tab (0 精选, 1 跑步, 2 骑行, 3 饮食). */
    public static Fragment open(int index) {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pages = home.findViewById(R.id.home_parent_vp);
        pages.setCurrentItem(index, false);
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(index);
    }

    /** The view of a list's row, once laid out (a bounded idle: banners auto-play). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(View list) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                : ((android.widget.AdapterView<?>) list).getAdapter().getCount();
    }

    /** The activity that activity asked to start last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger dragged down (refresh) or up (load more) across a pull-to-refresh layout, then lifted. */
    public static void pull(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        float x = 50;
        float y = 300;
        int d = down ? 40 : -40;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * d, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 10 * d, 0));
    }

}
