package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for OkGo 3's base Request (not served by any registry here): collects the tag and
 * the params (a later value for a key replaces the earlier one) and runs the request on the
 * shared OkHttpClient. T is the reply type the caller names; the callers here all take it as
 * a String. A 2xx reply goes to the callback's onSuccess on the main thread; another status or
 * an IO failure is logged.
 */
public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {

    private static final String TAG = "OkGo";

    private final String url;
    private Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value is not sent. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public void execute(final StringCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder()
                .url(buildUrl(HttpUrl.get(url)))
                .tag(tag)
                .method(method(), buildBody(callback, mainHandler))
                .build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, url + " failed", e);
                mainHandler.post(() -> callback.onError(new Response<>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String body = response.body().string();
                if (!response.isSuccessful()) {
                    Log.e(TAG, url + " answered HTTP " + response.code() + ": " + body);
                    mainHandler.post(() -> callback.onError(new Response<>(body)));
                    return;
                }
                mainHandler.post(() -> callback.onSuccess(new Response<>(body)));
            }
        });
    }

    abstract String method();

    /** The URL the request goes to: the given one, plus the params for a GET. */
    abstract HttpUrl buildUrl(HttpUrl httpUrl);

    /** The body carrying the params, or null for a GET. */
    abstract okhttp3.RequestBody buildBody(StringCallback callback, Handler mainHandler);
}
