package com.raldetia.mosantim.download.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    @Test
    public void upgradeDropsDownloadRecordsAndRecreatesTable() {
        DatabaseHelper v1 = new DatabaseHelper(RuntimeEnvironment.getApplication(), "download.db", null, 1);
        ContentValues values = new ContentValues();
        values.put("url", "http://127.0.0.1/a.png");
        values.put("loadBytes", 10);
        values.put("totalBytes", 20);
        v1.getWritableDatabase().insert("file_info", null, values);
        v1.close();

        DatabaseHelper v2 = new DatabaseHelper(RuntimeEnvironment.getApplication(), "download.db", null, 2);
        SQLiteDatabase db = v2.getWritableDatabase();
        try (Cursor c = db.rawQuery("select count(*) from file_info", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        db.insert("file_info", null, values);
        try (Cursor c = db.query("file_info", new String[]{"totalBytes"}, null, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(20, c.getInt(0));
        }
    }
}
