/*
 * Drives the topic detail screen of a topic circle under Robolectric, against a backend that each
 * test starts and stops. The screen is reached in one of two ways: by clicking the first topic on
 * home page 1, or by starting RunRideTopicDetailActivity directly with the "home" flag and a link
 * for category 1. The screen fills its post list from network replies, so every check first waits
 * through Backend.await. Paging is driven by building the view of the last row of a page, which
 * makes the next page load. Posts seeded over HTTP set the row counts that the tests assert.
 */
package com.galdenix.fitness.activity.topic;

import static com.galdenix.fitness.fragment.home.HomePages.count;
import static com.galdenix.fitness.fragment.home.HomePages.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.dynamic.DynamicDetailActivity;
import com.galdenix.fitness.activity.publish.PublishActivity;
import com.galdenix.fitness.adpter.DynamicHotAndCityRecyclerAdapter;
import com.galdenix.fitness.fragment.home.HomePages;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A topic circle (RunRideTopicDetailActivity): its posts hot or new, paged; publishing into it; opening a post. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {
    /**
     * Link for category 1, passed to the screen as the linkurl extra; the publish test later
     * expects categoryId 1 in the intent the screen builds.
     */
    private static final String TOPIC_1 = "http://www.fitness-app.example/appHome/findThemeCategoryAndThemes?id=1";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, stopped in tearDown; the counts below hold only if posts
        // added by one test are gone in the next, e.g. the second test sees one post after the
        // first added eleven.
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Starts the topic screen directly with the "home" flag and the category-1 link, skipping the
     * home page click the first test goes through.
     */
    private static Activity topic() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunRideTopicDetailActivity.class);
        return Screens.start(intent.putExtra("flag", "home").putExtra("linkurl", TOPIC_1));
    }

    /**
     * Reads the title from the adapter's data rather than a bound row, so it works for rows not
     * laid out on screen.
     */
    private static String title(RecyclerView posts, int position) {
        return ((DynamicHotAndCityRecyclerAdapter) posts.getAdapter()).getItem(position).getThemeTitle();
    }

    @Test
    public void topicFromTheRunPageShowsItsPostsHotOrNewPageByPage() throws Exception {
        OkHttpClient http = new OkHttpClient();
        // Eleven posts in category 1 by customer 2, through the publish endpoint; with the one
        // stored post that makes twelve, so the list needs a first page of ten and a second of
        // two.
        for (int i = 0; i < 11; i++) {
            http.newCall(new Request.Builder().url("http://www.fitness-app.example/appTheme/appSaveTheme").post(new FormBody.Builder()
                    .add("customerId", "2").add("themeTitle", "第" + i + "条").add("categoryId", "1").build()).build()).execute().close();
        }
        Fragment run = HomePages.open(1);
        RecyclerView topics = run.getView().findViewById(R.id.run_or_ride_topic_rv_list);
        // Waiting for exactly one topic row means the list has arrived before its cover is
        // clicked.
        Backend.await(() -> count(topics) == 1);
        HomePages.row(topics, 0).findViewById(R.id.run_or_ride_topic_cover_iv).performClick();
        // The cover click only records an intent; started() takes it, and Screens.start launches
        // the topic screen from it.
        Activity topic = Screens.start(started(run.getActivity()));
        RecyclerView posts = topic.findViewById(R.id.topic_detail_parent_rv_list);
        Backend.await(() -> count(posts) == 10);
        // The default ordering puts the stored post ahead of the eleven new ones; the hot ordering
        // below puts it last.
        assertEquals("晨跑五公里", title(posts, 0));
        // Building the view of row 9, the last row of the first page, makes the next page load,
        // bringing the total to twelve.
        HomePages.row(posts, 9);
        Backend.await(() -> count(posts) == 12);
        // Asking for row 11, the last one, must not load more: the count stays at twelve.
        HomePages.row(posts, 11);
        assertEquals(12, count(posts));

        topic.findViewById(R.id.topic_detail_hot_rb).performClick();
        // The hot reload starts again from page one; a count of ten alone could match a stale
        // first page, so the first title must also be one of the seeded "第…" posts.
        Backend.await(() -> count(posts) == 10 && title(posts, 0).startsWith("第"));
        HomePages.row(posts, 9);
        Backend.await(() -> count(posts) == 12);
        assertEquals("晨跑五公里", title(posts, 11));
    }

    @Test
    public void publishSendsAGuestToLoginAndPutsAUsersPostInTheTopic() throws Exception {
        Activity topic = topic();
        RecyclerView posts = topic.findViewById(R.id.topic_detail_parent_rv_list);
        // Only the one stored post is in category 1 here.
        Backend.await(() -> count(posts) == 1);
        topic.findViewById(R.id.topic_detail_publish_btn).performClick();
        // With no userId stored, publishing sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(topic).getComponent().getClassName());

        // Storing userId 1 counts as logged in, so the same button now opens PublishActivity,
        // carrying the topic flag and the category id and name.
        SharedPreferencesHelp.put("userId", 1).commit();
        topic.findViewById(R.id.topic_detail_publish_btn).performClick();
        Intent intent = started(topic);
        assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("topic", intent.getStringExtra("flag"));
        assertEquals(1, intent.getIntExtra("categoryId", 0));
        assertEquals("跑步打卡", intent.getStringExtra("categoryName"));
        Activity publish = Screens.start(intent);
        ((EditText) publish.findViewById(R.id.publish_content_et)).setText("操场十圈");
        publish.findViewById(R.id.send).performClick();
        // Sending goes over the network, so the test waits for the success toast.
        Backend.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        topic.findViewById(R.id.topic_detail_hot_rb).performClick();
        // Choosing hot again reloads the list: the new post comes first, two posts in all.
        Backend.await(() -> count(posts) == 2 && "操场十圈".equals(title(posts, 0)));
        // The second row is the stored post; tapping its image opens its detail with id 1.
        HomePages.row(posts, 1).findViewById(R.id.dynamic_hot_city_iv).performClick();
        intent = started(topic);
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", 0));
    }
}
