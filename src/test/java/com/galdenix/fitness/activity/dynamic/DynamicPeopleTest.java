/*
 * Robolectric tests that drive a user's profile, the fan, follow and post lists it opens, and the
 * current user's own fans or follows, all against a backend server started before and stopped
 * after each test. The helpers read TextViews, build ListView rows straight from the adapter, send
 * a finger drag to the pull layout, and register new followers through the account endpoints. The
 * tests check counts, follow buttons that flip after a click, paging until the list ends, and pull
 * indicators that return to idle after a failed or empty page. Adding a path to server.failing
 * makes that endpoint fail until the set is cleared.
 */
package com.galdenix.fitness.activity.dynamic;

import static com.galdenix.fitness.activity.course.CourseScreens.awaitCalls;
import static com.galdenix.fitness.fragment.dynamic.DynamicFeedTest.post;
import static com.galdenix.fitness.fragment.dynamic.DynamicFeedTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.entity.FollowAndFansBean.MapBean.CustomerListBean;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.RsaEncrypt;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A user's profile (DynamicPersonalDetailActivity), the lists it opens (DynamicListActivity) and my fans or follows. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPeopleTest {
    /**
     * A new server each test; tests read and change its failing set, smsCodes map and tables
     * directly.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Casts the view to TextView, so it fails if the id is missing from the layout or is not a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs up new users through the account paths, each of whom then follows the customer. */
    private void fans(int customerId, int count) throws Exception {
        // The account endpoints take phoneNo and password encrypted with this instance and
        // Base64-encoded.
        RsaEncrypt rsa = RsaEncrypt.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < count; i++) {
            // A distinct phone for each i, so each pass makes a new account: i = 0 gives
            // 13900001000 and i = 10 gives 13900001010.
            String phone = "1390000" + (1000 + i);
            // This must run first, because the identifier sent on the next call is read from
            // server.smsCodes for this phone.
            post("appCustomer/appRegistPre", "phoneNo", rsa.encryptWithBase64(phone));
            // The new account's id comes from map.registedCustomerId in the answer.
            long id = post("appCustomer/appRegist", "phoneNo", rsa.encryptWithBase64(phone), "password",
                    rsa.encryptWithBase64("abc123"), "identifier", server.smsCodes.get(phone))
                    .getAsJsonObject("map").get("registedCustomerId").getAsLong();
            // The new account (myId) follows customerId (otherId).
            post("appCustomer/followOrUnfollow", "myId", id, "otherId", customerId);
        }
    }

    /** The list screen's rows, each bound as the ListView binds it. */
    private static List<View> rows(Activity list) {
        ListView listView = list.findViewById(R.id.listview);
        ListAdapter adapter = listView.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so every
            // call returns new View objects bound to the adapter's current data.
            rows.add(adapter.getView(i, null, listView));
        }
        return rows;
    }

    /** A finger drags the list by dy (up when negative) and lets go. */
    private static void drag(PullToRefreshLayout pull, int dy) {
        // All four events share one down time and event time, so the gesture has no speed.
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger starts at y 400 and ends at 400 + dy; with dy = -800 the y values are 400,
        // 200, -400, -400, which pulls up toward the footer.
        int[] ys = {400, 400 + dy / 4, 400 + dy, 400 + dy};
        for (int i = 0; i < actions.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 50, ys[i], 0));
        }
    }

    /** The text of the pull layout's header (0) or footer (1). */
    private static String pullText(PullToRefreshLayout pull, int child) {
        return ((TextView) pull.getChildAt(child)).getText().toString();
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsCountsFollowsAndOpensItsLists() throws Exception {
        // commit writes the viewer's id (2) at once, before the profile of customer 1 loads.
        SharedPreferencesHelp.put("userId", 2).commit();
        Activity profile = Screens.start(new Intent().setClassName("com.galdenix.fitness",
                DynamicPersonalDetailActivity.class.getName()).putExtra("id", 1));
        // The post count arrives last, so waiting for it means the other counts and the title are
        // already set.
        Backend.await(() -> text(profile, R.id.text1).equals("1帖子"));
        assertEquals("跑者小林个人详情", text(profile, R.id.reuse_top_tv));
        assertEquals("1关注", text(profile, R.id.text2));
        assertEquals("1粉丝", text(profile, R.id.text3));
        // The viewer does not yet follow this profile; the click must turn the button into the
        // followed label.
        assertEquals("关注", text(profile, R.id.dynamic_personal_detail_user_follow));
        profile.findViewById(R.id.dynamic_personal_detail_user_follow).performClick();
        Backend.await(() -> text(profile, R.id.dynamic_personal_detail_user_follow).equals("已关注"));

        profile.findViewById(R.id.textrl3).performClick();
        // Screens.next returns the screen that the profile's click started.
        Activity fans = Screens.next(profile);
        assertEquals("粉丝", text(fans, R.id.title));
        // Two fans now, because the viewer's follow a moment ago added one to the single fan the
        // profile showed.
        Backend.await(() -> rows(fans).size() == 2);
        View oldFan = rows(fans).get(0);
        assertEquals("健身老王", rowText(oldFan, R.id.fan_or_follow_user_name));
        assertEquals("骑行阿美", rowText(rows(fans).get(1), R.id.fan_or_follow_user_name));
        // The viewer does not follow the first fan; the click has to update this same row view,
        // which was captured before the click.
        assertEquals("关注", rowText(oldFan, R.id.fan_or_follow_btn));
        oldFan.findViewById(R.id.fan_or_follow_btn).performClick();
        Backend.await(() -> rowText(oldFan, R.id.fan_or_follow_btn).equals("已关注"));

        // Each count row on the profile opens the same list screen with a different title and
        // data.
        profile.findViewById(R.id.textrl2).performClick();
        Activity follows = Screens.next(profile);
        assertEquals("关注", text(follows, R.id.title));
        Backend.await(() -> rows(follows).size() == 1);
        assertEquals("骑行阿美", rowText(rows(follows).get(0), R.id.fan_or_follow_user_name));

        profile.findViewById(R.id.textrl1).performClick();
        Activity posts = Screens.next(profile);
        assertEquals("动态", text(posts, R.id.title));
        Backend.await(() -> rows(posts).size() == 1);
        assertEquals("晨跑五公里", rowText(rows(posts).get(0), R.id.follow_brief_tv_content));
        assertEquals("太原市", rowText(rows(posts).get(0), R.id.followed_user_location));
    }

    @Test
    public void fanListsPageToTheEnd() throws Exception {
        // 11 new fans plus the one customer 1 already has make 12: a first page of 10, then a page
        // of 2.
        fans(1, 11);
        SharedPreferencesHelp.put("userId", 1).commit();
        Activity list = Screens.start(new Intent().setClassName("com.galdenix.fitness", DynamicListActivity.class.getName())
                .putExtra("flag", "fans").putExtra("id", 1));
        Backend.await(() -> rows(list).size() == 10);
        PullToRefreshLayout pull = list.findViewById(R.id.pull_refresh);
        ((DynamicListActivity) list).onLoadMore(pull);
        Backend.await(() -> rows(list).size() == 12);
        ((DynamicListActivity) list).onLoadMore(pull);
        Thread.sleep(300);
        settle();
        assertEquals(12, rows(list).size());
        // At the end of the list, the list view refuses further pull-ups.
        assertFalse(((PullableListView) list.findViewById(R.id.listview)).canPullUp());

        // The user's own fan list uses a RecyclerView adapter whose data is read directly.
        Activity mine = Screens.start(new Intent().setClassName("com.galdenix.fitness", MyFanOrFollowActivity.class.getName())
                .putExtra("title", "我的粉丝"));
        assertEquals("我的粉丝", text(mine, R.id.reuse_top_tv));
        RecyclerView rv = mine.findViewById(R.id.fan_or_follow_rv_list);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<CustomerListBean, ?> adapter = (BaseQuickAdapter<CustomerListBean, ?>) rv.getAdapter();
        Backend.await(() -> adapter.getData().size() == 10);
        // Scrolling to the last loaded position (9) is what makes the adapter ask for the next
        // page.
        rv.scrollToPosition(9);
        Backend.await(() -> adapter.getData().size() == 12);
        settle();
        // The avatar in each bound row gets a click listener.
        assertTrue(rv.getChildAt(0).findViewById(R.id.fan_or_follow_user_head_iv).hasOnClickListeners());
    }

    @Test
    public void myFollowsToggleFromTheList() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        Activity mine = Screens.start(new Intent().setClassName("com.galdenix.fitness", MyFanOrFollowActivity.class.getName())
                .putExtra("title", "我的关注"));
        RecyclerView rv = mine.findViewById(R.id.fan_or_follow_rv_list);
        Backend.await(() -> rv.getAdapter().getItemCount() == 1);
        settle();
        // The holder is found again by position after settle, once the RecyclerView has laid out
        // its rows.
        TextView button = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fan_or_follow_btn);
        assertEquals("已关注", button.getText().toString());
        button.performClick();
        Backend.await(() -> "关注".equals(((TextView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.fan_or_follow_btn)).getText().toString()));
        // The server itself now reports that customer 1 does not follow customer 2.
        assertEquals(false, post("appCustomer/findCustomerInfoByCustomerId", "myId", 1, "customerId", 2)
                .getAsJsonObject("map").get("followed").getAsBoolean());
    }

    @Test
    public void aPullEndsWhenItsPageFailsOrIsTheLastAndAFailedPageIsAskedAgain() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        // Every fans page fails until this path is removed from the set.
        server.failing.add("appCustomer/findAllFansWithPage");
        Activity fans = Screens.start(new Intent().setClassName("com.galdenix.fitness", DynamicListActivity.class.getName())
                .putExtra("flag", "fans").putExtra("id", 1));
        // The first page's failed answer comes back before the pull, so only the pull's answer ends it.
        awaitCalls();
        PullToRefreshLayout pull = fans.findViewById(R.id.pull_refresh);
        // Dragging up by 800 opens the footer, which shows the loading text at once.
        drag(pull, -800);
        assertEquals("正在加载...", pullText(pull, 1));
        // The failed answer returns the footer to its idle text.
        Backend.await(() -> pullText(pull, 1).equals("上拉加载更多"));
        server.failing.clear();
        // The same page is asked for again, and this time it arrives.
        drag(pull, -800);
        Backend.await(() -> rows(fans).size() == 1);
        settle();
        // The list's end: the server answers with no map.
        drag(pull, -800);
        assertEquals("正在加载...", pullText(pull, 1));
        Backend.await(() -> pullText(pull, 1).equals("上拉加载更多"));
        assertEquals(1, rows(fans).size());

        // The posts list is a second screen that loads from another endpoint.
        server.failing.add("theme/findAllFollowersThemeByCustomerIdWithPageAndCategory");
        Activity posts = Screens.start(new Intent().setClassName("com.galdenix.fitness", DynamicListActivity.class.getName())
                .putExtra("flag", "dynamic").putExtra("id", 1));
        awaitCalls();
        PullToRefreshLayout refresh = posts.findViewById(R.id.pull_refresh);
        // Dragging down by 800 opens the header; a failed refresh still returns it to its idle
        // text.
        drag(refresh, 800);
        assertEquals("正在刷新...", pullText(refresh, 0));
        Backend.await(() -> pullText(refresh, 0).equals("下拉刷新"));
    }
}
