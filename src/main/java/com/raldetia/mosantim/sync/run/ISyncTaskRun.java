/*
 * Contract for any object that can be asked to run the pending sync work.
 */
package com.raldetia.mosantim.sync.run;

public interface ISyncTaskRun {

    void runTask();
}
