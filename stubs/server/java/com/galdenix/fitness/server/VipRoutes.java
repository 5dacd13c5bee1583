package com.galdenix.fitness.server;

/** Part of the backend stand-in: VIP cards, wallet and invite (step 13); its data in seed-vip.json. */
final class VipRoutes {

    private VipRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-vip.json");
    }
}
