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
    public static <T> b.a.r<T, T> ioMainTransformer() {
        return new b.a.r<T, T>() {
            @Override
            public b.a.q<T> apply(b.a.l<T> observable) {
                // Subscribing and unsubscribing both use b.a.j.a_2.b(). Results are observed on
                // b.a.a.b.a_2.a().
                return observable.subscribeOn(b.a.j.a_2.b())
                        .unsubscribeOn(b.a.j.a_2.b()).observeOn(b.a.a.b.a_2.a());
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
