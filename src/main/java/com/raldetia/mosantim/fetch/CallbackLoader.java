/*
 * Wraps a FetchTask together with a RequestCallback. Every FetchTask query is answered by the
 * wrapped task, while results and errors come back through deliverResult and deliverError, which
 * forward them to the callback only when one is set. loadSelf starts the wrapped task with this
 * wrapper as its receiver.
 */
package com.raldetia.mosantim.fetch;

import com.raldetia.mosantim.callback.RequestCallback;

/**
 * Callback加载是一种带有callback的请求信息加载器的代理类
 */
public class CallbackLoader<T> implements FetchTask {

    private RequestCallback<T> callback;
    private FetchTask loader;

    public CallbackLoader(FetchTask loader, RequestCallback callback) {
        this.callback = callback;
        this.loader = loader;
    }

    @Override
    public String getKey() {
        return loader.getKey();
    }

    @Override
    public String getKeyPrefix() {
        return loader.getKeyPrefix();
    }

    @Override
    public int getType() {
        return loader.getType();
    }

    @Override
    public boolean isBatchable() {
        return loader.isBatchable();
    }

    @Override
    public String getParentId() {
        return loader.getParentId();
    }

    @Override
    public String getMemberId() {
        return loader.getMemberId();
    }

    @Override
    public void execute(CallbackLoader taskLoader) {
        loader.execute(taskLoader);
    }

    /**
     * Passes this wrapper to the wrapped task's execute, so the task reports back through
     * deliverResult or deliverError on this same object.
     */
    public void loadSelf() {
        execute(this);
    }

    public void deliverResult(T obj) {
        if (callback != null) {
            callback.onSuccess(obj);
        }
    }

    public void deliverError(int errCode, String errMsg, Exception exp) {
        if (callback != null) {
            callback.onError(errCode, errMsg, exp);
        }
    }
}
