/*
 * Upload condition that always holds, so every saved event triggers an upload attempt.
 */
package com.raldetia.statistics.policy;

import com.raldetia.statistics.StatiConfigure;

/**
 * 立即上传策略
 *
 */
public class InstantlyPolicy extends StatiUploadPolicy {

    public InstantlyPolicy(StatiConfigure configure) {
        super(configure);
    }

    @Override
    public boolean isMeetPolicyRequire() {
        return true;
    }
}
