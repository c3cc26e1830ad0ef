package com.raldetia.db;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级监听
 */
public interface DatabaseUpgradeListener {

    /**
     * 数据库更新前回调
     */
    void onPreUpgrade(Database database, int oldVersion, int newVersion);

    /**
     * 数据库更新完成后回调
     */
    void onBehindUpgrade(Database database, int oldVersion, int newVersion);

    /**
     * 需要注册的Dao类
     */
    List<Class<? extends AbstractDao<?, ?>>> getRegisterDaoClasses();
}
