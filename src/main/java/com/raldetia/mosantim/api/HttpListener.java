package com.raldetia.mosantim.api;

/**
 * The JSON envelope of every API response: code 200 means success and data holds the result;
 * any other code carries the server's message in msg.
 */
public class HttpListener<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Optional<T> transform() {
        return new Optional<>(data);
    }
}
