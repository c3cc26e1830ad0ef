/*
 * Holds a process-wide map from cache key to AbstractImPacket, keyed by each packet's getCacheKey.
 * init must run before getInstance, which otherwise throws IllegalStateException. Later calls to
 * init do nothing.
 */
package com.raldetia.im.socket;

import android.text.TextUtils;

import com.raldetia.im.socket.packet.AbstractImPacket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketCache {
    private static SocketCache instance;
    private Map<String, AbstractImPacket> cache = new ConcurrentHashMap<>();

    public static SocketCache getInstance(){
        if (instance==null){
            throw new IllegalStateException(SocketCache.class.getSimpleName()+" 没有初始化");
        }
        return instance;
    }

    public static void init(){
        if (instance==null){
            synchronized (SocketCache.class){
                if (instance==null){
                    instance = new SocketCache();
                }
            }
        }
    }

    /**
     * Returns the live map, so changes made by callers act on the cache directly.
     */
    public Map<String, AbstractImPacket> getCache() {
        return cache;
    }

    public void put(AbstractImPacket pack){
        // A packet with an existing key replaces the earlier one. A null key makes
        // ConcurrentHashMap throw NullPointerException.
        cache.put(pack.getCacheKey(), pack);
    }

    public boolean contains(String cacheKey){
        // A null or empty key reports false without reaching the map, which rejects null keys.
        return !TextUtils.isEmpty(cacheKey)&&cache.containsKey(cacheKey);
    }

    public void remove(String cacheKey){
        if (contains(cacheKey)){
            cache.remove(cacheKey);
        }
    }

    public AbstractImPacket get(String cacheKey){
        // A null or empty key returns null before the map lookup.
        if (TextUtils.isEmpty(cacheKey)){
            return null;
        }
        return cache.get(cacheKey);
    }
}
