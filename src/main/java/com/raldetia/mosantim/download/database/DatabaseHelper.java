/*
 * SQLite helper that creates the single file_info table; its columns match the keys written by
 * FileInfo.toContentValues, and an autoincrement id is added.
 */
package com.raldetia.mosantim.download.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table file_info ( id integer primary key autoincrement," +
            " url text, name text, path text, loadBytes integer, totalBytes integer, status integer," +
            " addTime double)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version increase deletes every saved download record and recreates an empty
        // table rather than migrating the rows.
        db.execSQL("drop table if exists file_info");
        onCreate(db);
    }
}
