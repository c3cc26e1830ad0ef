/*
 * OkHttp interceptor that makes each request close its connection and, when the call fails with an
 * IOException, logs the URL and the decoded request body before rethrowing. The body is copied
 * into a buffer before the call proceeds and is decoded only on failure.
 */
package com.raldetia.api.interceptor;

import android.support.annotation.NonNull;
import android.util.Log;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;

import com.raldetia.log.Logger;

import okio.Buffer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // The rebuilt request carrying a Connection: close header replaces the original for the
        // rest of the chain.
        request = request.newBuilder().addHeader("Connection", "close").build();

        Buffer buffer = new Buffer();
        if (request.body() != null)
            request.body().writeTo(buffer);
        else {
            Log.e("my_tag", "request.body() == null");
        }
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            Logger.error("request " + request.url() + ((request.body() != null) ? ("?" + bodyToString(request.body(), buffer)) : "") + " error:" + e.toString());
            // The rethrown exception's message joins the host and port with |, and it keeps the
            // original exception as its cause.
            throw new IOException(request.url().host() + "|" + request.url().port() + "|request fail", e);
        }

    }

    @NonNull
    private static String bodyToString(final RequestBody request, Buffer buffer) throws UnsupportedEncodingException {
        if (request.contentType() != null) {
            // Multipart and untyped bodies are logged as the text null, and all others are
            // URL-decoded; for example, a=1&b=%20x becomes a=1&b= x. readUtf8 consumes the buffer,
            // so the body can be decoded only once.
            if (request.contentType().toString().contains("multipart")) {
                return "null";
            } else {
                return URLDecoder.decode(buffer.readUtf8(), "UTF-8");
            }
        } else {
            return "null";
        }
    }
}
