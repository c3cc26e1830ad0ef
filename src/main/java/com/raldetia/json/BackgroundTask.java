package com.raldetia.json;

/**
 * <Br>类描述：界面数据回调接口
 */
public interface BackgroundTask<T> {
    /**
     * 后台执行任务
     */
    T onExecute();

    /**
     * 后台任务完成后回调到主线程，更新UI
     */
    void onCallback(T event);

}
