package com.zhouyou.http.utils;

import android.util.Log;

/**
 * Stand-in for RxEasyHttp's HttpLog (not served by any registry here): logs to logcat.
 */
public final class HttpLog {

    private static final String TAG = "RxEasyHttp";

    private HttpLog() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
