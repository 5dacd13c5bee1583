/*
 * Walks a gym's page and its class screens as user 1 against a local backend. It covers the 私教
 * categories, the 团课 list by date with pull-up paging and pull-down refresh, and the class detail,
 * map and order screens. It then pays by Alipay or WeChat. CourseScreens helpers read a view's
 * texts, each followed by |, pull the refresh layout and wait for pending calls. tearDown puts the
 * static payment codes back to failing ones, so each order test fails once, sets success and
 * orders again.
 */
package com.galdenix.fitness.activity.store;

import static com.galdenix.fitness.activity.course.CourseScreens.awaitCalls;
import static com.galdenix.fitness.activity.course.CourseScreens.awaitWeChat;
import static com.galdenix.fitness.activity.course.CourseScreens.bannerPages;
import static com.galdenix.fitness.activity.course.CourseScreens.plainHttp;
import static com.galdenix.fitness.activity.course.CourseScreens.pull;
import static com.galdenix.fitness.activity.course.CourseScreens.text;
import static com.galdenix.fitness.activity.course.CourseScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alipay.sdk.app.PayTask;
import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.MyClassActivity;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import cn.jzvd.JZVideoPlayerStandard;

/** A gym's 私教 and 团课 (dates, refresh, more), a private or group class, its place on the map, and ordering it. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        SharedPreferencesHelp.put("userId", 1).commit();
    }

    @After
    public void tearDown() throws Exception {
        PayTask.setTestResult("6001");
        WXAPIFactory.setTestErrCode(-2);
        server.stop();
    }

    private static Activity gym() throws Exception {
        Activity gym = Screens.start(new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("id", 1));
        // The gym opens on 私教, and its two categories show that the page has loaded.
        Backend.await(() -> rows(gym).getAdapter().getCount() == 2);
        return gym;
    }

    private static ListView rows(Activity activity) {
        return activity.findViewById(R.id.listview);
    }

    /** The texts of row position as the list shows it. */
    private static String row(Activity activity, int position) {
        // Asking the adapter for a fresh view reads any position, even one the list has not laid
        // out on screen.
        return texts(rows(activity).getAdapter().getView(position, null, rows(activity)));
    }

    private static Activity tapRow(Activity activity, int position) throws Exception {
        rows(activity).performItemClick(null, position, position);
        return Screens.next(activity);
    }

    /** Pulls up at the bottom of the gym's page (load more), or down at its top (refresh). */
    private static void pullGym(Activity gym, boolean up) {
        ScrollView scroll = gym.findViewById(R.id.scrollview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page's smooth scroll ends
        scroll.computeScroll(); // as the page's next frame draws it
        // Scrolling to the content's height puts the page at its bottom for a pull up; 0 puts it
        // at its top for a pull down.
        scroll.scrollTo(0, up ? scroll.getChildAt(0).getHeight() : 0);
        pull(gym.findViewById(R.id.pull_refresh), up);
    }

    private static void order(Activity order, String method) {
        // Clearing toasts first keeps a toast from an earlier step from passing for this order's.
        ShadowToast.reset();
        CheckBox box = order.findViewById("weChat".equals(method) ? R.id.weChatPayCb : R.id.aLiPayCb);
        if (!box.isChecked()) {
            box.performClick();
        }
        order.findViewById(R.id.sure).performClick();
    }

    private static String awaitResultDialog(Dialog before) throws InterruptedException {
        // A result dialog must be showing and must differ from the one passed in, which skips the
        // dialog of an earlier attempt; null accepts the first.
        Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void gymShowsPrivateCategoriesAndGroupClassesByDateWithRefreshAndMore() throws Exception {
        Activity gym = gym();
        assertEquals(2, bannerPages(gym, R.id.hot_child_banner));
        assertEquals("增肌私教|", row(gym, 0));
        assertEquals("减脂私教|", row(gym, 1)); // one photo, no comma

        gym.findViewById(R.id.league_class).performClick();
        assertEquals(View.VISIBLE, gym.findViewById(R.id.classLl).getVisibility());
        // 团课 shows ten classes for the current date.
        Backend.await(() -> rows(gym).getAdapter().getCount() == 10);
        assertEquals("动感单车|07:30-08:20|", row(gym, 0));
        // A page that fails ends the pull and is asked again; the next page keeps the place.
        server.failing.add("appCurriculum/findByCategoryId");
        pullGym(gym, true);
        // The failed page request finishes before the failure is cleared, so the next pull gets a
        // real eleventh row.
        awaitCalls();
        server.failing.clear();
        pullGym(gym, true);
        Backend.await(() -> rows(gym).getAdapter().getCount() == 11);
        ScrollView scroll = gym.findViewById(R.id.scrollview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.computeScroll();
        // After the frame settles, a positive scroll shows that the page did not jump back to the
        // top when the row was added.
        assertTrue(scroll.getScrollY() > 0);
        // Pulling down refreshes to page 1: ten rows again.
        pullGym(gym, false);
        Backend.await(() -> rows(gym).getAdapter().getCount() == 10);

        // Back to 团课 after 私教: page 1 again.
        pullGym(gym, true);
        Backend.await(() -> rows(gym).getAdapter().getCount() == 11);
        // Switching to 私教 and back must restart paging: after eleven rows, 团课 shows ten again.
        gym.findViewById(R.id.personal_calss).performClick();
        Backend.await(() -> rows(gym).getAdapter().getCount() == 2);
        gym.findViewById(R.id.league_class).performClick();
        Backend.await(() -> rows(gym).getAdapter().getCount() == 10);

        // The seventh day of the strip: its one class.
        GridView days = gym.findViewById(R.id.day);
        View lastDay = days.getAdapter().getView(6, null, days);
        // Cell 6 is six days from today. substring(5) drops the year from yyyy-MM-dd and the dash
        // becomes a dot, giving MM.dd.
        assertEquals(LocalDate.now().plusDays(6).toString().substring(5).replace("-", ".") + "|", texts(lastDay.findViewById(R.id.day)));
        lastDay.findViewById(R.id.item_date).performClick();
        Backend.await(() -> rows(gym).getAdapter().getCount() == 1);
        assertEquals("周末动感单车|10:00-11:00|", row(gym, 0));
    }

    @Test
    public void classDetailsThatFailedToLoadOpenNeitherPlaceNorOrder() throws Exception {
        // With the detail call failing, neither location nor buy may start a screen, on both the
        // group and the private class detail.
        server.failing.add("appCurriculum/getCurriculumDetailCoach");
        for (Class<?> screen : new Class<?>[]{CourseDetailActivity.class, PersonalDetailActivity.class}) {
            Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("storeId", 1).putExtra("courseId", 1));
            awaitCalls();
            detail.findViewById(R.id.location).performClick();
            detail.findViewById(R.id.buy).performClick();
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    @Test
    public void privateClassOpensItsCoachVideoPlaceAndOrdersUnpaidThenPaid() throws Exception {
        Activity select = tapRow(gym(), 0);
        assertEquals(PersonalSelectActivity.class, select.getClass());
        Backend.await(() -> rows(select).getAdapter().getCount() == 2);
        Activity detail = tapRow(select, 0);
        // The coach's name arriving shows that the detail has loaded its data.
        Backend.await(() -> "李健".equals(text(detail, R.id.item_name)));
        assertEquals("长风街店", text(detail, R.id.name));
        assertEquals("￥300.0", text(detail, R.id.money));
        assertEquals("李健的深蹲要领", ((JZVideoPlayerStandard) detail.findViewById(R.id.video)).titleTextView.getText().toString());

        detail.findViewById(R.id.location).performClick();
        Activity map = Screens.next(detail);
        assertEquals("长风街店", text(map, R.id.name));
        assertEquals("太原市小店区长风街1号", text(map, R.id.address));

        detail.findViewById(R.id.buy).performClick();
        Activity order = Screens.next(detail);
        assertEquals("增肌私教·一对一", text(order, R.id.course));
        // Minus at quantity 1 only shows a toast. Plus makes the quantity 2 and the pay total 2 ×
        // 300.0 = 600.0.
        order.findViewById(R.id.subtract).performClick();
        assertEquals("数量不能小于一", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.add).performClick();
        assertEquals("2", text(order, R.id.sum));
        assertEquals("￥600.0", text(order, R.id.realPay));
        order.findViewById(R.id.sure).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        plainHttp(server, false); // the order and its payment go over TLS only
        order(order, "aLi");
        // The reset failing code gives 支付失败. That dialog is kept so that the wait after success
        // looks for a new dialog.
        assertEquals("支付失败|", awaitResultDialog(null));
        PayTask.setTestResult("9000");
        Dialog failed = ShadowDialog.getLatestDialog();
        order(order, "aLi");
        assertEquals("支付成功|", awaitResultDialog(failed));
        Backend.await(() -> server.answered.contains("appCurriculumOrder/receiveAppPayNotify"));
        // The class-order pay notify has been answered, and plain HTTP is switched back on before
        // the next screen loads.
        plainHttp(server, true);

        // The paid order is among my classes; the unpaid one is not.
        Activity mine = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyClassActivity.class));
        Backend.await(() -> rows(mine).getAdapter().getCount() == 1);
        // Only the paid order appears among my classes, at 600.0.
        assertEquals("增肌私教·一对一|￥600.0RMB|", row(mine, 0));
    }

    @Test
    public void groupClassOpensItsPlaceAndOrdersByWeChatUnpaidThenPaid() throws Exception {
        Activity gym = gym();
        gym.findViewById(R.id.league_class).performClick();
        Backend.await(() -> rows(gym).getAdapter().getCount() == 10);
        Activity detail = tapRow(gym, 0);
        assertEquals(CourseDetailActivity.class, detail.getClass());
        Backend.await(() -> "动感单车".equals(text(detail, R.id.item_name)));
        // The time line is today's MM-dd followed by the class hours.
        assertEquals(LocalDate.now().toString().substring(5) + " 07:30~08:20", text(detail, R.id.time));
        assertEquals("￥39.0", text(detail, R.id.money));
        detail.findViewById(R.id.location).performClick();
        assertEquals("长风街店", text(Screens.next(detail), R.id.name));

        detail.findViewById(R.id.buy).performClick();
        Activity order = Screens.next(detail);
        assertEquals("动感单车", text(order, R.id.course));
        order(order, "weChat");
        // The WeChat pay call starts an intent aimed at WXPayEntryActivity, and starting it passes
        // the current code to the order screen's result dialog.
        Intent weChat = awaitWeChat();
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
        Screens.start(weChat);
        assertEquals("支付失败|", awaitResultDialog(null));

        WXAPIFactory.setTestErrCode(0);
        Dialog failed = ShadowDialog.getLatestDialog();
        order(order, "weChat");
        Screens.start(awaitWeChat());
        assertEquals("支付成功|", awaitResultDialog(failed));

        // With user -1 the order shows 请先登录 instead of paying. The toast reset in order ensures
        // this toast comes from this attempt.
        SharedPreferencesHelp.put("userId", -1).commit();
        order(order, "weChat");
        Backend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
