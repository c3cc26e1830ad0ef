package com.raldetia.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Moves every table to the current schema and keeps its rows: each existing table is copied to a
 * temporary table, all tables are dropped and created anew, and the columns that both versions
 * have are copied back.
 */
public final class MigrationHelper {

    public interface Callback {
        void createAllTables(Database db, boolean ifNotExists);

        void dropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    public static void migrate(Database db, Callback callback, List<Class<? extends AbstractDao<?, ?>>> daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        for (DaoConfig config : configs) {
            if (exists(db, "sqlite_master", config.tablename)) {
                db.execSQL("DROP TABLE IF EXISTS \"" + temp(config) + "\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + temp(config) + "\" AS SELECT * FROM \"" + config.tablename + "\"");
            }
        }
        callback.dropAllTables(db, true);
        callback.createAllTables(db, false);
        for (DaoConfig config : configs) {
            if (!exists(db, "sqlite_temp_master", temp(config))) {
                continue;
            }
            List<String> oldColumns;
            Cursor cursor = db.rawQuery("SELECT * FROM \"" + temp(config) + "\" LIMIT 0", null);
            try {
                oldColumns = Arrays.asList(cursor.getColumnNames());
            } finally {
                cursor.close();
            }
            StringBuilder columns = new StringBuilder();
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.append(columns.length() == 0 ? "" : ",").append('"').append(column).append('"');
                }
            }
            if (columns.length() > 0) {
                db.execSQL("REPLACE INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + temp(config) + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp(config) + "\"");
        }
    }

    private static String temp(DaoConfig config) {
        return config.tablename + "_TEMP";
    }

    private static boolean exists(Database db, String master, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type='table' AND name=?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
