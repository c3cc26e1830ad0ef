/*
 * Routes app logs to XlogManager at error level; logQl tags entries QLLog, and logIgnored discards
 * its input.
 */
package com.raldetia.mosantim.utils;

/**
 * Description:日志工具类
 */

public class LogUtils {

    public static void log(String tag,String info){
        com.raldetia.log.XlogManager.error(tag,info);
    }

    public static void logQl(String info){
        log("QLLog", info);
    }

    /**
     * 不输出任何日志
     */
    public static void logIgnored(String tag,String info){
    }
}
