package com.galdenix.fitness.server;

import static com.galdenix.fitness.server.BackendServer.failure;
import static com.galdenix.fitness.server.BackendServer.map;
import static com.galdenix.fitness.server.BackendServer.pageInfo;
import static com.galdenix.fitness.server.BackendServer.success;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: run and ride tracking, videos, sign-in, feedback and help;
 * its data in seed-misc.json: the videos of the recreation list (newest first), the feedback kept
 * ("feedbacks") and the questions and answers of the help catalogs.
 */
final class MiscRoutes {

    private MiscRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-misc.json");

        s.route("appVideo/findVideosByPage", p -> {
            List<Map<String, Object>> videos = new ArrayList<>(s.table("videos"));
            videos.sort((a, b) -> Long.compare((Long) b.get("id"), (Long) a.get("id")));
            return success("", map("pageInfo", pageInfo(videos, p.getInt("pageNum", 1), p.getInt("pageSize", 10))));
        });

        s.route("appCustomer/feedbackSave", p -> {
            Map<String, Object> customer = s.find("customers", "id", p.get("customerId"));
            String content = p.get("content") == null ? "" : p.get("content").trim();
            if (customer == null) {
                return failure("请先登录");
            }
            if (content.isEmpty()) {
                return failure("反馈内容不能为空");
            }
            Map<String, Object> feedback = map("customerId", customer.get("id"), "content", content,
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return success("提交成功", map("feedbackId", s.insert("feedbacks", feedback)));
        });

        // A top-level array of {question, answer}, as QuestionDetailActivity's list reads it.
        s.route("qa/list", p -> {
            List<Map<String, Object>> answers = new ArrayList<>();
            synchronized (s.tables) {
                for (Map<String, Object> row : s.table("questions")) {
                    if (String.valueOf(row.get("catalog")).equals(p.get("catalog"))) {
                        answers.add(map("question", row.get("question"), "answer", row.get("answer")));
                    }
                }
            }
            return answers;
        });
    }
}
