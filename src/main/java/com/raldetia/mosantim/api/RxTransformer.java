/*
 * Two ObservableTransformers run a stream on the schedulers from RxUtils.ioMainTransformer and
 * re-emit each item as an Optional through createHttpData. handleResult unwraps HttpListener
 * envelopes and turns a non-200 code into ServerException. handlePbResult skips any code check and
 * wraps the raw item with RxUtils.wrap.
 */
package com.raldetia.mosantim.api;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import com.raldetia.mosantim.utils.RxUtils;

public class RxTransformer {

    /**
     * Any code other than 200 ends the stream with onError carrying ServerException(code, msg).
     * For example, 422 with msg "x" gives ServerException(422, "x"), and the 501 and 401 branches
     * likewise keep their code. Only a 200 envelope reaches data.transform().
     */
    public static <T> ObservableTransformer<HttpListener<T>, Optional<T>> handleResult() {
        return new ObservableTransformer<HttpListener<T>, Optional<T>>() {
            @Override
            public ObservableSource<Optional<T>> apply(Observable<HttpListener<T>> observable) {
                // Scheduling is applied before the flatMap, and createHttpData applies it again to
                // each inner Observable.
                return observable.compose(RxUtils.<HttpListener<T>>ioMainTransformer())
                        .flatMap(new Function<HttpListener<T>, ObservableSource<Optional<T>>>() {
                            @Override
                            public ObservableSource<Optional<T>> apply(HttpListener<T> data) throws Exception {
                                if (data.getCode() != 200) {
                                    if (data.getCode() == 422) {
                                        throw new ServerException(data.getCode(), data.getMsg());
                                    } else if (data.getCode() == 501) {
                                        throw new ServerException(501, data.getMsg());
                                    } else if (data.getCode() == 401) {
                                        throw new ServerException(401, data.getMsg());
                                    }
                                    throw new ServerException(data.getCode(), data.getMsg());
                                }
                                return createHttpData(data.transform());
                            }
                        });
            }
        };
    }

    /**
     * Emits the one given Optional and then completes. If onNext throws, the exception is sent to
     * onError instead of escaping subscribe.
     */
    public static <T> Observable<Optional<T>> createHttpData(final Optional<T> t) {
        return Observable.create(new ObservableOnSubscribe<Optional<T>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<T>> emitter) {
                try {
                    emitter.onNext(t);
                    emitter.onComplete();
                } catch (Exception ex) {
                    emitter.onError(ex);
                }
            }
        }).compose(RxUtils.<Optional<T>>ioMainTransformer());
    }

    /**
     * Trusts the item as a success with no status check, so only transport or conversion errors
     * reach onError.
     */
    public static <T> ObservableTransformer<T, Optional<T>> handlePbResult() {
        return new ObservableTransformer<T, Optional<T>>() {
            @Override
            public ObservableSource<Optional<T>> apply(Observable<T> observable) {
                return observable.compose(RxUtils.<T>ioMainTransformer())
                        .flatMap(new Function<T, ObservableSource<Optional<T>>>() {
                            @Override
                            public ObservableSource<Optional<T>> apply(T data) throws Exception {
                                return createHttpData(RxUtils.wrap(data));
                            }
                        });
            }
        };
    }

}
