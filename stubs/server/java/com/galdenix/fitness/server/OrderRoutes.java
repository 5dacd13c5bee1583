package com.galdenix.fitness.server;

/** Part of the backend stand-in: cart, checkout, payment, orders and reviews (step 10); its data in seed-order.json. */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-order.json");
    }
}
