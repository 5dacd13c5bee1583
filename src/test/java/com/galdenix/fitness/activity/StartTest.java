/*
 * Runs the app from its launcher splash. On a first start the test waits out the countdown,
 * reaches the register-or-login choice and skips it into Home as a guest. With a stored user id, a
 * tap on the countdown goes straight to Home, and the stopped countdown opens nothing afterwards.
 */
package com.galdenix.fitness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start as the app takes it: the launcher's splash, then the choice or Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserWaitsOutTheSplashAndSkipsToHome() throws Exception {
        Activity splash = Screens.launch();
        TextView countDown = splash.findViewById(R.id.welcome_banner_count_down_tv);
        assertTrue(countDown.getText().toString().endsWith(" | 跳过"));
        // Six seconds of main-looper time run the whole countdown, after which the splash finishes
        // by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.isFinishing());
        Activity choice = Screens.next(splash);
        assertEquals(RegisterAndLoginFlagActivity.class, choice.getClass());

        choice.findViewById(R.id.skip).performClick();
        // Skipping stores -1 as the user id, the value the other tests use for a guest; 0 is only
        // the fallback when nothing is stored.
        assertEquals(-1, SharedPreferencesHelp.get("userId", 0));
        Activity home = Screens.next(choice);
        assertEquals(HomeActivity.class, home.getClass());
        ViewPager tabs = home.findViewById(R.id.home_vp);
        // Home has two pagers, the bottom tabs and the home tab's inner pages, and each has four
        // entries.
        assertEquals(4, tabs.getAdapter().getCount());
        ViewPager homePages = home.findViewById(R.id.home_parent_vp);
        assertEquals(4, homePages.getAdapter().getCount());
        assertEquals("饮食", homePages.getAdapter().getPageTitle(3));
    }

    @Test
    public void loggedInUserSkipsStraightToHome() throws Exception {
        Activity splash = Screens.launch();
        // The id is committed before the tap so that the splash sees a logged-in user when the
        // skip is handled.
        SharedPreferencesHelp.put("userId", 7).commit();
        splash.findViewById(R.id.welcome_banner_count_down_tv).performClick();
        assertEquals(HomeActivity.class, Screens.next(splash).getClass());
        // The countdown was stopped by the skip: its end starts nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
