package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo 3's OkGo (not served by any registry here): starts GET and POST requests to
 * absolute URLs, which hand on to one shared OkHttpClient, and cancels them by tag. The client uses
 * the JVM's default ProxySelector, so the standard http(s).proxyHost/proxyPort system properties apply.
 */
public final class OkGo {

    private static final OkGo INSTANCE = new OkGo();
    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Called from the Application. The stand-in keeps no cache or cookies, so it needs nothing from it. */
    public OkGo init(Application app) {
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return OK_HTTP_CLIENT;
    }

    /** Cancels the queued and running requests that carry this tag; each reports to its onError. */
    public void cancelTag(Object tag) {
        for (Call call : OK_HTTP_CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : OK_HTTP_CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
