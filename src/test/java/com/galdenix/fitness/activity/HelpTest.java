/*
 * Covers the help entry on the Mine tab and the question detail screen, each test with its own
 * backend. The first test reaches page 3 of the home pager through CustomPagerAdapter.getItem,
 * clicks its ProblemRl row, and starts the screen that click asked for. answers builds
 * QuestionDetailActivity directly with the catalog id as its "id" extra and returns the screen's
 * list.
 */
package com.galdenix.fitness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** 常见问题 from the Mine tab, and the answers of one help catalog from qa/list. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static ListView answers(String catalog) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("id", catalog);
        Activity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        // The real sleep gives work off the main thread wall-clock time. The idle that follows
        // runs what it posted back, because idling alone only advances the looper's clock.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return detail.findViewById(R.id.listview);
    }

    @Test
    public void problemEntryOpensTheHelpScreenWithItsToolbar() throws Exception {
        SharedPreferencesHelp.put("userId", 2).commit();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager tabs = home.findViewById(R.id.home_vp);
        ((CustomPagerAdapter) tabs.getAdapter()).getItem(3).getView().findViewById(R.id.ProblemRl).performClick();
        Activity help = Screens.next(home);
        assertEquals(HelpWebViewActivity.class, help.getClass());
        assertEquals("常见问题", ((TextView) help.findViewById(R.id.reuse_top_tv)).getText().toString());
        ActionBar toolbar = ((AppCompatActivity) help).getSupportActionBar();
        // The toolbar title is empty, so the text shown is reuse_top_tv's. The home-as-up bit must
        // be set in the display options.
        assertEquals("", toolbar.getTitle().toString());
        assertTrue((toolbar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void questionDetailListsTheCatalogsAnswersOrNone() throws Exception {
        ListView list = answers("1");
        Backend.await(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the second of two answers. Each getView call with no recycled view
        // inflates a new row, so the question and the answer come from separate calls.
        TextView question = list.getAdapter().getView(1, null, list).findViewById(R.id.title);
        TextView answer = list.getAdapter().getView(1, null, list).findViewById(R.id.content);
        assertEquals("忘记密码怎么办？", question.getText().toString());
        assertEquals("在登录页点击忘记密码，用短信验证码重设。", answer.getText().toString());

        // An unknown catalog leaves the list empty. This count is read with no Backend.await and
        // relies on the sleep inside answers.
        assertEquals(0, answers("9").getAdapter().getCount());
    }
}
