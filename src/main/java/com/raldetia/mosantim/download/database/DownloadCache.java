package com.raldetia.mosantim.download.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldetia.mosantim.download.DownloadManager2;
import com.raldetia.mosantim.download.model.FileInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Records of unfinished downloads by url, kept in memory and in the file_info table so a download
 * resumes after a restart. A record is removed once its file is complete or cancelled.
 */
public class DownloadCache {

    private static final String DB_NAME = "download.db";
    private static final String TABLE = "file_info";

    private static DownloadCache instance;

    private final DatabaseHelper helper;
    private final Map<String, FileInfo> cache = new HashMap<>();

    private DownloadCache() {
        helper = new DatabaseHelper(DownloadManager2.getContext(), DB_NAME, null, 1);
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                FileInfo info = new FileInfo(cursor.getString(cursor.getColumnIndex("url")),
                        cursor.getString(cursor.getColumnIndex("path")),
                        cursor.getString(cursor.getColumnIndex("name")));
                info.setLoadBytes(cursor.getInt(cursor.getColumnIndex("loadBytes")));
                info.setTotalBytes(cursor.getInt(cursor.getColumnIndex("totalBytes")));
                info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                info.setAddTime(cursor.getLong(cursor.getColumnIndex("addTime")));
                cache.put(info.getUrl(), info);
            }
        } finally {
            cursor.close();
        }
    }

    public static synchronized DownloadCache getInstance() {
        if (instance == null) {
            instance = new DownloadCache();
        }
        return instance;
    }

    public synchronized FileInfo getFileInfo(String url) {
        return cache.get(url);
    }

    public synchronized boolean hasFileInfo(String url) {
        return cache.containsKey(url);
    }

    /**
     * Inserts the record or replaces the one stored for the same url.
     */
    public synchronized void saveFileInfo(FileInfo info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = info.toContentValues();
        if (db.update(TABLE, values, "url=?", new String[]{info.getUrl()}) == 0) {
            db.insert(TABLE, null, values);
        }
        cache.put(info.getUrl(), info);
    }

    public synchronized void removeFileInfo(String url) {
        helper.getWritableDatabase().delete(TABLE, "url=?", new String[]{url});
        cache.remove(url);
    }
}
