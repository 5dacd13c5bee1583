package com.galdenix.fitness.server;

/** Part of the backend stand-in: the Mine tab, personal data and addresses (step 8); its data in seed-mine.json. */
final class MineRoutes {

    private MineRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-mine.json");
    }
}
