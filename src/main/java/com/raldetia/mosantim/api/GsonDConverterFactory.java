/*
 * Builds Retrofit converters backed by Gson: for each requested type it asks the shared Gson for a
 * TypeAdapter and wraps it either in GsonResponseBodyConverter, which also checks the server's
 * code envelope, or in GsonRequestBodyConverter, which writes JSON bodies. One Gson instance,
 * fixed at construction, is shared by every converter this factory returns.
 */
package com.raldetia.mosantim.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonDConverterFactory extends Converter.Factory {

    public static GsonDConverterFactory create() {
        // A plain new Gson() has the library's default settings, with no custom adapters or naming
        // policy.
        return create(new Gson());
    }

    public static GsonDConverterFactory create(Gson gson) {
        return new GsonDConverterFactory(gson);
    }
    private final Gson gson;

    private GsonDConverterFactory(Gson gson) {
        // Failing here surfaces a null Gson when the factory is created rather than on the first
        // request.
        if (gson == null)
            throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Annotations and the Retrofit instance are ignored, so every body type gets the same Gson
        // handling.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
