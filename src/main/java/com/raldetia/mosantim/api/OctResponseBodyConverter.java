/*
 * Turns an encrypted response body into T. It decrypts the bytes with AES, reads the status code
 * from the JSON envelope, and on success parses the whole decrypted text with the type adapter.
 * For any other code it throws ServerException. For 401 and 501 it first posts a NoAuthorityEvent
 * on RxBus, so login-expiry handling runs whatever the caller does with the error.
 */
package com.raldetia.mosantim.api;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.raldetia.encrypt.AesCrypto;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.api.bean.ResponseErrorDataModel;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.rxbus.event.NoAuthorityEvent;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

import retrofit2.Converter;

/**
 * Convert returns results
 * 返回结果转换器
 */
public class OctResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Type type;

    OctResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body into memory before decrypting; the key material comes from
        // ApiRequestBuilder.getParam1 and getParam3.
        String response = AesCrypto.decryptToString(value.bytes(), ApiRequestBuilder.getParam1(), ApiRequestBuilder.getParam3());
        JsonReader jsonReader = gson.newJsonReader(new StringReader(response));
        try {
            // Parses the text as a raw HttpListener only to read the code. The typed read below
            // uses the separate jsonReader built over the same string.
            int code = gson.fromJson(response, HttpListener.class).getCode();
            if (code != 200) {
                HttpListener httpListener = gson.fromJson(response, HttpListener.class);
                ResponseErrorDataModel errorDataModel = null;
                if (httpListener.getData() != null) {
                    // Converts the data field to JSON and back, so that whatever form Gson gave it
                    // in the raw envelope can be read as ResponseErrorDataModel.
                    errorDataModel = gson.fromJson(gson.toJson(httpListener.getData()), ResponseErrorDataModel.class);
                }
                if (code == 401) {
                    // Posts the event before throwing, so listeners are told of the expiry even if
                    // the subscriber's error handler ignores the exception; a 401 carries a kick
                    // time of 0.
                    RxBus.getInstance().post(new NoAuthorityEvent(NoAuthType.TYPE_401, 0));
                    throw new ServerException(401, httpListener.getMsg());
                }

                if (code == 501) {
                    RxBus.getInstance().post(new NoAuthorityEvent(NoAuthType.TYPE_501,
                            errorDataModel != null ? errorDataModel.getToken_kick_time() : null));
                    throw new ServerException(501, httpListener.getMsg());
                }

                throw new ServerException(httpListener.getCode(), httpListener.getMsg());
            }
            // On success the whole decrypted document, envelope included, is read as the declared
            // type T.
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
