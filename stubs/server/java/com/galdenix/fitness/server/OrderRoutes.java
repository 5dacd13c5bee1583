package com.galdenix.fitness.server;

import static com.galdenix.fitness.server.BackendServer.failure;
import static com.galdenix.fitness.server.BackendServer.map;
import static com.galdenix.fitness.server.BackendServer.pageInfo;
import static com.galdenix.fitness.server.BackendServer.success;
import static com.galdenix.fitness.server.ShopRoutes.doubleOf;
import static com.galdenix.fitness.server.ShopRoutes.findMcip;
import static com.galdenix.fitness.server.ShopRoutes.intOf;
import static com.galdenix.fitness.server.ShopRoutes.mcipsOf;
import static com.galdenix.fitness.server.ShopRoutes.properties;
import static com.galdenix.fitness.server.ShopRoutes.propertySet;
import static com.galdenix.fitness.server.ShopRoutes.rows;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: cart, checkout, payment, orders and reviews; its data in
 * seed-order.json (delivery modes and times, carts, orders and their goods). Order status: "0" unpaid,
 * "1" paid, "2" sent, "3" received, "4" refunded, "5" exchanged, "6" cancelled (listed nowhere). The
 * goods, their mcips and comments are the shop's (seed-shop.json); the addresses are the shared table.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-order.json");
        // Customer 3 has a second page of paid orders, and of received goods to review; good 3 of comments.
        for (int i = 0; i < 11; i++) {
            order(s, 3, "1", Collections.singletonList(mcipsOf(s, 5 + i % 10).get(0)));
        }
        List<Map<String, Object>> received = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            received.add(mcipsOf(s, i == 10 ? 1 : 5 + i).get(0));
        }
        order(s, 3, "3", received);
        for (int i = 0; i < 10; i++) {
            s.insert("merchandiseComments", map("merchandiseId", 3L, "customerId", (long) (1 + i % 3), "mcipId", 6L,
                    "orderDetailId", null, "comment", "第" + (i + 1) + "次用，还不错。", "photoUrls", "", "praiseNo", 0L,
                    "recommended", false, "createTime", "2026-11-" + (10 + i) + " 08:00:00",
                    "mcipValue", s.find("mcips", "id", 6).get("propertyValue")));
        }

        s.route("shoppingCart/FindByCustomerId", p -> {
            Map<String, Object> customer = s.find("customers", "id", p.getInt("customerId", -1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : rows(s, "shoppingCarts")) {
                if (customer != null && intOf(row.get("customerId")) == intOf(customer.get("id"))) {
                    Map<String, Object> mcip = s.find("mcips", "id", row.get("mcipId"));
                    Map<String, Object> m = s.find("merchandises", "id", row.get("merchandiseId"));
                    list.add(map("id", row.get("id"), "merchandiseName", m.get("merchandiseName"), "price", price(customer, mcip),
                            "quantity", row.get("quantity"), "photoUrl", m.get("photoUrls"), "propertyValue", mcip.get("propertyValue")));
                }
            }
            return success("", map("shoppingCartList", list));
        });
        s.route("shoppingCart/changeMerchandiseAmount", p -> {
            Map<String, Object> row = s.find("shoppingCarts", "id", p.getInt("id", 0));
            if (row == null || p.getInt("merchandiseAmount", 0) < 1) {
                return failure("数量不能少于1");
            }
            row.put("quantity", p.getInt("merchandiseAmount", 0));
            return success("数量已修改", null);
        });
        s.route("shoppingCart/remove", p -> s.table("shoppingCarts").remove(s.find("shoppingCarts", "id", p.getInt("id", 0)))
                ? success("已删除", null) : failure("购物车里没有这件商品"));

        s.route("merchandiseOrder/createOrderPre", p -> {
            Map<String, Object> customer = s.find("customers", "id", p.getInt("customerId", -1));
            if (customer == null) {
                return failure("请先登录");
            }
            List<Map<String, Object>> goods = new ArrayList<>();
            List<Object> cartIds = new ArrayList<>();
            if (p.getInt("source", 0) == 1) {
                Map<String, Object> mcip = findMcip(s, p.getInt("merchandiseId", 0), p.get("merchandiseJson"));
                if (mcip != null && p.getInt("purchaseAmount", 0) >= 1) {
                    goods.add(item(s, mcip, p.getInt("purchaseAmount", 0)));
                }
            } else {
                for (String id : String.valueOf(p.get("shoppingCartIds")).split(",")) {
                    Map<String, Object> row = s.find("shoppingCarts", "id", id);
                    if (row != null && intOf(row.get("customerId")) == intOf(customer.get("id"))) {
                        goods.add(item(s, s.find("mcips", "id", row.get("mcipId")), intOf(row.get("quantity"))));
                        cartIds.add(row.get("id"));
                    }
                }
            }
            if (goods.isEmpty()) {
                return failure("没有要购买的商品");
            }
            // The cart rows checked out (none when bought at once) leave the cart with the order.
            customer.put("checkoutCartIds", cartIds);
            double sum = 0;
            List<String> values = new ArrayList<>();
            for (Map<String, Object> item : goods) {
                sum += price(customer, s.find("mcips", "id", item.get("mcipId"))) * intOf(item.get("quantity"));
                values.add((String) item.get("propertyValue"));
            }
            return success("", map("addresses", defaultAddress(s, customer.get("id")), "distributionModes", rows(s, "distributionModes"),
                    "distributionTimes", rows(s, "distributionTimes"), "propertySet", propertySet(s, values),
                    "shoppingCartDTOList", goods, "merchandisePrice", sum, "postPrice", freight(sum)));
        });
        s.route("merchandiseOrder/createOrder", p -> {
            Map<String, Object> customer = s.find("customers", "id", p.getInt("customerId", -1));
            if (customer == null) {
                return failure("请先登录");
            }
            if (s.find("distributionModes", "id", p.getInt("distributionModeId", 0)) == null
                    || s.find("distributionTimes", "id", p.getInt("distributionTimeId", 0)) == null) {
                return failure("请选择收货方式和时间");
            }
            if (p.get("receiveAddress") == null || p.get("receiveAddress").trim().isEmpty()) {
                return failure("请选择收货地址");
            }
            List<Map<String, Object>> mcips = new ArrayList<>();
            List<Integer> amounts = new ArrayList<>();
            for (Map<String, Object> line : properties(p.get("mcipIdAndAmountJson"))) {
                Map<String, Object> mcip = s.find("mcips", "id", intOf(line.get("mcipId")));
                if (mcip == null || intOf(line.get("purchaseAmount")) < 1) {
                    return failure("商品信息有误");
                }
                mcips.add(mcip);
                amounts.add(intOf(line.get("purchaseAmount")));
            }
            long id = order(s, intOf(customer.get("id")), "0", mcips, amounts.toArray(new Integer[0]));
            Map<String, Object> order = s.find("merchandiseOrders", "id", id);
            order.put("distributionModeId", (long) p.getInt("distributionModeId", 0));
            order.put("distributionTimeId", (long) p.getInt("distributionTimeId", 0));
            order.put("receiveAddress", p.get("receiveAddress"));
            for (Object cartId : (List<?>) customer.getOrDefault("checkoutCartIds", Collections.emptyList())) {
                s.table("shoppingCarts").remove(s.find("shoppingCarts", "id", cartId));
            }
            customer.remove("checkoutCartIds");
            return success("下单成功", map("id", id));
        });

        // Billing: these answer in the pay SDKs' shape; the SDK stand-ins then answer unpaid.
        s.route("appMerchandiseOrder/aliPayPre", p -> {
            Map<String, Object> order = unpaid(s, p);
            if (order == null) {
                return failure("订单不存在或已支付");
            }
            String content = "{\"out_trade_no\":\"" + order.get("id") + "\",\"total_amount\":\"" + total(order) + "\",\"subject\":\"健身商城订单\"}";
            // The sign in this stub is a random UUID string, not a signature computed over the
            // other parameters as Alipay's app payment order string carries, so the string only
            // has the shape of a real one.
            return success("", map("id", order.get("id"), "response", "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content="
                    + URLEncoder.encode(content, "UTF-8") + "&sign=" + UUID.randomUUID().toString().replace("-", "")));
        });
        s.route("appMerchandiseOrder/wxPayPre", p -> {
            Map<String, Object> order = unpaid(s, p);
            if (order == null) {
                return failure("订单不存在或已支付");
            }
            // Here too the sign is a random uppercase UUID, not computed from appid, partnerid,
            // prepayid, noncestr and timestamp as WeChat Pay's app payment parameters are.
            return success("", map("id", order.get("id"), "response", map("appid", "wx0000000000000000", "partnerid", "1900000000",
                    "prepayid", "wx" + order.get("id") + System.currentTimeMillis(), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", System.currentTimeMillis() / 1000, "sign", UUID.randomUUID().toString().replace("-", "").toUpperCase())));
        });
        s.route("appMerchandiseOrder/receiveAppPayNotify", p -> {
            Map<String, Object> order = s.find("merchandiseOrders", "id", p.getInt("orderId", 0));
            if (order == null || intOf(order.get("customerId")) != p.getInt("customerId", -1) || !"0".equals(order.get("status"))) {
                return failure("订单不存在或已支付");
            }
            order.put("status", "1");
            order.put("payMode", p.get("payMode"));
            for (Map<String, Object> detail : details(s, order)) {
                Map<String, Object> m = s.find("merchandises", "id", detail.get("merchandiseId"));
                m.put("salesAmount", intOf(m.get("salesAmount")) + intOf(detail.get("purchaseAmount")));
            }
            return success("支付成功", null);
        });

        s.route("appMerchandiseOrder/findOrderByStatusWithPage", p -> {
            // All orders: the statuses that the app's order list draws.
            List<String> statuses = Arrays.asList((p.get("status") == null || p.get("status").isEmpty() ? "0,1,2,4,5" : p.get("status")).split(","));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : rows(s, "merchandiseOrders")) {
                if (intOf(order.get("customerId")) == p.getInt("customerId", -1) && statuses.contains(order.get("status"))) {
                    List<Map<String, Object>> detailList = new ArrayList<>();
                    for (Map<String, Object> detail : details(s, order)) {
                        Map<String, Object> m = s.find("merchandises", "id", detail.get("merchandiseId"));
                        detailList.add(map("photoUrl", m.get("photoUrls").toString().split(",")[0], "merchandiseName", m.get("merchandiseName"),
                                "singlePrice", detail.get("singlePrice"), "purchaseAmount", detail.get("purchaseAmount"), "mcipValue", detail.get("mcipValue")));
                    }
                    list.add(0, map("orderId", order.get("id"), "status", order.get("status"), "totalMerchandisePrice", order.get("totalMerchandisePrice"),
                            "totalPostPrice", order.get("totalPostPrice"), "detailList", detailList));
                }
            }
            return success("", map("pageInfo", pageInfo(list, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
        s.route("appMerchandiseOrder/cancelOrder", p -> {
            // An unpaid order is cancelled; a paid one not yet sent is refunded.
            Map<String, Object> order = s.find("merchandiseOrders", "id", p.getInt("id", 0));
            if (order == null || !"0".equals(order.get("status")) && !"1".equals(order.get("status"))) {
                return failure("该订单不能取消");
            }
            order.put("status", "0".equals(order.get("status")) ? "6" : "4");
            return success("订单已取消", null);
        });
        s.route("appMerchandiseOrder/confirmReceipt", p -> {
            Map<String, Object> order = s.find("merchandiseOrders", "id", p.getInt("id", 0));
            if (order == null || !"2".equals(order.get("status"))) {
                return failure("该订单不能确认收货");
            }
            order.put("status", "3");
            return success("此次订单交易成功", null);
        });

        s.route("appMerchandise/findUnCommentedMerchandisesWithPage", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : rows(s, "merchandiseOrders")) {
                if (intOf(order.get("customerId")) == p.getInt("customerId", -1) && "3".equals(order.get("status"))) {
                    for (Map<String, Object> detail : details(s, order)) {
                        if (!Boolean.TRUE.equals(detail.get("commented"))) {
                            Map<String, Object> m = s.find("merchandises", "id", detail.get("merchandiseId"));
                            list.add(map("id", detail.get("id"), "merchandiseId", detail.get("merchandiseId"), "mcipId", detail.get("mcipId"),
                                    "photoUrl", m.get("photoUrls").toString().split(",")[0], "merchandiseName", m.get("merchandiseName"),
                                    "singlePrice", detail.get("singlePrice"), "purchaseAmount", detail.get("purchaseAmount"), "mcipValue", detail.get("mcipValue")));
                        }
                    }
                }
            }
            return success("", map("pageInfo", pageInfo(list, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
        s.route("appMerchandiseComments/merchandiseCommentSave", p -> {
            // The review of one received good (id: its order line); the text comes as comment, or as content in the EasyHttp form.
            Map<String, Object> detail = s.find("orderDetails", "id", p.getInt("id", 0));
            Map<String, Object> order = detail == null ? null : s.find("merchandiseOrders", "id", detail.get("orderId"));
            String comment = p.get("comment") != null ? p.get("comment") : p.get("content");
            if (order == null || intOf(order.get("customerId")) != p.getInt("customerId", -1) || !"3".equals(order.get("status"))
                    || Boolean.TRUE.equals(detail.get("commented"))) {
                return failure("没有待评价的这件商品");
            }
            if (comment == null || comment.trim().isEmpty()) {
                return failure("请填写评论内容");
            }
            long id = s.insert("merchandiseComments", map("merchandiseId", detail.get("merchandiseId"), "customerId", order.get("customerId"),
                    "mcipId", detail.get("mcipId"), "orderDetailId", detail.get("id"), "comment", comment, "photoUrls", "", "praiseNo", 0L,
                    "recommended", false, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "mcipValue", detail.get("mcipValue"), "serviceAttitude", p.get("serviceAttitude"),
                    "logisticAttitude", p.get("logisticAttitude"), "merchandiseSatisfaction", p.get("merchandiseSatisfaction")));
            List<String> photos = new ArrayList<>();
            for (byte[] file : p.files.getOrDefault("files", Collections.emptyList())) {
                photos.add(s.keep("comment", file));
            }
            s.find("merchandiseComments", "id", id).put("photoUrls", String.join(",", photos));
            detail.put("commented", true);
            return success("评价成功", null);
        });
        s.route("appMerchandiseComments/findMerchandiseComments", p -> {
            if (s.find("merchandises", "id", p.getInt("merchandiseId", 0)) == null) {
                return failure("该商品不存在");
            }
            List<Map<String, Object>> comments = rows(s, "merchandiseComments");
            comments.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : comments) {
                if (intOf(c.get("merchandiseId")) == p.getInt("merchandiseId", 0)) {
                    Map<String, Object> customer = s.find("customers", "id", c.get("customerId"));
                    // The specs as text: the chosen property values, as the cart shows them.
                    List<String> values = new ArrayList<>();
                    for (Map<String, Object> property : properties((String) c.get("mcipValue"))) {
                        values.add(String.valueOf(property.get("propertyValue")));
                    }
                    list.add(map("customerPhotoUrl", customer.get("photoUrl"), "customerName", customer.get("nickName"),
                            "createTime", c.get("createTime"), "mcipValue", String.join(",", values), "comment", c.get("comment"), "photoUrls", c.get("photoUrls")));
                }
            }
            return success("", map("pageInfo", pageInfo(list, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });
    }

    /** The price the customer pays for the mcip: members the member price. */
    private static double price(Map<String, Object> customer, Map<String, Object> mcip) {
        return doubleOf(mcip.get(Boolean.TRUE.equals(customer.get("isMemeber")) ? "memberPrice" : "commonPrice"));
    }

    /** Delivery is free from 99 yuan of goods on. */
    private static double freight(double sum) {
        return sum >= 99 ? 0 : 10;
    }

    /** A good to buy as the checkout lists it. */
    private static Map<String, Object> item(BackendServer s, Map<String, Object> mcip, int quantity) {
        Map<String, Object> m = s.find("merchandises", "id", mcip.get("merchandiseId"));
        return map("merchandiseName", m.get("merchandiseName"), "photoUrl", m.get("photoUrls").toString().split(",")[0],
                "quantity", quantity, "propertyValue", mcip.get("propertyValue"), "mcipId", mcip.get("id"));
    }

    /** The customer's default address ("0"), else the first, else null. */
    private static Map<String, Object> defaultAddress(BackendServer s, Object customerId) {
        Map<String, Object> found = null;
        for (Map<String, Object> address : rows(s, "addresses")) {
            if (intOf(address.get("customerId")) == intOf(customerId) && (found == null || "0".equals(address.get("status")))) {
                found = address;
            }
        }
        return found == null ? null : map("receiverName", found.get("receiverName"), "address", found.get("address"));
    }

    /** Adds an order of the mcips (one each unless amounts say), priced for its customer; returns its id. */
    private static long order(BackendServer s, int customerId, String status, List<Map<String, Object>> mcips, Integer... amounts) {
        Map<String, Object> customer = s.find("customers", "id", customerId);
        double sum = 0;
        for (int i = 0; i < mcips.size(); i++) {
            sum += price(customer, mcips.get(i)) * (amounts.length > 0 ? amounts[i] : 1);
        }
        long id = s.insert("merchandiseOrders", map("customerId", (long) customerId, "status", status, "totalMerchandisePrice", sum,
                "totalPostPrice", freight(sum), "distributionModeId", 1L, "distributionTimeId", 3L, "receiveAddress", null, "payMode", null,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        for (int i = 0; i < mcips.size(); i++) {
            Map<String, Object> mcip = mcips.get(i);
            s.insert("orderDetails", map("orderId", id, "merchandiseId", mcip.get("merchandiseId"), "mcipId", mcip.get("id"),
                    "singlePrice", price(customer, mcip), "purchaseAmount", (long) (amounts.length > 0 ? amounts[i] : 1),
                    "mcipValue", mcip.get("propertyValue"), "commented", false));
        }
        return id;
    }

    private static List<Map<String, Object>> details(BackendServer s, Map<String, Object> order) {
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map<String, Object> detail : rows(s, "orderDetails")) {
            if (intOf(detail.get("orderId")) == intOf(order.get("id"))) {
                details.add(detail);
            }
        }
        return details;
    }

    /** The customer's unpaid order the pay request names, or null. */
    private static Map<String, Object> unpaid(BackendServer s, BackendServer.Params p) {
        Map<String, Object> order = s.find("merchandiseOrders", "id", p.getInt("id", 0));
        return order != null && intOf(order.get("customerId")) == p.getInt("customerId", -1) && "0".equals(order.get("status")) ? order : null;
    }

    private static double total(Map<String, Object> order) {
        return doubleOf(order.get("totalMerchandisePrice")) + doubleOf(order.get("totalPostPrice"));
    }
}
