/*
 * Gson-mapped holder for upload settings, where the JSON keys UPLOAD_INTERVAL_TIME and
 * ONCE_UPLOAD_NUM fill the interval and batch-count fields, and a missing key leaves its field at
 * 0.
 */
package com.raldetia.statistics.bean;

import com.google.gson.annotations.SerializedName;

public class StatiConfigWrapper {
    @SerializedName(value = "UPLOAD_INTERVAL_TIME")
    private int uploadIntervalTime;
    /**
     * The JSON key differs from the field name, so only this annotation links ONCE_UPLOAD_NUM to
     * batchCount.
     */
    @SerializedName(value = "ONCE_UPLOAD_NUM")
    private int batchCount;

    public int getBatchCount() {
        return this.batchCount;
    }

    public void setBatchCount(int batchCount) {
        this.batchCount = batchCount;
    }

    public int getUploadIntervalTime() {
        return this.uploadIntervalTime;
    }

    public void setUploadIntervalTime(int uploadIntervalTime) {
        this.uploadIntervalTime = uploadIntervalTime;
    }
}
