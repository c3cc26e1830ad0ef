package com.raldetia.api.interceptor;

import android.support.annotation.NonNull;
import android.util.Log;

import c.ab;
import c.ac;
import c.ad;
import c.v;

import com.raldetia.log.Logger;

import d.c_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LoggingInterceptor implements v {
    @Override
    public ad intercept(v.a_2 chain) throws IOException {
        ab request = chain.a();

        request.f().b("Connection", "close");

        // Filled before the call proceeds so the catch block can still log it if the call fails.
        c_2 buffer = new c_2();
        if (request.d() != null)
            request.d().writeTo(buffer);
        else {
            Log.e("my_tag", "request.body() == null");
        }
        try {
            ad response = chain.a(request);
            return response;
        } catch (IOException e) {
            // The failure is logged, then rethrown as an IOException whose message ends in
            // "|request fail".
            Logger.error("request " + request.a() + ((request.d() != null) ? ("?" + bodyToString(request.d(), buffer)) : "") + " error:" + e.toString());
            throw new IOException(request.a().f() + "|" + request.a().g() + "|request fail", e.getCause());
        }

    }

    @NonNull
    private static String bodyToString(final ac request, c_2 buffer) throws UnsupportedEncodingException {
        if (request.contentType() != null) {
            if (request.contentType().toString().contains("multipart")) {
                return "null";
            } else {
                return URLDecoder.decode(buffer.p(), "UTF-8");
            }
        } else {
            return "null";
        }
    }
}
