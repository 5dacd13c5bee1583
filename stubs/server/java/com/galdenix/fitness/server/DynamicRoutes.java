package com.galdenix.fitness.server;

import static com.galdenix.fitness.server.BackendServer.failure;
import static com.galdenix.fitness.server.BackendServer.map;
import static com.galdenix.fitness.server.BackendServer.pageInfo;
import static com.galdenix.fitness.server.BackendServer.success;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in: the social feed. Posts are the shared "themes", follows
 * the shared "follows" (customerId follows followedId), users the shared "customers"; comments
 * with their praise and the author's reply are this area's "themeComments" (seed-dynamic.json).
 */
final class DynamicRoutes {

    /** Newest first (publishTime is "yyyy-MM-dd HH:mm:ss", so text order is time order), then by id. */
    private static final Comparator<Map<String, Object>> NEWEST = Comparator
            .comparing((Map<String, Object> row) -> String.valueOf(row.get("publishTime")))
            .thenComparing(row -> ((Number) row.get("id")).longValue()).reversed();
    /** Most praised first, then newest. */
    private static final Comparator<Map<String, Object>> HOTTEST = Comparator
            .comparing((Map<String, Object> row) -> ((Number) row.get("praiseNo")).longValue()).reversed()
            .thenComparing(NEWEST);

    private DynamicRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-dynamic.json");

        // 热门 sends source=1 (the posts published in the app, as appSaveTheme stores them);
        // 同城 sends source=3 with a city name ("太原"), matching the posts published in that city ("太原市").
        s.route("theme/findAllByPageWithPraiseNo", p -> {
            String city = p.get("publishCity");
            int source = p.getInt("source", 1);
            List<Map<String, Object>> posts = posts(s, t -> source == 3
                    ? t.get("publishCity") != null && city != null && t.get("publishCity").toString().startsWith(city)
                    : String.valueOf(source).equals(String.valueOf(t.get("source"))),
                    p.getInt("orderBy", 1) == 2 ? HOTTEST : NEWEST);
            return success("查询成功", map("pageInfo", pageInfo(posts, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
        s.route("theme/findAllFollowersThemeByCustomerIdWithPage", p -> {
            String me = p.get("customerId");
            List<Map<String, Object>> posts = posts(s, t -> follows(s, me, t.get("customerId")), NEWEST);
            return success("查询成功", map("pageInfo", pageInfo(posts, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
        // A customer's own posts (the profile's "帖子" count opens them), of one topic when categoryId is given.
        s.route("theme/findAllFollowersThemeByCustomerIdWithPageAndCategory", p -> {
            String category = p.get("categoryId");
            List<Map<String, Object>> posts = posts(s, t -> same(t.get("customerId"), p.get("customerId"))
                    && (category == null || same(t.get("categoryId"), category)), NEWEST);
            return success("查询成功", map("pageInfo", pageInfo(posts, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
        s.route("appTheme/findThemesByCustomerId", p -> {
            if (s.find("customers", "id", p.get("customerId")) == null) {
                return failure("请先登录");
            }
            List<Map<String, Object>> posts = posts(s, t -> same(t.get("customerId"), p.get("customerId")), NEWEST);
            return success("查询成功", map("pageInfo", pageInfo(posts, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
        s.route("appTheme/findThemeAndCommentsById", p -> {
            Map<String, Object> theme = s.find("themes", "id", p.get("id"));
            if (theme == null) {
                return failure("动态不存在");
            }
            return success("查询成功", map("followed", follows(s, p.get("myId"), theme.get("customerId")),
                    "theme", post(s, theme), "themeDetail", java.util.Collections.singletonList(map("detailContent", theme.get("content"))),
                    "pageInfo", pageInfo(comments(s, p.get("id")), 1, 5)));
        });

        s.route("appThemeComments/findThemeCommentsByPage", p -> success("查询成功",
                map("pageInfo", pageInfo(comments(s, p.get("id")), p.getInt("pageNum", 1), p.getInt("pageSize", 5)))));
        s.route("appThemeComments/appSaveThemeComments", p -> {
            if (s.find("customers", "id", p.get("customerId")) == null) {
                return failure("请先登录");
            }
            if (s.find("themes", "id", p.get("themeId")) == null) {
                return failure("动态不存在");
            }
            long id = s.insert("themeComments", map("themeId", (long) p.getInt("themeId", 0),
                    "customerId", (long) p.getInt("customerId", 0), "content", p.get("content"), "praiseNo", 0L,
                    "publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "publisherReply", null));
            return success("评论成功", map("commentId", id));
        });
        s.route("appThemeComments/publisherReply", p -> {
            Map<String, Object> comment = s.find("themeComments", "id", p.get("id"));
            if (comment == null) {
                return failure("评论不存在");
            }
            comment.put("publisherReply", p.get("publisherReply"));
            return success("回复成功", null);
        });
        s.route("appThemeComments/addPraiseNo", p -> praise(s, p.get("id"), 1));
        s.route("appThemeComments/descPraiseNo", p -> praise(s, p.get("id"), -1));

        s.route("appCustomer/followOrUnfollow", p -> {
            String me = p.get("myId");
            String other = p.get("otherId");
            if (s.find("customers", "id", me) == null) {
                return failure("请先登录");
            }
            if (s.find("customers", "id", other) == null || same(me, other)) {
                return failure("不能关注该用户");
            }
            if (s.table("follows").removeIf(f -> same(f.get("customerId"), me) && same(f.get("followedId"), other))) {
                return success("已取消关注", null);
            }
            s.insert("follows", map("customerId", Long.valueOf(me), "followedId", Long.valueOf(other)));
            return success("关注成功", null);
        });
        s.route("appCustomer/findCustomerInfoByCustomerId", p -> {
            Map<String, Object> customer = s.find("customers", "id", p.get("customerId"));
            if (customer == null) {
                return failure("用户不存在");
            }
            Object id = customer.get("id");
            return success("查询成功", map("followed", follows(s, p.get("myId"), id),
                    "themeCount", posts(s, t -> same(t.get("customerId"), id), NEWEST).size(),
                    "followersCount", people(s, id, "customerId", "followedId").size(),
                    "fansCount", people(s, id, "followedId", "customerId").size(),
                    "customer", map("id", id, "nickName", customer.get("nickName"), "photoUrl", customer.get("photoUrl"))));
        });
        // The customers customerId follows, or its fans; each row says whether myId follows it. A page past
        // the end has no map, which the lists read as "no more".
        s.route("appCustomer/findAllFollowersWithPage", p -> people(s, p, "customerId", "followedId"));
        s.route("appCustomer/findAllFansWithPage", p -> people(s, p, "followedId", "customerId"));
    }

    private static Object people(BackendServer s, BackendServer.Params p, String by, String other) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : people(s, p.get("customerId"), by, other)) {
            rows.add(map("id", c.get("id"), "nickName", c.get("nickName"), "photoUrl", c.get("photoUrl"),
                    "followed", follows(s, p.get("myId"), c.get("id"))));
        }
        List<?> page = (List<?>) pageInfo(rows, p.getInt("pageNum", 1), p.getInt("pageSize", 10)).get("list");
        return success("查询成功", page.isEmpty() ? null : map("customerList", page));
    }

    /** The customers on the other side of the follows whose field "by" is the customer. */
    private static List<Map<String, Object>> people(BackendServer s, Object customerId, String by, String other) {
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> f : rows(s, "follows")) {
            Map<String, Object> c = same(f.get(by), customerId) ? s.find("customers", "id", f.get(other)) : null;
            if (c != null) {
                people.add(c);
            }
        }
        return people;
    }

    private static boolean follows(BackendServer s, Object me, Object other) {
        return rows(s, "follows").stream().anyMatch(f -> same(f.get("customerId"), me) && same(f.get("followedId"), other));
    }

    /** The posts that pass, in the given order, as the feed beans read them. */
    private static List<Map<String, Object>> posts(BackendServer s, Predicate<Map<String, Object>> filter,
                                                   Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> posts = new ArrayList<>();
        rows(s, "themes").stream().filter(filter).sorted(order).forEach(t -> posts.add(post(s, t)));
        return posts;
    }

    /** One post with its publisher; photoUrls is the comma list, photoUrl its first photo (the cover). */
    private static Map<String, Object> post(BackendServer s, Map<String, Object> t) {
        Map<String, Object> publisher = s.find("customers", "id", t.get("customerId"));
        String photos = t.get("photoUrls") == null ? "" : t.get("photoUrls").toString();
        return map("id", t.get("id"), "publisherId", t.get("customerId"), "publisherName", publisher.get("nickName"),
                "publisherPhotoUrl", publisher.get("photoUrl"), "themeTitle", t.get("themeTitle"), "photoUrls", photos,
                "photoUrl", photos.split(",")[0], "categoryId", t.get("categoryId"), "publishCity", t.get("publishCity"),
                "publishLocale", t.get("publishCity"), "publishTime", t.get("publishTime"), "praiseNo", t.get("praiseNo"));
    }

    /** The comments of a post, newest first, with their writers. */
    private static List<Map<String, Object>> comments(BackendServer s, Object themeId) {
        List<Map<String, Object>> comments = new ArrayList<>();
        rows(s, "themeComments").stream().filter(c -> same(c.get("themeId"), themeId)).sorted(NEWEST).forEach(c -> {
            Map<String, Object> writer = s.find("customers", "id", c.get("customerId"));
            comments.add(map("id", c.get("id"), "customerPhotoUrl", writer.get("photoUrl"), "customerName", writer.get("nickName"),
                    "praiseNo", c.get("praiseNo"), "publishTime", c.get("publishTime"), "content", c.get("content"),
                    "publisherReply", c.get("publisherReply")));
        });
        return comments;
    }

    private static Object praise(BackendServer s, String commentId, int step) {
        Map<String, Object> comment = s.find("themeComments", "id", commentId);
        if (comment == null) {
            return failure("评论不存在");
        }
        comment.put("praiseNo", Math.max(0, ((Number) comment.get("praiseNo")).longValue() + step));
        return success(step > 0 ? "点赞成功" : "已取消点赞", map("praiseNo", comment.get("praiseNo")));
    }

    /** A copy of the table's rows, taken under its lock. */
    private static List<Map<String, Object>> rows(BackendServer s, String table) {
        return new ArrayList<>(s.table(table));
    }

    /** Ids compare as text: the app sends them as form text, the tables hold numbers. */
    private static boolean same(Object a, Object b) {
        return a != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
