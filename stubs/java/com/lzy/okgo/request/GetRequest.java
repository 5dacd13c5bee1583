package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo 3's GetRequest (not served by any registry here): a GET whose params are
 * added to the URL's query.
 */
public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    String method() {
        return "GET";
    }

    @Override
    HttpUrl buildUrl(HttpUrl httpUrl) {
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build();
    }

    @Override
    RequestBody buildBody(StringCallback callback, Handler mainHandler) {
        return null;
    }
}
