/*
 * Contract for sending a byte payload and reporting the outcome through an
 * IStatiUploadNet.Listener.
 */
package com.raldetia.statistics.net;

/**
 * 上传处理,其他模块如果也需要网络请求直接实现该接口即可
 *
 */
public interface IStatiUploadWork {

    void upload(byte[] data,IStatiUploadNet.Listener<Object> uploadListener);
}
