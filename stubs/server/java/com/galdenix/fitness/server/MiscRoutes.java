package com.galdenix.fitness.server;

/** Part of the backend stand-in: run and ride tracking, videos, sign-in, feedback and help (step 7); its data in seed-misc.json. */
final class MiscRoutes {

    private MiscRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-misc.json");
    }
}
