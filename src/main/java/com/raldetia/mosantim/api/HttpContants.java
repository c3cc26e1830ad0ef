/*
 * Holds fixed app ids, the app secret, the md5 sign method name and a nonce upper bound, plus one
 * shared SimpleDateFormat for the yyyy-MM-dd HH:mm:ss pattern.
 */
package com.raldetia.mosantim.api;

import java.text.SimpleDateFormat;

public class HttpContants {

    //业务系统appid
    public static final int APP_ID = 1;
    //业务系统appid
    public static final int NEW_APP_ID = 2000;
    //业务系统appsecret
    public static final String APP_SECRET="YOUR_APP_SECRET";
    //签名算法
    public static final String SIGN_METHOD="md5";

    //最大随机数
    public static final int MAX_NONCE=10000;

    //定义日期格式
    public static final SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
