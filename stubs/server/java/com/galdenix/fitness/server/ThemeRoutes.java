package com.galdenix.fitness.server;

import static com.galdenix.fitness.server.BackendServer.failure;
import static com.galdenix.fitness.server.BackendServer.map;
import static com.galdenix.fitness.server.BackendServer.success;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: publishing a post (table "themes"), which both the feed and the
 * topics list; the photos are kept on the server's image host.
 */
final class ThemeRoutes {

    private ThemeRoutes() {
    }

    static void register(BackendServer s) {
        s.route("appTheme/appSaveTheme", p -> {
            Map<String, Object> customer = s.find("customers", "id", p.get("customerId"));
            if (customer == null) {
                return failure("请先登录");
            }
            List<String> photos = new ArrayList<>();
            for (List<byte[]> files : p.files.values()) {
                for (byte[] file : files) {
                    photos.add(s.keep("theme", file));
                }
            }
            Map<String, Object> theme = map("customerId", customer.get("id"), "themeTitle", p.get("themeTitle"),
                    "content", p.get("themeTitle"), "photoUrls", String.join(",", photos), "praiseNo", 0,
                    "categoryId", p.get("categoryId") == null ? null : (long) p.getInt("categoryId", 0), "source", 1,
                    "publishCity", customer.get("city"),
                    "publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return success("发布成功", map("themeId", s.insert("themes", theme)));
        });
    }
}
