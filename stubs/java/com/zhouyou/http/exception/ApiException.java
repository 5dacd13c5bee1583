package com.zhouyou.http.exception;

/**
 * Stand-in for RxEasyHttp's ApiException (not served by any registry here): why a request
 * failed, an IO error or a non-2xx status, as its message.
 */
public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
