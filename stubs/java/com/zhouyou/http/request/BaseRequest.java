package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for RxEasyHttp's BaseRequest (not served by any registry here): collects the
 * String params and runs the request on the shared OkHttpClient. A relative path resolves
 * against EasyHttp's base URL, an absolute URL is used as it is. The callback runs on the
 * main thread: onStart before the call, then onSuccess(body) and onCompleted for a 2xx reply,
 * or onError for another status or an IO failure.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    BaseRequest(String url) {
        this.url = url;
    }

    /** A null value is not sent. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public void execute(final CallBack<String> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        HttpUrl baseUrl = EasyHttp.getBaseUrl();
        HttpUrl httpUrl = baseUrl == null ? HttpUrl.get(url) : baseUrl.resolve(url);
        Request request = buildRequest(httpUrl);
        callBack.onStart();
        EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final ApiException error = new ApiException(e.getMessage(), e);
                mainHandler.post(() -> callBack.onError(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    final ApiException error = new ApiException("HTTP " + response.code() + " " + response.message(), null);
                    mainHandler.post(() -> callBack.onError(error));
                    return;
                }
                mainHandler.post(() -> {
                    callBack.onSuccess(body);
                    callBack.onCompleted();
                });
            }
        });
    }

    /** Builds the OkHttp request for the resolved URL from the collected params. */
    abstract Request buildRequest(HttpUrl httpUrl);
}
