/*
 * Drives user 1's cart screen against a backend that setUp starts and tearDown stops, and checks
 * the rows, checkboxes, total and what the server keeps. Other screen tests reuse the static
 * helpers cart, row and text. cart opens the screen and blocks until the list shows the given
 * number of rows, so a caller must know how many rows the server will return. Every test starts
 * from the same two rows: one shirt and two yoga mats.
 */
package com.galdenix.fitness.activity.shop.cart;

import static com.galdenix.fitness.fragment.shop.ShopHomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.shop.purchase.PurchaseOrderActivity;
import com.galdenix.fitness.imp.shop.cart.IShopCartView;
import com.galdenix.fitness.presenter.shop.cart.CartIMP;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cart (CartActivity, opened by the cart icons and after adding a good) of user 1: 速干运动T恤 x1, 加厚瑜伽垫 x2. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // The cart loads the rows of the user stored under this key, so the key is written before
        // any screen opens.
        SharedPreferencesHelp.put("userId", 1).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The cart, once it shows the rows. */
    public static Activity cart(int rows) throws Exception {
        Activity cart = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        ListView list = cart.findViewById(R.id.listview);
        // The test also waits for the select-all click listener, so select-all is wired before any
        // test clicks it. This holds even when rows is 0.
        Backend.await(() -> cart.findViewById(R.id.shop_cart_select_add_cb).hasOnClickListeners() && list.getChildCount() == rows);
        return cart;
    }

    public static View row(Activity cart, int row) {
        return ((ListView) cart.findViewById(R.id.listview)).getChildAt(row);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String sum(Activity cart) {
        return ((TextView) cart.findViewById(R.id.shop_cart_amount_price)).getText().toString();
    }

    private static void awaitRows(Activity cart, int rows) throws InterruptedException {
        Backend.await(() -> ((ListView) cart.findViewById(R.id.listview)).getChildCount() == rows);
    }

    @Test
    public void plusMinusAndDeleteAreKeptByTheServer() throws Exception {
        Activity cart = cart(2);
        View first = row(cart, 0);
        // The first row's title, price, spec and count are joined by spaces: the shirt at 99.0,
        // size M in black, quantity 1.
        assertEquals("速干运动T恤 ￥99.0 M,黑色 1", text(first, R.id.title) + " " + text(first, R.id.price) + " "
                + text(first, R.id.mcip) + " " + text(first, R.id.cart_shop_add_or_subtract_tv_num));
        // Minus on quantity 1 leaves it at 1, so the plus that follows makes it 2. The await
        // checks only that final 2.
        row(cart, 0).findViewById(R.id.cart_shop_subtract_bottom_iv).performClick();
        row(cart, 0).findViewById(R.id.cart_shop_add_top_iv).performClick();
        Backend.await(() -> "2".equals(text(row(cart, 0), R.id.cart_shop_add_or_subtract_tv_num)));
        row(cart, 1).findViewById(R.id.cart_shop_subtract_bottom_iv).performClick();
        Backend.await(() -> "1".equals(text(row(cart, 1), R.id.cart_shop_add_or_subtract_tv_num)));
        // A freshly opened cart then shows only the mat, at its lowered quantity 1. This shows the
        // server kept both the delete and the minus.
        row(cart, 0).findViewById(R.id.delete).performClick();
        awaitRows(cart, 1);

        Activity again = cart(1);
        assertEquals("加厚瑜伽垫 1", text(row(again, 0), R.id.title) + " " + text(row(again, 0), R.id.cart_shop_add_or_subtract_tv_num));

        // With user id -1 the cart opens with no rows.
        SharedPreferencesHelp.put("userId", -1).commit();
        cart(0);
    }

    @Test
    public void selectOneOrAllSumsThemAndSettlesThemOnlyWhenChosen() throws Exception {
        Activity cart = cart(2);
        View settle = cart.findViewById(R.id.shop_cart_amount_immediate_settlement);
        // Settling with nothing checked only shows a toast.
        settle.performClick();
        assertEquals("请先选择要购买的商品", ShadowToast.getTextOfLatestToast());
        row(cart, 1).findViewById(R.id.checkbox).performClick();
        // Checking only the mat row totals its two units at 258.0. Select-all then adds the 99.0
        // shirt: 99.0 + 258.0 = 357.0.
        assertEquals("￥258.0", sum(cart));
        CheckBox all = cart.findViewById(R.id.shop_cart_select_add_cb);
        all.performClick();
        assertEquals("￥357.0", sum(cart));
        settle.performClick();
        // The checkout gets source 2 and the checked cart ids joined by a comma.
        Intent intent = started(cart, PurchaseOrderActivity.class);
        assertEquals(2, intent.getIntExtra("source", 0));
        assertEquals("1,2", intent.getStringExtra("shoppingCartIds"));
        // A second click on select-all unchecks every row and the total drops to 0.0.
        all.performClick();
        assertEquals("￥0.0", sum(cart));
    }

    @Test
    public void cartPresenterAddsChangesAndRemovesTheRowsItNames() throws Exception {
        CartIMP presenter = new CartIMP(new IShopCartView() {
        });
        // The reopened cart shows the effect of these three calls. The mat now has 3 units, the
        // black M shirt (cart id 1) is gone, and a white L shirt follows the mat.
        presenter.addToCartGood(1, 1, "[{\"propertyId\":8,\"propertyValue\":\"L\"},{\"propertyId\":9,\"propertyValue\":\"白色\"}]");
        presenter.modificationCartGoodsNum(2, 3);
        presenter.deleteGoodsFromCart(1);
        // The presenter returns before its requests finish, so the test waits until the server has
        // answered all three paths.
        Backend.await(() -> server.answered.containsAll(Arrays.asList(
                "shoppingCart/addToShoppingCart", "shoppingCart/changeMerchandiseAmount", "shoppingCart/remove")));
        Activity cart = cart(2);
        assertEquals("加厚瑜伽垫 3", text(row(cart, 0), R.id.title) + " " + text(row(cart, 0), R.id.cart_shop_add_or_subtract_tv_num));
        assertEquals("速干运动T恤 L,白色", text(row(cart, 1), R.id.title) + " " + text(row(cart, 1), R.id.mcip));
    }

    @Test
    public void deletingACheckedRowKeepsSelectAllRight() throws Exception {
        Activity cart = cart(2);
        // Deleting a row that was checked must not leave select-all checked. Checking the one
        // remaining row then checks select-all, and the total is the mat's 258.0.
        row(cart, 0).findViewById(R.id.checkbox).performClick();
        row(cart, 0).findViewById(R.id.delete).performClick();
        awaitRows(cart, 1);
        CheckBox all = cart.findViewById(R.id.shop_cart_select_add_cb);
        assertFalse(all.isChecked());
        row(cart, 0).findViewById(R.id.checkbox).performClick();
        assertTrue(all.isChecked());
        assertEquals("￥258.0", sum(cart));
    }
}
