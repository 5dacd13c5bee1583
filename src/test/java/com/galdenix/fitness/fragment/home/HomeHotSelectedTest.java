/*
 * Checks the home tab's featured page against the test backend, which is started and stopped
 * around each test. Each test opens page 0 and waits for the expected number of topic rows. It
 * then either clicks the strategy grid, a topic row and three fixed entries and checks each
 * started intent, or adds a banner row on the server and refreshes to see it appear.
 */
package com.galdenix.fitness.fragment.home;

import static com.galdenix.fitness.fragment.home.HomePages.count;
import static com.galdenix.fitness.fragment.home.HomePages.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.FitnessStrategyActivity;
import com.galdenix.fitness.activity.course.CourseActivity;
import com.galdenix.fitness.activity.recreation.RecreationActivity;
import com.galdenix.fitness.activity.sign.SignActivity;
import com.galdenix.fitness.activity.topic.RunRideTopicDetailActivity;
import com.galdenix.fitness.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The 精选 page of the home tab: banner, strategy grid, topics from appHome/homePage (tagId 1), its entries, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeHotSelectedTest {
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
     * Waits until the topic list holds the given number of rows, so the page's home data has
     * loaded before anything is read.
     */
    private static Fragment loaded(int topics) throws InterruptedException {
        Fragment page = HomePages.open(0);
        Backend.await(() -> count(page.getView().findViewById(R.id.home_topic_lv)) == topics);
        return page;
    }

    @Test
    public void showsTheServersBannerStrategiesAndTopicsAndOpensEachEntry() throws Exception {
        Fragment page = loaded(2);
        View view = page.getView();
        Activity home = page.getActivity();
        // The banner's first child is its ViewPager; the backend's data is expected to give it two
        // pages.
        assertEquals(2, ((ViewPager) ((android.view.ViewGroup) view.findViewById(R.id.hot_child_banner)).getChildAt(0)).getAdapter().getCount());
        GridView strategies = view.findViewById(R.id.home_strategy_gv);
        assertEquals(2, count(strategies));

        // Strategy position 1 carries id 2, which must end up in the strategy link passed as
        // linkurl.
        strategies.performItemClick(null, 1, 1);
        Intent intent = started(home);
        assertEquals(FitnessStrategyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.fitness-app.example/appStrategy/findStrategyAndDetailsById?id=2", intent.getStringExtra("linkurl"));

        // row scrolls topic 1 into view and lays it out so its view holder exists. Its click opens
        // the topic detail with flag home and the topic's id 2.
        HomePages.row(view.findViewById(R.id.home_topic_lv), 1).performClick();
        intent = started(home);
        assertEquals(RunRideTopicDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("home", intent.getStringExtra("flag"));
        assertEquals("http://www.fitness-app.example/appHome/findThemeCategoryAndThemes?id=2", intent.getStringExtra("linkurl"));

        // entries and screens are parallel arrays: each clicked id must start the screen at the
        // same index.
        int[] entries = {R.id.home_hot_selected_recreation_flag, R.id.home_course_ll, R.id.home_hot_selected_sign_flag};
        Class<?>[] screens = {RecreationActivity.class, CourseActivity.class, SignActivity.class};
        for (int i = 0; i < entries.length; i++) {
            view.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
    }

    @Test
    public void pullingDownShowsWhatChangedOnTheServer() throws Exception {
        Fragment page = loaded(2);
        // A banner with tagId 1 and position down is expected to show up as a third topic once the
        // page refreshes, so the topic list reads these rows.
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("id", 99);
        banner.put("tagId", 1);
        banner.put("position", "down");
        banner.put("categoryId", 1);
        server.table("homeBanners").add(banner);
        RecyclerView topics = page.getView().findViewById(R.id.home_topic_lv);
        // Dragging down across the pull layout starts the refresh that picks up the new row.
        HomePages.pull(page.getView().findViewById(R.id.pull_refresh), true);
        Backend.await(() -> count(topics) == 3);
    }
}
