/*
 * Instance wrapper that forwards each call to the static DatabaseManager. init records the user,
 * getSession opens or reuses the user database and may return null, and release closes it and
 * notifies open listeners.
 */
package com.raldetia.db;

import android.content.Context;

public class DatabaseFacade {

    public void init(Context context, String userId, String userKey) {
        DatabaseManager.init(context, userId, userKey);
    }

    public boolean isInitialized() {
        return DatabaseManager.isInitialized();
    }

    public void addOpenListener(DatabaseOpenListener listener) {
        DatabaseManager.getInstance().addUserOpenListener(listener);
    }

    public void addUpgradeListener(DatabaseUpgradeListener listener) {
        DatabaseManager.getInstance().addUserUpgradeListener(listener);
    }

    public DaoSession getSession() {
        return DatabaseManager.getInstance().getUserSession();

    }

    public void release(String tag) {
        DatabaseManager.getInstance().release(tag);
    }


}
