/*
 * Tests the gym page with its day tabs and paged class lists, the coach page opened from a class
 * cover, the class page, and buying a class. Each buy tap first asks the backend whether the user
 * may buy, and the answer is either the pay sheet or a toast. Payment goes through the Alipay
 * PayTask and the WeChat API, whose answers are set statically, so tearDown resets them for the
 * next test. A payment counts only once the backend has answered the payment notification; after
 * that the same class is refused as already bought.
 */
package com.galdenix.fitness.activity.course;

import static com.galdenix.fitness.activity.course.CourseScreens.awaitAnswersArrived;
import static com.galdenix.fitness.activity.course.CourseScreens.awaitCalls;
import static com.galdenix.fitness.activity.course.CourseScreens.awaitWeChat;
import static com.galdenix.fitness.activity.course.CourseScreens.bannerPages;
import static com.galdenix.fitness.activity.course.CourseScreens.list;
import static com.galdenix.fitness.activity.course.CourseScreens.page;
import static com.galdenix.fitness.activity.course.CourseScreens.payWith;
import static com.galdenix.fitness.activity.course.CourseScreens.scrollUntil;
import static com.galdenix.fitness.activity.course.CourseScreens.settle;
import static com.galdenix.fitness.activity.course.CourseScreens.tapRow;
import static com.galdenix.fitness.activity.course.CourseScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.entity.StoreDetailBean;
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

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A gym's page with its classes per day, a class's page, its coach, and buying a class through the purchase check and the pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class CourseBuyTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Every test starts logged in as customer 1, and tests switch the id to check other
        // customers and guests.
        SharedPreferencesHelp.put("userId", 1).commit();
    }

    @After
    public void tearDown() throws Exception {
        // The payment answers are static and outlive the test, so they are reset to 6001 and -2.
        // The class page test relies on -2 giving 支付失败.
        PayTask.setTestResult("6001");
        WXAPIFactory.setTestErrCode(-2);
        server.stop();
    }

    private static FragmentActivity open(Class<? extends Activity> screen, int id) throws Exception {
        // Starts the screen with the gym or class id in the extra id.
        return (FragmentActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id));
    }

    /** Taps buy and waits for the purchase check's answer: the pay sheet, or a toast. */
    private static Dialog buy(Runnable tap) throws InterruptedException {
        // The latest dialog before the tap is remembered so a newly opened sheet can be told apart
        // from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Clearing toasts keeps a toast from an earlier step from ending the wait at once.
        ShadowToast.reset();
        tap.run();
        Backend.await(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.getTextOfLatestToast() != null);
        // Returns the new dialog, which is the pay sheet, or null when the check answered only
        // with a toast, such as 您已购买过该课程 for a class already bought.
        return ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void gymPageShowsTheGymAndItsClassesPerDayFivePerPage() throws Exception {
        // Two days on, the gym has today's classes again.
        String today = LocalDate.now().toString();
        String later = LocalDate.now().plusDays(2).toString();
        // The loop iterates over a copy because matching rows are added to the same table inside
        // it. Each of gym 1's classes starting today is cloned with its id plus 1000 and its dates
        // moved two days on, so the third day tab also has 15 classes.
        for (Map<String, Object> c : new ArrayList<>(server.table("curriculums"))) {
            if ("1".equals(String.valueOf(c.get("storeId"))) && String.valueOf(c.get("startTime")).startsWith(today)) {
                Map<String, Object> copy = new HashMap<>(c);
                copy.put("id", ((Number) c.get("id")).longValue() + 1000);
                copy.put("startTime", ((String) c.get("startTime")).replace(today, later));
                copy.put("endTime", ((String) c.get("endTime")).replace(today, later));
                server.table("curriculums").add(copy);
            }
        }
        FragmentActivity gym = open(CourseStoreDetailActivity.class, 1);
        Backend.await(() -> "长风街店".equals(text(gym, R.id.course_store_detail_name)));
        assertEquals("太原市小店区长风街1号", text(gym, R.id.course_store_detail_address_flag));
        assertEquals("24小时营业，器械区、团课教室和私教区。", text(gym, R.id.course_store_detail_describe_content).trim());
        // The gym's description has two banner images.
        assertEquals(2, bannerPages(gym, R.id.course_store_detail_describe_iv));
        // The class lists are split over five day tabs.
        assertEquals(5, ((TabLayout) gym.findViewById(R.id.reuse_tab)).getTabCount());

        // Today: 15 classes, five per page as the list is scrolled; the last page ends loading.
        scrollUntil(page(gym, 0), 15);
        settle();
        // After scrolling, all 15 of today's classes are loaded.
        assertEquals(15, list(page(gym, 0)).getItemCount());

        // Two days on: once the first page has come, the next one fails; it is asked again when
        // the list is drawn again.
        ((ViewPager) gym.findViewById(R.id.reuse_vp)).setCurrentItem(2);
        awaitAnswersArrived();
        // Further pages go to appStore/findById, so failing it after the first answer leaves the
        // list at five.
        server.failing.add("appStore/findById");
        awaitCalls();
        assertEquals(5, list(page(gym, 2)).getItemCount());
        server.failing.clear();
        list(page(gym, 2)).notifyDataSetChanged();
        scrollUntil(page(gym, 2), 15);

        // Tomorrow: one class; its cover opens its coach.
        ((ViewPager) gym.findViewById(R.id.reuse_vp)).setCurrentItem(1);
        // Tomorrow holds only the yoga class at 08:00.
        Backend.await(() -> list(page(gym, 1)).getItemCount() == 1);
        StoreDetailBean.MapBean.PageInfoBean.ListBean yoga = (StoreDetailBean.MapBean.PageInfoBean.ListBean) list(page(gym, 1)).getItem(0);
        assertEquals("晨间流瑜伽", yoga.getCurriculumName());
        assertEquals(LocalDate.now().plusDays(1) + " 08:00", yoga.getStartTime());
        // Tapping row 0's cover opens the coach of that class.
        tapRow(page(gym, 1), 0, R.id.course_detail_buy_cover_iv);
        Activity coach = Screens.next(gym);
        Backend.await(() -> "王瑜".equals(text(coach, R.id.reuse_top_tv)));
        assertEquals("瑜伽联盟认证导师。", text(coach, R.id.coach_brief_content).trim());
    }

    @Test
    public void buyingOnTheGymPageIsCheckedThenPaidOnlyWhenThePaymentSucceeds() throws Exception {
        FragmentActivity gym = open(CourseStoreDetailActivity.class, 1);
        // Waits for at least one page of five before row 0's buy button is tapped.
        Backend.await(() -> list(page(gym, 0)).getItemCount() >= 5);
        Runnable tapBuy = () -> tapRow(page(gym, 0), 0, R.id.course_detail_class_buy_btn);

        // Row 0's class costs ￥39.0 on the sheet.
        Dialog sheet = buy(tapBuy);
        assertEquals("支付 ￥39.0", ((TextView) sheet.findViewById(R.id.payPriceTv)).getText().toString());
        // Paying with no method chosen is refused with a toast.
        payWith(null);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // The pay stand-in answers unpaid: the sheet stays and the class is not bought.
        payWith("aLi");
        settle();
        assertTrue(sheet.isShowing());
        sheet.dismiss();
        // Buying again reopens the sheet, so the unpaid attempt bought nothing.
        assertTrue(buy(tapBuy).isShowing());

        // With result 9000 the payment goes through. The wait needs both the sheet closed and the
        // backend's payment notification answered.
        PayTask.setTestResult("9000");
        payWith("aLi");
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing() && server.answered.contains("appCurriculumOrder/receiveAppPayNotify"));
        settle();
        // The check now refuses the same class.
        assertNull(buy(tapBuy));
        assertEquals("您已购买过该课程", ShadowToast.getTextOfLatestToast());

        // WeChat's paid answer reaches the gym page too: the next class is bought.
        Runnable tapNext = () -> tapRow(page(gym, 0), 1, R.id.course_detail_class_buy_btn);
        buy(tapNext);
        WXAPIFactory.setTestErrCode(0);
        // Clearing the answered list keeps the earlier Alipay notification from satisfying the
        // WeChat wait.
        server.answered.clear();
        payWith("weChat");
        // WeChat's answer comes back as an intent to the pay entry screen, and starting it
        // delivers err code 0, which the gym page takes as paid.
        Screens.start(awaitWeChat());
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing() && server.answered.contains("appCurriculumOrder/receiveAppPayNotify"));
        assertNull(buy(tapNext));
        assertEquals("您已购买过该课程", ShadowToast.getTextOfLatestToast());

        // A guest is refused by the check with 请先登录.
        SharedPreferencesHelp.put("userId", -1).commit();
        assertNull(buy(tapBuy));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classPageShowsTheClassAndCoachAndBuysThroughTheCheck() throws Exception {
        Activity course = open(CourseDetailClassActivity.class, 1);
        Backend.await(() -> "晨间流瑜伽".equals(text(course, R.id.course_detail_class_name)));
        assertEquals("课程详情", text(course, R.id.reuse_top_tv));
        assertEquals("长风街店", text(course, R.id.course_class_name));
        assertEquals("太原市小店区长风街1号", text(course, R.id.course_detail_class_address));
        assertEquals("老师：王瑜", text(course, R.id.course_detail_coach_name));
        String day = LocalDate.now().plusDays(1).toString();
        // The time line joins the start and end as date and time, repeating the date.
        assertEquals(day + " 08:00-" + day + " 09:00", text(course, R.id.course_detail_class_time_tv));
        assertEquals("￥59.0", text(course, R.id.course_detail_class_price_tv));
        assertEquals("唤醒身体的流瑜伽。", text(course, R.id.course_detail_coach_brief_content).trim());
        assertEquals(2, bannerPages(course, R.id.course_detail_top_banner));
        assertEquals(1, ((RecyclerView) course.findViewById(R.id.course_detail_bottom_video_rv_list)).getAdapter().getItemCount());

        // Customer 2 has bought it; customer 1 may, and WeChat (its stand-in) answers unpaid.
        SharedPreferencesHelp.put("userId", 2).commit();
        assertNull(buy(() -> course.findViewById(R.id.course_detail_class_buy_btn).performClick()));
        assertEquals("您已购买过该课程", ShadowToast.getTextOfLatestToast());
        SharedPreferencesHelp.put("userId", 1).commit();
        Dialog sheet = buy(() -> course.findViewById(R.id.course_detail_class_buy_btn).performClick());
        assertNotNull(sheet);
        payWith("weChat");
        // WeChat answers with -2, the value tearDown restores.
        Intent weChat = awaitWeChat();
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
        assertEquals(-2, weChat.getIntExtra("wxapi_err_code", 0));
        // Starting the entry screen delivers the failure: the sheet closes and 支付失败 is shown.
        Screens.start(weChat);
        assertFalse(sheet.isShowing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The failed payment bought nothing, so the check opens the sheet again.
        assertNotNull(buy(() -> course.findViewById(R.id.course_detail_class_buy_btn).performClick()));
    }
}
