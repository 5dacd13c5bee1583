/*
 * Serves the course, gym and class-booking paths from in-memory tables: the seed's day offsets
 * become dates counted from the day the server starts, and 18 of today's classes plus 11 paid
 * orders for customer 2 are added on top. No payment service is involved: orders are made unpaid
 * (status 0) and become paid only when the app reports the payment.
 */
package com.galdenix.fitness.server;

import static com.galdenix.fitness.server.BackendServer.failure;
import static com.galdenix.fitness.server.BackendServer.map;
import static com.galdenix.fitness.server.BackendServer.pageInfo;
import static com.galdenix.fitness.server.BackendServer.success;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in: courses, gyms and class booking; its data in
 * seed-course.json. Class times are "yyyy-MM-dd HH:mm"; the seed gives them as a day from today
 * ("day", "start", "end") so the screens' date tabs always hold classes. Private classes (type 2)
 * have no time: they are booked by appointment. An order (table "curriculumOrders") is unpaid
 * (status 0) until the app reports the payment (status 1).
 */
final class CourseRoutes {

    private static final String[] GROUP_NAMES = {"动感单车", "杠铃操", "搏击操", "尊巴舞", "普拉提"};

    private CourseRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-course.json");
        for (Map<String, Object> c : s.table("curriculums")) {
            Object day = c.remove("day");
            if (day != null) {
                time(c, ((Number) day).intValue(), (String) c.remove("start"), (String) c.remove("end"));
            }
        }
        // Today: 11 团课 of store 1 (two pages of 10) and 7 体验课 in stores 1 and 2 (two pages of 5).
        for (int i = 0; i < 18; i++) {
            boolean league = i < 11;
            String name = GROUP_NAMES[i % GROUP_NAMES.length];
            Map<String, Object> c = map("storeId", league || i % 2 == 1 ? 1L : 2L, "categoryId", league ? 7L : 1L,
                    "coachId", (long) (i % 3 + 1), "type", 1L, "name", league ? name : "体验课·" + name,
                    "price", league ? 39L : 19L, "photoUrls", "http://img.fitness-app.example/course/g" + i
                            + "a.png,http://img.fitness-app.example/course/g" + i + "b.png",
                    "content", "<p>" + name + "，适合所有水平。</p>");
            int hour = league ? 7 + i : i - 3;
            time(c, 0, String.format("%02d:30", hour), String.format("%02d:20", hour + 1));
            s.insert("curriculums", c);
        }
        // Customer 2 has bought the first 11 classes (two pages of 10).
        for (long id = 1; id <= 11; id++) {
            s.insert("curriculumOrders", map("customerId", 2L, "curriculumId", id, "sl", 1L,
                    "totalPrice", s.find("curriculums", "id", id).get("price"), "status", 1L, "payMode", 1L));
        }

        s.route("appCurriculum/curriculumHomePage", p -> success("查询成功", map(
                "storeList", s.rows("stores", r -> true),
                "categoryList", s.rows("courseCategories", r -> same(r.get("type"), 1)),
                "upBanners", s.rows("courseBanners", r -> true))));

        s.route("appCurriculum/findByDate", p -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : classes(s, c -> same(c.get("type"), 1) && onDate(c, p.get("date")))) {
                list.add(pick(c, "id", "photoUrls", "name", "startTime", "endTime"));
            }
            return success("查询成功", map("curriculumList", list));
        });

        s.route("appCurriculum/findByCategoryId", p -> {
            String storeId = p.get("storeId");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : classes(s, c -> same(c.get("categoryId"), p.get("categoryId"))
                    && (storeId == null || same(c.get("storeId"), storeId)) && onDate(c, p.get("date")))) {
                // The gym screens send the storeId and read snake_case; the trial class tabs read camelCase.
                list.add(storeId == null ? pick(c, "id", "photoUrls", "name", "startTime", "endTime")
                        : map("id", c.get("id"), "photo_urls", c.get("photoUrls"), "name", c.get("name"),
                        "start_time", c.get("startTime"), "end_time", c.get("endTime")));
            }
            return success("查询成功", map("pageInfo", pageInfo(list, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });

        s.route("appStore/findById", p -> {
            Map<String, Object> store = s.find("stores", "id", p.get("id"));
            if (store == null) {
                return failure("门店不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : classes(s, c -> same(c.get("storeId"), store.get("id")) && onDate(c, p.get("date")))) {
                Map<String, Object> coach = s.find("coaches", "id", c.get("coachId"));
                list.add(map("curriculumId", c.get("id"), "coachId", coach.get("id"), "coachPhotoUrl", coach.get("photoUrl"),
                        "curriculumName", c.get("name"), "coachName", coach.get("coachName"), "price", c.get("price"),
                        "startTime", c.get("startTime"), "endTime", c.get("endTime")));
            }
            return success("查询成功", map("store", pick(store, "photoUrls", "storeName", "address", "content"),
                    "pageInfo", pageInfo(list, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });

        s.route("appCurriculum/findById", p -> {
            Map<String, Object> c = s.find("curriculums", "id", p.get("id"));
            if (c == null) {
                return failure("课程不存在");
            }
            return success("查询成功", map("curriculum", pick(c, "id", "photoUrls", "name", "startTime", "endTime", "price"),
                    "store", pick(s.find("stores", "id", c.get("storeId")), "storeName", "address"),
                    "coachList", Collections.singletonList(pick(s.find("coaches", "id", c.get("coachId")), "coachName", "photoUrl")),
                    "curriculumDetail", map("content", c.get("content"))));
        });

        s.route("appCurriculum/getPrivateCurriculum", p -> {
            Map<String, Object> store = s.find("stores", "id", p.get("storeId"));
            if (store == null) {
                return failure("门店不存在");
            }
            List<Object> photos = new ArrayList<>();
            for (String url : ((String) store.get("photoUrls")).split(",")) {
                photos.add(map("photo_url", url));
            }
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> category : s.rows("courseCategories", r -> same(r.get("type"), 2))) {
                if (!classes(s, c -> same(c.get("categoryId"), category.get("id")) && same(c.get("storeId"), store.get("id"))).isEmpty()) {
                    data.add(map("photo_urls", category.get("photoUrls"), "dic_curriculum_category_name", category.get("name"),
                            "dic_curriculum_category_id", category.get("id")));
                }
            }
            return success("查询成功", map("photos", photos, "data", data));
        });

        s.route("appCurriculum/getCurriculumDetailCoach", p -> {
            Map<String, Object> c = s.find("curriculums", "id", p.get("curriculumId"));
            if (c == null || !same(c.get("storeId"), p.get("storeId")) || !same(c.get("type"), p.get("type"))) {
                return failure("课程不存在");
            }
            Map<String, Object> answer = map("store", pick(s.find("stores", "id", c.get("storeId")), "photoUrls", "storeName",
                    "address", "longitude", "latitude"),
                    "curriculum", pick(c, "id", "name", "startTime", "endTime", "price", "photoUrls"),
                    "curriculumDetail", map("content", c.get("content")));
            if (same(c.get("type"), 2)) {
                answer.put("coach", pick(s.find("coaches", "id", c.get("coachId")), "photoUrl", "coachName", "content"));
                answer.put("vedio", c.get("videoUrl") == null ? null
                        : map("videoUrl", c.get("videoUrl"), "videoTitle", c.get("videoTitle"), "photoUrl", c.get("videoPhotoUrl")));
            }
            return success("查询成功", answer);
        });

        s.route("appCurriculum/checkCurriculum", p -> {
            if (s.find("customers", "id", p.get("customerId")) == null) {
                return failure("请先登录");
            }
            if (s.find("curriculums", "id", p.get("curriculumId")) == null) {
                return failure("课程不存在");
            }
            return s.rows("curriculumOrders", o -> same(o.get("customerId"), p.get("customerId"))
                    && same(o.get("curriculumId"), p.get("curriculumId")) && same(o.get("status"), 1)).isEmpty()
                    ? success("您没有购买过该课程，可以购买", null) : failure("您已购买过该课程");
        });

        s.route("appCoach/findById", p -> {
            Map<String, Object> coach = s.find("coaches", "id", p.get("id"));
            return coach == null ? failure("教练不存在") : success("查询成功", map("coach", pick(coach, "coachName", "photoUrl", "content")));
        });

        // Two forms: the course detail and gym screens send {id, customerId} and read the Alipay
        // order at once; SureOrderActivity sends {customerId, curriculumId, sl} and reads the order id.
        s.route("appCurriculumOrder/createCurriculumOrder", p -> {
            boolean byOrderScreen = p.get("curriculumId") != null;
            Map<String, Object> order = newOrder(s, p, byOrderScreen ? p.get("curriculumId") : p.get("id"));
            if (order.containsKey("result")) {
                return order;
            }
            return success("下单成功", byOrderScreen ? map("orderId", order.get("id")) : alipay(order));
        });

        s.route("appCurriculumOrder/createCurriculumOrderByali", p -> {
            Map<String, Object> order = s.find("curriculumOrders", "id", p.get("orderId"));
            return order == null ? failure("订单不存在") : success("下单成功", alipay(order));
        });

        // Two forms: {orderId} for an order SureOrderActivity made, or {id, customerId} to order the class first.
        s.route("appCurriculumOrder/wxPayPre", p -> {
            Map<String, Object> order = p.get("orderId") != null ? s.find("curriculumOrders", "id", p.get("orderId"))
                    : newOrder(s, p, p.get("id"));
            if (order == null || order.containsKey("result")) {
                return order == null ? failure("订单不存在") : order;
            }
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            // The sign is the hex hash code of the prepay id, not a WeChat Pay signature over the
            // parameters, so the WeChat Pay SDK would not accept this as a real payment request.
            return success("下单成功", map("response", map("appid", "wxfitnessappstandin", "partnerid", "1900000001",
                    "prepayid", prepayId, "noncestr", UUID.randomUUID().toString().substring(0, 16),
                    "timestamp", System.currentTimeMillis() / 1000, "sign", Integer.toHexString(prepayId.hashCode())),
                    "id", order.get("id")));
        });

        s.route("appCurriculumOrder/receiveAppPayNotify", p -> {
            Map<String, Object> order = s.find("curriculumOrders", "id", p.get("orderId"));
            if (order == null || !same(order.get("customerId"), p.get("customerId"))) {
                return failure("订单不存在");
            }
            // The order is marked paid on the app's report alone; nothing here checks with Alipay
            // or WeChat Pay that the money was received.
            order.put("payMode", (long) p.getInt("payMode", 1));
            order.put("status", 1L);
            return success("支付成功", null);
        });

        s.route("findBoughtCurriculumsByCustomerIdWithPage", p -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : s.rows("curriculumOrders", o -> same(o.get("customerId"), p.get("customerId"))
                    && same(o.get("status"), 1))) {
                Map<String, Object> c = s.find("curriculums", "id", o.get("curriculumId"));
                // Newest first; the id is the class's, which the app opens.
                list.add(0, map("id", c.get("id"), "photoUrl", ((String) c.get("photoUrls")).split(",")[0],
                        "name", c.get("name"), "totalPrice", o.get("totalPrice")));
            }
            return success("查询成功", map("pageInfo", pageInfo(list, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
    }

    /** A new unpaid order of sl (default 1) of the class, or the failure to answer. */
    private static Map<String, Object> newOrder(BackendServer s, BackendServer.Params p, String curriculumId) {
        Map<String, Object> customer = s.find("customers", "id", p.get("customerId"));
        Map<String, Object> c = s.find("curriculums", "id", curriculumId);
        int sl = p.getInt("sl", 1);
        if (customer == null) {
            return failure("请先登录");
        }
        if (c == null) {
            return failure("课程不存在");
        }
        if (sl < 1) {
            return failure("数量不能小于一");
        }
        Map<String, Object> order = map("customerId", customer.get("id"), "curriculumId", c.get("id"), "sl", (long) sl,
                "totalPrice", ((Number) c.get("price")).doubleValue() * sl, "status", 0L, "payMode", null,
                "createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        s.insert("curriculumOrders", order);
        return order;
    }

    /** The signed order string the Alipay SDK pays, and the order id. */
    private static Map<String, Object> alipay(Map<String, Object> order) {
        // The sign is the hex hash code of the order map, not an RSA signature made with a
        // merchant key, so the Alipay SDK would not accept this as a real order string.
        return map("response", "app_id=2021000000000001&method=alipay.trade.app.pay&out_trade_no=CO" + order.get("id")
                + "&total_amount=" + order.get("totalPrice") + "&sign=" + Integer.toHexString(order.hashCode()), "id", order.get("id"));
    }

    private static void time(Map<String, Object> c, int day, String start, String end) {
        String date = LocalDate.now().plusDays(day).toString();
        c.put("startTime", date + " " + start);
        c.put("endTime", date + " " + end);
    }

    private static boolean onDate(Map<String, Object> c, String date) {
        return date == null || c.get("startTime") != null && ((String) c.get("startTime")).startsWith(date);
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /** The classes that pass the filter, by start time (private classes, with none, last). */
    private static List<Map<String, Object>> classes(BackendServer s, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> classes = s.rows("curriculums", filter);
        classes.sort(Comparator.comparing(c -> String.valueOf(c.get("startTime"))));
        return classes;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, row.get(key));
        }
        return picked;
    }
}
