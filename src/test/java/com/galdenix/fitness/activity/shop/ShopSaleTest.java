/*
 * Covers goods lists split into category tabs, shown by ShopSaleActivity1 and by ShopSaleActivity.
 * Each screen holds a ViewPager whose CustomPagerAdapter yields one fragment per tab. Tests start
 * a screen from an Intent, wait until the pager has an adapter, and then read the tab titles and
 * the goods grid of a tab once it shows rows. Paging is checked with scrollToEnd, which other
 * tests also use. Failed refreshes are set up by adding a request path to server.failing.
 */
package com.galdenix.fitness.activity.shop;

import static com.galdenix.fitness.fragment.shop.ShopHomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.shop.cart.CartActivity;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The goods lists by category tab: ShopSaleActivity1 (from the 商城 tab) and the other version, ShopSaleActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShopSaleTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** ShopSaleActivity1 as the 商城 tab starts it, once its tabs are built. */
    private static ViewPager goods(int type, String title, String content, int brandId) throws Exception {
        // The type extra selects what the screen lists.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSaleActivity1.class).putExtra("type", type).putExtra("title", title);
        // content and brandId are added only when given, so a null content or a brandId of 0
        // leaves the extra out.
        if (content != null) {
            intent.putExtra("content", content);
        }
        if (brandId > 0) {
            intent.putExtra("brandId", brandId);
        }
        ViewPager pager = Screens.start(intent).findViewById(R.id.shop_sale_vp);
        // The pager can still lack an adapter when the screen returns, so this waits for one
        // before tabs reads it.
        Backend.await(() -> pager.getAdapter() != null);
        return pager;
    }

    private static String tabs(ViewPager pager) {
        StringBuilder titles = new StringBuilder();
        // Joins the titles with single spaces and trims the result, so a pager with no tabs gives
        // the empty string (the 跳绳 search below).
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.append(pager.getAdapter().getPageTitle(i)).append(' ');
        }
        return titles.toString().trim();
    }

    /** The goods grid of a tab, once it shows its first goods. */
    public static RecyclerView grid(ViewPager pager, int tab) throws InterruptedException {
        // Reads the fragment's view directly, so that tab's fragment must already have a view.
        RecyclerView grid = ((CustomPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.shop_sale_fragment_rv_list);
        Backend.await(() -> grid.getChildCount() > 0);
        return grid;
    }

    /** Scrolls the grid to its end, where the adapter asks for the next page, until it holds count goods. */
    public static void scrollToEnd(RecyclerView grid, int count) throws InterruptedException {
        // The lambda scrolls on every check, so each newly loaded page is followed to its end
        // until the grid holds at least count goods.
        Backend.await(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return grid.getAdapter().getItemCount() >= count;
        });
        // Shows the last expected row once more and idles for 500 ms. If binding that row added a
        // page, the count would pass count and the assert would fail; for example, at 11 goods,
        // binding row 10 must add nothing.
        grid.scrollToPosition(count - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(count, grid.getAdapter().getItemCount());
    }

    private static String name(RecyclerView grid, int child) {
        return ((TextView) grid.getChildAt(child).findViewById(R.id.shop_sale_shop_title_tv)).getText().toString();
    }

    @Test
    public void recommendedGoodsPageToTheLastPageAndOpenTheGoodAndTheCart() throws Exception {
        ViewPager pager = goods(2, "好货推荐", null, 0);
        assertEquals("运动服饰 健身器材 营养补给", tabs(pager));
        RecyclerView grid = grid(pager, 0);
        assertEquals("速干运动T恤", name(grid, 0));
        assertEquals("￥99.0", ((TextView) grid.getChildAt(0).findViewById(R.id.shop_sale_shop_normal_price_tv)).getText());
        scrollToEnd(grid, 11);

        // The pager's context is the screen itself, so it can serve as the source of started
        // screens.
        Activity screen = (Activity) pager.getContext();
        grid.scrollToPosition(0);
        // Waits for child 0 to be the first good again, because children are read by index.
        Backend.await(() -> "速干运动T恤".equals(name(grid, 0)));
        grid.getChildAt(0).findViewById(R.id.shop_sale_shop_cover_iv).performClick();
        assertEquals(1, started(screen, ShopDetailActivity.class).getIntExtra("id", 0));
        screen.findViewById(R.id.shop_cart_iv).performClick();
        started(screen, CartActivity.class);
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerInBothVersions() throws Exception {
        ViewPager other = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ShopSaleActivity.class)
                .putExtra("type", "好货推荐")).findViewById(R.id.shop_sale_vp);
        Backend.await(() -> other.getAdapter() != null);
        // Runs the same failing refresh on ShopSaleActivity1 first and then on ShopSaleActivity.
        for (ViewPager pager : new ViewPager[]{goods(2, "好货推荐", null, 0), other}) {
            // Waits for the first rows, so the first load has finished before the failure is
            // switched on.
            grid(pager, 0);
            Fragment tab = ((CustomPagerAdapter) pager.getAdapter()).getItem(0);
            SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swiperefresh);
            server.failing.add("appMerchandise/findRecommended");
            // Turns the spinner on by hand and calls the tab's refresh listener, as a pull would.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
            // The failed refresh must turn the spinner off; the failing path is cleared before the
            // next screen.
            Backend.await(() -> !swipe.isRefreshing());
            server.failing.clear();
        }
    }

    @Test
    public void searchNewBrandsAndOneBrandShowTheTabsHoldingTheirGoods() throws Exception {
        ViewPager pager = goods(1, "搜索内容", "瑜伽", 0);
        // A search for 瑜伽 keeps only the tab that holds a match.
        assertEquals("健身器材", tabs(pager));
        assertEquals("加厚瑜伽垫", name(grid(pager, 0), 0));
        // No goods match 跳绳, so no tabs are shown.
        assertEquals("", tabs(goods(1, "搜索内容", "跳绳", 0)));

        pager = goods(3, "品牌上新", null, 0);
        assertEquals("运动服饰 健身器材 营养补给", tabs(pager));
        RecyclerView grid = grid(pager, 0);
        // The brand-new listing shows one good in its first tab.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("跑步短裤", name(grid, 0));
        // Brand 2 shows only the categories that hold its goods.
        assertEquals("运动服饰 营养补给", tabs(goods(4, "力健", null, 2)));
    }

    @Test
    public void otherVersionShowsEveryCategoryPlusTheOtherGoodsOrTheBrandTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSaleActivity.class).putExtra("type", "好货推荐");
        ViewPager pager = Screens.start(intent).findViewById(R.id.shop_sale_vp);
        Backend.await(() -> pager.getAdapter() != null);
        // ShopSaleActivity lists every category and then a fourth tab, 其他商品.
        assertEquals("运动服饰 健身器材 营养补给 其他商品", tabs(pager));
        assertEquals("加厚瑜伽垫", name(grid(pager, 1), 0));
        // The fourth tab pages up to 14 goods.
        scrollToEnd(grid(pager, 3), 14);

        // Started with type 品牌周边, the same screen shows brand tabs instead.
        intent.putExtra("type", "品牌周边");
        ViewPager brands = Screens.start(intent).findViewById(R.id.shop_sale_vp);
        assertEquals("吃喝 住行 娱乐 其它优惠", tabs(brands));
        RecyclerView list = ((CustomPagerAdapter) brands.getAdapter()).getItem(0).getView().findViewById(R.id.shop_around_brand_fragment_rv_list);
        // The list of the first brand tab is read without waiting and holds 20 entries.
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
