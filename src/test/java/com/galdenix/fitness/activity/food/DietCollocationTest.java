/*
 * Robolectric tests for a time category's dish list and for one dish's detail, run against a
 * backend server started and stopped per test. HomePages opens home pages, counts adapter items
 * and binds a row by position; binding the last loaded row is what asks for the next page. The
 * tests cover paging (4, then 6, then no more), refresh back to the first page, the dish id passed
 * to the detail screen, retrying a failed page, an empty category, and how the detail screen fills
 * or hides its nutrient slots. A path added to server.failing makes that endpoint fail until
 * cleared.
 */
package com.galdenix.fitness.activity.food;

import static com.galdenix.fitness.fragment.home.HomePages.count;
import static com.galdenix.fitness.fragment.home.HomePages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.fragment.home.HomePages;
import com.galdenix.fitness.server.BackendServer;
import com.zhouyou.http.EasyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** The dishes of a time category (DietCollocationActivity) and one dish (DieCollocationDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class DietCollocationTest {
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
     * Opens the list screen directly with the category id and title extras that the food page
     * would pass.
     */
    private static Activity dishesOf(int id, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DietCollocationActivity.class);
        return Screens.start(intent.putExtra("id", id).putExtra("title", title));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryFromTheFoodPagePagesItsDishesAndOpensOne() throws Exception {
        Fragment food = HomePages.open(3);
        GridView categories = food.getView().findViewById(R.id.gridview);
        // The food page is home page 3; its grid holds four categories once loaded.
        Backend.await(() -> count(categories) == 4);
        categories.performItemClick(null, 0, 0);
        // started returns the intent the click asked for, and Screens.start then runs it.
        Activity dishes = Screens.start(started(food.getActivity()));
        assertEquals("早餐搭配推荐", text(dishes, R.id.reuse_top_tv));
        RecyclerView list = dishes.findViewById(R.id.diet_collocation_rv_list);
        Backend.await(() -> count(list) == 4);
        // Binding row 3, the last of the first 4, loads the second page, which brings the count to
        // 6.
        HomePages.row(list, 3);
        Backend.await(() -> count(list) == 6);
        // Binding the new last row leaves 6, because the second page was the final one.
        HomePages.row(list, 5);
        assertEquals(6, count(list));

        ((SwipeRefreshLayout.OnRefreshListener) dishes).onRefresh();
        // A refresh drops back to the first page of 4 and stops the spinner.
        Backend.await(() -> count(list) == 4);
        assertFalse(((SwipeRefreshLayout) dishes.findViewById(R.id.swiperefresh)).isRefreshing());

        HomePages.row(list, 1).findViewById(R.id.die_collocation_cover_iv).performClick();
        Intent detail = started(dishes);
        assertEquals(DieCollocationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second dish carries dish id 3 to the detail screen.
        assertEquals(3, detail.getIntExtra("id", 0));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        Activity dishes = dishesOf(1, "早餐");
        RecyclerView list = dishes.findViewById(R.id.diet_collocation_rv_list);
        Backend.await(() -> count(list) == 4);
        server.failing.add("appDietDetail/findDetailsByTimeCategoryIdWithPage");
        HomePages.row(list, 3);
        // Waits until EasyHttp's OkHttp dispatcher has no running calls, so the failed answer has
        // been handled before failures are switched off.
        Backend.await(() -> EasyHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        server.failing.clear();
        list.getAdapter().notifyDataSetChanged();
        // Binding row 3 again after the data-set change asks for the failed page once more, and
        // now it arrives.
        HomePages.row(list, 3);
        Backend.await(() -> count(list) == 6);
    }

    @Test
    public void aCategoryWithoutDishesShowsAnEmptyList() throws Exception {
        Activity dishes = dishesOf(4, "加餐");
        RecyclerView list = dishes.findViewById(R.id.diet_collocation_rv_list);
        // The presenter logs each answer it hands to the screen under this tag.
        Backend.await(() -> !ShadowLog.getLogsForTag("111111").isEmpty());
        // The answer has been handed over, yet category 4 has no dishes to show.
        assertEquals(0, count(list));
    }

    @Test
    public void dishDetailShowsTagsComponentsAndSteps() throws Exception {
        Activity dishes = dishesOf(1, "早餐");
        RecyclerView list = dishes.findViewById(R.id.diet_collocation_rv_list);
        Backend.await(() -> count(list) == 4);
        HomePages.row(list, 0).findViewById(R.id.die_collocation_cover_iv).performClick();
        Activity dish = Screens.start(started(dishes));
        Backend.await(() -> "燕麦鸡蛋".equals(text(dish, R.id.fooddetailNameTv)));
        // The first figure shown for this dish is 320.
        assertEquals("320", text(dish, R.id.text_num1));
        assertEquals(2, count(dish.findViewById(R.id.die_collocation_detail_food_rv_list)));
        assertEquals(2, count(dish.findViewById(R.id.die_collocation_detail_material_food_brief_rv_list)));
        // The three nutrient names fill the slots text2, text3 and text4.
        assertEquals("蛋白质 脂肪 碳水", text(dish, R.id.text2) + " " + text(dish, R.id.text3) + " " + text(dish, R.id.text4));
        assertEquals("40克", text(dish, R.id.text_num4));
        assertEquals("燕麦煮五分钟，鸡蛋水煮。", text(dish, R.id.diet_collocation_food_step_rich_tv).trim());
    }

    @Test
    public void dishWithFourNutrientsShowsTheFirstThree() throws Exception {
        // Adds three components to dish 2's single one, so the dish has four nutrients.
        for (String name : new String[]{"脂肪", "碳水", "纤维"}) {
            Map<String, Object> row = new HashMap<>();
            row.put("dietDetailId", 2);
            row.put("propertyName", name);
            row.put("propertyAmount", "5克");
            row.put("propertyCategory", 2);
            // server.table returns the live rows, so the added rows are served with the dish.
            server.table("dietComponents").add(row);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DieCollocationDetailActivity.class);
        Activity dish = Screens.start(intent.putExtra("id", 2));
        Backend.await(() -> "鸡胸沙拉".equals(text(dish, R.id.fooddetailNameTv)));
        // Only the first three names are shown; the fourth has no slot.
        assertEquals("蛋白质 脂肪 碳水", text(dish, R.id.text2) + " " + text(dish, R.id.text3) + " " + text(dish, R.id.text4));
        // 35克 is the amount of the component dish 2 already had.
        assertEquals("35克", text(dish, R.id.text_num2));
    }

    @Test
    public void dishWithOneNutrientHidesTheOtherSlots() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DieCollocationDetailActivity.class);
        Activity dish = Screens.start(intent.putExtra("id", 2));
        Backend.await(() -> "鸡胸沙拉".equals(text(dish, R.id.fooddetailNameTv)));
        assertEquals("蛋白质", text(dish, R.id.text2));
        // With one nutrient, the unused name and amount slots are hidden rather than left empty.
        assertEquals(View.GONE, dish.findViewById(R.id.text3).getVisibility());
        assertEquals(View.GONE, dish.findViewById(R.id.text_num4).getVisibility());
    }
}
