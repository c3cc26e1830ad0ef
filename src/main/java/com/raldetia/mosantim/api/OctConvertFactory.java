/*
 * Plugs into Retrofit as a converter factory. Response bodies go to OctResponseBodyConverter,
 * which decrypts them and checks the status code. Request bodies go to GsonRequestBodyConverter.
 * Both use the Gson type adapter for the declared Java type, and one Gson instance is shared by
 * every converter the factory creates.
 */
package com.raldetia.mosantim.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 处理返回数据格式转换
 */
public class OctConvertFactory extends Converter.Factory {

    /**
     * Uses a default-configured Gson.
     */
    public static OctConvertFactory create() {
        return create(new Gson());
    }

    public static OctConvertFactory create(Gson gson) {
        return new OctConvertFactory(gson);
    }

    private final Gson gson;

    /**
     * Rejects null at construction, so a bad setup fails at startup and not on the first request.
     */
    private OctConvertFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Never returns null. Retrofit takes the first factory that accepts a type, so any response
     * converter factory added after this one is never consulted.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new OctResponseBodyConverter<>(gson, adapter, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
