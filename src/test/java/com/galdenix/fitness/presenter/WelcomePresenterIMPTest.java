/*
 * Tests WelcomePresenterIMP under Robolectric through a fake IWelcomeView that records each
 * callback as a string, so the order of calls can be checked as one list. The presenter is
 * expected to ask for the banner while it is being built. The countdown is driven by advancing the
 * main looper's clock, not by waiting in real time.
 */
package com.galdenix.fitness.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.galdenix.fitness.imp.IWelcomeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The splash presenter's banner hand-off and six-second skip countdown. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePresenterIMPTest {
    /**
     * Holds "banner" and "finish N" in the order the view receives them; JUnit builds a new test
     * instance for each method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private TextView countDown;
    private WelcomePresenterIMP presenter;

    @Before
    public void setUp() {
        IWelcomeView view = new IWelcomeView() {
            @Override
            public void finishCountDown(int num) {
                calls.add("finish " + num);
            }

            @Override
            public void sendBannerData(String url) {
                calls.add("banner");
            }
        };
        countDown = new TextView(RuntimeEnvironment.getApplication());
        presenter = new WelcomePresenterIMP(view, RuntimeEnvironment.getApplication(), countDown);
    }

    @Test
    public void countsDownThenReportsTheEnd() {
        // The banner is already requested here, before StartCountDown, so only the constructor can
        // have sent it.
        assertEquals("[banner]", calls.toString());
        presenter.StartCountDown();
        // idle() runs only the tasks due now, so the first tick shows 6 without the clock moving.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6 | 跳过", countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("5 | 跳过", countDown.getText().toString());
        // Five more seconds take the text from 5 to 0, one step per second, and the end is
        // reported once, with 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0 | 跳过", countDown.getText().toString());
        assertEquals("[banner, finish 0]", calls.toString());
    }

    @Test
    public void nothingAfterDestroy() {
        presenter.StartCountDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Destroying two seconds in must cancel the pending ticks, so ten more seconds add no
        // finish call.
        presenter.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[banner]", calls.toString());
    }
}
