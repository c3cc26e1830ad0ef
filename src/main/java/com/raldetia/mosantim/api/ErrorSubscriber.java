package com.raldetia.mosantim.api;

import io.reactivex.Observer;

/**
 * Hands every error to onError(ApiException). The API services already map their errors to
 * ApiException; anything else (e.g. thrown in onNext) is mapped here without switching hosts.
 */
public abstract class ErrorSubscriber<T> implements Observer<T> {

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError((ApiException) e);
        } else {
            onError(ExceptionEngine.handleNoHostSwitchException(e));
        }
    }

    protected abstract void onError(ApiException ex);
}
