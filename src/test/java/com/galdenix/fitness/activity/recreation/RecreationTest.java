/*
 * Drives the recreation video list through Robolectric against a backend server started before
 * each test and stopped after it. Both tests reach the list the same way: they click the
 * recreation flag inside the first page of the home pager, then wait for five rows before reading
 * any row. The first test follows paging from five rows to seven by showing the last row of each
 * page. The second starts the player in row 0, closes the screen through its full lifecycle, and
 * checks that player's button after the screen is started again from the same Intent.
 */
package com.galdenix.fitness.activity.recreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.HomeActivity;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The video list from the home page's 娱乐: five videos a page, newest first, up to the last page. */
@RunWith(RobolectricTestRunner.class)
public class RecreationTest {
    /**
     * Set in setUp and stopped in tearDown, so every test talks to its own server instance.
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
     * Reads the title of the row bound at the given adapter position. The row must already be laid
     * out (see showRow), otherwise findViewHolderForAdapterPosition returns null and this throws a
     * NullPointerException.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.recreation_video_data_tv)).getText().toString();
    }

    /**
     * Scrolling gives the row a view holder; running the main looper for 100 ms of simulated time
     * lets layout and posted work finish before the caller looks the row up.
     */
    private static void showRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsTheVideosPageByPageUpToTheLastPage() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pages = home.findViewById(R.id.home_parent_vp);
        ((CustomPagerAdapter) pages.getAdapter()).getItem(0).getView()
                .findViewById(R.id.home_hot_selected_recreation_flag).performClick();
        // The click starts a new screen, which Screens.next hands back as an Activity so its class
        // and title can be checked.
        Activity recreation = Screens.next(home);
        assertEquals(RecreationActivity.class, recreation.getClass());
        assertEquals("娱乐", ((TextView) recreation.findViewById(R.id.reuse_top_tv)).getText().toString());

        RecyclerView list = recreation.findViewById(R.id.recreation_rv_list);
        // The first page holds five videos, and rows are read only after the adapter has them.
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
        showRow(list, 0);
        assertEquals("瑜伽睡前十分钟", title(list, 0));
        VideoPlayerView player = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.exo_play_context_id);
        // A non-null preview drawable shows that the cover of row 0 was set.
        assertNotNull(player.getPreviewImage().getDrawable());

        // Row 4 is the last of the first page, and showing it makes the list ask for the next
        // page; the total here is seven, so the count goes from 5 to 7.
        showRow(list, 4);
        Backend.await(() -> list.getAdapter().getItemCount() == 7);
        showRow(list, 6);
        assertEquals("晨跑热身五分钟", title(list, 6));
        // The last page holds the total: binding its last row asks for no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Still seven after the extra second of idle time, so no further page was added.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void aVideoPlayingWhenTheListClosesEndsWithIt() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pages = home.findViewById(R.id.home_parent_vp);
        ((CustomPagerAdapter) pages.getAdapter()).getItem(0).getView()
                .findViewById(R.id.home_hot_selected_recreation_flag).performClick();
        // The started Intent is taken here instead of using Screens.next, so the screen can be
        // built with an ActivityController and its pause, stop and destroy driven by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<RecreationActivity> controller = Robolectric.buildActivity(RecreationActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recreation_rv_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
        showRow(list, 0);
        VideoPlayerView player = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.exo_play_context_id);
        // The play button is taken as the player's third child, so this depends on the player's
        // child order.
        ImageView play = (ImageView) player.getChildAt(2);
        play.performClick();
        // After the click the button shows the platform pause icon, which marks the video as
        // playing.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        controller.get().findViewById(R.id.reuse_top_left_back_iv).performClick();
        // Back is clicked, and then the lifecycle is run to its end so that the screen's closing
        // steps run.
        controller.pause().stop().destroy();
        // The next video screen resumes the player it finds playing.
        Screens.start(intent);
        // The button of the first screen's player must show the play icon again, so that player is
        // no longer playing.
        assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
