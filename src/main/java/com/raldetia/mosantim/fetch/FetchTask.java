package com.raldetia.mosantim.fetch;

/**
 * 网络请求信息定义
 */
public interface FetchTask {

    /**
     * 获取网络请求唯一标识
     */
    String getKey();

    /**
     * 执行加载数据的网络请求
     */
    void execute(CallbackLoader callbackLoader);

    /**
     * 获取请求类型
     */
    int getType();

    /**
     * 获取批量请求前缀
     */
    String getKeyPrefix();

    /**
     * 是否支持批量请求
     */
    boolean isBatchable();

    /**
     * 父_id
     */
    String getParentId();

    /**
     * 成员_id
     */
    String getMemberId();

}
