/*
 * Checks the home tab's run and ride pages, which expose the same view ids, against the test
 * backend started and stopped around each test. Each test opens page 1 or 2 and waits until its
 * single topic row has loaded. It then checks titles and list sizes and walks the knowledge, topic
 * and start entries through opensItsEntries. It can instead add a banner row on the server and
 * refresh through the page's own listener.
 */
package com.galdenix.fitness.fragment.home;

import static com.galdenix.fitness.fragment.home.HomePages.count;
import static com.galdenix.fitness.fragment.home.HomePages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.RideOrRunLocationActivity;
import com.galdenix.fitness.activity.RunStrategyActivity;
import com.galdenix.fitness.activity.topic.RunRideTopicDetailActivity;
import com.galdenix.fitness.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The 跑步 and 骑行 pages of the home tab: knowledge, middle banners and topics from appHome/homePage (tagId 2, 3). */
@RunWith(RobolectricTestRunner.class)
public class HomeRunRideTest {
    /**
     * Base of every link the entries pass as linkurl; the expected ids are appended to it.
     */
    private static final String HOST = "http://www.fitness-app.example/";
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
     * Index 1 is run and 2 is ride; one topic row on the page means that page's data has arrived.
     */
    private static Fragment loaded(int index) throws InterruptedException {
        Fragment page = HomePages.open(index);
        Backend.await(() -> count(page.getView().findViewById(R.id.run_or_ride_topic_rv_list)) == 1);
        return page;
    }

    /** Taps the knowledge cover and the topic cover, then the start button: checks where each leads. */
    private static void opensItsEntries(Fragment page, int strategy, int topic) {
        View view = page.getView();
        // row lays out the first knowledge item so its cover can be clicked; the link must carry
        // the strategy id passed in.
        HomePages.row(view.findViewById(R.id.run_or_ride_knowledge_rv_list), 0).findViewById(R.id.run_or_ride_knowledge_cover_iv).performClick();
        Intent intent = started(page.getActivity());
        assertEquals(RunStrategyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(HOST + "appStrategy/findStrategyAndGoodsById?id=" + strategy, intent.getStringExtra("linkurl"));

        HomePages.row(view.findViewById(R.id.run_or_ride_topic_rv_list), 0).findViewById(R.id.run_or_ride_topic_cover_iv).performClick();
        intent = started(page.getActivity());
        assertEquals(RunRideTopicDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("home", intent.getStringExtra("flag"));
        assertEquals(HOST + "appHome/findThemeCategoryAndThemes?id=" + topic, intent.getStringExtra("linkurl"));

        // The start button opens the location screen on both pages.
        view.findViewById(R.id.home_ride_or_run_start_btn).performClick();
        assertEquals(RideOrRunLocationActivity.class.getName(), started(page.getActivity()).getComponent().getClassName());
    }

    @Test
    public void runPageShowsItsListsAndOpensKnowledgeTopicAndStart() throws Exception {
        Fragment page = loaded(1);
        View view = page.getView();
        assertEquals("开始跑步", ((TextView) view.findViewById(R.id.home_ride_or_run_start_btn)).getText().toString());
        assertEquals("跑步必备知识", ((TextView) view.findViewById(R.id.knowledgeTv)).getText().toString());
        assertEquals(1, count(view.findViewById(R.id.run_or_ride_knowledge_rv_list)));
        assertEquals(1, count(view.findViewById(R.id.run_or_ride_banner_list)));
        // The run page's first knowledge item is strategy 3 and its topic is 1; the ride page
        // expects 4 and 2.
        opensItsEntries(page, 3, 1);
    }

    @Test
    public void ridePageShowsTheRideKnowledgeAndTopic() throws Exception {
        Fragment page = loaded(2);
        assertEquals("骑行话题", ((TextView) page.getView().findViewById(R.id.topicTv)).getText().toString());
        opensItsEntries(page, 4, 2);
    }

    @Test
    public void swipeRefreshShowsWhatChangedOnTheServer() throws Exception {
        Fragment page = loaded(1);
        // A knowledge entry for tag 2, the run page, with position up and strategy 4 should become
        // the second knowledge item after the refresh.
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("id", 99);
        banner.put("tagId", 2);
        banner.put("position", "up");
        banner.put("strategyId", 4);
        server.table("homeBanners").add(banner);
        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swiperefresh);
        // The indicator is turned on by hand and the page's own refresh listener is called. The
        // later check then proves the page switches the indicator off once its reload completes.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        Backend.await(() -> count(page.getView().findViewById(R.id.run_or_ride_knowledge_rv_list)) == 2);
        assertFalse(swipe.isRefreshing());
    }
}
