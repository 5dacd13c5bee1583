package com.galdenix.fitness.server;

import static com.galdenix.fitness.server.BackendServer.failure;
import static com.galdenix.fitness.server.BackendServer.map;
import static com.galdenix.fitness.server.BackendServer.pageInfo;
import static com.galdenix.fitness.server.BackendServer.success;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in: the home tab, dishes, topics and strategy articles; its
 * data in seed-home.json. The home banners point at a strategy or a topic (shared table
 * "themeCategories"); their linkUrls lead to the article and topic paths below, on the app's host.
 */
final class HomeRoutes {

    static final String HOST = "http://www.fitness-app.example/";
    static final String TOPIC = "appHome/findThemeCategoryAndThemes";
    /** The run and ride "knowledge" article (RunStrategyBean): goods, dishes and videos. */
    static final String RUN_STRATEGY = "appStrategy/findStrategyAndGoodsById";
    /** The hot-selected "秘笈" article (FinessStrategyBean): sections and videos. */
    static final String FITNESS_STRATEGY = "appStrategy/findStrategyAndDetailsById";

    private HomeRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-home.json");
        s.route("appHome/homePage", p -> {
            int tagId = p.getInt("tagId", 0);
            if (tagId == 4) {
                // The food page: the first page of 4 diets with their dishes; pulling up asks findDietDetailsByPage from page 2.
                return success("", map("recommendedDetailList", dishes(s, d -> Boolean.TRUE.equals(d.get("isRecommended"))),
                        "dietTimeCategoryList", s.table("dietTimeCategories"),
                        "dietDetailList", dietGroups(s, 1, 4, "dietId", "detailList"),
                        "dietCategoryList", s.table("diets")));
            }
            if (tagId < 1 || tagId > 3) {
                return failure("没有这个栏目");
            }
            return success("", map("upBanners", banners(s, tagId, "up"), "middleBanners", banners(s, tagId, "middle"),
                    "downBanners", banners(s, tagId, "down")));
        });
        s.route("appDietDetail/findDietDetailsByPage", p -> {
            // Past the last diet the app is told there is no more, and stops asking until a refresh.
            List<Map<String, Object>> groups = dietGroups(s, p.getInt("pageNum", 1), p.getInt("pageSize", 4), "diet", "randomDetailList");
            return groups.isEmpty() ? failure("没有更多了") : success("", map("dietAndDetailList", groups));
        });
        s.route("appDietDetail/findDetailsByTimeCategoryIdWithPage", p -> {
            String id = p.get("id");
            return success("", map("detailListWithPage", pageInfo(dishes(s, d -> String.valueOf(d.get("dicDietCategoryId")).equals(id)),
                    p.getInt("pageNum", 1), p.getInt("pageSize", 4))));
        });
        s.route("appDietDetail/findDetailAndComponentsById", p -> {
            Map<String, Object> dish = s.find("dietDetails", "id", p.get("id"));
            if (dish == null) {
                return failure("菜品不存在");
            }
            return success("", map("dietDetail", dish(s, dish), "componentList", s.rows("dietComponents", "dietDetailId", dish.get("id"))));
        });
        s.route(TOPIC, p -> {
            Map<String, Object> topic = s.find("themeCategories", "id", p.get("id"));
            if (topic == null) {
                return failure("话题不存在");
            }
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> theme : s.rows("themes", "categoryId", topic.get("id"))) {
                Map<String, Object> publisher = s.find("customers", "id", theme.get("customerId"));
                posts.add(map("id", theme.get("id"), "photoUrls", theme.get("photoUrls"), "themeTitle", theme.get("themeTitle"),
                        "publisherName", publisher == null ? null : publisher.get("nickName"), "praiseNo", theme.get("praiseNo"),
                        "publishTime", theme.get("publishTime")));
            }
            // orderClause 1: hot (most praised first); 2: new (latest first).
            posts.sort(p.getInt("orderClause", 1) == 1
                    ? Comparator.comparing((Map<String, Object> t) -> ((Number) t.get("praiseNo")).longValue()).reversed()
                    : Comparator.comparing((Map<String, Object> t) -> String.valueOf(t.get("publishTime"))).reversed());
            return success("", map("themeCategory", map("id", topic.get("id"), "categoryName", topic.get("categoryName"),
                    "photoUrl", topic.get("photoUrl")), "pageInfo", pageInfo(posts, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
        s.route(RUN_STRATEGY, p -> {
            Map<String, Object> strategy = s.find("strategies", "id", p.get("id"));
            if (strategy == null) {
                return failure("文章不存在");
            }
            List<Map<String, Object>> dishes = new ArrayList<>();
            for (Object dishId : (List<?>) strategy.get("dietDetailIds")) {
                dishes.add(dish(s, s.find("dietDetails", "id", dishId)));
            }
            return success("", map("strategy", strategy, "merchandiseList", s.rows("strategyGoods", "strategyId", strategy.get("id")),
                    "dietDetailList", dishes, "videos", s.rows("strategyVideos", "strategyId", strategy.get("id"))));
        });
        s.route(FITNESS_STRATEGY, p -> {
            Map<String, Object> strategy = s.find("strategies", "id", p.get("id"));
            if (strategy == null) {
                return failure("文章不存在");
            }
            return success("", map("strategy", strategy, "strategyDetails", s.rows("strategyDetails", "strategyId", strategy.get("id")),
                    "videos", s.rows("strategyVideos", "strategyId", strategy.get("id"))));
        });
    }

    /** A tab's banners at one position; a strategy or topic banner shows its photo and links to it. */
    private static List<Map<String, Object>> banners(BackendServer s, int tagId, String position) {
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Map<String, Object> banner : s.rows("homeBanners", "tagId", tagId)) {
            if (!position.equals(banner.get("position"))) {
                continue;
            }
            Map<String, Object> strategy = s.find("strategies", "id", banner.get("strategyId"));
            Map<String, Object> topic = s.find("themeCategories", "id", banner.get("categoryId"));
            if (strategy != null) {
                banners.add(map("photoUrl", strategy.get("photoUrl"),
                        "linkUrl", HOST + (tagId == 1 ? FITNESS_STRATEGY : RUN_STRATEGY) + "?id=" + strategy.get("id")));
            } else if (topic != null) {
                banners.add(map("photoUrl", topic.get("photoUrl"), "linkUrl", HOST + TOPIC + "?id=" + topic.get("id")));
            } else {
                banners.add(map("photoUrl", banner.get("photoUrl"), "linkUrl", null));
            }
        }
        return banners;
    }

    /** The dishes that pass the filter, with the names of their diet and time category. */
    private static List<Map<String, Object>> dishes(BackendServer s, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> dishes = new ArrayList<>();
        synchronized (s.tables) {
            for (Map<String, Object> dish : s.table("dietDetails")) {
                if (filter.test(dish)) {
                    dishes.add(dish(s, dish));
                }
            }
        }
        return dishes;
    }

    private static Map<String, Object> dish(BackendServer s, Map<String, Object> dish) {
        Map<String, Object> out = new LinkedHashMap<>(dish);
        out.put("dietName", s.find("diets", "id", dish.get("dietId")).get("titleName"));
        out.put("dicDietCategoryName", s.find("dietTimeCategories", "id", dish.get("dicDietCategoryId")).get("dietCategoryName"));
        return out;
    }

    /** One page of diets, each with its dishes; the diet goes under dietKey (its id or itself). */
    private static List<Map<String, Object>> dietGroups(BackendServer s, int pageNum, int pageSize, String dietKey, String dishesKey) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Object row : (List<?>) pageInfo(s.table("diets"), pageNum, pageSize).get("list")) {
            Map<?, ?> diet = (Map<?, ?>) row;
            groups.add(map(dietKey, "dietId".equals(dietKey) ? diet.get("id") : diet,
                    dishesKey, dishes(s, d -> String.valueOf(d.get("dietId")).equals(String.valueOf(diet.get("id"))))));
        }
        return groups;
    }
}
