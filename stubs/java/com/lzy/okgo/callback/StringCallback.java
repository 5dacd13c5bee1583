package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo 3's StringCallback (not served by any registry here): receives the reply
 * body as a String, and the upload progress of a POST, on the main thread; onError for an IO
 * failure or a status other than 2xx.
 */
public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void uploadProgress(Progress progress) {
    }

    public void onError(Response<String> response) {
    }
}
