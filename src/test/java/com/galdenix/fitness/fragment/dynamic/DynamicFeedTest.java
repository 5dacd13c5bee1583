/*
 * Tests the 动态 tab of the home screen: its three ViewPager pages, loading and paging their post
 * lists, opening posts, and publishing, against a backend started and stopped per test. Helpers
 * seed posts by posting forms straight to the backend, advance the main looper so layouts and
 * posted work run, and reach page fragments through the pager adapter. List contents are read from
 * the BaseQuickAdapter data, while row views are bound by scrolling them into view first. Because
 * replies arrive off the main thread, checks wait through Backend.await, except where nothing
 * should change and a fixed pause is used.
 */
package com.galdenix.fitness.fragment.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.HomeActivity;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.dynamic.DynamicDetailActivity;
import com.galdenix.fitness.activity.dynamic.MyDynamicActivity;
import com.galdenix.fitness.activity.publish.PublishActivity;
import com.galdenix.fitness.entity.dynamic.DynamicHotAndCityBean.MapData.PageInfoData.ListData;
import com.galdenix.fitness.entity.dynamic.DynamicListBean.MapBean.PageInfoBean.ListBean;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The 动态 tab: its three pages (热门, 关注, 同城) and publishing a post, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFeedTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Posts a form to the backend as the app would, and returns its JSON reply. */
    public static JsonObject post(String path, Object... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Params alternate name and value; an odd count throws at the missing value, and toString
        // lets ints serve as values.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i].toString(), params[i + 1].toString());
        }
        Request request = new Request.Builder().url("http://www.fitness-app.example/" + path).post(form.build()).build();
        // try-with-resources closes the response; a reply that is not a JSON object makes
        // getAsJsonObject throw.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Publishes text posts through the server's publish path, as PublishActivity does. */
    public static void publish(int customerId, int count) throws Exception {
        // Titles run from 帖子1 to 帖子count; no categoryId is sent.
        for (int i = 1; i <= count; i++) {
            post("appTheme/appSaveTheme", "customerId", customerId, "themeTitle", "帖子" + i);
        }
    }

    /** Runs the main looper a little, so layout passes and posted work run. */
    public static void settle() {
        // Advances the main looper's clock by 200 ms and runs whatever falls due, such as layout
        // passes and posted callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The 动态 tab of the home screen. */
    private static DynamicParentFragment dynamicTab() {
        // setup() takes the home activity through create, start and resume.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Index 2 selects the 动态 tab; settle lets the fragment change take effect before the
        // fragment list is searched.
        home.onTabSelect(2);
        settle();
        // Searched by type, because the manager may hold other fragments.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicParentFragment) {
                return (DynamicParentFragment) f;
            }
        }
        throw new AssertionError("no 动态 tab");
    }

    private static <T extends Fragment> T page(DynamicParentFragment tab, int position, Class<T> type) {
        ViewPager pager = tab.getView().findViewById(R.id.dynamic_parent_vp);
        // The tests use this fragment's view, so the adapter's getItem must return the instance
        // already in the pager, not a new one.
        return type.cast(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position));
    }

    private static void clickTab(DynamicParentFragment tab, String title) {
        // The tab strip's first child holds one TextView per tab; the tab is matched by its text.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.dynamic_top_common_Tab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static RecyclerView list(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list) {
        // Unchecked cast: the caller's T must match the adapter's item type.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object row : rows(list)) {
            // Hot and city lists hold ListData, other lists ListBean; any other row type fails the
            // cast.
            titles.add(row instanceof ListData ? ((ListData) row).getThemeTitle() : ((ListBean) row).getThemeTitle());
        }
        return titles;
    }

    /** The view with that id in the list's row at position, after scrolling it into view. */
    private static View rowView(RecyclerView list, int position, int id) {
        // A view holder exists only for a laid-out row, so the row is scrolled to and the looper
        // settled first; otherwise findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The URL Glide was asked to load into the image view. */
    public static Object glideModel(ImageView view) throws Exception {
        // Reads Glide's private model field from the request stored as the view's tag; the tag
        // must be a GenericRequest.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    @Test
    public void tabsShowTheirPagesAndPublishAsksAGuestToLogIn() throws Exception {
        DynamicParentFragment tab = dynamicTab();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.dynamic_top_common_Tab)).getChildAt(0);
        assertEquals("热门 关注 同城", ((TextView) tabs.getChildAt(0)).getText() + " " + ((TextView) tabs.getChildAt(1)).getText()
                + " " + ((TextView) tabs.getChildAt(2)).getText());
        clickTab(tab, "同城");
        // 同城 is page index 2 of the pager.
        assertEquals(2, ((ViewPager) tab.getView().findViewById(R.id.dynamic_parent_vp)).getCurrentItem());

        tab.getView().findViewById(R.id.dynamic_publish_iv).performClick();
        // With no userId stored, the publish icon sends the user to LoginActivity.
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        SharedPreferencesHelp.put("userId", 1).commit();
        tab.getView().findViewById(R.id.dynamic_publish_iv).performClick();
        next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
        // With user 1, it opens PublishActivity with the "dynamic" flag.
        assertEquals("dynamic", next.getStringExtra("flag"));
    }

    @Test
    public void hotPageOrdersNewOrHotShowsTheFirstPhotoAndOpensAPost() throws Exception {
        DynamicHotAndCityChildFragment hot = page(dynamicTab(), 0, DynamicHotAndCityChildFragment.class);
        RecyclerView list = list(hot, R.id.hot_or_city_rv_list);
        // The three stored posts, in the page's default ordering.
        Backend.await(() -> rows(list).size() == 3);
        assertEquals("[卧推训练心得, 汾河骑行, 晨跑五公里]", titles(list).toString());

        // The hot button switches the ordering and reloads, so the test waits for the new order.
        hot.getView().findViewById(R.id.hot_rb).performClick();
        Backend.await(() -> titles(list).toString().equals("[汾河骑行, 晨跑五公里, 卧推训练心得]"));
        // Settles before binding rows, so rowView sees the new data.
        settle();
        assertEquals("骑行阿美", ((TextView) rowView(list, 0, R.id.topic_user_head_name)).getText().toString());
        assertEquals("30", ((TextView) rowView(list, 0, R.id.topic_user_collect_count_tv)).getText().toString());
        // 晨跑五公里 has two photos: its cover is the first.
        assertEquals("http://img.fitness-app.example/theme/1a.png", glideModel((ImageView) rowView(list, 1, R.id.dynamic_hot_city_iv)));

        // Row 1 is 晨跑五公里; tapping its photo opens its detail with id 1.
        rowView(list, 1, R.id.dynamic_hot_city_iv).performClick();
        Intent next = shadowOf(hot.getActivity()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", 0));
    }

    @Test
    public void hotPageLoadsMoreUntilTheLastPageAndRefreshes() throws Exception {
        // Nine posts by customer 3 plus the three stored ones make twelve: a first page of ten and
        // a second of two.
        publish(3, 9);
        DynamicHotAndCityChildFragment hot = page(dynamicTab(), 0, DynamicHotAndCityChildFragment.class);
        RecyclerView list = list(hot, R.id.hot_or_city_rv_list);
        Backend.await(() -> rows(list).size() == 10);
        // Scrolling to row 9, the last of page one, loads page two.
        list.scrollToPosition(9);
        Backend.await(() -> rows(list).size() == 12);
        assertEquals("晨跑五公里", titles(list).get(11));
        list.scrollToPosition(11);
        settle();
        // Reaching row 11 must not load a third page; the pause and second settle give a stray
        // load time to land before the count is checked.
        Thread.sleep(300);
        settle();
        assertEquals(12, rows(list).size());

        // Refreshing drops back to the first page of ten.
        hot.onRefresh();
        Backend.await(() -> rows(list).size() == 10);
    }

    @Test
    public void cityPageShowsItsCityAndAGuestFollowsNobody() throws Exception {
        DynamicParentFragment tab = dynamicTab();
        clickTab(tab, "同城");
        RecyclerView city = list(page(tab, 2, DynamicHotAndCityChildFragment.class), R.id.hot_or_city_rv_list);
        // Two of the three stored posts are in the city.
        Backend.await(() -> rows(city).size() == 2);
        assertEquals("[汾河骑行, 晨跑五公里]", titles(city).toString());

        clickTab(tab, "关注");
        FollowChildFragment follow = page(tab, 1, FollowChildFragment.class);
        // With no userId the follow page loads no rows; there is nothing to wait for, so a fixed
        // pause stands in.
        Thread.sleep(300);
        settle();
        assertEquals(0, rows(list(follow, R.id.followed_parent_rv_list)).size());
    }

    @Test
    public void followPageShowsPostsOfWhomIFollowPagedAndOpensThem() throws Exception {
        publish(2, 5);
        // User 1 is set before the tab is built, so the follow page loads that user's feed.
        SharedPreferencesHelp.put("userId", 1).commit();
        DynamicParentFragment tab = dynamicTab();
        clickTab(tab, "关注");
        FollowChildFragment follow = page(tab, 1, FollowChildFragment.class);
        RecyclerView list = list(follow, R.id.followed_parent_rv_list);
        // Five a page: the list shows all its rows, so the last one asks for the second page.
        Backend.await(() -> rows(list).size() == 6);
        // Row 5, the first row of the second page, is 汾河骑行.
        assertEquals("汾河骑行", titles(list).get(5));
        settle();
        assertEquals("太原市", ((TextView) rowView(list, 5, R.id.followed_user_location)).getText().toString());

        // Tapping the row opens the post with id 2.
        rowView(list, 5, R.id.dynamic_folowed_item).performClick();
        Intent next = shadowOf(follow.getActivity()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
    }

    @Test
    public void publishedPostShowsInHotAndInMyPosts() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        Activity publish = Screens.start(new Intent().setClassName("com.galdenix.fitness", PublishActivity.class.getName())
                .putExtra("flag", "dynamic"));
        publish.findViewById(R.id.send).performClick();
        // Empty text is refused with a toast, and the screen stays open.
        assertEquals("请填写动态内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.publish_content_et)).setText("今天练腿");
        publish.findViewById(R.id.send).performClick();
        // A successful publish finishes the screen.
        Backend.await(publish::isFinishing);

        RecyclerView hot = list(page(dynamicTab(), 0, DynamicHotAndCityChildFragment.class), R.id.hot_or_city_rv_list);
        Backend.await(() -> rows(hot).size() == 4);
        // The new post heads the hot page, now four posts.
        assertEquals("今天练腿", titles(hot).get(0));

        publish = Screens.start(new Intent().setClassName("com.galdenix.fitness", PublishActivity.class.getName())
                .putExtra("flag", "topic").putExtra("categoryId", 1).putExtra("categoryName", "跑步打卡"));
        // With the topic flag, the screen's title is the category name from the extras.
        assertEquals("跑步打卡", ((TextView) publish.findViewById(R.id.reuse_top_tv)).getText().toString());
        ((EditText) publish.findViewById(R.id.publish_content_et)).setText("打卡第一天");
        publish.findViewById(R.id.send).performClick();
        Backend.await(publish::isFinishing);

        Activity mine = Screens.start(new Intent().setClassName("com.galdenix.fitness", MyDynamicActivity.class.getName()));
        RecyclerView my = mine.findViewById(R.id.my_dynamic_rv_list);
        Backend.await(() -> rows(my).size() == 3);
        // My posts holds user 1's three posts, the latest published first.
        assertEquals("[打卡第一天, 今天练腿, 晨跑五公里]", titles(my).toString());
    }

    @Test
    public void followPageStopsItsSpinnerWhenThePageFails() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        // Adding the follow page's path to the server's failing set makes its load fail.
        server.failing.add("theme/findAllFollowersThemeByCustomerIdWithPage");
        DynamicParentFragment tab = dynamicTab();
        clickTab(tab, "关注");
        FollowChildFragment follow = page(tab, 1, FollowChildFragment.class);
        SwipeRefreshLayout swipe = follow.getView().findViewById(R.id.swiperefresh);
        // A pull-down shows the spinner and asks for the first page.
        swipe.setRefreshing(true);
        follow.onRefresh();
        // The spinner must stop even though no page arrived.
        Backend.await(() -> !swipe.isRefreshing());
    }
}
