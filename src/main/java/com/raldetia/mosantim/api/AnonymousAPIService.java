/*
 * Wraps the anonymous-message service for whoever registers this IAPIService. That registrar reads
 * the host from getHost and hands the service instance to onRegisted, and the static request
 * methods then call that instance. Each request builds a parameter map, and the collect and delete
 * calls add an MD5 xcode signature. The response envelope is unwrapped by
 * AnonymousServerResponseFunc. The call runs on the io scheduler and delivers on the Android main
 * thread. Any failure becomes an ApiException through ExceptionEngine.handleNoHostSwitchException,
 * so these calls never trigger a host switch.
 */
package com.raldetia.mosantim.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.raldetia.api.ApiManager;
import com.raldetia.api.IAPIService;
import com.raldetia.encrypt.Md5Util;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.bean.AnonymousMessageInfo;
import com.raldetia.mosantim.global.ServerConfig;

import java.util.List;
import java.util.Map;

import retrofit2.Converter;

public class AnonymousAPIService implements IAPIService<IAnonymousService> {

    /**
     * Set only by onRegisted, and every static request method dereferences it, so registration
     * must happen before the first request.
     */
    private static IAnonymousService anonymousService;

    /**
     * Prefix mixed into the xcode signature for the collect and delete requests; changing it
     * changes every signature these calls send.
     */
    private static final String salt = "<salt>";

    /**
     * Read once when the class initializes, so getHost keeps returning the value captured at that
     * moment.
     */
    private static final String ADMIN_HOST = ServerConfig.ServerEndpoints.channelOfflineUrl;

    @Override
    public String getHost() {
        return ADMIN_HOST;
    }

    @Override
    public void onRegisted(IAnonymousService iAnonymousService) {
        anonymousService = iAnonymousService;
    }

    public static Converter.Factory getConvertFactory() {
        return GsonDConverterFactory.create(ApiManager.getGson());
    }

    /**
     * 分页加载用户匿名消息数组
     *
     * @param uid          用户uid
     * @param isCollect    是否获取已收藏的消息
     * @param lastCommentId 消息id(为空时取0)
     * @param offset       分页偏移
     */
    public static Observable<List<AnonymousMessageInfo>> queryAnonymousMessageList(String uid, boolean isCollect, String lastCommentId, int offset) {
        // A null or empty cursor becomes "0", e.g. a first-page call with lastCommentId null sends
        // lastCommentId=0.
        if (TextUtils.isEmpty(lastCommentId)) {
            lastCommentId = "0";
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        // is_collect is sent only when true; for false the key is left out entirely rather than
        // sent as "0".
        if (isCollect) {
            params.put("is_collect", "1");
        }
        params.put("lastCommentId", lastCommentId);
        // Sent as a string, e.g. offset 20 becomes "20".
        params.put("offset", offset + "");

        // map runs before onErrorResumeNext, so a non-zero status thrown as ServerException
        // reaches the same error handler as transport failures, and both leave the stream as an
        // ApiException.
        return anonymousService.queryAnonymousMessageList(params)
                .map(new AnonymousServerResponseFunc<List<AnonymousMessageInfo>>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new ErrorResumeFunction<>());

    }

    /**
     * 收藏与取消收藏消息
     *
     * @param commentId 		用户信息id
     * @param status 			收藏状态
     */
    public static Observable<String> collectAnonymousMessage(String commentId, int status) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("commentId", commentId);
        params.put("status", status);
        // The signature is the MD5 hex of salt, commentId and status joined with no separator,
        // e.g. commentId "12" with status 1 hashes salt followed by "121".
        params.put("xcode", Md5Util.md5Hex(salt + commentId + status));
        return anonymousService.collectAnonymousMessage(params)
                .map(new AnonymousServerResponseFunc<String>(""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new ErrorResumeFunction<>());

    }

    /**
     * 删除匿名消息
     *
     * @param commentId 消息评论id
     * @param uid       用户uid
     */
    public static Observable<String> deleteAnonymousMessage(String commentId, String uid) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("commentId", commentId);
        params.put("uid", uid);
        // Same signing scheme as collect, but over commentId followed by uid.
        params.put("xcode", Md5Util.md5Hex(salt + commentId + uid));
        return anonymousService.deleteAnonymousMessage(params)
                .map(new AnonymousServerResponseFunc<String>(""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new ErrorResumeFunction<>());

    }

    /**
     * Unwraps the AnonymousHttpListener envelope. Status 0 means success. Any other status is
     * thrown as a ServerException with that status and msg, which handleNoHostSwitchException
     * turns into an ApiException with the same code.
     */
    private static class AnonymousServerResponseFunc<T> implements Function<AnonymousHttpListener<T>, T> {
        private final T emptyValue;

        AnonymousServerResponseFunc() {
            this(null);
        }

        AnonymousServerResponseFunc(T emptyValue) {
            this.emptyValue = emptyValue;
        }

        @Override
        public T apply(AnonymousHttpListener<T> tPBServerResponse) {
            if (tPBServerResponse.getStatus() != 0) {
                throw new ServerException(tPBServerResponse.getStatus(), tPBServerResponse.getMsg());
            }
            T data = tPBServerResponse.getData();
            // Falls back to emptyValue when data is null; the no-argument constructor leaves
            // emptyValue null.
            return data != null ? data : emptyValue;
        }
    }

    /**
     * Logs the throwable, then re-emits it as a mapped ApiException, so the stream still ends in
     * an error rather than recovering.
     */
    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(Throwable throwable) throws Exception {
            Logger.error("--------请求出现异常：" + throwable.toString());
            return Observable.error(ExceptionEngine.handleNoHostSwitchException(throwable));
        }
    }

}
