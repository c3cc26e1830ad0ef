package com.raldetia.mosantim.api.fileupload;

/**
 * web form file upload callback
 *
 */
public interface UploadProgressListener {

    /**
     * callback file upload progress
     *
     * @param currentBytes
     * @param totalBytes
     */
    void onProgress(long currentBytes, long totalBytes);
}
