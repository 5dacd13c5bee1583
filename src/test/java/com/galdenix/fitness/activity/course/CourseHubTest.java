/*
 * Runs the course hub and its neighbouring screens under Robolectric against a backend started
 * fresh for each test. The tests drive the shadow LocationManager through the `device` and `at`
 * helpers, then wait for the hub to react. They check the nearest-gym row, the category grid, the
 * banner, the day tabs and the screens that taps open. The permission and GPS cases are also
 * covered. Trial-class paging, including a page that fails once, and the fitness step page are
 * covered last.
 */
package com.galdenix.fitness.activity.course;

import static com.galdenix.fitness.activity.course.CourseScreens.awaitCalls;
import static com.galdenix.fitness.activity.course.CourseScreens.awaitStarted;
import static com.galdenix.fitness.activity.course.CourseScreens.bannerPages;
import static com.galdenix.fitness.activity.course.CourseScreens.list;
import static com.galdenix.fitness.activity.course.CourseScreens.page;
import static com.galdenix.fitness.activity.course.CourseScreens.scrollTo;
import static com.galdenix.fitness.activity.course.CourseScreens.scrollUntil;
import static com.galdenix.fitness.activity.course.CourseScreens.settle;
import static com.galdenix.fitness.activity.course.CourseScreens.tapRow;
import static com.galdenix.fitness.activity.course.CourseScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.HomeActivity;
import com.galdenix.fitness.entity.TrialClassBean;
import com.galdenix.fitness.entity.course.CourseBean;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The course hub (nearest gym from the device location, categories, banner, day tabs), the trial class tabs and the fitness step page. */
@RunWith(RobolectricTestRunner.class)
public class CourseHubTest {
    /**
     * Replaced before each test and stopped after it, so data one test changes, such as the
     * cleared stores table, never reaches the next.
     */
    private BackendServer server;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Every test runs as user 1, stored before any screen is built.
        SharedPreferencesHelp.put("userId", 1).commit();
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Grants fine location only when asked to and never revokes it, so a grant made earlier in a
     * test stays. The GPS provider is switched on or off in either case, and the returned shadow
     * is what the tests feed fixes through.
     */
    private ShadowLocationManager device(boolean permitted, boolean gps) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return shadowOf(locationManager);
    }

    private static Location at(double longitude, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static RecyclerView nearest(Activity hub) {
        return hub.findViewById(R.id.near_course_store_list);
    }

    /**
     * Walks the whole path from the home screen. It covers the first fix, the nearest gym, its
     * distance, six categories, two banner pages, five day tabs and the group classes of today. It
     * then follows the gym after a move and checks the intents behind the detail flag, a category
     * and a class row.
     */
    @Test
    public void hubFromHomeShowsTheNearestGymCategoriesBannerAndFiveDays() throws Exception {
        ShadowLocationManager device = device(true, true);
        // Each provider gets the same last known fix, so whichever provider the hub asks, it
        // starts next to this gym.
        for (String provider : locationManager.getAllProviders()) {
            device.setLastKnownLocation(provider, at(112.5605, 37.8575)); // by 迎泽公园店
        }
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_course_ll).performClick();
        FragmentActivity hub = (FragmentActivity) Screens.next(home);
        assertEquals(CourseActivity.class, hub.getClass());

        // The child count is awaited as well as the item count. `text` looks the name up across
        // the activity, and it can only find the name once the row is attached to the
        // RecyclerView.
        Backend.await(() -> nearest(hub).getAdapter().getItemCount() == 1 && nearest(hub).getChildCount() == 1);
        assertEquals("迎泽公园店", text(hub, R.id.near_course_store_name));
        assertEquals("距离0.07km", text(hub, R.id.near_course_store_distance_tv));
        assertEquals(6, ((GridView) hub.findViewById(R.id.course_store_type_grid_list)).getAdapter().getCount());
        assertEquals(2, bannerPages(hub, R.id.course_store_banner_iv));
        TabLayout tabs = hub.findViewById(R.id.reuse_tab);
        assertEquals(5, tabs.getTabCount());
        // The first tab reads 今天, a line break, then today as month and zero-padded day. On 5
        // March that is "今天\n3.05".
        assertEquals("今天\n" + new SimpleDateFormat("M.dd").format(new Date()), tabs.getTabAt(0).getText().toString());
        // Today's tab: every gym's group classes of today.
        Backend.await(() -> list(page(hub, 0)).getItemCount() == 19);

        // The device moves: the nearest gym follows.
        device.simulateLocation(at(112.5480, 37.8265));
        // A new fix through `simulateLocation` must make the hub pick another gym, not keep the
        // first answer.
        Backend.await(() -> "长风街店".equals(text(hub, R.id.near_course_store_name)));
        hub.findViewById(R.id.course_store_detail_flag_tv).performClick();
        Intent detail = shadowOf(hub).getNextStartedActivity();
        assertEquals(CourseStoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));

        GridView grid = hub.findViewById(R.id.course_store_type_grid_list);
        // The third cell (position 2) must start TrialClassActivity with id 3, so the extra is the
        // category's id, not the cell's position.
        grid.performItemClick(null, 2, 2);
        Intent trial = shadowOf(hub).getNextStartedActivity();
        assertEquals(TrialClassActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals(3, trial.getIntExtra("id", 0));

        // Taps the image in the first row of today's page, which must open the course with id 8.
        tapRow(page(hub, 0), 0, R.id.home_course_fragment_store_iv);
        Intent course = shadowOf(hub).getNextStartedActivity();
        assertEquals(CourseDetailClassActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(8, course.getIntExtra("id", -1)); // 动感单车 at 07:30
    }

    @Test
    public void hubAsksForLocationWaitsForTheFirstFixAndAsksForGpsWhenOff() throws Exception {
        ShadowLocationManager device = device(false, true);
        Activity hub = Robolectric.buildActivity(CourseActivity.class, new Intent()).setup().get();
        Backend.await(() -> shadowOf(hub).getLastRequestedPermission() != null);
        String[] asked = shadowOf(hub).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked);
        // The denial is delivered straight to the activity, as the system would, with the request
        // code the test expects the hub to use.
        hub.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, nearest(hub).getAdapter().getItemCount());
        // Clears earlier starts, so the null check below only sees what the tap on the detail flag
        // started.
        shadowOf(hub).clearNextStartedActivities();
        hub.findViewById(R.id.course_store_detail_flag_tv).performClick(); // no gym to open yet
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertTrue(device.getLocationUpdateListeners().isEmpty());

        // Granted: the hub goes on to locate, and waits for the first fix.
        device(true, true);
        hub.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the hub registers for updates but shows nothing until a fix arrives.
        assertFalse(device.getLocationUpdateListeners().isEmpty());
        assertEquals(0, nearest(hub).getAdapter().getItemCount());
        device.simulateLocation(at(116.4610, 39.9080));
        Backend.await(() -> nearest(hub).getAdapter().getItemCount() == 1 && nearest(hub).getChildCount() == 1);
        assertEquals("国贸店", text(hub, R.id.near_course_store_name));

        // A second hub, built with GPS off, must send the user to the location settings screen
        // with a start-for-result.
        device(true, false);
        Activity gpsOff = Robolectric.buildActivity(CourseActivity.class, new Intent()).setup().get();
        Backend.await(() -> shadowOf(gpsOff).peekNextStartedActivityForResult() != null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(gpsOff).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void hubSortsGymsUnderACommaLocaleAndOpensWithNoGym() throws Exception {
        ShadowLocationManager device = device(true, true);
        for (String provider : locationManager.getAllProviders()) {
            device.setLastKnownLocation(provider, at(112.5605, 37.8575)); // by 迎泽公园店
        }
        Locale locale = Locale.getDefault();
        // Under the German default locale a distance formats as "0,07" rather than "0.07". The
        // nearest gym must still be picked, so sorting must not depend on parsing that text.
        Locale.setDefault(Locale.GERMANY); // 0,07
        try {
            Activity hub = Robolectric.buildActivity(CourseActivity.class, new Intent()).setup().get();
            Backend.await(() -> nearest(hub).getAdapter().getItemCount() == 1);
            assertEquals("迎泽公园店", ((CourseBean.MapBean.StoreListBean) ((BaseQuickAdapter<?, ?>) nearest(hub).getAdapter()).getItem(0)).getStoreName());
        } finally {
            Locale.setDefault(locale);
        }

        // With no gyms on the server, the hub must still fill its six categories. A later fix must
        // leave the nearest list empty.
        server.table("stores").clear();
        Activity empty = Robolectric.buildActivity(CourseActivity.class, new Intent()).setup().get();
        Backend.await(() -> ((GridView) empty.findViewById(R.id.course_store_type_grid_list)).getAdapter().getCount() == 6);
        device.simulateLocation(at(112.5480, 37.8265));
        // Waits until both HTTP clients are idle and the main looper has run, so an answer to the
        // fix would already show.
        awaitCalls();
        assertEquals(0, nearest(empty).getAdapter().getItemCount());
    }

    @Test
    public void trialClassesOfACategoryLoadFivePerPageForEachDay() throws Exception {
        // The category id 1 goes in as the extra the hub's grid sends. The screen gets five day
        // tabs.
        FragmentActivity trial = (FragmentActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), TrialClassActivity.class).putExtra("id", 1));
        assertEquals(5, ((TabLayout) trial.findViewById(R.id.trial_class_time_tab)).getTabCount());
        // Today: 7 trial classes, the second page loaded when the first's last row shows; a page
        // that fails is asked again when the list is drawn again.
        Backend.await(() -> list(page(trial, 0)).getItemCount() == 5);
        // The second page request fails while the list is scrolled to its fifth row, the last of
        // the first page.
        server.failing.add("appCurriculum/findByCategoryId");
        scrollTo(page(trial, 0), 4);
        awaitCalls();
        server.failing.clear();
        // Redrawing the list with the failure lifted must make it ask for the missing page again.
        // `scrollUntil` then scrolls until the seven rows are there.
        list(page(trial, 0)).notifyDataSetChanged();
        scrollUntil(page(trial, 0), 7);
        settle();
        assertEquals(7, list(page(trial, 0)).getItemCount());
        assertEquals("体验课·杠铃操", ((TrialClassBean.MapBean.PageInfoBean.ListBean) list(page(trial, 0)).getItem(0)).getName());
        // Row 6 came with the second page, and its image must open the class detail.
        tapRow(page(trial, 0), 6, R.id.home_course_fragment_store_iv);
        assertEquals(CourseDetailClassActivity.class.getName(), awaitStarted(trial).getComponent().getClassName());

        // Tomorrow: none.
        ((ViewPager) trial.findViewById(R.id.trial_class_vp_content)).setCurrentItem(1);
        settle();
        assertEquals(0, list(page(trial, 1)).getItemCount());
    }

    @Test
    public void fitnessStepDetailOpensWithItsBanner() throws Exception {
        // Opens with an empty intent and must still show its title and a two-page banner.
        Activity step = Robolectric.buildActivity(FitnessStepDetailActivity.class, new Intent()).setup().get();
        assertEquals("健身攻略", text(step, R.id.reuse_top_tv));
        assertEquals(2, bannerPages(step, R.id.course_detail_top_banner));
    }
}
