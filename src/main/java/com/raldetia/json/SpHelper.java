/*
 * Static shortcuts over one KeyValueStore. initStore must run before any other method, because
 * store starts out null and each method calls it directly; calling initStore again swaps the store
 * for all callers.
 */
package com.raldetia.json;

import com.raldetia.storage.KeyValueStore;
import com.raldetia.storage.StorageFactory;

public class SpHelper {

    /**
     * Public and mutable, so code outside this class can also replace the store.
     */
    public static KeyValueStore store;

    public static void initStore(String filename) {
        store = StorageFactory.getStorageWithoutKey(filename);
    }

    public static void putString(String key, String value) {
        store.putString(key, value);
    }

    public static void putLong(String key, long value) {
        store.putLong(key, Long.valueOf(value));
    }

    public static void putInt(String key, int value) {
        store.putInt(key, Integer.valueOf(value));
    }

    public static void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    /**
     * Has no default of its own; what an absent key returns is left to the store.
     */
    public static String getString(String key) {
        return store.getString(key);
    }
    public static String getStringWithDefault(String key, String defValue) {
        return store.getStringWithDefault(key, defValue);
    }

    public static boolean getBooleanWithDefault(String key, boolean defValue) {
        return store.getBoolean(key, defValue);
    }

    public static Integer getIntWithDefault(String key, int defValue) {
        return store.getInt(key, defValue);
    }

    public static long getLongWithDefault(String key, long defValue) {
        return store.getLong(key, defValue);
    }

    public static Integer getInt(String key) {
        // The plain getters fall back to 0, false or 0L, so an absent key reads the same as a
        // stored default.
        return store.getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return store.getBoolean(key, false);
    }

    public static long getLong(String key) {
        return store.getLong(key, 0L);
    }

    public static void remove(String key) {
        store.remove(key);
    }
}
