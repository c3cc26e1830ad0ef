/*
 * Callback an executor uses to report how one task ended.
 */
package com.raldetia.mosantim.sync.execute;

public interface ExecuteState {
    void onSuccess();
    void onFailed();
}
