/*
 * Opens and caches MMKV-backed stores, one KeyValueStore for each distinct pair of name and
 * encryption key. initRoot must run before any store is opened. The key set by setCryptKey at the
 * moment a store is opened becomes part of that store's identity, so stores opened before the key
 * is set stay unencrypted under a different id. setUserId also selects the store that getCurrent
 * returns.
 */
package com.raldetia.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.raldetia.encrypt.Md5Util;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class StorageFactory {
    private static volatile boolean rootInitialized;
    private static String userId;
    private static String cryptKey;
    private static Map<String, KeyValueStore> instances = new HashMap<>();

    public static void initRoot(Context context) {
        // Double-checked locking on the volatile flag makes MMKV.initialize run at most once.
        if (!rootInitialized) {
            synchronized (StorageFactory.class) {
                if (!rootInitialized) {
                    String root = MMKV.initialize(context);
                    Log.d("mmkv", "root: " + root);
                    rootInitialized = true;
                }
            }
        }
    }

    public static void setCryptKey(String key) {
        cryptKey = key;
    }

    public static void setUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("用户ID不能为空");
        }
        StorageFactory.userId = userId;
        // The user's store is opened eagerly, so it is already cached when getCurrent is called.
        getStorage(StorageFactory.userId);
    }

    public static KeyValueStore getCurrent() {
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalStateException("请先进行初始化");
        }
        return getStorage(userId);
    }

    public static KeyValueStore getStorage(String name) {
        return openStorage(name, cryptKey);
    }

    public static KeyValueStore getStorageWithoutKey(String name) {
        return openStorage(name, null);
    }

    private static synchronized KeyValueStore openStorage(String name, String cryptKey) {
        String storeName = TextUtils.isEmpty(name) ? "default_kv_name" : name;
        // Example: getStorageWithoutKey("a") hashes "anull", because concatenating a null key
        // gives the text null. The same name with a real key therefore maps to a different cached
        // store and MMKV id.
        storeName = Md5Util.md5Hex(storeName + cryptKey);
        KeyValueStore keyValueStore = instances.get(storeName);
        if (keyValueStore == null) {
            MMKV mmkv;
            // An empty or null key opens the store without encryption, and both variants use
            // multi-process mode.
            if (TextUtils.isEmpty(cryptKey)) {
                mmkv = MMKV.mmkvWithID(storeName, MMKV.MULTI_PROCESS_MODE);
            } else {
                mmkv = MMKV.mmkvWithID(storeName, MMKV.MULTI_PROCESS_MODE, cryptKey);
            }

            keyValueStore = new MmkvStorage(mmkv);
            instances.put(storeName, keyValueStore);
        }
        return keyValueStore;
    }
}
