/*
 * Subscriber whose subscribe, next and complete callbacks do nothing. Subscribing with it discards
 * results and only logs failures that reach the ApiException error callback.
 */
package com.raldetia.mosantim.api;

import io.reactivex.disposables.Disposable;

import com.raldetia.log.Logger;

public class RxSubscriber<T> extends ErrorSubscriber<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * The only callback with behaviour: it hands the exception to Logger.
     */
    @Override
    protected void onError(ApiException e) {
        Logger.errorException(e);
    }
}
