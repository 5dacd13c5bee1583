/*
 * Checks the list of bought classes reached from the Mine tab, with a fresh backend for each test.
 * fromMineTab stores a userId, builds home, selects tab 3, clicks myClassRl and starts whatever
 * screen that click asked for, so a guest lands on login. Rows are read through the adapter, and
 * paging is driven by pulling up pull_refresh. server.failing makes one page request fail.
 */
package com.galdenix.fitness.activity;

import static com.galdenix.fitness.activity.course.CourseScreens.awaitCalls;
import static com.galdenix.fitness.activity.course.CourseScreens.pull;
import static com.galdenix.fitness.activity.course.CourseScreens.text;
import static com.galdenix.fitness.activity.course.CourseScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.course.CourseDetailClassActivity;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.pulltorefresh.PullableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** 我的私教课/团课 from the Mine tab: the classes I bought, ten per page, each opening its class. */
@RunWith(RobolectricTestRunner.class)
public class CourseMyClassTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static Activity fromMineTab(int userId) throws Exception {
        // commit stores the id before HomeActivity is built.
        SharedPreferencesHelp.put("userId", userId).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onTabSelect(3);
        home.findViewById(R.id.myClassRl).performClick();
        return Screens.next(home);
    }

    private static ListView rows(Activity activity) {
        return activity.findViewById(R.id.listview);
    }

    @Test
    public void myClassesShowTenPerPageAndOpenTheClass() throws Exception {
        Activity mine = fromMineTab(2);
        assertEquals("我的私教课/团课", text(mine, R.id.title));
        Backend.await(() -> rows(mine).getAdapter().getCount() == 10);
        assertEquals("尊巴舞|￥39.0RMB|", texts(rows(mine).getAdapter().getView(0, null, rows(mine))));

        // Moving to the last loaded row puts the list at its end for the pull-up. The half-second
        // idle lets the move take effect first.
        rows(mine).setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A page that fails ends the pull and is asked again.
        server.failing.add("findBoughtCurriculumsByCustomerIdWithPage");
        pull(mine.findViewById(R.id.pull_refresh), true);
        awaitCalls();
        // Cleared before the second pull, so only the first request for page two fails and the
        // retry must bring the eleventh row.
        server.failing.clear();
        pull(mine.findViewById(R.id.pull_refresh), true);
        Backend.await(() -> rows(mine).getAdapter().getCount() == 11);
        assertEquals("晨间流瑜伽|￥59.0RMB|", texts(rows(mine).getAdapter().getView(10, null, rows(mine))));
        // Once the last page is in, the list must stop offering a pull-up.
        assertFalse(((PullableListView) rows(mine)).canPullUp());

        // Position and id 10 click the eleventh row, the one the second page brought.
        rows(mine).performItemClick(null, 10, 10);
        Activity course = Screens.next(mine);
        assertEquals(CourseDetailClassActivity.class, course.getClass());
        Backend.await(() -> "晨间流瑜伽".equals(text(course, R.id.course_detail_class_name)));
    }

    @Test
    public void aGuestLogsInFirstAndANewMemberHasNoClasses() throws Exception {
        // With userId -1, the screen started from the Mine tab is LoginActivity.
        assertEquals(LoginActivity.class, fromMineTab(-1).getClass());

        Activity mine = fromMineTab(3);
        // The pull-up being switched off shows the first page has come back. Only then does an
        // empty adapter mean the member has no classes.
        Backend.await(() -> !((PullableListView) rows(mine)).canPullUp());
        assertEquals(0, rows(mine).getAdapter().getCount());
    }
}
