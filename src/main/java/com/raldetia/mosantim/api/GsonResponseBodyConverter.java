/*
 * Decodes a response body in two passes over the same text: first as an HttpListener envelope to
 * read its code, then, only when that code is 200, through the type's TypeAdapter. Any other code
 * becomes a ServerException built from the envelope's code and msg, and 401 and 501 first post a
 * NoAuthorityEvent on RxBus for subscribers. The body is closed in every case by the finally
 * block.
 */
package com.raldetia.mosantim.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.api.bean.ResponseErrorDataModel;
import com.raldetia.mosantim.rxbus.event.NoAuthorityEvent;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is read fully into a string so it can be parsed more than once; an OkHttp
        // ResponseBody can only be consumed once.
        String response = value.string();
        // Created before the envelope check but used only by the final adapter read.
        JsonReader jsonReader = gson.newJsonReader(new StringReader(response));
        try {
            HttpListener httpListener = gson.fromJson(response, HttpListener.class);
            int code = httpListener.getCode();
            if (code != 200) {
                httpListener = gson.fromJson(response, HttpListener.class);
                ResponseErrorDataModel data = null;
                if (httpListener.getData() != null) {
                    // Round-trips data through JSON to turn it into a ResponseErrorDataModel,
                    // whatever type the envelope parse gave it.
                    data = gson.fromJson(gson.toJson(httpListener.getData()), ResponseErrorDataModel.class);
                }
                // Codes 401 and 501 also post a NoAuthorityEvent before throwing. For 501, the
                // event carries token_kick_time from the envelope's data field, or none when it is absent.
                if (code == 401) {
                    //无权限
                    RxBus.getInstance().post(new NoAuthorityEvent(1, 0L));
                    throw new ServerException(401, httpListener.getMsg());
                } else if (code == 501) {
                    RxBus.getInstance().post(new NoAuthorityEvent(0, data != null ? data.getToken_kick_time() : null));
                    throw new ServerException(501, httpListener.getMsg());
                } else {
                    throw new ServerException(httpListener.getCode(), httpListener.getMsg());
                }
            }
            // Reads the whole original text, envelope fields included, into T.
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
