/*
 * Reports whether SocketCache already holds a cache key, logging and returning false when it does,
 * so callers can drop a repeated send.
 */
package com.raldetia.im.socket.send;

import com.raldetia.im.socket.SocketCache;
import com.raldetia.log.Logger;

public class DuplicateFilter {
    public static boolean isNotDuplicate(String cacheKey) {
        if (SocketCache.getInstance().contains(cacheKey)) {
            Logger.debug("过滤重复发送 key=" + cacheKey);
            return false;
        }
        return true;
    }
}
