/*
 * Opens the sign-in calendar from the home page's first tab. It checks the title and the month
 * label as the month pager moves one page either way from today's page. It also checks the points
 * goods list and the rules toast. The expected labels are computed from the current date, so the
 * test holds on any day.
 */
package com.galdenix.fitness.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.HomeActivity;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.server.BackendServer;
import com.ldf.calendar.view.MonthPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/** The sign-in calendar from the home page's 签到: month pages titled "yyyy/M" and the points goods. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void calendarPagesByMonthAndListsThePointsGoods() throws Exception {
        // setup takes the activity through create, start and resume, so the pager's first fragment
        // has a view whose sign button can be clicked.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pages = home.findViewById(R.id.home_parent_vp);
        ((CustomPagerAdapter) pages.getAdapter()).getItem(0).getView()
                .findViewById(R.id.home_hot_selected_sign_flag).performClick();
        Activity sign = Screens.next(home);
        assertEquals(SignActivity.class, sign.getClass());
        assertEquals("签到日历", text(sign, R.id.reuse_top_tv));
        LocalDate today = LocalDate.now();
        // The label is the year and the unpadded month number joined by a slash.
        assertEquals(today.getYear() + "/" + today.getMonthValue(), text(sign, R.id.calendar_current_tv));

        MonthPager calendar = sign.findViewById(R.id.calendar_view);
        // CURRENT_DAY_INDEX is the current month's page, and one page either side must relabel the
        // calendar. plusMonths and minusMonths roll the year, so the month after December is
        // labelled with the next year and 1.
        calendar.setCurrentItem(MonthPager.CURRENT_DAY_INDEX + 1);
        LocalDate next = today.plusMonths(1);
        assertEquals(next.getYear() + "/" + next.getMonthValue(), text(sign, R.id.calendar_current_tv));
        calendar.setCurrentItem(MonthPager.CURRENT_DAY_INDEX - 1);
        LocalDate last = today.minusMonths(1);
        assertEquals(last.getYear() + "/" + last.getMonthValue(), text(sign, R.id.calendar_current_tv));

        RecyclerView goods = sign.findViewById(R.id.sign_integrals_rv_list);
        // Idling the main looper for 100 ms lets the goods list take its data and bind its rows
        // before the first view holder is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4, goods.getAdapter().getItemCount());
        TextView name = goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sign_integration_good_name_tv);
        TextView points = goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sign_integration_good_count_tv);
        assertEquals("雪梨花", name.getText().toString());
        // The first of the four goods is 雪梨花 at 15000 points.
        assertEquals("15000积分", points.getText().toString());

        sign.findViewById(R.id.reuse_right_tv).performClick();
        // The right-hand top text only shows the rules toast.
        assertEquals("签到规则", ShadowToast.getTextOfLatestToast());
    }
}
