package com.galdenix.fitness;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdenix.fitness.server.BackendServer;

import java.util.function.BooleanSupplier;

/** The backend stand-in for tests and the start: on a free port, with the JVM's proxy settings pointed at it. */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer();
        server.start();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads); fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
