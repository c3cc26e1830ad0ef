/*
 * Turns any throwable from a request into an ApiException with a code and, in most branches, a
 * localized message. All three variants test HTTP status first, then server envelope errors, parse
 * errors, connection, route and timeout errors, other I/O errors, and finally anything else. They
 * differ only in which failures also trigger a host switch. handleAPIException switches the main
 * API host, handleCMException switches the CM host, and handleNoHostSwitchException never
 * switches. A switch is requested only while NetworkUtils reports a connection.
 */
package com.raldetia.mosantim.api;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.raldetia.network.NetworkUtils;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {

    // 解析接口异常
    public static ApiException handleAPIException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            switch (httpException.code()) {
                // The message is set explicitly here, even though ApiException already maps 401 to
                // the same text.
                case 401:
                    ex = new ApiException(e, httpException.code());
                    ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_no_authority));
                    return ex;
                // ApiException has no mapping for 405, so the display message stays null.
                case 405:
                    ex = new ApiException(e, httpException.code());
                    return ex;
                // Only 400 and 500 request an API host switch among HTTP statuses.
                case 400:
                case 500:
                    ex = new ApiException(e, httpException.code());
                    // 接口请求异常尝试切换备用地址
                    handleChangeAPIHost(null);
                    return ex;
                // Any other status, e.g. 404 or 502, gets the generic send-failure text and no
                // host switch.
                default:
                    ex = new ApiException(e, httpException.code());
                    ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.text_request_friend_send_fail));
                    return ex;
            }
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // Keeps the server's code and message; ApiException replaces the message when it maps
            // that code.
            ex = new ApiException(e, resultException.getCode(), resultException.getDisplayMessage());
            return ex;

        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            // Parse failures get code 41217 with no display message and no host switch.
            ex = new ApiException(e, 41217);
            return ex;
        } else if (e instanceof ConnectException) {  //网络错误
            // 无法连接尝试切换备用地址
            handleChangeAPIHost(null);
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;
        } else if (e instanceof NoRouteToHostException) {  //网络错误
            // 无法连接尝试切换备用地址
            handleChangeAPIHost(null);
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;
        } else if (e instanceof SocketTimeoutException) { // 链接超时
            // 无法连接尝试切换备用地址
            handleChangeAPIHost(null);
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;
        } else if (e instanceof IOException) { // 缺省异常
            // 无法连接尝试切换备用地址
            handleChangeAPIHost(e.getMessage());
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;

        } else { //未知错误
            // 尝试切换备用地址
            handleChangeAPIHost(null);
            // Unknown failures still request a switch, get code 41221, and carry no display
            // message.
            ex = new ApiException(e, 41221);
            return ex;
        }
    }

    // 不切换主备网络的异常处理
    public static ApiException handleNoHostSwitchException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            switch (httpException.code()) {
                case 401:
                    ex = new ApiException(e, httpException.code());
                    ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_no_authority));
                    return ex;
                // Here 400 and 500 only wrap the code; no switch is requested.
                case 400:
                case 405:
                case 500:
                    ex = new ApiException(e, httpException.code());
                    return ex;
                default:
                    ex = new ApiException(e, httpException.code());
                    ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.text_request_friend_send_fail));
                    return ex;
            }
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            ex = new ApiException(e, resultException.getCode(), resultException.getDisplayMessage());
            return ex;
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, 41217);
            return ex;
        } else if (e instanceof ConnectException) {  //网络错误
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;
        } else if (e instanceof NoRouteToHostException) {  //网络错误
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;
        } else if (e instanceof SocketTimeoutException) { // 链接超时
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;
        } else if (e instanceof IOException) { // 缺省异常
            // Same codes and messages as handleAPIException's I/O branches, minus the host switch.
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;
        } else { //未知错误
            ex = new ApiException(e, 41221);
            return ex;
        }
    }

    // 解析 CM 接口异常
    public static ApiException handleCMException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // For CM, 400 (CMHttpCode.ERROR_TOKEN) is treated as a token error. No HTTP status
            // triggers a CM host switch; only transport, I/O and unknown failures do.
            if (httpException.code() == CMHttpCode.ERROR_TOKEN) {
                // token 错误
                ex = new ApiException(e, httpException.code());
                ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_no_authority));
                return ex;
            } else {
                ex = new ApiException(e, httpException.code());
                ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.text_request_friend_send_fail));
                return ex;
            }
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            ex = new ApiException(e, resultException.getCode(), resultException.getDisplayMessage());
            return ex;

        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            // Same 41217 parse code as the other variants, with no switch.
            ex = new ApiException(e, 41217);
            return ex;
        } else if (e instanceof ConnectException) {  //网络错误
            // 无法连接尝试切换备用地址
            handleChangeCMHost(null);
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;
        } else if (e instanceof NoRouteToHostException) {  //网络错误
            // 无法连接尝试切换备用地址
            handleChangeCMHost(null);
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;
        } else if (e instanceof SocketTimeoutException) { // 链接超时
            // 无法连接尝试切换备用地址
            handleChangeCMHost(null);
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;
        } else if (e instanceof IOException) { // 缺省异常
            // 无法连接尝试切换备用地址
            handleChangeCMHost(e.getMessage());
            ex = new ApiException(e, 41218);
            ex.setDisplayMessage(AndroidApplication.getContext().getString(R.string.error_connect_time_out));
            return ex;

        } else { //未知错误
            // 尝试切换备用地址
            handleChangeCMHost(null);
            ex = new ApiException(e, 41221);
            return ex;
        }
    }

    /**
     * 网络可用时更换主接口
     */
    private static void handleChangeAPIHost(String msg) {
        // When the device reports no connection, the failure is blamed on the device and the
        // current host is kept.
        if (NetworkUtils.isNetworkConnected(AndroidApplication.getContext())) {
            HttpHostManager.switchAPIHost(msg);
        }
    }

    /**
     * 网络可用时更换cm主接口
     */
    private static void handleChangeCMHost(String msg) {
        // The same connectivity guard as handleChangeAPIHost, but for the CM host.
        if (NetworkUtils.isNetworkConnected(AndroidApplication.getContext())) {
            HttpHostManager.switchCMHost(msg);
        }
    }

}
