// Stand-in for Tencent's com.tencent.mmkv.MMKV: the served AAR's storage lives in Android native
// libraries that can't load on the JVM. Each store keeps its keys in a properties file under the
// root folder, written on every change; values are kept as text, so any key reads back with any
// getter, as MMKV's untyped storage allows.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Can't read " + file, e);
            }
        }
    }

    /** Sets the root folder (files/mmkv of the app) and returns it. */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        rootDir = root.getAbsolutePath();
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID, mode, null);
    }

    /** The crypt key only marks the store as kept apart; the file is not encrypted. */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV store = stores.get(mmapID);
        if (store == null) {
            store = new MMKV(new File(rootDir, mmapID));
            stores.put(mmapID, store);
        }
        return store;
    }

    private synchronized void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }

    private synchronized MMKV put(String key, Object value) {
        values.setProperty(key, String.valueOf(value));
        save();
        return this;
    }

    public MMKV putString(String key, String value) {
        if (value == null) {
            return remove(key);
        }
        return put(key, value);
    }

    public MMKV putInt(String key, int value) {
        return put(key, value);
    }

    public MMKV putLong(String key, long value) {
        return put(key, value);
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public synchronized String getString(String key, String defValue) {
        return values.getProperty(key, defValue);
    }

    public synchronized int getInt(String key, int defValue) {
        try {
            return Integer.parseInt(values.getProperty(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public synchronized long getLong(String key, long defValue) {
        try {
            return Long.parseLong(values.getProperty(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        String value = values.getProperty(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public synchronized String[] allKeys() {
        return values.stringPropertyNames().toArray(new String[0]);
    }

    /** Removes the key; as in MMKV the change is already written, so commit only reports it. */
    public synchronized MMKV remove(String key) {
        values.remove(key);
        save();
        return this;
    }

    public boolean commit() {
        return true;
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    /** Copies every entry of the preferences into this store and returns how many were copied. */
    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                values.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        save();
        return all.size();
    }

    /** Closes the store; a later mmkvWithID reads it again from its file. */
    public void close() {
        synchronized (MMKV.class) {
            stores.remove(file.getName());
        }
    }
}
