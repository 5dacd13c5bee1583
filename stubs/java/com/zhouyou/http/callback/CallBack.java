package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Stand-in for RxEasyHttp's CallBack (not served by any registry here): what a request reports,
 * on the main thread. onStart comes before the call; a 2xx reply gives onSuccess then
 * onCompleted; another status or an IO failure gives onError, which ends the call.
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
