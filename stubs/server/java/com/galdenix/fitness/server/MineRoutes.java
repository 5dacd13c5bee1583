package com.galdenix.fitness.server;

import static com.galdenix.fitness.server.BackendServer.failure;
import static com.galdenix.fitness.server.BackendServer.map;
import static com.galdenix.fitness.server.BackendServer.success;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the Mine tab, personal data and addresses, on the shared
 * tables "customers" (profile fields) and "addresses"; its own data in seed-mine.json (none).
 */
final class MineRoutes {

    private static final String[] PROFILE_TEXTS = {"nickName", "sex", "profession", "birthday", "bodyShape"};
    private static final String[] PROFILE_NUMBERS = {"weight", "height", "chestMeasurement", "waistline", "hipline"};

    private MineRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-mine.json");
        s.route("appCustomer/findCustomerInfo", p -> {
            Map<String, Object> customer = s.find("customers", "id", p.getInt("customerId", -1));
            if (customer == null) {
                return failure("用户不存在");
            }
            return success("查询成功", map("photoUrl", customer.get("photoUrl"), "nickName", customer.get("nickName")));
        });
        s.route("appCustomer/findDetailInfo", p -> {
            Map<String, Object> customer = s.find("customers", "id", p.getInt("customerId", -1));
            if (customer == null) {
                return failure("用户不存在");
            }
            Map<String, Object> info = map("photoUrl", customer.get("photoUrl"), "isMemeber", Boolean.TRUE.equals(customer.get("isMemeber")));
            for (String field : PROFILE_TEXTS) {
                info.put(field, customer.get(field));
            }
            for (String field : PROFILE_NUMBERS) {
                info.put(field, customer.get(field));
            }
            return success("查询成功", map("customerInfo", info));
        });
        // The profile screen's multipart form: the fields it sends replace the stored ones; a photo gets a new URL.
        s.route("appCustomer/customerSave", p -> {
            Map<String, Object> customer = s.find("customers", "id", p.getInt("id", -1));
            if (customer == null) {
                return failure("用户不存在");
            }
            for (String field : PROFILE_TEXTS) {
                if (p.get(field) != null) {
                    customer.put(field, p.get(field));
                }
            }
            for (String field : PROFILE_NUMBERS) {
                if (p.get(field) != null && !p.get(field).isEmpty()) {
                    customer.put(field, Double.parseDouble(p.get(field)));
                }
            }
            if (p.files.containsKey("file")) {
                customer.put("photoUrl", s.keep("avatar", p.files.get("file").get(0)));
            }
            return success("个人信息修改成功", null);
        });
        s.route("appCustomer/addReceiveAddressPre", p -> {
            List<Map<String, Object>> addresses = new ArrayList<>();
            synchronized (s.tables) {
                for (Map<String, Object> row : s.table("addresses")) {
                    if (String.valueOf(row.get("customerId")).equals(String.valueOf(p.getInt("customerId", -1)))) {
                        addresses.add(row);
                    }
                }
            }
            return success("查询成功", map("addresses", addresses));
        });
        s.route("appCustomer/addReceiveAddress", p -> {
            if (s.find("customers", "id", p.getInt("customerId", -1)) == null) {
                return failure("请先登录");
            }
            Map<String, Object> address = map("customerId", (long) p.getInt("customerId", -1));
            fillAddress(address, p);
            address.putIfAbsent("status", "1");
            s.insert("addresses", address);
            return success("添加成功", map("addresses", address));
        });
        s.route("appCustomer/updateAddress", p -> {
            Map<String, Object> address = s.find("addresses", "id", p.getInt("id", -1));
            if (address == null || !String.valueOf(address.get("customerId")).equals(String.valueOf(p.getInt("customerId", -1)))) {
                return failure("地址不存在");
            }
            fillAddress(address, p);
            return success("修改成功", map("addresses", address));
        });
        s.route("appCustomer/deleteAddress", p -> {
            Map<String, Object> address = s.find("addresses", "id", p.getInt("id", -1));
            if (address == null) {
                return failure("地址不存在");
            }
            s.table("addresses").remove(address);
            return success("删除成功", null);
        });
    }

    /** The address fields the request sends (status only where sent, as text like the seed's). */
    private static void fillAddress(Map<String, Object> address, BackendServer.Params p) {
        for (String field : new String[]{"address", "receiverName", "receiverPhoneNo", "status"}) {
            if (p.get(field) != null) {
                address.put(field, p.get(field));
            }
        }
    }
}
