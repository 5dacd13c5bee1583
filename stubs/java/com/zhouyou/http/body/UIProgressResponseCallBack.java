package com.zhouyou.http.body;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for RxEasyHttp's UIProgressResponseCallBack (not served by any registry here):
 * receives the upload progress of a stream param on the main thread.
 */
public abstract class UIProgressResponseCallBack {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);

    /** Called by the request body on the thread writing it; passes the numbers to the main thread. */
    public void onResponseProgress(final long bytesWritten, final long contentLength, final boolean done) {
        mainHandler.post(() -> onUIResponseProgress(bytesWritten, contentLength, done));
    }
}
