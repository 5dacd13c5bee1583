package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Stand-in for RxEasyHttp's EasyHttp (not served by any registry here): holds the base URL
 * that relative paths resolve against and starts GET and POST requests, which hand on to one
 * shared OkHttpClient. The client uses the JVM's default ProxySelector, so the standard
 * http(s).proxyHost/proxyPort system properties apply.
 */
public final class EasyHttp {

    private static final EasyHttp INSTANCE = new EasyHttp();
    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();

    private HttpUrl baseUrl;

    private EasyHttp() {
    }

    /** Called from the Application. The stand-in keeps no cache or cookies, so it needs nothing from it. */
    public static void init(Application app) {
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = HttpUrl.get(baseUrl);
        return this;
    }

    public static HttpUrl getBaseUrl() {
        return INSTANCE.baseUrl;
    }

    public static OkHttpClient getOkHttpClient() {
        return OK_HTTP_CLIENT;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
