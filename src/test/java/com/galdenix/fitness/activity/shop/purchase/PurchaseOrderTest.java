/*
 * Runs the checkout screen from a cart settlement (source 2 with cart ids) and from buy-now
 * (source 1 with a good, an amount and a property JSON list). Each run goes through the delivery
 * choice and the pay dialog, then pays by Alipay or WeChat against a local backend. Payment
 * outcomes follow the static PayTask and WXAPIFactory test codes, which tearDown puts back so that
 * a test's first payment fails. Other tests reuse pay, weChatAnswers and orders. orders also
 * stores the user id, so the screens opened after it in the same test run as that user.
 */
package com.galdenix.fitness.activity.shop.purchase;

import static com.galdenix.fitness.activity.shop.cart.CartTest.cart;
import static com.galdenix.fitness.activity.shop.cart.CartTest.text;
import static com.galdenix.fitness.fragment.shop.ShopHomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.OrderListActivity;
import com.galdenix.fitness.activity.address.AddressBookWrapperActivity;
import com.galdenix.fitness.entity.address.AddressBean;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checkout (PurchaseOrderActivity: source 2 from the cart, 1 from the product detail's buy now) and its payment. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // These codes are static and outlive the backend. Without this reset, a success code set
        // by one test would let the next test's first payment pass.
        PayTask.setTestResult("6001");
        WXAPIFactory.setTestErrCode(-2);
    }

    private static Intent buyNow(String size, String color, int amount) {
        // The size and color fill the two property values of the JSON list, the same form the cart
        // presenter test sends.
        return new Intent().putExtra("source", 1).putExtra("merchandiseId", 1L).putExtra("purchaseAmount", amount).putExtra("merchandiseJson",
                "[{\"propertyId\":8,\"propertyValue\":\"" + size + "\"},{\"propertyId\":9,\"propertyValue\":\"" + color + "\"}]");
    }

    private static Activity checkout(Intent intent) throws Exception {
        Activity checkout = Screens.start(intent.setClass(RuntimeEnvironment.getApplication(), PurchaseOrderActivity.class));
        // A freight label that starts with 运费 shows that the pre-order data has arrived. A test
        // that expects that data to fail starts the screen directly instead.
        Backend.await(() -> text(checkout.getWindow().getDecorView(), R.id.freightTv).startsWith("运费"));
        return checkout;
    }

    /** Picks the first delivery method and time from their drop-downs. */
    private static void chooseDelivery(Activity checkout) {
        // Each drop-down opens a popup whose content is a ListView, and clicking position 0 picks
        // the first option. The screen only shows a toast until both are chosen.
        for (int id : new int[]{R.id.deliveryMethodTv, R.id.deliveryTimeTv}) {
            checkout.findViewById(id).performClick();
            ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            list.performItemClick(null, 0, 0);
        }
    }

    /** Chooses the way in the pay dialog and pays. */
    public static void pay(Dialog dialog, int way) {
        // Clicking a checked CheckBox unchecks it, so the box is clicked only when it is
        // unchecked. This lets the same dialog be used for a second attempt.
        if (!((CheckBox) dialog.findViewById(way)).isChecked()) {
            dialog.findViewById(way).performClick();
        }
        dialog.findViewById(R.id.goPayBtn).performClick();
    }

    /** WeChat's answer: the stand-in starts WXPayEntryActivity, which hands the code to the paying screen. */
    public static void weChatAnswers() throws Exception {
        // peek waits without taking the activity. The following get takes it, and starting it runs
        // that screen's handling of the payment code.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The order list with the title, once it shows rows. */
    public static ListView orders(int userId, String title, int rows) throws Exception {
        // The user is stored first because the list loads that user's orders. The wait is on the
        // adapter count, which can be reached before the child views are laid out.
        SharedPreferencesHelp.put("userId", userId).commit();
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("title", title));
        ListView orders = list.findViewById(R.id.listview);
        Backend.await(() -> orders.getAdapter().getCount() == rows);
        return orders;
    }

    @Test
    public void cartGoodsBecomeAnUnpaidOrderThatAlipayPaysOnceTheStandInSaysPaid() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        Activity checkout = checkout(new Intent().putExtra("source", 2).putExtra("shoppingCartIds", "1,2"));
        View page = checkout.getWindow().getDecorView();
        // User 1's default address fills the receiver. Cart rows 1 and 2 total 99.0 + 2 × 129.0 =
        // 357.0, with 0.0 freight.
        assertEquals("林一 山西省 太原市 小店区 长风街1号", text(page, R.id.consigneeNameTv) + " " + text(page, R.id.consigneeAddressTv));
        assertEquals("￥357.0 运费0.0元", text(page, R.id.sumPriceTv) + " " + text(page, R.id.freightTv));
        ListView goods = checkout.findViewById(R.id.ordingMsgLv);
        Backend.await(() -> goods.getChildCount() == 2);
        // Row 1 is the mat with X2. Row 0's property line shows the shirt's size.
        assertEquals("加厚瑜伽垫 X2", text(goods.getChildAt(1), R.id.title) + " " + text(goods.getChildAt(1), R.id.count));
        assertEquals("尺寸:M", text(goods.getChildAt(0), R.id.property_tv));

        // Confirming before the delivery choice only shows a toast.
        checkout.findViewById(R.id.ordingOkBtn).performClick();
        assertEquals("请选择收货方式和时间", ShadowToast.getTextOfLatestToast());
        chooseDelivery(checkout);
        checkout.findViewById(R.id.ordingOkBtn).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("支付 ￥357.0", text(dialog.getWindow().getDecorView(), R.id.payPriceTv));
        // Paying before a way is chosen shows a toast. pay then ticks Alipay, but the reset
        // failing code leaves the order unpaid: the 待付款 list has 3 rows and the ordered goods have
        // left the cart.
        dialog.findViewById(R.id.goPayBtn).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay(dialog, R.id.aLiPayCb);
        orders(1, "待付款", 3);
        // The ordered goods have left the cart.
        cart(0);

        // With the success code, the same dialog pays again. The dialog closing and the pay-notify
        // path being answered mark the order paid, so one order waits for shipment.
        PayTask.setTestResult("9000");
        pay(dialog, R.id.aLiPayCb);
        Backend.await(() -> !dialog.isShowing() && server.answered.contains("appMerchandiseOrder/receiveAppPayNotify"));
        orders(1, "待发货", 1);
    }

    @Test
    public void buyNowPaysWithWeChatOnceTheStandInSaysPaid() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        Activity checkout = checkout(buyNow("L", "白色", 2));
        // Two white L shirts at 109.0 each: 2 × 109.0 = 218.0.
        assertEquals("￥218.0", text(checkout.getWindow().getDecorView(), R.id.sumPriceTv));
        chooseDelivery(checkout);
        checkout.findViewById(R.id.ordingOkBtn).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        pay(dialog, R.id.weChatPayCb);
        // The first WeChat answer carries the reset failing code, so the screen shows 支付失败.
        weChatAnswers();
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // With code 0, confirming again opens a new pay dialog. The test waits until the latest
        // dialog differs from the first, so it pays through the new one.
        WXAPIFactory.setTestErrCode(0);
        checkout.findViewById(R.id.ordingOkBtn).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != dialog);
        pay(ShadowDialog.getLatestDialog(), R.id.weChatPayCb);
        weChatAnswers();
        Backend.await(() -> server.answered.contains("appMerchandiseOrder/receiveAppPayNotify"));
        ListView paid = orders(1, "待发货", 1);
        // The paid order shows the unit price 109.0 and the count 2, and the cart keeps both rows.
        assertEquals("￥109.0 x2", text(paid.getChildAt(0), R.id.price) + " " + text(paid.getChildAt(0), R.id.count));
        // Bought at once: the cart keeps its goods.
        cart(2);
    }

    @Test
    public void deliveryChoicesWithoutTheirListOpenNothing() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        // The pre-order call fails, so the delivery lists stay empty and neither drop-down opens a
        // popup. The screen is started without checkout's wait on the freight label.
        server.failing.add("merchandiseOrder/createOrderPre");
        Activity checkout = Screens.start(buyNow("M", "黑色", 1).setClass(RuntimeEnvironment.getApplication(), PurchaseOrderActivity.class));
        checkout.findViewById(R.id.deliveryMethodTv).performClick();
        checkout.findViewById(R.id.deliveryTimeTv).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void withoutAnAddressTheOrderWaitsForOneFromTheAddressBook() throws Exception {
        SharedPreferencesHelp.put("userId", 2).commit();
        Activity checkout = checkout(buyNow("M", "黑色", 1));
        View page = checkout.getWindow().getDecorView();
        // User 2 has no address. The sum 79.0 plus freight 10.0 is the 89.0 the pay dialog later
        // asks.
        assertEquals("您还没有添加地址", text(page, R.id.consigneeAddressTv));
        assertEquals("￥79.0 运费10.0元", text(page, R.id.sumPriceTv) + " " + text(page, R.id.freightTv));
        chooseDelivery(checkout);
        checkout.findViewById(R.id.ordingOkBtn).performClick();
        // Confirming without an address shows a toast and opens no pay dialog.
        assertEquals("您还没有添加地址", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        checkout.findViewById(R.id.other_address).performClick();
        started(checkout, AddressBookWrapperActivity.class);
        // The checkout takes an address from the default EventBus. Posting one fills in the
        // receiver, after which confirming opens the pay dialog and creates user 2's one unpaid
        // order.
        EventBus.getDefault().post(GsonUtil.jsonStringToClassWithGson(
                "{\"id\":5,\"receiverName\":\"阿美\",\"address\":\"山西省 太原市 迎泽区 柳巷2号\",\"status\":\"0\"}", AddressBean.MapBean.AddressesBean.class));
        assertEquals("阿美", text(page, R.id.consigneeNameTv));
        checkout.findViewById(R.id.ordingOkBtn).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("支付 ￥89.0", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.payPriceTv));
        orders(2, "待付款", 1);
    }
}
