/*
 * Drives the home tab's diet page in Robolectric against the test backend, which is started before
 * each test and stopped after it. Each test opens the page through HomePages and waits until the
 * first four diets are listed. It then clicks or drags the views and checks the intents the page
 * starts or how the diet count changes. Pull-ups page through the diets, pull-downs reload from
 * the first page, and a path added to server.failing makes the page's paging request fail.
 */
package com.galdenix.fitness.fragment.home;

import static com.galdenix.fitness.fragment.home.HomePages.count;
import static com.galdenix.fitness.fragment.home.HomePages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.food.DieCollocationDetailActivity;
import com.galdenix.fitness.activity.food.DietCollocationActivity;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.widget.pulltorefresh.PullableScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The 饮食 page of the home tab: recommended banner, time categories, diets with their dishes, pull up for more. */
@RunWith(RobolectricTestRunner.class)
public class HomeFoodTest {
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
     * Index 3 is the diet page. Waiting for four rows means the first page of diets has arrived,
     * so callers read the views only after the request is done.
     */
    private static Fragment loaded() throws InterruptedException {
        Fragment page = HomePages.open(3);
        Backend.await(() -> count(page.getView().findViewById(R.id.home_food_parent_rv_list)) == 4);
        return page;
    }

    @Test
    public void showsBannerCategoriesAndDietsAndOpensACategoryAndADish() throws Exception {
        Fragment page = loaded();
        View view = page.getView();
        // The banner's first child is its ViewPager, and two pages are expected from the backend's
        // banner data.
        assertEquals(2, ((ViewPager) ((ViewGroup) view.findViewById(R.id.home_food_banner)).getChildAt(0)).getAdapter().getCount());
        GridView categories = view.findViewById(R.id.gridview);
        assertEquals(4, count(categories));
        // Category position 0 must open the category screen with id 1 and its title. started pops
        // the intent, so the next check sees only what the next click starts.
        categories.performItemClick(null, 0, 0);
        Intent intent = started(page.getActivity());
        assertEquals(DietCollocationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", 0));
        assertEquals("早餐", intent.getStringExtra("title"));

        ListView diets = view.findViewById(R.id.home_food_parent_rv_list);
        // Row 0 is built straight from the adapter instead of waiting for layout; its nested grid
        // holds that diet's dishes.
        View row = diets.getAdapter().getView(0, null, diets);
        assertEquals("减脂餐", ((TextView) row.findViewById(R.id.home_food_item_tv)).getText().toString());
        GridView dishes = row.findViewById(R.id.gridview);
        assertEquals(2, count(dishes));
        // Dish position 1 maps to dish id 2 in the detail intent.
        dishes.performItemClick(null, 1, 1);
        intent = started(page.getActivity());
        assertEquals(DieCollocationDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
    }

    @Test
    public void pullingUpAddsDietsUntilTheServerHasNoMoreAndPullingDownStartsOver() throws Exception {
        Fragment page = loaded();
        View pull = page.getView().findViewById(R.id.pull_refresh);
        PullableScrollView scroll = page.getView().findViewById(R.id.scrollview);
        View diets = page.getView().findViewById(R.id.home_food_parent_rv_list);
        // Scrolling far past the end puts the scroll view at its bottom so a pull-up can start.
        // The first pull adds one page of two diets, taking the count from 4 to 6.
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        HomePages.pull(pull, false);
        Backend.await(() -> count(diets) == 6);

        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        // The second pull finds nothing more, so the scroll view stops offering pull-up and the
        // count stays at 6.
        HomePages.pull(pull, false);
        Backend.await(() -> !scroll.canPullUp());
        assertEquals(6, count(diets));

        scroll.scrollTo(0, 0);
        // A pull-down from the top reloads the first page, drops back to 4 rows and must turn
        // pull-up back on. The idle is bounded instead of full because the banner keeps posting
        // work.
        HomePages.pull(pull, true);
        Backend.await(() -> count(diets) == 4);
        assertTrue(scroll.canPullDown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        assertTrue(scroll.canPullUp());
    }

    @Test
    public void aPullUpThatFailsEndsTheLoadingUntilARefresh() throws Exception {
        Fragment page = loaded();
        PullableScrollView scroll = page.getView().findViewById(R.id.scrollview);
        // From here the paging endpoint fails. The page must still stop offering pull-up and keep
        // its first four diets.
        server.failing.add("appDietDetail/findDietDetailsByPage");
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        HomePages.pull(page.getView().findViewById(R.id.pull_refresh), false);
        Backend.await(() -> !scroll.canPullUp());
        assertEquals(4, count(page.getView().findViewById(R.id.home_food_parent_rv_list)));
    }
}
