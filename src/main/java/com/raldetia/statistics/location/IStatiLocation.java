/*
 * Contract for obtaining a LocationInfo asynchronously: startLocation reports either the result or
 * an error message to its Listener.
 */
package com.raldetia.statistics.location;

import com.raldetia.statistics.bean.LocationInfo;

/**
 * 获取位置信息
 *
 */
public interface IStatiLocation {

    /**
     * 回调接口
     * @param <T>
     */
    public interface Listener<T>{
        public void onSuccess(T data);
        public void onError(String message);
    }

    public void startLocation(Listener<LocationInfo> locationInfoListener);
}
