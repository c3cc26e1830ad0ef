/*
 * Upload condition met once at least the configured interval, in seconds, has passed since the
 * last successful upload; with the last upload at 1000 and an interval of 600, it passes from 1600
 * on.
 */
package com.raldetia.statistics.policy;

import com.raldetia.json.SpHelper;
import com.raldetia.statistics.StatiConfigure;
import com.raldetia.statistics.net.StatiUploadWorkImpl;

/**
 * 定时上传策略
 *
 */
public class IntervalPolicy extends StatiUploadPolicy {
    public IntervalPolicy(StatiConfigure configure) {
        super(configure);
    }

    @Override
    public boolean isMeetPolicyRequire() {
        return System.currentTimeMillis() / 1000 - SpHelper.getLong(StatiUploadWorkImpl.LAST_STATI_UPLOAD_TIME) >= configure.getIntervalTime();
    }
}
