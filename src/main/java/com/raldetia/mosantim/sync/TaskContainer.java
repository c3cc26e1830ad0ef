/*
 * Describes one sync job by the name of its SyncExecute class, plus request parameters, a creation
 * time and a flag that is set when the class carries CommonSyncTask. getSaveKey returns the bare
 * class name, so base containers of one class share a key unless a subclass overrides it.
 * makeInstance rebuilds a container from a saved key by loading the class.
 */
package com.raldetia.mosantim.sync;

import com.raldetia.mosantim.sync.annotation.CommonSyncTask;
import com.raldetia.mosantim.sync.execute.SyncExecute;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步请求请求
 */

public class TaskContainer {
    protected Map<String, String> paramMap = new HashMap<>();

    protected String excClazzName;

    private long mCreateTime;

    public static final int FAILED_TAG = -1;

    private boolean commonSyncTask;

    public TaskContainer(Class<? extends SyncExecute> clazz) {
        this.excClazzName = clazz.getName();
        this.commonSyncTask = clazz.getAnnotation(CommonSyncTask.class) != null;
    }

    public void addParam(Map<String, String> map) {
        paramMap.putAll(map);
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }


    public String getSaveKey() {
        return excClazzName;
    }

    public String getExcClazzName() {
        return excClazzName;
    }

    public void setCreateTime(long time) {
        this.mCreateTime = time;
    }

    public long getCreateTime() {
        return mCreateTime;
    }


    public boolean isCommonSyncTask() {
        return commonSyncTask;
    }

    public static TaskContainer makeInstance(ClassLoader classLoader, String classNameKey) {
        try {
            // The loaded class is cast without a check, so a class that is not a SyncExecute is
            // still accepted; a missing class returns null.
            Class<?> c = classLoader.loadClass(classNameKey);
            @SuppressWarnings("unchecked")
            TaskContainer bean = new TaskContainer((Class<? extends SyncExecute>) c);
            return bean;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
