package com.galdenix.fitness.server;

/** Part of the backend stand-in: the shop tab, product lists and product detail (step 9); its data in seed-shop.json. */
final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-shop.json");
    }
}
