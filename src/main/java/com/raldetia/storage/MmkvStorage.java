/*
 * KeyValueStore backed by one MMKV instance. Most methods pass straight through to MMKV; putAll
 * copies another store entry by entry, and getAll builds a string map from MMKV's key list.
 * StorageFactory creates these wrappers and caches them per store, so close and clearAll affect
 * every caller holding the same instance.
 */
package com.raldetia.storage;

import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class MmkvStorage implements KeyValueStore{

    private MMKV mmkv;

    MmkvStorage(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    @Override
    public void close() {
        mmkv.close();
    }

    @Override
    public void clearAll() {
        mmkv.clearAll();
    }

    @Override
    public void importFromSharedPreferences(SharedPreferences preferences) {
        mmkv.importFromSharedPreferences(preferences);
    }

    @Override
    public void putAll(KeyValueStore source) {
        // The source map is read once, and a null or empty map makes this call a no-op.
        Map<String, String> all = source.getAll();
        if (all != null && all.size() > 0) {
            for (Map.Entry<String, String> entry : all.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Entries with a null key or a null value are skipped instead of being stored or
                // raising an error.
                if (key == null || value == null) {
                    continue;
                }
                // Each value is written with the put method that matches its runtime type; any
                // other type is logged and skipped.
                if (value instanceof Boolean) {
                    putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    putLong(key, (Long) value);
                } else if (value instanceof String) {
                    putString(key, (String) value);
                } else {
                    Log.e("MMKV", "unSupport type: " + value.getClass());
                }
            }
        }
    }

    @Override
    public void putString(String key, String value) {
        mmkv.putString(key, value);
    }

    @Override
    public String getString(String key) {
        // Returns null when the key is absent.
        return mmkv.getString(key, null);
    }

    @Override
    public String getStringWithDefault(String key, String defaultValue) {
        return mmkv.getString(key, defaultValue);
    }

    @Override
    public void putInt(String key, Integer value) {
        mmkv.putInt(key, value);
    }

    @Override
    public void putLong(String key, Long value) {
        mmkv.putLong(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mmkv.putBoolean(key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mmkv.getInt(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.getBoolean(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return mmkv.getLong(key, defaultValue);
    }


    @Override
    public Map<String, String> getAll() {
        // Every key is read as a string with a null default, so each key maps to whatever MMKV
        // returns for a string read. A null key list yields an empty map, never null.
        Map<String, String> all = new HashMap<>();
        String[] all_keys = mmkv.allKeys();
        if (all_keys != null) {
            for (String key : all_keys) {
                String value = mmkv.getString(key, null);
                all.put(key, value);
            }
        }
        return all;
    }

    @Override
    public boolean contains(String key) {
        return mmkv.contains(key);
    }

    @Override
    public boolean remove(String key) {
        // MMKV's remove returns an editor, and the result of its commit is returned as the success
        // flag.
        return mmkv.remove(key).commit();
    }
}
