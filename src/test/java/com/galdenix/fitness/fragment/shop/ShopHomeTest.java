/*
 * Drives the shop home in two hosts against the test backend, started and stopped around each
 * test. ShopFragment1 is reached by selecting tab 1 of the home activity, kept in a field for
 * intent checks; ShopFragment is added alone to a bare AppCompatActivity. The brand list loads ten
 * brands first and the last two on a pull-up, and a pull-down restarts it. A failing endpoint
 * closes the loading indicator and lets the same page be asked again. The search box, shortcuts,
 * brands and featured comment each start their screens, checked through the started helper.
 */
package com.galdenix.fitness.fragment.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.HomeActivity;
import com.galdenix.fitness.activity.personal.PersonalDetailActivity;
import com.galdenix.fitness.activity.shop.AwardSameActivity;
import com.galdenix.fitness.activity.shop.BuyLotteryActivity;
import com.galdenix.fitness.activity.shop.DailyNewShopActivity;
import com.galdenix.fitness.activity.shop.ShopAwardsActivity;
import com.galdenix.fitness.activity.shop.ShopSaleActivity;
import com.galdenix.fitness.activity.shop.ShopSaleActivity1;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.widget.XListView;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableScrollView;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop home: the 商城 tab of Home (ShopFragment1) and the other version, ShopFragment. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {
    private BackendServer server;
    /**
     * Set by shopTab and read by the tests that check the intents started from home.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Drags the content of the layout up (load more) or down (refresh) past the threshold and lets go. */
    public static void pull(PullToRefreshLayout layout, boolean up) {
        // A drag up starts at y 400 and ends 16 steps of 20 later at y 80. A drag down goes from y
        // 60 to y 380.
        float from = up ? 400 : 60;
        float step = up ? -20 : 20;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, from + step, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, from + 16 * step, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, from + 16 * step, 0));
    }

    /** The class and one int/String extra of the screen the activity started last. */
    public static Intent started(Activity activity, Class<?> screen) {
        // Pops the next started intent and fails if it opens another screen; the intent is
        // returned so its extras can be checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private View shopTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Selecting tab 1 directly puts the shop fragment into the fragment manager, where the
        // loop below finds it by type.
        home.onTabSelect(1);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopFragment1) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no shop tab");
    }

    @Test
    public void shopTabShowsTheBannerAndPagesTheBrandsToTheLastPage() throws Exception {
        View tab = shopTab();
        XListView brands = tab.findViewById(R.id.listview);
        // The first page holds ten brands.
        Backend.await(() -> brands.getAdapter().getCount() == 10);
        Banner banner = tab.findViewById(R.id.shop_fragment_top_banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        PullableScrollView scroll = tab.findViewById(R.id.scrollview);
        PullToRefreshLayout layout = tab.findViewById(R.id.pull_refresh);

        // At the bottom, a pull-up loads the last two brands. Once the twelfth is shown, the view
        // stops offering pull-up.
        scroll.scrollTo(0, Integer.MAX_VALUE);
        pull(layout, true);
        Backend.await(() -> brands.getAdapter().getCount() == 12);
        assertEquals("运动品牌12", ((TextView) brands.getAdapter().getView(11, null, brands).findViewById(R.id.title)).getText());
        assertFalse(scroll.canPullUp());

        scroll.scrollTo(0, 0);
        // A pull-down from the top reloads only the first page, and pull-up is offered again.
        pull(layout, false);
        Backend.await(() -> brands.getAdapter().getCount() == 10);
        scroll.scrollTo(0, Integer.MAX_VALUE);
        assertTrue(scroll.canPullUp());
    }

    @Test
    public void aFailedBrandPageClosesItsIndicatorAndIsAskedAgain() throws Exception {
        View tab = shopTab();
        XListView brands = tab.findViewById(R.id.listview);
        Backend.await(() -> brands.getAdapter().getCount() == 10);
        PullableScrollView scroll = tab.findViewById(R.id.scrollview);
        scroll.scrollTo(0, Integer.MAX_VALUE);
        // With the brand endpoint failing, the pull-up must end with the content back at its
        // resting offset. After the failure is cleared, the same pull loads the second page, so
        // the failed page is asked for again.
        server.failing.add("appMerchandise/merchandiseHomePage");
        pull(tab.findViewById(R.id.pull_refresh), true);
        Backend.await(() -> scroll.getTranslationY() == 0);
        server.failing.clear();
        pull(tab.findViewById(R.id.pull_refresh), true);
        Backend.await(() -> brands.getAdapter().getCount() == 12);
    }

    @Test
    public void searchShortcutsAndBrandsOpenTheGoodsLists() throws Exception {
        View tab = shopTab();
        EditText search = tab.findViewById(R.id.search_shop);
        search.performClick();
        // An empty search shows a toast and starts nothing. A query opens the goods list with type
        // 1 and the query as content.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        search.setText("瑜伽");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = started(home, ShopSaleActivity1.class);
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("瑜伽", intent.getStringExtra("content"));

        // The recommend shortcut passes its title, and the brand shortcut passes type 3.
        tab.findViewById(R.id.shop_good_recommend_flag_tv).performClick();
        assertEquals("好货推荐", started(home, ShopSaleActivity1.class).getStringExtra("title"));
        tab.findViewById(R.id.shop_brand_flag_tv).performClick();
        assertEquals(3, started(home, ShopSaleActivity1.class).getIntExtra("type", 0));

        XListView brands = tab.findViewById(R.id.listview);
        Backend.await(() -> brands.getAdapter().getCount() == 10);
        // Brand position 1 opens the goods list with type 4, that brand's name as title and its id
        // 2.
        brands.performItemClick(brands.getAdapter().getView(1, null, brands), 1, 1);
        intent = started(home, ShopSaleActivity1.class);
        assertEquals(4, intent.getIntExtra("type", 0));
        assertEquals("力健", intent.getStringExtra("title"));
        assertEquals(2, intent.getIntExtra("brandId", 0));
    }

    @Test
    public void otherShopHomeShowsTheFeaturedCommentKeepsItsPraiseAndOpensItsScreens() throws Exception {
        AppCompatActivity host = hostOtherShopHome("8");
        View page = host.findViewById(android.R.id.content);
        TextView like = page.findViewById(R.id.shop_award_user_like_tv);
        // Tapping praise raises the count from 8 to 9. Hosting a fresh copy then expects 9, so the
        // praise was stored on the server and not only in the view.
        like.performClick();
        Backend.await(() -> "9".equals(like.getText().toString()));
        hostOtherShopHome("9");

        // Each remaining entry must start its own screen; the same-award entry also passes
        // merchandise id 1.
        page.findViewById(R.id.shop_award_user_iv).performClick();
        started(host, PersonalDetailActivity.class);
        page.findViewById(R.id.shop_award_same).performClick();
        assertEquals(1, started(host, AwardSameActivity.class).getIntExtra("merchandiseId", 0));
        page.findViewById(R.id.shop_good_recommend_flag_tv).performClick();
        assertEquals("好货推荐", started(host, ShopSaleActivity.class).getStringExtra("type"));
        page.findViewById(R.id.new_shop_rl).performClick();
        started(host, DailyNewShopActivity.class);
        page.findViewById(R.id.shop_buy_reward_rl).performClick();
        started(host, BuyLotteryActivity.class);
        page.findViewById(R.id.shop_show_reward_rl).performClick();
        started(host, ShopAwardsActivity.class);
    }

    /** ShopFragment in an activity of its own, once it shows the featured comment with the praise count. */
    private static AppCompatActivity hostOtherShopHome(String praise) throws Exception {
        // A plain host activity shows ShopFragment on its own; commitNow attaches it before its
        // views are looked up.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ShopFragment.getInstance("商城")).commitNow();
        TextView name = host.findViewById(R.id.shop_award_user_name);
        // The featured commenter's name appearing means the page's data has loaded, and the praise
        // count must then match the expected value.
        Backend.await(() -> "骑行阿美".equals(name.getText().toString()));
        assertEquals(praise, ((TextView) host.findViewById(R.id.shop_award_user_like_tv)).getText().toString());
        return host;
    }
}
