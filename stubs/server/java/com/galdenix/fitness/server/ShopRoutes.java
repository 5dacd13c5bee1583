package com.galdenix.fitness.server;

import static com.galdenix.fitness.server.BackendServer.failure;
import static com.galdenix.fitness.server.BackendServer.map;
import static com.galdenix.fitness.server.BackendServer.pageInfo;
import static com.galdenix.fitness.server.BackendServer.success;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Part of the backend stand-in: the shop tab, product lists and product detail; its data
 * in seed-shop.json (banners, brands, categories, properties, goods, their mcips, i.e. one price per
 * combination of property values, and the goods' comments). Add to cart writes "shoppingCarts".
 */
final class ShopRoutes {

    private static final Gson GSON = new Gson();
    private static final String IMG = "http://img.fitness-app.example/";

    private ShopRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-shop.json");
        // More brands and plain goods, so that the brand list and the goods lists have a last page.
        for (int i = 4; i <= 12; i++) {
            s.insert("brands", map("brandName", "运动品牌" + i, "photoUrl", IMG + "brand/" + i + ".png", "isNew", false));
        }
        for (int i = 5; i <= 14; i++) {
            long id = s.insert("merchandises", map("merchandiseName", "训练背心" + i + "号", "photoUrls", IMG + "goods/" + i + ".png",
                    "categoryId", 1L, "brandId", 1L, "salesAmount", (long) i, "recommended", true, "dailyNew", true,
                    "returnPoints", i % 2 == 0, "detailInfo", "<p>透气网眼训练背心。</p>"));
            s.insert("mcips", map("merchandiseId", id, "commonPrice", 59L, "memberPrice", 49L,
                    "propertyValue", "[{\"propertyId\":8,\"propertyValue\":\"均码\"},{\"propertyId\":9,\"propertyValue\":\"黑色\"}]"));
        }

        s.route("appMerchandise/merchandiseHomePage", p -> {
            Map<String, Object> featured = null;
            for (Map<String, Object> c : rows(s, "merchandiseComments")) {
                if (Boolean.TRUE.equals(c.get("recommended")) && (featured == null || intOf(c.get("praiseNo")) > intOf(featured.get("praiseNo")))) {
                    featured = c;
                }
            }
            return success("", map("upBanners", banners(s, "up"), "middleBanners", banners(s, "middle"),
                    "dailyNewList", goods(s, "dailyNew", null), "returnPointsList", goods(s, "returnPoints", null),
                    "comment", featured == null ? null : award(s, featured),
                    "pageInfo", pageInfo(rows(s, "brands"), p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
        s.route("appMerchandise/findRecommended", p -> {
            // The goods of the type (1 search by name, 2 recommended, 3 of new brands, 4 of one brand,
            // none: all); the tabs are the categories that hold any of them, the page those of categoryId.
            int type = p.getInt("type", -1);
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> m : rows(s, "merchandises")) {
                Map<String, Object> brand = s.find("brands", "id", m.get("brandId"));
                if (type == 1 ? String.valueOf(m.get("merchandiseName")).contains(String.valueOf(p.get("cont")))
                        : type == 2 ? Boolean.TRUE.equals(m.get("recommended"))
                        : type == 3 ? brand != null && Boolean.TRUE.equals(brand.get("isNew"))
                        : type != 4 || intOf(m.get("brandId")) == p.getInt("brandId", 0)) {
                    matching.add(m);
                }
            }
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Map<String, Object> c : rows(s, "merchandiseCategories")) {
                for (Map<String, Object> m : matching) {
                    if (intOf(m.get("categoryId")) == intOf(c.get("id"))) {
                        categories.add(c);
                        break;
                    }
                }
            }
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> m : matching) {
                if (p.get("categoryId") == null || intOf(m.get("categoryId")) == p.getInt("categoryId", 0)) {
                    page.add(cover(s, m));
                }
            }
            return success("", map("categoryList", categories, "pageInfo", pageInfo(page, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
        s.route("appMerchandise/findById", p -> {
            Map<String, Object> m = s.find("merchandises", "id", p.getInt("id", 0));
            if (m == null) {
                return failure("该商品不存在");
            }
            List<Map<String, Object>> mcips = new ArrayList<>();
            List<String> values = new ArrayList<>();
            for (Map<String, Object> mcip : mcipsOf(s, m.get("id"))) {
                mcips.add(map("id", mcip.get("id"), "memberPrice", mcip.get("memberPrice"), "commonPrice", mcip.get("commonPrice"),
                        "propertyValue", mcip.get("propertyValue")));
                values.add((String) mcip.get("propertyValue"));
            }
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> c : rows(s, "merchandiseComments")) {
                if (intOf(c.get("merchandiseId")) == intOf(m.get("id")) && Boolean.TRUE.equals(c.get("recommended"))) {
                    Map<String, Object> customer = s.find("customers", "id", c.get("customerId"));
                    comments.add(map("customerName", customer.get("nickName"), "customerPhotoUrl", customer.get("photoUrl"),
                            "createTime", c.get("createTime"), "comment", c.get("comment"), "photoUrls", c.get("photoUrls")));
                }
            }
            List<Map<String, Object>> similar = similar(s, m);
            return success("", map("merchandise", map("merchandiseName", m.get("merchandiseName"), "photoUrls", m.get("photoUrls"),
                    "salesAmount", m.get("salesAmount")), "mcipList", GSON.toJson(mcips), "commentsList", comments,
                    "similarList", similar.subList(0, Math.min(6, similar.size())),
                    "merchandiseDetail", map("detailInfo", m.get("detailInfo")), "propertySet", propertySet(s, values)));
        });
        s.route("appMerchandise/findSimilarListWithPage", goodsPage(p -> similar(s, s.find("merchandises", "id", p.getInt("id", 0)))));
        s.route("appMerchandise/findDailyNewListWithPage", goodsPage(p -> goods(s, "dailyNew", null)));
        s.route("appMerchandise/findReturnPointsListWithPage", goodsPage(p -> goods(s, "returnPoints", null)));
        s.route("appMerchandise/findRecommendedCommentsWithPage", goodsPage(p -> {
            List<Object> commented = new ArrayList<>();
            for (Map<String, Object> c : rows(s, "merchandiseComments")) {
                if (Boolean.TRUE.equals(c.get("recommended"))) {
                    commented.add(intOf(c.get("merchandiseId")));
                }
            }
            return goods(s, null, commented);
        }));
        s.route("merchandiseComments/findAllRecommendedCommentsWithPage", p -> {
            List<Map<String, Object>> awards = new ArrayList<>();
            for (Map<String, Object> c : rows(s, "merchandiseComments")) {
                if (Boolean.TRUE.equals(c.get("recommended"))) {
                    awards.add(award(s, c));
                }
            }
            return success("", map("pageInfo", pageInfo(awards, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
        s.route("appMerchandiseComments/addPraise", p -> {
            Map<String, Object> c = s.find("merchandiseComments", "id", p.getInt("id", 0));
            if (c == null) {
                return failure("该评论不存在");
            }
            c.put("praiseNo", intOf(c.get("praiseNo")) + 1);
            return success("点赞成功", null);
        });
        s.route("shoppingCart/addToShoppingCart", p -> {
            int customerId = p.getInt("customerId", -1);
            if (s.find("customers", "id", customerId) == null) {
                return failure("请先登录");
            }
            Map<String, Object> mcip = findMcip(s, p.getInt("merchandiseId", 0), p.get("mcipJson"));
            if (mcip == null) {
                return failure("没有这种规格的商品");
            }
            for (Map<String, Object> row : rows(s, "shoppingCarts")) {
                if (intOf(row.get("customerId")) == customerId && intOf(row.get("mcipId")) == intOf(mcip.get("id"))) {
                    row.put("quantity", intOf(row.get("quantity")) + 1);
                    return success("已加入购物车", null);
                }
            }
            s.insert("shoppingCarts", map("customerId", (long) customerId, "merchandiseId", mcip.get("merchandiseId"),
                    "mcipId", mcip.get("id"), "quantity", 1L));
            return success("已加入购物车", null);
        });
    }

    /** The goods a list path shows for the request. */
    private interface Goods {
        List<Map<String, Object>> of(BackendServer.Params p);
    }

    /** A path answering one page of the goods, as BuyLotteryBean reads it. */
    private static BackendServer.Route goodsPage(Goods goods) {
        return p -> success("", map("pageInfo", pageInfo(goods.of(p), p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
    }

    // ---- shared with OrderRoutes ----

    static List<Map<String, Object>> rows(BackendServer s, String table) {
        return new ArrayList<>(s.table(table));
    }

    /** A whole number from a seed number (Long or Double), an inserted one or its text. */
    static int intOf(Object value) {
        return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
    }

    static double doubleOf(Object value) {
        return value == null ? 0 : Double.parseDouble(String.valueOf(value));
    }

    /** The {propertyId, propertyValue} list of a JSON text. */
    static List<Map<String, Object>> properties(String json) {
        return GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    static List<Map<String, Object>> mcipsOf(BackendServer s, Object merchandiseId) {
        List<Map<String, Object>> mcips = new ArrayList<>();
        for (Map<String, Object> mcip : rows(s, "mcips")) {
            if (intOf(mcip.get("merchandiseId")) == intOf(merchandiseId)) {
                mcips.add(mcip);
            }
        }
        return mcips;
    }

    /** The mcip of the good whose property values are those of the JSON list, or null. */
    static Map<String, Object> findMcip(BackendServer s, int merchandiseId, String json) {
        TreeSet<String> wanted = valueKeys(properties(json));
        for (Map<String, Object> mcip : mcipsOf(s, merchandiseId)) {
            if (valueKeys(properties((String) mcip.get("propertyValue"))).equals(wanted)) {
                return mcip;
            }
        }
        return null;
    }

    private static TreeSet<String> valueKeys(List<Map<String, Object>> properties) {
        TreeSet<String> keys = new TreeSet<>();
        for (Map<String, Object> property : properties) {
            keys.add(intOf(property.get("propertyId")) + "=" + property.get("propertyValue"));
        }
        return keys;
    }

    /**
     * The properties named in the mcips' values, last property first: the app turns this list round
     * once before pairing its names with the values, which each mcip lists first property first.
     */
    static List<Map<String, Object>> propertySet(BackendServer s, List<String> propertyValues) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (String json : propertyValues) {
            for (Map<String, Object> property : properties(json)) {
                ids.add(intOf(property.get("propertyId")));
            }
        }
        List<Map<String, Object>> set = new ArrayList<>();
        for (Integer id : ids.descendingSet()) {
            set.add(map("id", id, "propertyName", s.find("merchandiseProperties", "id", id).get("propertyName")));
        }
        return set;
    }

    /** A good as the lists show it, priced by its first mcip. */
    static Map<String, Object> cover(BackendServer s, Map<String, Object> m) {
        Map<String, Object> mcip = mcipsOf(s, m.get("id")).get(0);
        return map("id", m.get("id"), "photoUrls", m.get("photoUrls"), "merchandiseName", m.get("merchandiseName"),
                "commonPrice", mcip.get("commonPrice"), "memberPrice", mcip.get("memberPrice"));
    }

    // ---- helpers ----

    private static List<Map<String, Object>> banners(BackendServer s, String place) {
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Map<String, Object> banner : rows(s, "shopBanners")) {
            if (place.equals(banner.get("place"))) {
                banners.add(map("photoUrl", banner.get("photoUrl")));
            }
        }
        return banners;
    }

    /** The goods with the flag set (any if null) and, if ids is given, among those ids. */
    private static List<Map<String, Object>> goods(BackendServer s, String flag, List<Object> ids) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> m : rows(s, "merchandises")) {
            if ((flag == null || Boolean.TRUE.equals(m.get(flag))) && (ids == null || ids.contains(intOf(m.get("id"))))) {
                goods.add(cover(s, m));
            }
        }
        return goods;
    }

    /** The other goods of the good's category (none for an unknown good). */
    private static List<Map<String, Object>> similar(BackendServer s, Map<String, Object> good) {
        List<Map<String, Object>> similar = new ArrayList<>();
        for (Map<String, Object> m : rows(s, "merchandises")) {
            if (good != null && intOf(m.get("categoryId")) == intOf(good.get("categoryId")) && intOf(m.get("id")) != intOf(good.get("id"))) {
                similar.add(cover(s, m));
            }
        }
        return similar;
    }

    /** A buyer's comment as the award lists read it. */
    private static Map<String, Object> award(BackendServer s, Map<String, Object> c) {
        Map<String, Object> customer = s.find("customers", "id", c.get("customerId"));
        return map("customerPhotoUrl", customer.get("photoUrl"), "comments", map("id", c.get("id"),
                "merchandiseId", c.get("merchandiseId"), "customerName", customer.get("nickName"), "comment", c.get("comment"),
                "praiseNo", c.get("praiseNo"), "photoUrls", c.get("photoUrls")));
    }
}
