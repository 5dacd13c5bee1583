package com.galdenix.fitness.activity.vip_card;

import static com.galdenix.fitness.activity.course.CourseScreens.plainHttp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.course.CourseActivity;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/** The VIP card screen, its QR pass and buying a card against the backend stand-in (customer 2 is a member, 1 and 3 are not). */
@RunWith(RobolectricTestRunner.class)
public class VipCardTest {
    /**
     * An ID number the form accepts; the form test shows that a number of the same length with a
     * different last character is refused.
     */
    private static final String ID_NUMBER = "11010519491231002X";
    private BackendServer server;
    /**
     * Every card screen started by cards(), so tearDown can unregister each from the default
     * EventBus, which outlives the test.
     */
    private final List<Activity> cardScreens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        for (Activity screen : cardScreens) {
            EventBus.getDefault().unregister(screen);
        }
        // Both pay results are set through static calls, so a result set by one test would carry
        // into the next; they are reset here.
        PayTask.setTestResult("6001");
        WXAPIFactory.setTestErrCode(-2);
        server.stop();
    }

    /** VipCardActivity for the user, once the server's answer is shown. */
    private Activity cards(int userId, int rows) throws Exception {
        // commit() runs before the screen starts, so the screen reads this user.
        SharedPreferencesHelp.put("userId", userId).commit();
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VipCardActivity.class));
        cardScreens.add(screen);
        ListView list = screen.findViewById(R.id.listview);
        // Both conditions must hold: rows is 1 for a member's course card and 3 for the cards on
        // sale to a non-member, and a non-empty user name shows the customer's info arrived too.
        Backend.await(() -> list.getAdapter().getCount() == rows && ((TextView) screen.findViewById(R.id.user_name)).length() > 0);
        return screen;
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a laid-out child, so any
     * position works.
     */
    private static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Performs an item click and returns the intent it started, or null if it started none.
     */
    private static Intent click(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listview);
        list.performItemClick(row(screen, position), position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * The cast fails unless the image view holds a BitmapDrawable.
     */
    private static Bitmap bitmap(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    private static void fill(Activity buy, String name, String phone, String id) {
        ((EditText) buy.findViewById(R.id.buyInputNameEt)).setText(name);
        ((EditText) buy.findViewById(R.id.buyInputTelEt)).setText(phone);
        ((EditText) buy.findViewById(R.id.identification)).setText(id);
    }

    /** Notice, then the camera/album sheet, then the system app answering through the GalleryFinal stand-in. */
    private static void pickPhoto(Activity buy, boolean camera) throws Exception {
        // The photo button first shows a notice; confirming it and idling the main looper lets the
        // camera/album sheet appear before it is fetched as the latest dialog.
        buy.findViewById(R.id.takePhotoIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.tv_open_camera : R.id.tv_open_album).performClick();
        // The sheet's choice opens a bridge screen, which asks the system camera or gallery for a
        // result.
        Activity bridge = Screens.next(buy);
        Intent asked = shadowOf(bridge).getNextStartedActivityForResult().intent;
        // The same intent object must also be the bridge's next plain started activity.
        assertEquals(asked, shadowOf(bridge).getNextStartedActivity());
        // The camera path reads the output Uri the bridge put in its request; the album path
        // answers with a fixed media Uri.
        Uri photo = camera ? asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.parse("content://media/external/images/media/7");
        // Three bytes are registered under that Uri, so reading the photo yields content.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The camera answers with no data intent, because the photo sits at its output Uri; the
        // album answers with the Uri as data.
        shadowOf(bridge).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(photo));
    }

    /** The card screen of customer 1 (not a member), the buy screen its card opens, filled in with a photo and a pay method. */
    private Activity buyScreen(Activity cards, boolean weChat) throws Exception {
        // Row 0 is the first card for sale. The weChat flag also picks the camera path, and Alipay
        // picks the album path.
        Activity buy = Screens.start(click(cards, 0));
        fill(buy, "林小跑", "13800000001", ID_NUMBER);
        pickPhoto(buy, weChat);
        buy.findViewById(weChat ? R.id.weChatPayCb : R.id.aLiPayCb).performClick();
        return buy;
    }

    /**
     * Member view: the QR pass is visible, and row 0 is the course card.
     */
    private static void assertMember(Activity cards) {
        assertEquals(View.VISIBLE, cards.findViewById(R.id.qr_code).getVisibility());
        assertEquals("私教课/团课", text(row(cards, 0), R.id.vip_card_course_class_type));
    }

    @Test
    public void memberSeesThePassAndTheCourseCard() throws Exception {
        // Customer 2 is a member with a single row.
        Activity screen = cards(2, 1);
        assertEquals("骑行阿美", text(screen.getWindow().getDecorView(), R.id.user_name));
        assertMember(screen);
        // The pass on the card screen is drawn 99 pixels wide; the full pass opened from it is
        // 250.
        assertEquals(99, bitmap(screen, R.id.qr_code).getWidth());
        // The member's course card hides its price but keeps its space.
        assertEquals(View.INVISIBLE, row(screen, 0).findViewById(R.id.vip_card_course_price).getVisibility());
        assertEquals(CourseActivity.class.getName(), click(screen, 0).getComponent().getClassName());
    }

    @Test
    public void qrPassShowsTheCustomerAndClosesOnTap() throws Exception {
        Activity screen = cards(2, 1);
        screen.findViewById(R.id.qr_code).performClick();
        Activity qr = Screens.next(screen);
        // The pass data travels as a JSON string extra, with the customer id and an activeTime of
        // 10.
        JSONObject pass = new JSONObject(qr.getIntent().getStringExtra("qr_data"));
        assertEquals(2, pass.getInt("customerId"));
        assertEquals(10, pass.getInt("activeTime"));
        assertEquals(250, bitmap(qr, R.id.qr_image).getWidth());
        // A tap on the image finishes the pass screen.
        qr.findViewById(R.id.qr_image).performClick();
        assertTrue(qr.isFinishing());
    }

    @Test
    public void nonMemberSeesTheCardsForSaleEachOpeningItsPurchase() throws Exception {
        Activity screen = cards(1, 3);
        // A non-member gets no pass at all: GONE, not INVISIBLE as with the member's price.
        assertEquals(View.GONE, screen.findViewById(R.id.qr_code).getVisibility());
        View year = row(screen, 0);
        assertEquals("年卡", text(year, R.id.vip_card_course_class_type));
        assertEquals("一年内不限次入场，含团课", text(year, R.id.vip_card_course_limit_tv));
        // Prices show with a ￥ prefix and one decimal, e.g. 1999.0 and 239.9.
        assertEquals("￥1999.0", text(year, R.id.vip_card_course_price));
        assertEquals("￥239.9", text(row(screen, 2), R.id.vip_card_course_price));
        Intent buy = click(screen, 1);
        assertEquals(Buy_VipCardActivity.class.getName(), buy.getComponent().getClassName());
        // The second card passes vipCardId 2 to the buy screen.
        assertEquals(2, buy.getIntExtra("vipCardId", -1));
    }

    @Test
    public void alipayUnpaidKeepsANonMemberThenPaidMakesAMemberAndTheCardsReload() throws Exception {
        Activity cards = cards(1, 3);
        Activity buy = buyScreen(cards, false);
        // The add button raises the quantity from one to two.
        buy.findViewById(R.id.add).performClick();
        assertEquals("2", text(buy.getWindow().getDecorView(), R.id.sum));
        plainHttp(server, false); // the buyer's data and the payment go over TLS only
        buy.findViewById(R.id.buy).performClick();
        // A failed payment shows a toast and keeps the buy screen open.
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        plainHttp(server, true);
        assertFalse(buy.isFinishing());
        // A new card screen for customer 1 still lists three cards for sale, so the failed attempt
        // made no member.
        cards(1, 3);

        // With Alipay now answering 9000, the same click completes the purchase.
        PayTask.setTestResult("9000");
        buy.findViewById(R.id.buy).performClick();
        Backend.await(buy::isFinishing);
        // The buy screen finishes, and the card screen opened before the purchase switches to the
        // member view without being restarted.
        Backend.await(() -> cards.findViewById(R.id.qr_code).getVisibility() == View.VISIBLE);
        assertMember(cards);
    }

    @Test
    public void weChatUnpaidKeepsANonMemberThenPaidMakesAMember() throws Exception {
        Activity cards = cards(1, 3);
        Activity buy = buyScreen(cards, true);
        // First -2, then 0, on the same filled-in buy screen: the first pass fails and the second
        // pays.
        for (int errCode : new int[]{-2, 0}) {
            WXAPIFactory.setTestErrCode(errCode);
            buy.findViewById(R.id.buy).performClick();
            // Starting the payment is asynchronous, so the test waits until the buy screen has
            // started the WeChat result screen.
            Backend.await(() -> shadowOf(buy).peekNextStartedActivity() != null);
            Intent weChat = shadowOf(buy).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
            // The result screen finishes itself as soon as it has handled the result.
            assertTrue(Screens.start(weChat).isFinishing());
            if (errCode != 0) {
                assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
                // After a failure, a reload still shows three cards for sale.
                cards(1, 3);
            }
        }
        Backend.await(buy::isFinishing);
        Backend.await(() -> cards.findViewById(R.id.qr_code).getVisibility() == View.VISIBLE);
        assertMember(cards);
        // After paying, a new card screen shows one row: the member's course card.
        cards(1, 1);
    }

    @Test
    public void buyChecksTheFormAndTheServerRefusesAGuest() throws Exception {
        // Customer 3 is not a member; the buy screen is opened directly for card 1.
        SharedPreferencesHelp.put("userId", 3).commit();
        Activity buy = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Buy_VipCardActivity.class).putExtra("vipCardId", 1));
        // The quantity starts at one and cannot go below it.
        buy.findViewById(R.id.subtract).performClick();
        assertEquals("数量不能小于一", ShadowToast.getTextOfLatestToast());
        // Each step fixes the problem of the step before: empty name, then an ID the check
        // refuses, then a full form with no photo. Each click stops at the first problem.
        String[][] steps = {{"", "13800000003", ID_NUMBER, "请填写完整信息"}, {"王", "13800000003", "110105194912310021", "身份证号不正确"},
                {"王", "13800000003", ID_NUMBER, "请上传照片"}};
        for (String[] step : steps) {
            fill(buy, step[0], step[1], step[2]);
            buy.findViewById(R.id.buy).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        pickPhoto(buy, false);
        buy.findViewById(R.id.buy).performClick();
        // With a photo, the missing pay method is the last check before any request.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // User -1 passes every form check, but the server answers 用户不存在, and the screen stays
        // open.
        SharedPreferencesHelp.put("userId", -1).commit();
        buy.findViewById(R.id.aLiPayCb).performClick();
        buy.findViewById(R.id.buy).performClick();
        Backend.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isFinishing());
    }

    @Test
    public void earlyBuyScreenShowsItsMockAndPaySheet() throws Exception {
        Activity buy = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BuyVipCardActivity.class));
        assertEquals("健身会员", text(buy.getWindow().getDecorView(), R.id.reuse_top_tv));
        android.support.v7.widget.RecyclerView list = buy.findViewById(R.id.vip_goods_recommend_rv_list);
        // The recommendation list already holds three items while hidden; the info row toggles it
        // between GONE and VISIBLE.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        buy.findViewById(R.id.vip_buy_info_content_rl).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        buy.findViewById(R.id.vip_buy_info_content_rl).performClick();
        assertEquals(View.GONE, list.getVisibility());
        buy.findViewById(R.id.vip_card_invite_qr_code_iv).performClick();
        // The invite QR button only shows a toast.
        assertEquals("开始扫码", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.vi_card_buy_tv).performClick();
        // The sheet's two checkboxes act as one choice: checking Alipay after WeChat unchecks
        // WeChat.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        CheckBox weChat = sheet.findViewById(R.id.weChatPayCb);
        CheckBox aLiPay = sheet.findViewById(R.id.aLiPayCb);
        weChat.performClick();
        aLiPay.performClick();
        assertFalse(weChat.isChecked());
        assertTrue(aLiPay.isChecked());
        // The close image dismisses the sheet.
        sheet.findViewById(R.id.outImg).performClick();
        assertFalse(sheet.isShowing());
        assertNotNull(buy.findViewById(R.id.takePhotoIv));
    }
}
