package com.galdenix.fitness.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Network state: whether a network is connected, and whether the internet answers.
 */
public class NetWorkUtil {

    /** Android's connectivity-check address; any HTTP answer from it proves the way out works. */
    private static final String CHECK_URL = "http://connectivitycheck.gstatic.com/generate_204";
    private static final int TIMEOUT_MS = 1500;

    /** Whether the active network is connected (needs ACCESS_NETWORK_STATE). */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ContextUtil.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether an HTTP request to the connectivity-check address gets any answer (through the
     * system's proxy settings). The request runs on its own thread, since callers are on the UI
     * thread, and the caller waits at most twice the socket timeout; no answer in time is false.
     */
    public static boolean isAvailableByPing() {
        FutureTask<Boolean> check = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(CHECK_URL).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setUseCaches(false);
                try {
                    connection.getResponseCode();
                    return true;
                } finally {
                    connection.disconnect();
                }
            }
        });
        new Thread(check, "NetWorkUtil-ping").start();
        try {
            return check.get(2 * TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | TimeoutException e) {
            check.cancel(true);
            return false;
        } catch (InterruptedException e) {
            check.cancel(true);
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
