package com.galdenix.fitness.server;

import static com.galdenix.fitness.server.BackendServer.failure;
import static com.galdenix.fitness.server.BackendServer.map;
import static com.galdenix.fitness.server.BackendServer.success;

import java.util.Map;

/** Part of the backend stand-in: sign-up, log-in and password reset (table "customers"). */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        s.route("appCustomer/appRegistPre", p -> {
            String phone = s.decrypt(p.get("phoneNo"));
            if (s.find("customers", "phoneNo", phone) != null) {
                return failure("该手机号已注册");
            }
            s.sendSmsCode(phone);
            return success("验证码已发送", null);
        });
        s.route("appCustomer/appRegist", p -> {
            String phone = s.decrypt(p.get("phoneNo"));
            if (s.find("customers", "phoneNo", phone) != null) {
                return failure("该手机号已注册");
            }
            if (!codeMatches(s, phone, p.get("identifier"))) {
                return failure("验证码错误");
            }
            long id = s.insert("customers", map("phoneNo", phone, "password", s.decrypt(p.get("password")),
                    "inviteCode", p.get("inviteCode"), "nickName", null, "photoUrl", null));
            return success("注册成功", map("registedCustomerId", id));
        });
        s.route("appCustomer/appCheckLogin", p -> {
            Map<String, Object> customer = s.find("customers", "phoneNo", s.decrypt(p.get("phoneNo")));
            if (customer == null) {
                return failure("该手机号未注册");
            }
            if (!customer.get("password").equals(s.decrypt(p.get("password")))) {
                return failure("密码错误");
            }
            return success("登录成功", map("customer", map("id", customer.get("id"), "phoneNo", customer.get("phoneNo"),
                    "nickName", customer.get("nickName"), "photoUrl", customer.get("photoUrl"))));
        });
        s.route("appCustomer/appForgetPasswordPre", p -> {
            String phone = s.decrypt(p.get("phoneNo"));
            if (s.find("customers", "phoneNo", phone) == null) {
                return failure("该手机号未注册");
            }
            s.sendSmsCode(phone);
            return success("验证码已发送", null);
        });
        s.route("appCustomer/appForgetPassword", p -> {
            String phone = s.decrypt(p.get("phoneNo"));
            Map<String, Object> customer = s.find("customers", "phoneNo", phone);
            if (customer == null) {
                return failure("该手机号未注册");
            }
            if (!codeMatches(s, phone, p.get("identifier"))) {
                return failure("验证码错误");
            }
            customer.put("password", s.decrypt(p.get("password")));
            return success("密码已重置", null);
        });
    }

    /** A code is good once: the one last sent to that phone. */
    private static boolean codeMatches(BackendServer s, String phone, String code) {
        return code != null && s.smsCodes.remove(phone, code);
    }
}
