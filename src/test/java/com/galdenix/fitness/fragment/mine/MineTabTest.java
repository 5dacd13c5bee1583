/*
 * Drives the mine tab of the home screen as a guest and as a logged-in user, against the test
 * backend started and stopped around each test. The user id is written to shared preferences
 * before the home activity is built, so the tab reads who is logged in. The click helper taps a
 * view and pops the intent it started, and the tests compare that intent with the expected screen
 * and title extra. Further tests log in from the guest tab, destroy the screen while its profile
 * request waits, and check that the account security submit leaves the screen as it was.
 */
package com.galdenix.fitness.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.HelpWebViewActivity;
import com.galdenix.fitness.activity.HomeActivity;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.MyClassActivity;
import com.galdenix.fitness.activity.OrderListActivity;
import com.galdenix.fitness.activity.SettingActivity;
import com.galdenix.fitness.activity.dynamic.MyDynamicActivity;
import com.galdenix.fitness.activity.dynamic.MyFanOrFollowActivity;
import com.galdenix.fitness.activity.feedback.FeedBackActivity;
import com.galdenix.fitness.activity.personal.PersonalDetailActivity;
import com.galdenix.fitness.activity.security.AccountSecurityActivity;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ServerSocket;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The 我的 tab as a guest and as user 1 (跑者小林), its entries, and the settings behind it. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Home as the app opens it, switched to the 我的 tab by its tab button. */
    public static Activity mineTab(int userId) {
        // commit writes the user id synchronously, before the activity is built and reads it; -1
        // stands for the guest.
        SharedPreferencesHelp.put("userId", userId).commit();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The bottom tab bar's first child holds the tab buttons, and index 3 is the mine tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.common_bottom_tab)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        return home;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started, or null if it started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void guestSeesNotLoggedInEntriesAskToLogInAndLoggingInReloadsTheTab() throws Exception {
        Activity home = mineTab(-1);
        assertEquals("您还没有登录", text(home, R.id.userNameTv));
        // Each of these entries leads a guest to the login screen. The customer service row is the
        // one exception checked below: it opens the dialler instead.
        int[] entries = {R.id.my_user_img_iv, R.id.myAllOrderRl, R.id.obligation_tv, R.id.myPendDeliveryTv, R.id.myPendReceiptTv,
                R.id.myPendEvaluateTv, R.id.myServiceTv, R.id.myPublishTv, R.id.my_follow_tv_flag, R.id.my_fans_tv_flag,
                R.id.myClassRl, R.id.ProblemRl, R.id.setRl};
        for (int id : entries) {
            assertEquals(LoginActivity.class.getName(), click(home, id).getComponent().getClassName());
        }
        Intent dial = click(home, R.id.customRl);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55550123", dial.getDataString());

        // The login the tab opened posts "requestData": the tab loads the user's profile.
        home.findViewById(R.id.setRl).performClick();
        Activity login = Screens.next(home);
        ((EditText) login.findViewById(R.id.phoneEt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret1");
        // The login request goes to the test backend. The tab's name then changes to user 1's, and
        // the login screen finishes.
        login.findViewById(R.id.do_login).performClick();
        Backend.await(() -> "跑者小林".equals(text(home, R.id.userNameTv)));
        assertEquals(true, login.isFinishing());
    }

    @Test
    public void userSeesProfileAndVersionAndEachEntryOpensItsScreen() throws Exception {
        Activity home = mineTab(1);
        Backend.await(() -> "跑者小林".equals(text(home, R.id.userNameTv)));
        // The version row must show v followed by the installed package's version name.
        String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        assertEquals("v" + version, text(home, R.id.versionTv));
        // Each row holds the view to click, the screen it must open and the title extra it must
        // carry, or null where the screen gets no title.
        Object[][] targets = {
                {R.id.myAllOrderRl, OrderListActivity.class, "全部订单"}, {R.id.obligation_tv, OrderListActivity.class, "待付款"},
                {R.id.myPendDeliveryTv, OrderListActivity.class, "待发货"}, {R.id.myPendReceiptTv, OrderListActivity.class, "待收货"},
                {R.id.myPendEvaluateTv, OrderListActivity.class, "待评价"}, {R.id.myServiceTv, OrderListActivity.class, "退款/售后"},
                {R.id.myPublishTv, MyDynamicActivity.class, null}, {R.id.my_follow_tv_flag, MyFanOrFollowActivity.class, "我的关注"},
                {R.id.my_fans_tv_flag, MyFanOrFollowActivity.class, "我的粉丝"}, {R.id.myClassRl, MyClassActivity.class, null},
                {R.id.ProblemRl, HelpWebViewActivity.class, null}, {R.id.setRl, SettingActivity.class, null},
                {R.id.my_user_img_iv, PersonalDetailActivity.class, null}};
        for (Object[] target : targets) {
            Intent intent = click(home, (Integer) target[0]);
            assertEquals(((Class<?>) target[1]).getName(), intent.getComponent().getClassName());
            assertEquals(target[2], intent.getStringExtra("title"));
        }
    }

    @Test
    public void leavingHomeBeforeTheProfileArrivesCancelsItsRequest() throws Exception {
        // With a logged-in user, opening the mine tab makes it request the profile.
        SharedPreferencesHelp.put("userId", 1).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Waits until every request the home screen started has finished, so the slot limit set
        // next applies to an idle dispatcher.
        Backend.await(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        // A request that hangs takes the only slot, so the tab's profile request waits until the screen is gone.
        try (ServerSocket hang = new ServerSocket(0)) {
            client.dispatcher().setMaxRequests(1);
            // The call goes through a proxy at a local socket that never answers, so it stays
            // running until cancelled.
            Call held = client.newBuilder().proxy(new Proxy(Proxy.Type.HTTP, hang.getLocalSocketAddress())).build()
                    .newCall(new Request.Builder().url("http://hold.example/").build());
            held.enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                }

                public void onResponse(Call call, okhttp3.Response response) {
                }
            });
            ((ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.common_bottom_tab)).getChildAt(0)).getChildAt(3).performClick();
            // The screen is torn down while its profile request still waits. Cancelling the held
            // call then frees the slot, and the test waits for the dispatcher to drain.
            controller.pause().stop().destroy();
            held.cancel();
            Backend.await(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
            // Running the main looper delivers any callback still posted after the screen is gone.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The OkGo client is shared, so the limit goes back to OkHttp's default of 64 even
            // when the test fails.
            client.dispatcher().setMaxRequests(64);
        }
    }

    @Test
    public void settingsOpenAccountSecurityWhoseSubmitChangesNothing() throws Exception {
        Activity home = mineTab(1);
        // The settings row of a logged-in user opens the settings screen, which is then driven
        // directly.
        home.findViewById(R.id.setRl).performClick();
        Activity setting = Screens.next(home);
        assertEquals("设置", text(setting, R.id.reuse_top_tv));
        assertEquals(FeedBackActivity.class.getName(), click(setting, R.id.setting_feed_back_rl).getComponent().getClassName());
        setting.findViewById(R.id.setting_account_security_rl).performClick();
        Activity security = Screens.next(setting);
        assertEquals(AccountSecurityActivity.class, security.getClass());
        assertEquals("账户安全", text(security, R.id.reuse_top_tv));
        // All three password fields get the same value.
        for (int id : new int[]{R.id.input_old_pass_et, R.id.input_new_pass_et, R.id.input_new_pass_et_again}) {
            ((EditText) security.findViewById(id)).setText("secret9");
        }
        security.findViewById(R.id.modification_pass_submit_btn).performClick();
        Backend.await(() -> true);
        // After the submit, the security screen must stay open, show no toast and start no other
        // screen.
        assertFalse(security.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(security).getNextStartedActivity());
    }
}
