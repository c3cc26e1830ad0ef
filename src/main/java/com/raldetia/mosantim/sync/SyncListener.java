/*
 * Callback that receives the task container of a sync job once that job completes.
 */
package com.raldetia.mosantim.sync;

public interface SyncListener {

    void onCompleted(TaskContainer taskBean);
}
