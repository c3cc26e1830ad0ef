package com.raldetia.mosantim.api;

/**
 * The envelope of the anonymous message service: status 0 means success.
 */
public class AnonymousHttpListener<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
