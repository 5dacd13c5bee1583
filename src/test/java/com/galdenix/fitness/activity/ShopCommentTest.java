/*
 * Opens a good's comment list against the backend from Backend.start and checks its title and row
 * texts. It then pages by pulling up at the list's end, checks the toast for an unknown good,
 * retries after a failed page, and checks that a recycled row drops the photo grid of the row it
 * came from. The text and pull helpers are shared with the cart and shop home tests.
 */
package com.galdenix.fitness.activity;

import static com.galdenix.fitness.activity.shop.cart.CartTest.text;
import static com.galdenix.fitness.fragment.shop.ShopHomeTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.widget.pulltorefresh.PullableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** All comments of a good (CommentActivity, started with the good's merchandiseId). */
@RunWith(RobolectricTestRunner.class)
public class ShopCommentTest {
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
     * Starts the comment screen with the good's id in the extra merchandiseId.
     */
    private static Activity comments(int merchandiseId) throws Exception {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("merchandiseId", merchandiseId));
    }

    @Test
    public void commentsOfAGoodPageToTheLastPage() throws Exception {
        // Good 3 has 11 comments in all, so the title reads 全部评论(11).
        Activity screen = comments(3);
        PullableListView list = screen.findViewById(R.id.listview);
        Backend.await(() -> list.getChildCount() > 0);
        assertEquals("全部评论(11)", text(screen.getWindow().getDecorView(), R.id.title));
        assertEquals("健身老王 垫子够厚，跪姿不疼。", text(list.getChildAt(0), R.id.name) + " " + text(list.getChildAt(0), R.id.content));
        assertEquals("2026-12-08  183x61cm,紫色", text(list.getChildAt(0), R.id.time_specs));
        // Selecting row 9 brings the list's end into view so it can be pulled up. The pull asks
        // for the next page, and afterwards the adapter holds all 11.
        list.setSelection(9);
        Backend.await(() -> list.canPullUp());
        pull(screen.findViewById(R.id.pull_refresh), true);
        Backend.await(() -> list.getAdapter().getCount() == 11);
        list.setSelection(10);
        Backend.await(() -> list.getLastVisiblePosition() == 10);
        // With all 11 loaded and the last row visible, pulling up is no longer offered.
        assertEquals(false, list.canPullUp());

        // Id 99 names no good, and the screen reports that in a toast.
        comments(99);
        Backend.await(() -> "该商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedPageClosesItsIndicatorAndIsAskedAgain() throws Exception {
        Activity screen = comments(3);
        PullableListView list = screen.findViewById(R.id.listview);
        Backend.await(() -> list.getChildCount() > 0);
        list.setSelection(9);
        Backend.await(() -> list.canPullUp());
        // Marking the comment endpoint as failing makes the next page request fail. The indicator
        // must still close, which brings the list's translation back to 0.
        server.failing.add("appMerchandiseComments/findMerchandiseComments");
        pull(screen.findViewById(R.id.pull_refresh), true);
        Backend.await(() -> list.getTranslationY() == 0);
        server.failing.clear();
        // Once the endpoint answers again, a second pull fetches the page the failure missed.
        pull(screen.findViewById(R.id.pull_refresh), true);
        Backend.await(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void aRecycledRowWithoutPhotosShowsNone() throws Exception {
        ListView list = comments(1).findViewById(R.id.listview);
        Backend.await(() -> list.getChildCount() == 2);
        // Row 1 is built fresh and gets a two-photo grid. It is then passed as convertView for row
        // 0, whose comment has no photos, and the grid must be left with no adapter instead of
        // keeping row 1's.
        View withPhotos = list.getAdapter().getView(1, null, list);
        assertEquals(2, ((GridView) withPhotos.findViewById(R.id.gridview)).getAdapter().getCount());
        assertNull(((GridView) list.getAdapter().getView(0, withPhotos, list).findViewById(R.id.gridview)).getAdapter());
    }
}
