package com.raldetia.db;

/**
 * 数据库打开、注销监听
 */
public interface DatabaseOpenListener {
    /**
     * 数据库打开回调
     */
    public void onOpen();

    /**
     * 数据库注销时的资源回收回调
     */
    public void onRealease();
}
