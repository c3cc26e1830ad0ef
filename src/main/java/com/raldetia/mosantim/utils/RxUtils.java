package com.raldetia.mosantim.utils;

import com.raldetia.mosantim.api.Optional;

/**
 * Description: Rx工具类
 */

public class RxUtils {

    /**
     * 在后台线程订阅和取消订阅，在主线程中接收结果
     *
     * @param <T> Observe的数据类型
     * @return compose mode
     */
    public static <T> io.reactivex.ObservableTransformer<T, T> ioMainTransformer() {
        return new io.reactivex.ObservableTransformer<T, T>() {
            @Override
            public io.reactivex.ObservableSource<T> apply(io.reactivex.Observable<T> observable) {
                // Subscribing and unsubscribing both use io.reactivex.schedulers.Schedulers.io(). Results are observed on
                // io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
                return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 使用Optional类，规避空指针异常。
     */
    public static <T> Optional<T> wrap(T t) {
        return new Optional<>(t);
    }

}
