package com.raldetia.mosantim.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import com.raldetia.mosantim.api.proto.PullArg;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 消息相关接口
 */
public interface ICmApi {

    /**
     * 获取单个频道的艾特消息</p>
     */
    @Headers("Cache-Control:no-cache")
    @POST("/chnn_pull/v2/get/atMsg")
    Observable<PullArg.PullOneChnnAtMsgRsp> getAtMsg(
            @HeaderMap Map<String, String> params,
            @Body RequestBody body);

    /**
     * 获取所有的离线消息 list 普通消息</p>
     */
    @Headers("Cache-Control:no-cache")
    @POST("chnn_pull/v2/get/offlineMsg/list")
    Observable<PullArg.PullChnnMessageRsp> getOfflineMsgList(
            @HeaderMap Map<String, String> params,
            @Body RequestBody body);

    /**
     * 获取单个频道的操作消息</p>
     */
    @Headers("Cache-Control:no-cache")
    @POST("/chnn_pull/v1/get/oprMsg")
    Observable<PullArg.PullChnnOprMsgRsp> getOprMsg(
            @HeaderMap Map<String, String> params,
            @Body RequestBody body);

    /**
     * 频道相关操作消息列表</p>
     */
    @Headers("Cache-Control:no-cache")
    @POST("chnn_pull/v1/get/oprMsg/list")
    Observable<PullArg.PullChnnOprMsgRsp> getOprMsgList(
            @HeaderMap Map<String, String> params,
            @Body RequestBody body);

    /**
     * 获取已读id</p>
     */
    @Headers("Cache-Control:no-cache")
    @POST("chnn_pull/v1/get/readIndex")
    Observable<PullArg.GetReadIndexRsp> getReadIndex(
            @HeaderMap Map<String, String> params,
            @Body RequestBody body);

    /**
     * 获取所有会话</p>
     */
    @Headers("Cache-Control:no-cache")
    @POST("chnn_pull/v2/get/session/list")
    Observable<PullArg.PullChnnSessionRsp> getSessionList(
            @HeaderMap Map<String, String> params,
            @Body RequestBody body);

    /**
     * 拉取指定的消息 根据ids</p>
     */
    @Headers("Cache-Control:no-cache")
    @POST("chnn_pull/v1/get/specificMsgs")
    Observable<PullArg.PullSpecifiedChnnMessageRsp> getSpecificMsgs(
            @HeaderMap Map<String, String> params,
            @Body RequestBody body);

    /**
     * 更新已读id
     */
    @Headers("Cache-Control:no-cache")
    @POST("chnn_pull/v2/update/readIndex")
    Observable<PullArg.UpdateReadIndexRsp> updateReadIndex(
            @HeaderMap Map<String, String> params,
            @Body RequestBody body);

    /**
     * 验证频道操作消息</p>
     */
    @Headers("Cache-Control:no-cache")
    @POST("chnn_pull/v1/verify/oprMsgs")
    Observable<PullArg.VerifyChnnOprMsgRsp> verifyOprMsgs(
            @HeaderMap Map<String, String> params,
            @Body RequestBody body);
}
