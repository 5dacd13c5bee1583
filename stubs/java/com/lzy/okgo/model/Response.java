package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3's Response (not served by any registry here): a successful reply's body.
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
