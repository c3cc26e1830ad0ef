/*
 * Retrofit declarations for the statistics backend: one call uploads records, the other fetches
 * the upload configuration.
 */
package com.raldetia.mosantim.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import com.raldetia.statistics.bean.StatiConfigWrapper;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IBiApi {

    /**
     * 上传统计记录到BI服务器
     */
    @Headers("Cache-Control:no-cache")
    @POST("bi/v1_1_0/action/add")
    Observable<HttpListener<Object>> statisticsUpload(
            @HeaderMap Map<String, String> params,
            @Body RequestBody body);

    /**
     * Each entry of the map becomes one query parameter of the request.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/bi/upload_config/get")
    Observable<HttpListener<StatiConfigWrapper>> statisticsConfigGet(
            @QueryMap Map<String, String> version);
}
