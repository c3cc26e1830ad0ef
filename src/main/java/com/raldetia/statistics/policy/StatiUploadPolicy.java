/*
 * Base for upload conditions; each subclass answers isMeetPolicyRequire from the shared
 * StatiConfigure.
 */
package com.raldetia.statistics.policy;

import com.raldetia.statistics.StatiConfigure;

/**
 * 策略抽象
 *
 */
public abstract class StatiUploadPolicy {

    StatiConfigure configure;

    public StatiUploadPolicy(StatiConfigure configure){
        this.configure = configure;
    }

    abstract public boolean isMeetPolicyRequire();
}
