/*
 * A FetchTask for one user's info: its key is "userInfo_" followed by userKey, it runs by handing
 * the CallbackLoader and userKey to FetchExecutor.fetchUserInfo, and it reports type 1, no
 * batching, and null parent and member ids.
 */
package com.raldetia.mosantim.fetch;

/**
 * 用户信息加载任务
 */
public class UserInfoLoader implements FetchTask {

    private String userKey;

    public UserInfoLoader(String userKey_) {
        userKey = userKey_;
    }

    @Override
    public String getKey() {
        return "userInfo_" + userKey;
    }

    @Override
    public void execute(CallbackLoader taskLoader) {
        FetchExecutor.fetchUserInfo(taskLoader, userKey);
    }

    @Override
    public int getType() {
        // Read by LoadBatch.getFirstType when this task leads a batch.
        return 1;
    }

    @Override
    public String getKeyPrefix() {
        return "userInfo_";
    }

    @Override
    public boolean isBatchable() {
        return false;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getMemberId() {
        return null;
    }

}
