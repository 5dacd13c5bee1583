/*
 * Runs the order lists against a fresh backend per test. tearDown sets the WeChat test error code
 * back to -2, so the 0 set by the payment test does not carry over. Lists are opened with
 * PurchaseOrderTest.orders for a user, a title and an expected row count. Row buttons are pressed,
 * answer confirms the alert each one opens, and results are awaited on the adapter count or
 * server.answered. Text reading, pulling, start checks, the pay dialog and the WeChat answers come
 * from other tests' helpers.
 */
package com.galdenix.fitness.activity;

import static com.galdenix.fitness.activity.shop.cart.CartTest.text;
import static com.galdenix.fitness.activity.shop.purchase.PurchaseOrderTest.orders;
import static com.galdenix.fitness.activity.shop.purchase.PurchaseOrderTest.pay;
import static com.galdenix.fitness.activity.shop.purchase.PurchaseOrderTest.weChatAnswers;
import static com.galdenix.fitness.fragment.shop.ShopHomeTest.pull;
import static com.galdenix.fitness.fragment.shop.ShopHomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.shop.publish.PublishShowActivity;
import com.galdenix.fitness.entity.OrderCommentBean;
import com.galdenix.fitness.fragment.mine.MyFragment;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The order lists (activity.OrderListActivity, opened from the Mine tab with a title) of users 1 and 3. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        WXAPIFactory.setTestErrCode(-2);
    }

    /**
     * The list's context must be the activity itself, or the cast fails.
     */
    private static Activity screen(ListView orders) {
        return (Activity) orders.getContext();
    }

    /** Presses the alert's button after checking its message. */
    private static void answer(String message, int button) {
        // Only the most recently shown dialog is read, so answer must follow the click that opened
        // the alert, with no other dialog in between.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(button).performClick();
    }

    /** Pulls up for the second page, which is the last: the list then holds count rows and the spinner is closed. */
    private static void lastPage(ListView orders, int count) throws InterruptedException {
        // Rows must be laid out before scrolling. The second wait makes sure the last loaded row
        // is visible before the pull.
        Backend.await(() -> orders.getChildCount() > 0);
        orders.setSelection(orders.getAdapter().getCount() - 1);
        Backend.await(() -> orders.getLastVisiblePosition() == orders.getAdapter().getCount() - 1);
        pull(screen(orders).findViewById(R.id.pull_refresh), true);
        Backend.await(() -> orders.getAdapter().getCount() == count);
        // A translation of 0 means the list is back in place with the spinner closed.
        assertEquals(0f, orders.getTranslationY(), 0);
    }

    @Test
    public void mineTabOpensTheListOfItsTitleAndSendsAGuestToLogIn() throws Exception {
        // The same Mine-tab click for a guest (-1) and for user 1. The guest must be sent to
        // LoginActivity, and user 1 to OrderListActivity with the tab's title as the "title"
        // extra.
        for (int user : new int[]{-1, 1}) {
            SharedPreferencesHelp.put("userId", user).commit();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.onTabSelect(3);
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFragment) {
                    fragment.getView().findViewById(R.id.obligation_tv).performClick();
                }
            }
            Intent intent = started(home, user == -1 ? LoginActivity.class : OrderListActivity.class);
            if (user == 1) {
                assertEquals("待付款", intent.getStringExtra("title"));
            }
        }
        ListView orders = orders(1, "待付款", 2);
        assertEquals("待付款", ((TextView) screen(orders).findViewById(R.id.title)).getText());
        Backend.await(() -> orders.getChildCount() == 2);
        assertEquals("乳清蛋白粉 ￥299.0 尺寸：2磅", text(orders.getChildAt(0), R.id.title) + " " + text(orders.getChildAt(0), R.id.price)
                + " " + text(orders.getChildAt(0), R.id.property_tv));
    }

    @Test
    public void cancelAndPayWithWeChatFromTheListThenCallServiceAndGetARefund() throws Exception {
        ListView pending = orders(1, "待付款", 2);
        Backend.await(() -> pending.getChildCount() == 2);
        // The second of the two pending orders is cancelled, and the list drops to one row once
        // the backend confirms.
        pending.getChildAt(1).findViewById(R.id.cancle).performClick();
        answer("你确定要取消订单吗？?", DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> pending.getAdapter().getCount() == 1);
        // Set before paying. tearDown puts back -2.
        WXAPIFactory.setTestErrCode(0);
        pending.getChildAt(0).findViewById(R.id.pay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pay(dialog, R.id.weChatPayCb);
        weChatAnswers();
        // Waiting for the closed dialog and the answered pay notify means the order has moved
        // before the 待发货 list is opened.
        Backend.await(() -> !dialog.isShowing() && server.answered.contains("appMerchandiseOrder/receiveAppPayNotify"));

        ListView paid = orders(1, "待发货", 1);
        Backend.await(() -> paid.getChildCount() == 1);
        paid.getChildAt(0).findViewById(R.id.call).performClick();
        answer("客服热线：5550123", DialogInterface.BUTTON_POSITIVE);
        // Accepting the hotline alert starts an ACTION_DIAL intent for the number shown in its
        // message.
        Backend.await(() -> shadowOf(screen(paid)).peekNextStartedActivity() != null);
        Intent dial = shadowOf(screen(paid)).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:5550123", dial.getAction() + " " + dial.getData());
        paid.getChildAt(0).findViewById(R.id.cancle).performClick();
        answer("你确定要取消订单吗？?", DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> paid.getAdapter().getCount() == 0);

        // The refund list must hold two rows, and 全部订单 three.
        ListView refunds = orders(1, "退款/售后", 2);
        Backend.await(() -> refunds.getChildCount() == 2);
        assertEquals("仅退款，退款成功", text(refunds.getChildAt(0), R.id.pay));
        orders(1, "全部订单", 3);
    }

    @Test
    public void confirmedReceiptBringsTheGoodsToReviewWithTheirButton() throws Exception {
        ListView sent = orders(1, "待收货", 1);
        Backend.await(() -> sent.getChildCount() == 1);
        assertEquals("确认收货", text(sent.getChildAt(0), R.id.pay));
        sent.getChildAt(0).findViewById(R.id.pay).performClick();
        // Confirming receipt removes the order from 待收货 and shows a dialog with the success
        // message.
        Backend.await(() -> sent.getAdapter().getCount() == 0);
        assertEquals("此次订单交易成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());

        ListView review = orders(1, "待评价", 3);
        Backend.await(() -> review.getChildCount() == 3);
        assertEquals("加厚瑜伽垫 x1", text(review.getChildAt(0), R.id.title) + " " + text(review.getChildAt(0), R.id.count));
        review.getChildAt(0).findViewById(R.id.comment).performClick();
        // The comment button starts PublishShowActivity carrying the row's bean under "data".
        Intent intent = started(screen(review), PublishShowActivity.class);
        assertEquals("加厚瑜伽垫", ((OrderCommentBean.MapBean.PageInfoBean.ListBean) intent.getSerializableExtra("data")).getMerchandiseName());

        // 全部订单 holds the orders that its rows draw: the received ones wait under 待评价.
        ListView all = orders(1, "全部订单", 3);
        for (int i = 0; i < 3; i++) {
            // getView with no recycled view builds each row afresh, and each row's item_view must
            // hold exactly one child.
            assertEquals(1, ((ViewGroup) all.getAdapter().getView(i, null, all).findViewById(R.id.item_view)).getChildCount());
        }
    }

    @Test
    public void loadingTheLastPageClosesTheSpinner() throws Exception {
        // For user 3 each list must show ten rows on the first page, and one pull-up must bring
        // the eleventh and last row and close the spinner.
        lastPage(orders(3, "待发货", 10), 11);
        lastPage(orders(3, "待评价", 10), 11);
    }
}
