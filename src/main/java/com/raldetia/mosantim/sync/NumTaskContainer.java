/*
 * Task container that adds a retry counter and a must-succeed flag, which is set when the executor
 * class carries ImportantTask. BaseInfoTaskTool reads both to decide whether a failure is retried,
 * ignored or ends the sync.
 */
package com.raldetia.mosantim.sync;

import com.raldetia.mosantim.sync.annotation.ImportantTask;
import com.raldetia.mosantim.sync.execute.SyncExecute;

/**
 * 同步任务中需要数字Task
 */

public class NumTaskContainer extends TaskContainer{
    private int executeTime;

    private boolean mustSuccessTask;

    public NumTaskContainer(Class<? extends SyncExecute> clazz) {
        super(clazz);
        mustSuccessTask = clazz.getAnnotation(ImportantTask.class) != null;
    }


    public int getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(int executeTime) {
        this.executeTime = executeTime;
    }

    public void plusRetryTime(){
        this.executeTime = executeTime + 1;
    }


    public boolean isMustSuccessTask() {
        return mustSuccessTask;
    }

}
