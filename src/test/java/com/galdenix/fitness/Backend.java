package com.galdenix.fitness;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdenix.fitness.activity.OrderListActivity;
import com.galdenix.fitness.activity.course.CourseDetailClassActivity;
import com.galdenix.fitness.activity.shop.purchase.PurchaseOrderActivity;
import com.galdenix.fitness.activity.store.SureOrderActivity;
import com.galdenix.fitness.activity.vip_card.Buy_VipCardActivity;
import com.galdenix.fitness.fragment.course.StoreDetailFragment;
import com.galdenix.fitness.server.BackendServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The backend stand-in for tests and the start: on free ports, with the JVM's proxy settings pointed at it. */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        return start(new BackendServer());
    }

    /** Starts the given server, a subclass that a test answers some paths with differently. */
    public static BackendServer start(BackendServer server) throws Exception {
        // The app keeps its paying screens in statics for WeChat's answer; a test starts with none,
        // as a fresh process would.
        SureOrderActivity.instances = null;
        Buy_VipCardActivity.instances = null;
        PurchaseOrderActivity.instances = null;
        OrderListActivity.instances = null;
        CourseDetailClassActivity.instances = null;
        StoreDetailFragment.instances = null;
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The JVM trusts the stand-in's certificate through javax.net.ssl.trustStore (pom.xml).
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getTlsPort()));
        return server;
    }

    /** What the server answers for an image URL, asked through the proxy as the app's image loader asks. */
    public static byte[] fetch(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads); fails after 20 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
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
