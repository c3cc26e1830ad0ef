/*
 * Wraps the CM service, which exchanges protobuf messages. Each static call takes an
 * already-serialized request as bytes, wraps it with ApiRequestBuilder.buildBinaryBody, builds
 * auth headers for that request, and decodes a PullArg response through the protobuf converter.
 * Results go through RxTransformer.handlePbResult. Failures go to handleCMException, which may
 * switch the CM host on transport errors. getHost asks HttpHostManager on every call rather than
 * holding a constant, unlike the other services here.
 */
package com.raldetia.mosantim.api;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.google.protobuf.ExtensionRegistryLite;
import com.raldetia.api.IAPIService;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.proto.PullArg;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;

import retrofit2.Converter;
import retrofit2.converter.protobuf.ProtoConverterFactory;

public class CmAPIService implements IAPIService<ICmApi> {

    /**
     * Set only by onRegisted; each static call dereferences it, so registration must come first.
     */
    private static ICmApi cmService;

    @Override
    public String getHost() {
        // Looked up fresh and logged each time getHost is called.
        String host = HttpHostManager.getCMHttpHostAddress();
        Logger.debug("使用的CM http host -->" + host);
        return host;
    }

    @Override
    public void onRegisted(ICmApi iCmApi) {
        cmService = iCmApi;
    }

    public static Converter.Factory getConvertFactory() {
        // Starts from a new, empty extension registry, so no protobuf extensions are registered
        // for decoding.
        return ProtoConverterFactory.createWithRegistry(ExtensionRegistryLite.newInstance());
    }

    public static Observable<Optional<PullArg.PullChnnSessionRsp>> getSessionList(byte[] arg) {
        // Auth headers are built anew for every request, and the byte array is sent as the body
        // without being inspected here.
        return cmService.getSessionList(ApiRequestBuilder.buildAuthHeaders(), ApiRequestBuilder.buildBinaryBody(arg))
                .compose(RxTransformer.handlePbResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }

    public static Observable<Optional<PullArg.PullChnnMessageRsp>> getOfflineMsgList(byte[] arg) {
        return cmService.getOfflineMsgList(ApiRequestBuilder.buildAuthHeaders(), ApiRequestBuilder.buildBinaryBody(arg))
                .compose(RxTransformer.handlePbResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }

    public static Observable<Optional<PullArg.PullSpecifiedChnnMessageRsp>> getSpecificMsgs(byte[] arg) {
        return cmService.getSpecificMsgs(ApiRequestBuilder.buildAuthHeaders(), ApiRequestBuilder.buildBinaryBody(arg))
                .compose(RxTransformer.handlePbResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }

    public static Observable<Optional<PullArg.UpdateReadIndexRsp>> updateReadIndex(byte[] arg) {
        return cmService.updateReadIndex(ApiRequestBuilder.buildAuthHeaders(), ApiRequestBuilder.buildBinaryBody(arg))
                .compose(RxTransformer.handlePbResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }

    public static Observable<Optional<PullArg.GetReadIndexRsp>> getReadIndex(byte[] arg) {
        return cmService.getReadIndex(ApiRequestBuilder.buildAuthHeaders(), ApiRequestBuilder.buildBinaryBody(arg))
                .compose(RxTransformer.handlePbResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }

    public static Observable<Optional<PullArg.PullChnnOprMsgRsp>> getOprMsgList(byte[] arg) {
        return cmService.getOprMsgList(ApiRequestBuilder.buildAuthHeaders(), ApiRequestBuilder.buildBinaryBody(arg))
                .compose(RxTransformer.handlePbResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }

    /**
     * Returns the same response type as getOprMsgList, but calls a separate service method.
     */
    public static Observable<Optional<PullArg.PullChnnOprMsgRsp>> getOprMsg(byte[] arg) {
        return cmService.getOprMsg(ApiRequestBuilder.buildAuthHeaders(), ApiRequestBuilder.buildBinaryBody(arg))
                .compose(RxTransformer.handlePbResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }

    public static Observable<Optional<PullArg.VerifyChnnOprMsgRsp>> verifyOprMsgs(byte[] arg) {
        return cmService.verifyOprMsgs(ApiRequestBuilder.buildAuthHeaders(), ApiRequestBuilder.buildBinaryBody(arg))
                .compose(RxTransformer.handlePbResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }

    /**
     * Named getAtList but calls the service's getAtMsg.
     */
    public static Observable<Optional<PullArg.PullOneChnnAtMsgRsp>> getAtList(byte[] arg) {
        return cmService.getAtMsg(ApiRequestBuilder.buildAuthHeaders(), ApiRequestBuilder.buildBinaryBody(arg))
                .compose(RxTransformer.handlePbResult())
                .onErrorResumeNext(new ErrorResumeFunction<>());
    }


    /**
     * Uses the CM mapping, so connection-type failures can trigger a CM host switch before the
     * error is re-emitted.
     */
    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(Throwable throwable) throws Exception {
            Logger.error("--------请求出现异常：" + throwable.toString());
            return Observable.error(ExceptionEngine.handleCMException(throwable));
        }
    }
}
