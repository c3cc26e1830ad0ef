/*
 * Backs the video call screen: it runs the audio and camera permission prompts, reports each
 * result to its own VideoCallView callback, forwards push notifications through the SDK CallInfo,
 * and stores finished calls. insertCallRecord builds a MessageInfo with an IMRTCMsgBody of call
 * type 0 and passes it to saveAndNotify. saveAndNotify stores it, refreshes its session, may add
 * one unread for the sender and posts a MessageEvent on RxBus.
 */
package com.raldetia.mosantim.module.rtc;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.sdk.CallInfo;
import com.raldetia.im.sdk.callback.RefreshCallback;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseActivityPresenter;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.user.PermissionHelper;
import com.raldetia.mosantim.utils.DisplayUtils;

/**
 * 视频通话逻辑
 */
public class VideoCallPresenter extends BaseActivityPresenter<VideoCallView> {

    public VideoCallPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 发送推送通知
     */
    public void sendNotify(RTCNotifyInfo notifyInfo, CallInfo callInfo) {
        // Both outcomes are only logged, and the caller gets no result back.
        callInfo.sendRtcNotify(notifyInfo, new RefreshCallback() {
            @Override
            public void onSuccess() {
                Logger.error("RTC通知发送成功!");
            }

            @Override
            public void onError(int code, String error) {
                Logger.error("RTC通知发送失败!code->" + code + ";error->" + error);
            }
        });
    }

    /**
     * 插入呼叫记录
     */
    public void insertCallRecord(String fromId, String toId, int duration, int status, boolean sendOrRefuse) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setEncrypt(0);
        msgInfo.setMsgType(1);
        msgInfo.setFromId(fromId);
        msgInfo.setToId(toId);

        IMRTCMsgBody body = new IMRTCMsgBody();
        body.setCallType(0);
        body.setCallStatus(status);
        // Negative durations become 0, so -2 is stored as 0 while 65 stays 65.
        if (duration >= 0) {
            body.setDuration(duration);
        } else {
            body.setDuration(0);
        }
        msgInfo.setMsgBody(body);
        // 不是自己发送的，才记录未读数+1
        saveAndNotify(msgInfo,
                fromId.equals(AccountManager.getInstance().getUserId()) ? false : !sendOrRefuse);
    }

    /**
     * 保存并更新
     */
    private void saveAndNotify(MessageInfo msgInfo, boolean addUnread) {
        if (msgInfo == null) {
            return;
        }
        /* 存储消息 */
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(msgInfo);
        // The session is refreshed after the store and before the unread change.
        updateSession(msgInfo);
        /* 未读消息更新 */
        if (addUnread) {
            // The unread counter is keyed by the sender's id.
            UnreadManager.getInstance().increaseSingleUnread(msgInfo.getFromId());
        }
        /* 发送事件 */
        RxBus.getInstance().post(new MessageEvent(msgInfo.getMsgType(), msgInfo));
    }

    /**
     * 更新Session
     */
    public void updateSession(MessageInfo info) {
        DisplayUtils.updateSessionForMessage(info, true);
    }

    /**
     * 检查音频权限
     */
    public void checkAudioPermission() {
        // The audio and media checks use different PermissionHelper prompts and report to
        // different view methods. If the view has been detached when the answer arrives, the
        // answer is dropped.
        PermissionHelper.requestPermissionsWithPrompt(activity2, false, new CallbackListener() {
            @Override
            public void onCallback(Object t) {
                handlePermissionResult((Boolean) t);
            }

            public void handlePermissionResult(Boolean ready) {
                if (getView() != null) {
                    getView().onAudioPermissionResult(ready.booleanValue());
                }
            }
        });
    }

    /**
     * 检查音视频权限
     */
    public void checkMediaPermission() {
        // requestCameraPermissionWithPrompt drives this check, and its answer goes to onMediaReady
        // rather than onAudioPermissionResult.
        PermissionHelper.requestCameraPermissionWithPrompt(activity2, false, new CallbackListener() {
            @Override
            public void onCallback(Object t) {
                handleMediaResult((Boolean) t);
            }

            public void handleMediaResult(Boolean ready) {
                if (getView() != null) {
                    getView().onMediaReady(ready);
                }
            }
        });
    }

}
