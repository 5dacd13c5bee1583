package com.galdenix.fitness.server;

/** Part of the backend stand-in: the home tab, dishes, topics and strategy articles (step 6); its data in seed-home.json. */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-home.json");
    }
}
