/*
 * Starts four order-related screens directly from Intents and checks the text in their shared top
 * bar. For the two list screens it also checks their first rows. Each screen gets the same title
 * extra, 待付款, but only OrderListActivity shows it; the other three screens assert fixed titles of
 * their own.
 */
package com.galdenix.fitness.activity.shop;

import static com.galdenix.fitness.activity.shop.cart.CartTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.shop.refund.RefundServiceActivity;
import com.galdenix.fitness.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other versions' order screens, which nothing starts, show what their code shows when started. */
@RunWith(RobolectricTestRunner.class)
public class OrderOtherScreensTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Every screen receives the title 待付款, so a screen that shows any other title sets it by
     * itself.
     */
    private static Activity start(Class<?> screen) throws Exception {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", "待付款"));
    }

    /**
     * Waits for exactly three laid-out rows, then joins the product title of row 0 to its
     * attribute text with one space.
     */
    private static void threeDummyRows(Activity screen, int list) throws InterruptedException {
        RecyclerView rows = screen.findViewById(list);
        Backend.await(() -> rows.getChildCount() == 3);
        assertEquals("达人健身运动三件套 颜色：黑色 尺码：XL", text(rows.getChildAt(0), R.id.obligation_shop_title) + " "
                + text(rows.getChildAt(0), R.id.obligation_shop_attr));
    }

    @Test
    public void otherOrderScreensShowTheirTitlesAndDummyRows() throws Exception {
        Activity orders = start(OrderListActivity.class);
        assertEquals("待付款", text(orders.getWindow().getDecorView(), R.id.reuse_top_tv));
        threeDummyRows(orders, R.id.obligation_rv_list);
        Activity evaluate = start(ToBeEvaluatedActivity.class);
        assertEquals("待评价", text(evaluate.getWindow().getDecorView(), R.id.reuse_top_tv));
        threeDummyRows(evaluate, R.id.to_be_evaluated_rv_list);
        // These last two screens get no list check, only their top-bar titles.
        assertEquals("优惠详情", text(start(DiscountsDetailActivity.class).getWindow().getDecorView(), R.id.reuse_top_tv));
        assertEquals("私教课/团课", text(start(RefundServiceActivity.class).getWindow().getDecorView(), R.id.reuse_top_tv));
    }
}
