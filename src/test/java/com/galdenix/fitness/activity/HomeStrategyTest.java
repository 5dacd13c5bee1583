/*
 * Opens the two strategy articles the way the home pages do. HomePages.open gives a home fragment,
 * an item in it is clicked, and the intent recorded on its activity is started as its own screen.
 * List sizes come from HomePages.count, used here on both recycler views and adapter views. The
 * last test keeps the ActivityController so it can close a playing article through pause, stop and
 * destroy, then start another article with the same intent.
 */
package com.galdenix.fitness.activity;

import static com.galdenix.fitness.fragment.home.HomePages.count;
import static com.galdenix.fitness.fragment.home.HomePages.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.fragment.home.HomePages;
import com.galdenix.fitness.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The two strategy articles at the linkUrls the home banners hand out: RunStrategyActivity and FitnessStrategyActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeStrategyTest {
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
     * Every id passed here must be a TextView, runknowledgeDetailWb included, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void runKnowledgeShowsTheArticleWithItsGoodsDishesAndVideos() throws Exception {
        // Page 1 of the home pager holds the run knowledge list. Page 0, used below, holds the
        // strategy grid.
        Fragment run = HomePages.open(1);
        RecyclerView knowledge = run.getView().findViewById(R.id.run_or_ride_knowledge_rv_list);
        Backend.await(() -> count(knowledge) == 1);
        HomePages.row(knowledge, 0).findViewById(R.id.run_or_ride_knowledge_cover_iv).performClick();
        Activity article = Screens.start(started(run.getActivity()));
        Backend.await(() -> "跑步必备知识".equals(text(article, R.id.reuse_top_tv)));
        // trim drops the whitespace around the article body, so only its text is compared.
        assertEquals("跑前热身十分钟。", text(article, R.id.runknowledgeDetailWb).trim());
        assertEquals(1, count(article.findViewById(R.id.run_strategy_knowledge_parent_rv_list)));
        assertEquals(2, count(article.findViewById(R.id.run_strategy_menu_parent_rv_list)));
        assertEquals(2, count(article.findViewById(R.id.run_strategy_video_parent_rv_list)));
        // Row 1 is the second of the two dishes, and its title is checked.
        View dish = HomePages.row(article.findViewById(R.id.run_strategy_menu_parent_rv_list), 1);
        assertEquals("控糖餐", ((TextView) dish.findViewById(R.id.shop_sale_shop_title_tv)).getText().toString());
    }

    @Test
    public void fitnessStrategyShowsItsSectionsAndPlaysAVideoInThePlayer() throws Exception {
        Fragment hot = HomePages.open(0);
        GridView strategies = hot.getView().findViewById(R.id.home_strategy_gv);
        Backend.await(() -> count(strategies) == 2);
        // The null view and id 0 suffice because the click is chosen by position 0, the first of
        // the two strategies.
        strategies.performItemClick(null, 0, 0);
        Activity article = Screens.start(started(hot.getActivity()));
        Backend.await(() -> "增肌训练秘笈".equals(text(article, R.id.title)));
        assertEquals("增肌", text(article, R.id.text));
        assertEquals(2, count(article.findViewById(R.id.listview)));

        ListView videos = article.findViewById(R.id.video_listview);
        assertEquals(1, count(videos));
        View row = videos.getAdapter().getView(0, null, videos);
        // Clicking the cover hides it and shows the player, whose child 1 holds the video's title.
        row.findViewById(R.id.photo).performClick();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.photo).getVisibility());
        ViewGroup player = row.findViewById(R.id.exo_play_context_id);
        assertEquals("深蹲教学", ((TextView) player.getChildAt(1)).getText().toString());
    }

    @Test
    public void aVideoPlayingWhenTheStrategyClosesEndsWithIt() throws Exception {
        Fragment hot = HomePages.open(0);
        GridView strategies = hot.getView().findViewById(R.id.home_strategy_gv);
        Backend.await(() -> count(strategies) == 2);
        strategies.performItemClick(null, 0, 0);
        Intent intent = started(hot.getActivity());
        ActivityController<FitnessStrategyActivity> controller = Robolectric.buildActivity(FitnessStrategyActivity.class, intent).setup();
        ListView videos = controller.get().findViewById(R.id.video_listview);
        Backend.await(() -> count(videos) == 1);
        View row = videos.getAdapter().getView(0, null, videos);
        row.findViewById(R.id.photo).performClick();
        // Child 2 of the player layout is the play button. Its drawable shows the state: pause
        // while playing, play otherwise.
        ImageView play = (ImageView) ((ViewGroup) row.findViewById(R.id.exo_play_context_id)).getChildAt(2);
        play.performClick();
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        controller.get().findViewById(R.id.back).performClick();
        // Back is pressed first, and then the controller runs the rest of the closing lifecycle.
        controller.pause().stop().destroy();
        // The next video screen resumes the player it finds playing.
        Screens.start(intent);
        // The button kept from the closed screen must show the play icon after a new article
        // starts with the same intent.
        assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
