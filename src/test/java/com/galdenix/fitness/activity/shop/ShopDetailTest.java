/*
 * Exercises the product detail screen, opened with a good's id, and the property sheet dialog that
 * both add-to-cart and buy-now open. A test starts the detail, waits for it to show the good,
 * opens the sheet with one of the two buttons, waits for every property row, picks values, and
 * then confirms. The public helpers let other tests reach the same states. The stored userId
 * decides between a logged-in user (1) and a guest (-1). The last two tests pin down how the
 * quantity field treats 0 and empty input.
 */
package com.galdenix.fitness.activity.shop;

import static com.galdenix.fitness.activity.shop.cart.CartTest.text;
import static com.galdenix.fitness.fragment.shop.ShopHomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.shop.cart.CartActivity;
import com.galdenix.fitness.activity.shop.purchase.PurchaseOrderActivity;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product detail (ShopDetailActivity, opened from a goods list with the good's id) and its buy/cart sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The detail of a good, once it shows it. */
    public static Activity detail(int id) throws Exception {
        // The unknown-id check below starts the screen directly instead of through this helper,
        // because it waits for a toast and not for a shown good.
        Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", id));
        // A non-empty sales count is taken as the sign that the good has been shown.
        Backend.await(() -> ((TextView) detail.findViewById(R.id.commoditySaleTvNum)).getText().length() > 0);
        return detail;
    }

    /** Opens the sheet with the button; the sheet once its property rows are shown. */
    public static Dialog sheet(Activity detail, int button) throws InterruptedException {
        detail.findViewById(button).performClick();
        // The sheet is found as the latest dialog Robolectric has seen opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView rows = sheet.findViewById(R.id.mciplistview);
        // Waits until the ListView has laid out one child per adapter item, and at least one,
        // because row and choose read children by index. Zero rows would otherwise pass the first
        // check.
        Backend.await(() -> rows.getChildCount() == rows.getAdapter().getCount() && rows.getChildCount() > 0);
        return sheet;
    }

    /** A property row: its name and its values, the chosen one in brackets. */
    private static String row(Dialog sheet, int row) {
        ListView rows = sheet.findViewById(R.id.mciplistview);
        // Starts from the row's title, which already ends in a colon (for example 尺寸:), and then
        // appends each value after a space.
        StringBuilder text = new StringBuilder(((TextView) rows.getChildAt(row).findViewById(R.id.title)).getText());
        GridView values = rows.getChildAt(row).findViewById(R.id.gridview);
        for (int i = 0; i < values.getChildCount(); i++) {
            TextView value = values.getChildAt(i).findViewById(R.id.property);
            // An enabled value is the chosen one. For sizes M and L with M chosen, this yields 尺寸:
            // [M] L.
            text.append(' ').append(value.isEnabled() ? "[" + value.getText() + "]" : value.getText());
        }
        return text.toString();
    }

    public static void choose(Dialog sheet, int row, int value) throws InterruptedException {
        GridView values = ((ListView) sheet.findViewById(R.id.mciplistview)).getChildAt(row).findViewById(R.id.gridview);
        // Clicks through the GridView so its item click listener runs, passing the index as both
        // position and id.
        values.performItemClick(values.getChildAt(value), value, value);
        // The value counts as chosen once it becomes enabled, which is the mark row reads.
        Backend.await(() -> values.getChildAt(value).findViewById(R.id.property).isEnabled());
    }

    @Test
    public void detailShowsTheGoodItsTopCommentsAndSimilarGoods() throws Exception {
        Activity detail = detail(1);
        assertEquals("速干运动T恤", ((TextView) detail.findViewById(R.id.shopCommodityNameTv)).getText());
        assertEquals("￥79.0", ((TextView) detail.findViewById(R.id.vipPriceTv)).getText());
        assertEquals("价格：￥99.0", ((TextView) detail.findViewById(R.id.oldPriceTv)).getText());
        assertEquals("销量：120", ((TextView) detail.findViewById(R.id.commoditySaleTvNum)).getText());
        assertEquals("精品评价（1）", ((TextView) detail.findViewById(R.id.commenttv)).getText());
        assertTrue(((TextView) detail.findViewById(R.id.shopInfomationWb)).getText().toString().contains("速干面料"));
        // The similar goods grid holds six goods.
        assertEquals(6, ((GridView) detail.findViewById(R.id.similarGridview)).getAdapter().getCount());
        RecyclerView comments = detail.findViewById(R.id.shop_comment_rv_list);
        // Comments appear separately from the detail text; one row matches the count of 1 in the
        // heading.
        Backend.await(() -> comments.getChildCount() == 1);
        assertEquals("骑行阿美", ((TextView) comments.getChildAt(0).findViewById(R.id.shop_detail_discuss_user_name)).getText());
        // No toast has appeared yet, so the toast awaited next comes from the unknown id 99.
        assertEquals(0, ShadowToast.shownToastCount());

        Screens.start(new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", 99));
        Backend.await(() -> "该商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addToCartPairsEachPropertyWithItsValuesOnEveryOpening() throws Exception {
        // A userId of 1 counts as logged in; the guest test stores -1 instead.
        SharedPreferencesHelp.put("userId", 1).commit();
        Activity detail = detail(1);
        // Opens and closes the sheet once, so the checks below run on its second opening.
        sheet(detail, R.id.add_shop_cart_tv).dismiss();
        Dialog sheet = sheet(detail, R.id.add_shop_cart_tv);
        assertEquals("尺寸: [M] L", row(sheet, 0));
        assertEquals("颜色: [黑色] 白色", row(sheet, 1));
        // Picks the second value in both rows, L and 白色, which the cart row later shows as L,白色.
        choose(sheet, 0, 1);
        choose(sheet, 1, 1);
        assertEquals("尺寸: M [L]", row(sheet, 0));
        sheet.findViewById(R.id.buyOkBtn).performClick();
        // The click does not start the cart at once, so the test waits until a started activity is
        // queued.
        Backend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity cart = Screens.next(detail);
        assertEquals(CartActivity.class, cart.getClass());
        ListView inCart = cart.findViewById(R.id.listview);
        Backend.await(() -> inCart.getAdapter().getCount() == 3);
        // The cart holds three goods and the added one is read at index 2, the last position.
        View added = inCart.getAdapter().getView(2, null, inCart);
        assertEquals("速干运动T恤 L,白色", text(added, R.id.title) + " " + text(added, R.id.mcip));
    }

    @Test
    public void guestCannotAddToTheCart() throws Exception {
        // A userId of -1 marks a guest.
        SharedPreferencesHelp.put("userId", -1).commit();
        Activity detail = detail(1);
        sheet(detail, R.id.add_shop_cart_tv).findViewById(R.id.buyOkBtn).performClick();
        Backend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A guest's confirm starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void buyNowOpensTheCheckoutWithTheChosenPropertiesAndAtLeastOne() throws Exception {
        Activity detail = detail(1);
        Dialog sheet = sheet(detail, R.id.NowBuyTv);
        EditText count = sheet.findViewById(R.id.buyNumEt);
        // Subtracting from 1 leaves 1, the lower bound.
        sheet.findViewById(R.id.buySubtractIv).performClick();
        assertEquals("1", count.getText().toString());
        // Typing 0 is turned back into 1 at once, so the field does not hold a count below one.
        count.setText("0");
        assertEquals("1", count.getText().toString());
        // One add raises the count to 2, which is sent as purchaseAmount.
        sheet.findViewById(R.id.buyAddIv).performClick();
        // Only the colour changes; the size keeps its default M, so the JSON pairs propertyId 8
        // with M and propertyId 9 with 白色, in row order.
        choose(sheet, 1, 1);
        sheet.findViewById(R.id.buyOkBtn).performClick();
        Intent buy = started(detail, PurchaseOrderActivity.class);
        assertEquals(1, buy.getIntExtra("source", 0));
        // The good's id arrives as a long extra, not an int.
        assertEquals(1L, buy.getLongExtra("merchandiseId", 0));
        assertEquals(2, buy.getIntExtra("purchaseAmount", 0));
        assertEquals("[{\"propertyId\":8,\"propertyValue\":\"M\"},{\"propertyId\":9,\"propertyValue\":\"白色\"}]",
                buy.getStringExtra("merchandiseJson"));
    }

    @Test
    public void aClearedCountCountsFromOneAndBuysOne() throws Exception {
        Activity detail = detail(1);
        Dialog sheet = sheet(detail, R.id.NowBuyTv);
        EditText count = sheet.findViewById(R.id.buyNumEt);
        count.setText("");
        // Starting from an empty field, one subtract and then one add leave the field at 1.
        sheet.findViewById(R.id.buySubtractIv).performClick();
        sheet.findViewById(R.id.buyAddIv).performClick();
        assertEquals("1", count.getText().toString());
        count.setText("");
        // Confirming with the field empty sends purchaseAmount 1.
        sheet.findViewById(R.id.buyOkBtn).performClick();
        assertEquals(1, started(detail, PurchaseOrderActivity.class).getIntExtra("purchaseAmount", 0));
    }
}
