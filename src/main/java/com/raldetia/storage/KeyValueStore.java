/*
 * Contract for a named key-value store that holds strings, ints, longs and booleans, can import
 * from SharedPreferences or copy another store, can list its contents as strings, and can be
 * closed. Getters for primitive values take a default that is returned for absent keys.
 */
package com.raldetia.storage;

import android.content.SharedPreferences;

import java.util.Map;

public interface KeyValueStore {


    void importFromSharedPreferences(SharedPreferences preferences);

    void putAll(KeyValueStore source);

    void putString(String key, String value);

    String getString(String key);

    String getStringWithDefault(String key, String defaultValue);

    void putInt(String key, Integer value);

    void putLong(String key, Long value);

    void putBoolean(String key, boolean value);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    long getLong(String key, long defaultValue);

    void clearAll();

    Map<String, String> getAll();

    boolean contains(String key);

    boolean remove(String key);

    void close();
}
