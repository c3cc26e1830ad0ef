/*
 * Storage contract for queued sync tasks: save, read the next task, remove one, clear all and
 * count.
 */
package com.raldetia.mosantim.sync.rw;

import com.raldetia.mosantim.sync.TaskContainer;

public interface ISyncTaskRW {
    void saveTask(TaskContainer container);

    TaskContainer getTopTask();

    void removeTask(TaskContainer container);

    void reset();

    int getTaskSize();
}
