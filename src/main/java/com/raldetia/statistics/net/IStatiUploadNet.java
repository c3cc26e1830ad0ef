/*
 * Callback-based contract for the network calls the statistics code makes: fetching a
 * StatiConfigWrapper, fetching IPInfo, and uploading raw bytes, each ending in onSuccess or
 * onError.
 */
package com.raldetia.statistics.net;

import com.raldetia.statistics.bean.IPInfo;
import com.raldetia.statistics.bean.StatiConfigWrapper;

/**
 * 网络请求,其他模块如果也需要网络请求直接实现该接口即可
 *
 */
public interface IStatiUploadNet {

    /**
     * 回调接口
     * @param <T>
     */
    public interface Listener<T>{
        public void onSuccess(T data);
        public void onError(String message);
    }

    void getConfig(Listener<StatiConfigWrapper> configListener);

    public void getIPInfo(Listener<IPInfo> ipInfoListener);

    void upload(byte[] data, Listener<Object> uploadListener);
}
