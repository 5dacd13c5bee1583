package com.galdenix.fitness.base;

/**
 * The backend's common reply {"result","msg","map"}, read by Gson where only the outcome matters.
 */
public class BaseResponse {

    private String result;
    private String msg;
    private Object map;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public Object getMap() {
        return map;
    }
}
