/*
 * Wraps the statistics service for whoever registers this IAPIService. getHost returns a fixed
 * host from ServerConfig, and onRegisted stores the instance used by the two static calls.
 * statisticsUpload sends raw event bytes plus caller-supplied params. statisticsConfigGet sends an
 * empty map after passing it through ApiRequestBuilder.signParams. Both calls run results through
 * RxTransformer.handleResult and map failures with handleNoHostSwitchException; no scheduler is
 * set here.
 */
package com.raldetia.mosantim.api;

import android.support.v4.util.ArrayMap;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.raldetia.api.ApiManager;
import com.raldetia.api.IAPIService;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.global.ServerConfig;
import com.raldetia.statistics.bean.StatiConfigWrapper;

import java.util.Map;

import retrofit2.Converter;

public class BiAPIService implements IAPIService<IBiApi> {

    /**
     * Set only by onRegisted, so registration must precede any static call.
     */
    private static IBiApi biService;

    private static final String BI_HOST = ServerConfig.ServerEndpoints.biUrl;

    @Override
    public String getHost() {
        return BI_HOST;
    }

    @Override
    public void onRegisted(IBiApi iBiApi) {
        biService = iBiApi;

    }

    public static Converter.Factory getConvertFactory() {
        return GsonDConverterFactory.create(ApiManager.getGson());
    }

    public static Observable statisticsUpload(byte[] uploadEvents, Map<String, String> params) {
        // The event bytes go as an application/octet-stream body, and params travel separately to
        // the service method.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), uploadEvents);
        return biService.statisticsUpload(params, body)
                .compose(RxTransformer.handleResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }

    public static Observable<Optional<StatiConfigWrapper>> statisticsConfigGet() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The map starts empty, so whatever is sent is what signParams puts into it.
        ApiRequestBuilder.signParams(params);
        return biService.statisticsConfigGet(params)
                .compose(RxTransformer.handleResult())
                .onErrorResumeNext(new ErrorResumeFunction<Optional<StatiConfigWrapper>>());
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(Throwable throwable) throws Exception {
            Logger.error("--------请求出现异常：" + throwable.toString());
            // Uses the no-switch mapping, so statistics failures never move the main API host.
            return Observable.error(ExceptionEngine.handleNoHostSwitchException(throwable));
        }
    }

}
