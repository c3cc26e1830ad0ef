/*
 * Callbacks through which the base-data sync reports progress, completion and failure.
 */
package com.raldetia.mosantim.sync;

/**
 * 初次登陆基础信息同步任务
 */

public interface LoadSyncListener {

    void onProgress(int curIndex,int totalNum);

    void onCompleted();

    void onFailure(String message);
}
