package com.raldetia.mosantim.api;

/**
 * http响应码
 */

public class CMHttpCode {
    /**
     * 请求无异常
     */
    public static final int SUCCESS = 200;
    /**
     * 请求token 错误
     */
    public static final int ERROR_TOKEN = 400;
    /**
     * 接口参数错误
     */
    public static final int ERROR_PARAM = 404;

}
