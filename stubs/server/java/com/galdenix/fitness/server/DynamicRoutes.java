package com.galdenix.fitness.server;

/** Part of the backend stand-in: the social feed (step 11); its data in seed-dynamic.json. */
final class DynamicRoutes {

    private DynamicRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-dynamic.json");
    }
}
