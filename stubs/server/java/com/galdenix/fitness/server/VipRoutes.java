package com.galdenix.fitness.server;

import static com.galdenix.fitness.server.BackendServer.failure;
import static com.galdenix.fitness.server.BackendServer.map;
import static com.galdenix.fitness.server.BackendServer.success;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: VIP cards; its data in seed-vip.json ("vipCards"), the
 * card orders in "vipOrders". Membership is the shared customers row's isMemeber, set when the app
 * reports a card order paid. The pay preparation paths are billing: they answer in the app's shape,
 * the pay stand-ins answer unpaid.
 */
final class VipRoutes {

    private VipRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-vip.json");
        s.route("appCustomer/getVipCardAll", p -> success("查询成功", map("vipCardList", s.table("vipCards"))));
        // The buyer's form (multipart, with the photo): a card order for sl cards, not yet paid.
        s.route("appCustomer/customer2Number", p -> {
            Map<String, Object> card = s.find("vipCards", "id", p.getInt("vipcardId", -1));
            if (s.find("customers", "id", p.getInt("customerId", -1)) == null) {
                return failure("用户不存在");
            }
            if (card == null) {
                return failure("会员卡不存在");
            }
            int count = p.getInt("sl", 1);
            String number = "VIP" + System.currentTimeMillis() + (s.table("vipOrders").size() + 1);
            s.insert("vipOrders", map("orderNumber", number, "customerId", p.getInt("customerId", -1),
                    "vipcardId", card.get("id"), "name", p.get("name"), "phoneNumber", p.get("phoneNumber"),
                    "idNumber", p.get("idNumber"), "sl", count, "totalPrice", ((Number) card.get("card_price")).doubleValue() * count,
                    "photoUrl", p.files.containsKey("file") ? s.keep("vip", p.files.get("file").get(0)) : null,
                    "paid", false, "payMode", null));
            return success("下单成功", map("vipOrderid", number));
        });
        s.route("appCustomer/WxPayForVIP", p -> {
            Map<String, Object> order = unpaidOrder(s, p.get("vipOrderNumber"), p.getInt("customerId", -1));
            if (order == null) {
                return failure("订单不存在或已支付");
            }
            // The prepay id is made up here from a random UUID, so the WeChat SDK cannot complete
            // a payment with it; a real prepay id comes back from WeChat Pay's unified order call.
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            long timestamp = System.currentTimeMillis() / 1000;
            String sign = md5("appid=wxfitness&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000001&prepayid="
                    + prepayId + "&timestamp=" + timestamp);
            return success("预支付成功", map("response", map("appid", "wxfitness", "partnerid", "1900000001",
                    "prepayid", prepayId, "noncestr", nonce, "timestamp", timestamp, "sign", sign)));
        });
        s.route("appCustomer/AliPayForVIP", p -> {
            Map<String, Object> order = unpaidOrder(s, p.get("vipOrderNumber"), p.getInt("customerId", -1));
            if (order == null) {
                return failure("订单不存在或已支付");
            }
            // Alipay signs app payment strings with RSA or RSA2 and also expects fields such as
            // sign_type, charset and timestamp, while this stub builds a shorter string and
            // appends an MD5 of it as the sign.
            String content = "app_id=2021000000000001&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\""
                    + order.get("orderNumber") + "\",\"total_amount\":\"" + order.get("totalPrice") + "\",\"subject\":\"会员卡\"}";
            return success("预支付成功", map("response", content + "&sign=" + md5(content)));
        });
        // The app reports the payment (payMode 1 Alipay, 2 WeChat): the order is paid, the buyer a member.
        s.route("appCustomer/receiveAppPayNotify", p -> {
            Map<String, Object> order = unpaidOrder(s, p.get("orderId"), p.getInt("customerId", -1));
            if (order == null) {
                return failure("订单不存在或已支付");
            }
            order.put("paid", true);
            order.put("payMode", p.getInt("payMode", 0));
            s.find("customers", "id", order.get("customerId")).put("isMemeber", true);
            return success("支付成功", null);
        });
    }

    private static Map<String, Object> unpaidOrder(BackendServer s, String number, int customerId) {
        Map<String, Object> order = s.find("vipOrders", "orderNumber", number);
        return order != null && order.get("customerId").equals(customerId) && !(Boolean) order.get("paid") ? order : null;
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }
}
