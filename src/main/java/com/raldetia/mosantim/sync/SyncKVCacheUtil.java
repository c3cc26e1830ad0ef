/*
 * Key-value cache for sync data with two stores: one shared across users and one per user, which
 * is opened only when a user id is given. save writes to the per-user store and saveCommon to the
 * shared one. getString reads the user's value first and falls back to the shared store. getAll
 * merges both maps, and per-user entries win when keys clash.
 */
package com.raldetia.mosantim.sync;

import android.text.TextUtils;

import com.raldetia.storage.KeyValueStore;
import com.raldetia.storage.StorageFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步本地数据缓存
 */

public class SyncKVCacheUtil{
    private final static String SP_NAME = "sync_info_sp_";
    private final static String PUBLIC_SP_NAME = "public_sync_info_sp";
    private final KeyValueStore commonOperator;
    private KeyValueStore privateOperator;

    public SyncKVCacheUtil(String userId) {
        commonOperator = StorageFactory.getStorageWithoutKey(PUBLIC_SP_NAME);
        if (!TextUtils.isEmpty(userId)) {
            privateOperator = StorageFactory.getStorage(SP_NAME + userId);
        }
    }

    public void save(String key, String value) {
        // Null is stored as an empty string, which getString treats as absent, so it falls through
        // to the shared store.
        if (value == null) {
            value = "";
        }
        if (privateOperator != null) {
            privateOperator.putString(key, value);
        } else {
            // With no user id there is no per-user store, so save fails instead of writing to the
            // shared store.
            throw new IllegalStateException("未进行初始化");
        }
    }

    public void saveCommon(String key, String value) {
        if (value == null) {
            value = "";
        }
        commonOperator.putString(key, value);
    }

    public String getString(String key) {
        String result = null;
        if (privateOperator != null) {
            result = privateOperator.getString(key);
        }
        if (TextUtils.isEmpty(result)) {
            result = commonOperator.getString(key);
        }

        return result;
    }

    public void remove(String key) {
        if (commonOperator.contains(key)) {
            commonOperator.remove(key);
        }

        if (privateOperator != null && privateOperator.contains(key)) {
            privateOperator.remove(key);
        }

    }

    public void clear() {
        if (privateOperator != null) {
            privateOperator.clearAll();
        }
        commonOperator.clearAll();
    }

    public Map<String, String> getAll() {
        Map<String, String> all = new HashMap<>();
        if (commonOperator != null) {
            Map<String, String> commonMap = commonOperator.getAll();
            if (commonMap != null) {
                all.putAll(commonMap);
            }
        }
        if (privateOperator != null) {
            Map<String, String> privateMap = privateOperator.getAll();
            if (privateMap != null) {
                all.putAll(privateMap);
            }
        }
        return all;
    }
}
