/*
 * Retrofit declarations for three GET endpoints under /nm that list, collect and delete anonymous
 * messages. Each one takes a free-form query map and returns an Observable of an
 * AnonymousHttpListener envelope.
 */
package com.raldetia.mosantim.api;

import io.reactivex.Observable;

import com.raldetia.mosantim.api.bean.AnonymousMessageInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface IAnonymousService {
    /**
     * no-cache asks HTTP caches to revalidate, so the list is not served from a stored copy.
     */
    @Headers("Cache-Control:no-cache")
    @GET("/nm/getlist")
    Observable<AnonymousHttpListener<List<AnonymousMessageInfo>>> queryAnonymousMessageList(@QueryMap Map<String, Object> options);

    @Headers("Cache-Control:no-cache")
    @GET("/nm/collect")
    Observable<AnonymousHttpListener<String>> collectAnonymousMessage(@QueryMap Map<String, Object> options);

    /**
     * 删除消息
     */
    @Headers("Cache-Control:no-cache")
    @GET("/nm/del")
    Observable<AnonymousHttpListener<String>> deleteAnonymousMessage(@QueryMap Map<String, Object> options);
}
