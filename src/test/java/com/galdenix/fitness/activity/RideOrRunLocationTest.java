/*
 * Drives a run or ride screen as the home page's start button opens it, under Robolectric with the
 * backend from Backend.start. setUp registers a step-counter sensor on the shadow sensor manager.
 * walk feeds that sensor cumulative readings and then runs the main looper long enough for the
 * screen to poll. The tests check the shown distance, which fits 0.75 m a step, and that pausing
 * removes every step listener and stops StepService. They also check that continuing carries on
 * from the distance already walked and that ending leaves no bound service connection. The last
 * test only opens the statistics screen.
 */
package com.galdenix.fitness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.service.step.StepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

/** A run or ride from the home page's start button: distance from the step sensor, pause, continue, end. */
@RunWith(RobolectricTestRunner.class)
public class RideOrRunLocationTest {
    /**
     * Backend started in setUp and stopped in tearDown for every test.
     */
    private BackendServer server;
    private Sensor stepCounter;
    /**
     * Shadow of the application's SensorManager; its listener list shows whether anything is
     * counting steps at that moment.
     */
    private ShadowSensorManager sensors;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Bound services are created, bound and destroyed as on a device.
        System.setProperty("robolectric.bindRealServices", "true");
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        // A step-counter sensor added to the shadow manager so the screen's service has one to
        // listen to.
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepCounter);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so real-service binding does not carry over into tests run later in the same
        // JVM.
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    /** The step counter reports this many steps since boot; then the screen polls once. */
    private void walk(float stepsSinceBoot) {
        // Each event carries the counter's total, not a delta. The screen counts from the first
        // reading it receives, so the first walk of a run only sets the baseline.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepCounter)
                .setValues(new float[]{stepsSinceBoot}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the start button of the home tab's page (1 run, 2 ride) and opens what it starts. */
    private static ActivityController<RideOrRunLocationActivity> start(int page) {
        // setup() takes Home through create, start and resume, so its pager and page views exist
        // before the click.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pages = home.findViewById(R.id.home_parent_vp);
        ((CustomPagerAdapter) pages.getAdapter()).getItem(page).getView()
                .findViewById(R.id.home_ride_or_run_start_btn).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it to
        // build the run screen.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertEquals(RideOrRunLocationActivity.class.getName(), intent.getComponent().getClassName());
        // The start button passes no extras; the screen is built from the intent exactly as sent.
        assertNull(intent.getExtras());
        return Robolectric.buildActivity(RideOrRunLocationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void runShowsTheDistancePausesContinuesAndEnds() throws Exception {
        ActivityController<RideOrRunLocationActivity> controller = start(1);
        Activity run = controller.get();
        // Opening the screen starts StepService.
        assertEquals(StepService.class.getName(), shadowOf(run).getNextStartedService().getComponent().getClassName());
        assertEquals("跑步中", text(run, R.id.reuse_top_tv));
        // 5000 is the baseline. 5100 is 100 steps on, shown as 75.0m. 6500 is 1500 steps, 1125 m,
        // shown in kilometres as 1.125km.
        walk(5000);
        walk(5100);
        assertEquals("75.0m", text(run, R.id.kilometre));
        walk(6500);
        assertEquals("1.125km", text(run, R.id.kilometre));

        // Pausing turns the label to 继续 and shows the end button.
        run.findViewById(R.id.ride_or_run_pause_ll).performClick();
        assertEquals("继续", text(run, R.id.ride_or_run_pause_tv));
        assertEquals(View.VISIBLE, run.findViewById(R.id.ride_or_run_stop_ll).getVisibility());
        // Idling runs the main-looper work queued by the pause before the listeners and the
        // stopped service are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sensors.getListeners().isEmpty());
        assertNotNull(shadowOf(run).getNextStoppedService());
        // With no listener registered the reading of 7000 reaches nothing, so the distance stays
        // at 1.125km.
        walk(7000);
        assertEquals("1.125km", text(run, R.id.kilometre));

        // Continuing turns the label back to 暂停 and hides the end button again.
        run.findViewById(R.id.ride_or_run_pause_ll).performClick();
        assertEquals("暂停", text(run, R.id.ride_or_run_pause_tv));
        assertEquals(View.GONE, run.findViewById(R.id.ride_or_run_stop_ll).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The service started again goes on from the run's 1500 steps: 40 more since 继续, none of those while paused.
        walk(7000);
        walk(7040);
        assertEquals("1.155km", text(run, R.id.kilometre));
        // The restarted service has registered its listener again.
        assertFalse(sensors.getListeners().isEmpty());

        // Back ends the run. The controller then takes the screen through destroy so that the
        // unbinding and the service's teardown take place.
        run.onBackPressed();
        assertTrue(run.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, no sensor listener and no service connection may remain.
        assertTrue(sensors.getListeners().isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void rideEndsWhilePausedWithTheServiceAlreadyStopped() throws Exception {
        ActivityController<RideOrRunLocationActivity> controller = start(2);
        Activity ride = controller.get();
        // 20 steps after the baseline of 100, at 0.75 m a step, give 15.0m.
        walk(100);
        walk(120);
        assertEquals("15.0m", text(ride, R.id.kilometre));
        // The pause stops the service, and tapping end while paused finishes the screen.
        ride.findViewById(R.id.ride_or_run_pause_ll).performClick();
        ride.findViewById(R.id.ride_or_run_stop_ll).performClick();
        assertTrue(ride.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sensors.getListeners().isEmpty());
        // Exactly one stop is recorded, the one from the pause; ending while already paused stops
        // nothing a second time.
        assertNotNull(shadowOf(ride).getNextStoppedService());
        assertNull(shadowOf(ride).getNextStoppedService());
    }

    @Test
    public void runPausedWhileAwayStaysPausedAndEnds() throws Exception {
        ActivityController<RideOrRunLocationActivity> controller = start(1);
        Activity run = controller.get();
        // One reading only sets the baseline; the run is then paused and the screen sent through
        // stop and restart.
        walk(100);
        run.findViewById(R.id.ride_or_run_pause_ll).performClick();
        // Returning to the screen must not resume counting: the label stays 继续 and no listener is
        // registered.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("继续", text(run, R.id.ride_or_run_pause_tv));
        assertTrue(sensors.getListeners().isEmpty());
        // Ending from the paused state and then destroying the screen leaves no bound connection.
        run.findViewById(R.id.ride_or_run_stop_ll).performClick();
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void statisticsOpensWithItsLayout() {
        Activity statistics = Robolectric.buildActivity(StatisticsAndRecordActivity.class).setup().get();
        assertFalse(statistics.isFinishing());
        // The heading is the first child of the layout root under the content frame.
        TextView heading = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                statistics.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("个人最佳记录", heading.getText().toString());
    }
}
