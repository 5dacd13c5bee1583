/*
 * Robolectric tests for the feedback screen, run against a backend server started before and
 * stopped after each test. The first test follows the real path from the home pager's fourth page
 * through settings to feedback, sends text padded with spaces, and checks the success toast and
 * the row the server stores. The second test refuses an empty submit without leaving the screen,
 * then sends a guest with no stored userId to LoginActivity, with nothing stored.
 */
package com.galdenix.fitness.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.HomeActivity;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.SettingActivity;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Feedback from 我的 → 设置 → 意见反馈: kept by the server; empty text and guests refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The feedback the server keeps (no path of the app reads it back). */
    private List<Map<String, Object>> feedbacks() {
        // The rows are maps keyed by column name.
        return server.table("feedbacks");
    }

    /**
     * The text field is child 0 of the container with this id.
     */
    private static void type(Activity feedBack, String text) {
        ((EditText) ((android.view.ViewGroup) feedBack.findViewById(R.id.feed_back_relative_layout_et)).getChildAt(0)).setText(text);
    }

    @Test
    public void loggedInUserSendsFeedbackThatTheServerKeeps() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager tabs = home.findViewById(R.id.home_vp);
        ((CustomPagerAdapter) tabs.getAdapter()).getItem(3).getView().findViewById(R.id.setRl).performClick();
        // The settings row sits on the fragment at pager position 3, and clicking it starts the
        // screen that Screens.next returns.
        Activity setting = Screens.next(home);
        assertEquals(SettingActivity.class, setting.getClass());
        setting.findViewById(R.id.setting_feed_back_rl).performClick();
        Activity feedBack = Screens.next(setting);
        assertEquals(FeedBackActivity.class, feedBack.getClass());

        // The leading and trailing spaces must be gone from the stored content.
        type(feedBack, "  跑步距离显示很准  ");
        feedBack.findViewById(R.id.feed_back_submit_bt).performClick();
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, feedbacks().size());
        // The server stores the customer id as a Long, so 1L is expected.
        assertEquals(1L, feedbacks().get(0).get("customerId"));
        assertEquals("跑步距离显示很准", feedbacks().get(0).get("content"));
    }

    @Test
    public void emptyTextIsRefusedAndAGuestIsSentToLogin() throws Exception {
        Activity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedBack.findViewById(R.id.feed_back_submit_bt).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty submit only shows a toast and starts no screen.
        assertEquals(null, shadowOf(feedBack).getNextStartedActivity());

        // No userId kept at all (as after LoginActivity's 跳过): a guest.
        type(feedBack, "想要夜跑模式");
        feedBack.findViewById(R.id.feed_back_submit_bt).performClick();
        assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(feedBack).getNextStartedActivity().getComponent().getClassName());
        // Without the wait, the empty check could pass even if a request were still on its way.
        Thread.sleep(300);
        assertTrue(feedbacks().isEmpty());
    }
}
