/*
 * Sends an RTC invitation for a call and reports the result to the view: onLoadComplete on
 * success, or onError with the code and message. Each is reported only while a view is attached.
 */
package com.raldetia.mosantim.module.base;

import com.raldetia.im.request.call.ChatSettings;
import com.raldetia.im.sdk.callback.AckCallback;
import com.raldetia.im.sdk.CallInfo;
import com.raldetia.log.Logger;

public class RtcInvitePresenter<V extends ErrorCallbackView> extends BasePresenter<V> {

    public RtcInvitePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * One callback is shared by every startRtcInvite call; both outcomes are logged at error
     * level.
     */
    private AckCallback rtcCallback = new AckCallback() {
        @Override
        public void onSuccess() {
            Logger.error("rtc invite success");
            if (getView() != null) {
                getView().onLoadComplete();
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            Logger.error("rtc invite error,message:" + message + "; errorCode:" + errorCode);
            if (getView() != null) {
                getView().onError(errorCode, message);
            }
        }
    };

    public void startRtcInvite(CallInfo callInfo, ChatSettings settings) {
        callInfo.invite(settings, rtcCallback);
    }
}
