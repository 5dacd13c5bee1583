/*
 * Starts the shop's secondary list screens directly from Intents against the test backend. For
 * each it checks the first rows, the paging up to a final count, and the screens that taps start.
 * Lists are read once their first rows are laid out. Paging goes through ShopSaleTest.scrollToEnd,
 * which scrolls until a count is reached and then checks that nothing more arrives. Request
 * failures are switched on by adding a request path to server.failing and switched off by clearing
 * it.
 */
package com.galdenix.fitness.activity.shop;

import static com.galdenix.fitness.activity.shop.ShopSaleTest.scrollToEnd;
import static com.galdenix.fitness.fragment.shop.ShopHomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.OrderListActivity;
import com.galdenix.fitness.activity.shop.cart.CartActivity;
import com.galdenix.fitness.adpter.ShopAwardChildRecyclerViewAdapter;
import com.galdenix.fitness.presenter.shop.show_awards.ShowAwardsIMP;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The screens the other shop home (ShopFragment) opens: daily new, buy with prizes, buyer photos, similar goods. */
@RunWith(RobolectricTestRunner.class)
public class ShopListsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The list of the screen, once it shows its first rows. */
    private static RecyclerView list(Activity screen, int id) throws InterruptedException {
        // Waits for at least one laid-out child, so that text can read row 0.
        RecyclerView list = screen.findViewById(id);
        Backend.await(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Reads by child index, which matches the adapter position only while the list is scrolled to
     * the top; callers scroll back to 0 before reading row 0 again.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void dailyNewGoodsPageToTheLastPageAndTheCartAsksAGuestToLogIn() throws Exception {
        SharedPreferencesHelp.put("userId", -1).commit();
        Activity daily = Screens.start(intent(DailyNewShopActivity.class));
        RecyclerView list = list(daily, R.id.daily_new_goods_rv_list);
        assertEquals("速干运动T恤", text(list, 0, R.id.shop_sale_shop_title_tv));
        // The daily list ends at 12 goods, and scrollToEnd asserts that no 13th arrives.
        scrollToEnd(list, 12);
        list.scrollToPosition(0);
        // After paging, child 0 holds a later good; waiting for the first title makes child 0 the
        // first good again before it is clicked.
        Backend.await(() -> "速干运动T恤".equals(text(list, 0, R.id.shop_sale_shop_title_tv)));
        list.getChildAt(0).findViewById(R.id.shop_sale_shop_cover_iv).performClick();
        // The cover click passes the good's id, which is 1 for the first good.
        assertEquals(1, started(daily, ShopDetailActivity.class).getIntExtra("id", 0));
        // With userId -1 the cart icon starts the login screen; after 1 is stored, the same icon
        // starts the cart.
        daily.findViewById(R.id.shop_cart_new_iv).performClick();
        started(daily, LoginActivity.class);
        SharedPreferencesHelp.put("userId", 1).commit();
        daily.findViewById(R.id.shop_cart_new_iv).performClick();
        started(daily, CartActivity.class);
    }

    @Test
    public void buyWithPrizesShowsTheGoodsThatReturnPoints() throws Exception {
        RecyclerView list = list(Screens.start(intent(BuyLotteryActivity.class)), R.id.daily_awards_goods_rv_list);
        assertEquals("跑步短裤", text(list, 0, R.id.shop_sale_shop_title_tv));
        assertEquals("会员价：￥59.0", text(list, 0, R.id.shop_sale_shop_vip_price_tv));
        // The list of goods that return points ends at seven.
        scrollToEnd(list, 7);
    }

    @Test
    public void buyerPhotosKeepTheirPraiseAndOpenSimilarGoodsAndTheReviews() throws Exception {
        Activity awards = Screens.start(intent(ShopAwardsActivity.class));
        RecyclerView list = list(awards, R.id.shop_awards_rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("面料很舒服，跑步不粘身。", text(list, 0, R.id.shop_award_user_content));
        TextView like = list.getChildAt(1).findViewById(R.id.shop_award_user_like_tv);
        // Praising the second post raises its count to 4, and a freshly started screen reads 4 as
        // well, so the praise outlives the screen that made it.
        like.performClick();
        Backend.await(() -> "4".equals(like.getText().toString()));
        RecyclerView again = list(Screens.start(intent(ShopAwardsActivity.class)), R.id.shop_awards_rv_list);
        assertEquals("4", text(again, 1, R.id.shop_award_user_like_tv));

        list.getChildAt(1).findViewById(R.id.shop_award_same).performClick();
        // The second post's good is passed on as merchandiseId 3.
        assertEquals(3, started(awards, AwardSameActivity.class).getIntExtra("merchandiseId", 0));
        awards.findViewById(R.id.show_awards_jump_flag_iv).performClick();
        // The jump icon opens the order list titled 待评价.
        assertEquals("待评价", started(awards, OrderListActivity.class).getStringExtra("title"));
    }

    @Test
    public void similarGoodsPageToTheLastPage() throws Exception {
        RecyclerView list = list(Screens.start(intent(AwardSameActivity.class).putExtra("merchandiseId", 1)), R.id.daily_new_goods_rv_list);
        assertEquals("跑步短裤", text(list, 0, R.id.shop_sale_shop_title_tv));
        // The similar goods for good 1 end at eleven.
        scrollToEnd(list, 11);
    }

    @Test
    public void similarGoodsAskAFailedPageAgain() throws Exception {
        RecyclerView list = list(Screens.start(intent(AwardSameActivity.class).putExtra("merchandiseId", 1)), R.id.daily_new_goods_rv_list);
        // From here on, every call to the similar-goods paging path fails.
        server.failing.add("appMerchandise/findSimilarListWithPage");
        // Row 9 is the last of the first ten rows, so showing it asks for page two, which fails.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Waits until OkGo has no running calls, so the failure has been answered. The looper is
        // then idled so that main-thread callbacks run before the count is read.
        Backend.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The failed page adds nothing, so the list still holds ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
        server.failing.clear();
        // Rows that scroll off are bound again when they come back, as once they have moved far enough.
        list.setItemViewCacheSize(0);
        // Going back to the top and down again binds the last row anew, which asks for page two
        // again; that request now succeeds and the list ends at eleven.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        scrollToEnd(list, 11);
    }

    @Test
    public void buyerPhotoPiecesTakeShortPagesAndBindWithoutAToast() throws Exception {
        // Calls both presenter requests directly with a null view and short page sizes.
        new ShowAwardsIMP(null).findRecommendedCommentsWithPage(1, 1);
        new ShowAwardsIMP(null).findSimilarListWithPage(1, 2, 10);
        // Two entries under tag 222222, one per request, show that both replies arrived.
        Backend.await(() -> ShadowLog.getLogsForTag("222222").size() == 2);

        // A bare AppCompatActivity hosts the photo adapter alone, so the adapter is bound outside
        // its usual screen.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView photos = new RecyclerView(host);
        photos.setLayoutManager(new LinearLayoutManager(host));
        ShopAwardChildRecyclerViewAdapter adapter = new ShopAwardChildRecyclerViewAdapter(R.layout.home_food_list_child_item2, host);
        photos.setAdapter(adapter);
        host.setContentView(photos);
        // One photo URL gives one row, and binding that row must show no toast.
        adapter.setNewData(Arrays.asList("http://img.fitness-app.example/comment/2.png"));
        Backend.await(() -> photos.getChildCount() == 1);
        assertNull(ShadowToast.getLatestToast());
    }
}
