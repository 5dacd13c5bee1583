package com.galdenix.fitness.activity.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.server.BackendServer;
import com.lzy.okgo.OkGo;
import com.youth.banner.Banner;
import com.zhouyou.http.EasyHttp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.Dispatcher;

/** What the course and gym tests do on the screens: read lists, tap rows, pull, pay. */
public final class CourseScreens {

    private CourseScreens() {
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All texts shown under the view, joined by "|". */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Pages of the banner with this id. */
    public static int bannerPages(Activity activity, int id) {
        return ((ViewPager) ((Banner) activity.findViewById(id)).getChildAt(0)).getAdapter().getCount();
    }

    /** Lets answers that change nothing arrive (about half a second). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static boolean calling() {
        Dispatcher okGo = OkGo.getInstance().getOkHttpClient().dispatcher();
        Dispatcher easyHttp = EasyHttp.getOkHttpClient().dispatcher();
        return okGo.runningCallsCount() + okGo.queuedCallsCount() + easyHttp.runningCallsCount() + easyHttp.queuedCallsCount() > 0;
    }

    /** Waits until the app has no call on its way (OkGo's or EasyHttp's) and has handled every answer. */
    public static void awaitCalls() throws InterruptedException {
        Backend.await(() -> !calling());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every answer to the app's calls has arrived, without handling them yet; fails after 20 s. */
    public static void awaitAnswersArrived() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (calling()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the answers");
            }
            Thread.sleep(20);
        }
    }

    /** Opens or closes the way to the backend for plain http; https reaches it either way. */
    public static void plainHttp(BackendServer server, boolean open) {
        System.setProperty("http.proxyPort", open ? String.valueOf(server.getPort()) : "1");
    }

    /** The pager's fragment at position (the day tabs keep all five). */
    public static Fragment page(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().getFragments().get(position);
    }

    /** The course list of a day-tab fragment. */
    public static BaseQuickAdapter<?, ?> list(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.home_course_child_fragment_rv_list);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** Scrolls the list until the row at position shows (the last row shown asks for the next page). */
    public static RecyclerView scrollTo(Fragment fragment, int position) {
        RecyclerView list = fragment.getView().findViewById(R.id.home_course_child_fragment_rv_list);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    /** Scrolls down the list page after page until it holds count rows. */
    public static void scrollUntil(Fragment fragment, int count) throws InterruptedException {
        Backend.await(() -> {
            int rows = list(fragment).getItemCount();
            if (rows > 0) {
                scrollTo(fragment, rows - 1);
            }
            return rows == count;
        });
    }

    /** Taps the child view of the row at position, as a finger on the row does. */
    public static void tapRow(Fragment fragment, int position, int childId) {
        scrollTo(fragment, position).findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
    }

    /** Drags the view down (refresh) or up (load more) by 400 px and lets go. */
    public static void pull(View view, boolean up) {
        long t = SystemClock.uptimeMillis();
        float x = 100, y = up ? 600 : 100;
        float[] moves = {y, y + (up ? -40 : 40), y + (up ? -400 : 400), y + (up ? -400 : 400)};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], x, moves[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Picks the pay method on the pay sheet shown last ("weChat" or "aLi") and taps 去支付. */
    public static void payWith(String method) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (method != null) {
            sheet.findViewById("weChat".equals(method) ? R.id.weChatPayCb : R.id.aLiPayCb).performClick();
        }
        sheet.findViewById(R.id.goPayBtn).performClick();
    }

    /** What the app (WeChat Pay's stand-in) started last: WeChat's answer. */
    public static Intent awaitWeChat() throws InterruptedException {
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity started last by from, once it has asked for one. */
    public static Intent awaitStarted(Activity from) throws InterruptedException {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
