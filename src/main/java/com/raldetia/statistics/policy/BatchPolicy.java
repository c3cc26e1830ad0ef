/*
 * Upload condition met once the number of entities waiting in StatiStore reaches the configured
 * batch count; for example, 50 waiting against a count of 50 passes.
 */
package com.raldetia.statistics.policy;

import com.raldetia.statistics.StatiConfigure;
import com.raldetia.statistics.db.StatiStore;

/**
 * 累积到特定数量策略
 *
 */
public class BatchPolicy extends StatiUploadPolicy {

    private StatiStore store;

    public BatchPolicy(StatiConfigure configure, StatiStore store) {
        super(configure);
        this.store = store;
    }

    @Override
    public boolean isMeetPolicyRequire() {
        return store.getUplodEntityCount() >= configure.getBatchCount();
    }
}
