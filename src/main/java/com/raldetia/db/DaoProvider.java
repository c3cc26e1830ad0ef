/*
 * Forwards context setup, listener registration and session lookup to the DatabaseManager
 * singleton; it keeps no state of its own, so any number of instances behave the same.
 */
package com.raldetia.db;

import android.content.Context;

public class DaoProvider {

    public void initContext(Context context) {
        DatabaseManager.setContext(context);
    }

    public void registerListener(DatabaseOpenListener openListener) {
        DatabaseManager.getInstance().addPublicOpenListener(openListener);
    }

    public void registerUpgradeListener(DatabaseUpgradeListener upgradeListener) {
        DatabaseManager.getInstance().addPublicUpgradeListener(upgradeListener);
    }

    /**
     * @return 公共db操作
     */
    public DaoSession getDaoSession() {
        return DatabaseManager.getInstance().getPublicSession();
    }

}
