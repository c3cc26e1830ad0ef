/*
 * Reports an int percent for the operation identified by opID.
 */
package com.raldetia.im.sdk.callback;

public interface ProgressListener {
    void onProgress(String opID, int percent);
}
