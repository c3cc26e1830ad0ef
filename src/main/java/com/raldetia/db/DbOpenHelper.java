/*
 * Opens the database and builds or migrates tables for the DAO classes gathered from the upgrade
 * listeners passed in. On upgrade it notifies each listener before and after a migration run by
 * MigrationHelper, so listeners can act on the old schema and then on the new one.
 */
package com.raldetia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldetia.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper{

    public static String TAG = "k";

    private List<DatabaseUpgradeListener> registries;

    public DbOpenHelper(Context context, String name, int version,  List<DatabaseUpgradeListener> registries, SQLiteDatabase.CursorFactory factory) {
        super(context, name, version, factory);
        this.registries = registries;
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        // Runs after the parent's create step; the tables come from every listener's registered
        // classes, with ifNotExists set to false.
        DaoMaster.createAllTables(db, collectDaoClasses(),false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        notifyPreUpgrade(db, oldVersion, newVersion);

        Logger.error("进行数据库升级--------oldVersion:" + oldVersion + ";newVersion:" + newVersion);
        // Gathered once, so the migration and its drop and create callbacks all work on the same
        // list of classes.
        final List<Class<? extends AbstractDao<?, ?>>> daoClasses = collectDaoClasses();
        MigrationHelper.migrate(db, new MigrationHelper.Callback() {
            @Override
            public void createAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, daoClasses, ifNotExists);
            }

            @Override
            public void dropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, daoClasses, ifExists);
            }
        }, daoClasses);

        // Called only after migrate returns, so listeners see the migrated tables.
        notifyBehindUpgrade(db, oldVersion, newVersion);
    }

    private List<Class<? extends AbstractDao<?, ?>>> collectDaoClasses() {

        // Concatenates each listener's classes in list order; a class registered by two listeners
        // appears twice.
        List<Class<? extends AbstractDao<?, ?>>> daoClasses = new ArrayList<>();

        for (DatabaseUpgradeListener listener : registries) {
            daoClasses.addAll(listener.getRegisterDaoClasses());
        }

        return daoClasses;
    }

    private void notifyPreUpgrade(Database db, int oldVersion, int newVersion) {
        // Skips notification when no listener list was given.
        if (registries != null) {
            for (DatabaseUpgradeListener listener : registries) {
                listener.onPreUpgrade(db, oldVersion, newVersion);
            }
        }
    }

    private void notifyBehindUpgrade(Database db, int oldVersion, int newVersion) {
        if (registries != null) {
            for (DatabaseUpgradeListener listener : registries) {
                listener.onBehindUpgrade(db, oldVersion, newVersion);
            }
        }
    }
}
