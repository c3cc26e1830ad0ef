package com.raldetia.mosantim.api;

import android.support.v4.util.ArrayMap;

import b.a.d.h;
import b.a.l;
import b.a.q;

import c.ac;
import c.w;

import com.raldetia.api.ApiManager;
import com.raldetia.api.IAPIService;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.global.ServerConfig;
import com.raldetia.statistics.bean.StatiConfigWrapper;

import java.util.Map;

import retrofit2.Converter;

public class BiAPIService implements IAPIService<IBiApi> {

    private static IBiApi biService;

    private static final String BI_HOST = ServerConfig.ServerEndpoints.ntpHost;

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

    public static l statisticsUpload(byte[] uploadEvents, Map<String, String> params) {
        ac body = ac.create(w.b("application/octet-stream"), uploadEvents);
        return biService.statisticsUpload(params, body)
                .compose(RxTransformer.handleResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }

    public static l<Optional<StatiConfigWrapper>> statisticsConfigGet() {
        ArrayMap<String, String> params = new ArrayMap<>();
        ApiRequestBuilder.signParams(params);
        return biService.statisticsConfigGet(params)
                .compose(RxTransformer.handleResult())
                .onErrorResumeNext(new ErrorResumeFunction<Optional<StatiConfigWrapper>>());
    }

    private static class ErrorResumeFunction<T> implements h<Throwable, q<T>> {

        @Override
        public q<T> apply(Throwable throwable) throws Exception {
            Logger.error("--------请求出现异常：" + throwable.toString());
            return l.error(ExceptionEngine.handleNoHostSwitchException(throwable));
        }
    }

}
