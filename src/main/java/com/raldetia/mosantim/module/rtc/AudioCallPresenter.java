/*
 * Backs the audio call screen: it asks for permissions and reports the answer to the
 * AudioCallView, forwards push notifications through the SDK CallInfo, and writes finished calls
 * as messages. insertCallRecord builds a MessageInfo with an IMRTCMsgBody and hands it to
 * saveAndNotify. saveAndNotify stores the message, refreshes its session, may raise the sender's
 * unread count and finally posts a MessageEvent on RxBus.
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
 * 音频通话逻辑
 */
public class AudioCallPresenter extends BaseActivityPresenter<AudioCallView> {

    public AudioCallPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 权限检查
     */
    public void checkAudioPermission() {
        // The prompt result arrives later through the callback as a Boolean. The view is checked
        // for null because it may have been detached by then, and in that case the answer is
        // dropped.
        PermissionHelper.requestPermissionsWithPrompt(activity2, false, new CallbackListener() {
            @Override
            public void onCallback(Object t) {
                handlePermissionResult((Boolean) t);
            }

            public void handlePermissionResult(Boolean ready) {
                if (getView() != null) {
                    getView().onPermissionResult(ready);
                }
            }
        });
    }

    /**
     * 发送推送通知
     */
    public void sendNotify(RTCNotifyInfo notifyInfo, CallInfo callInfo) {
        // Send failures are only logged and success is ignored, so callers of sendNotify never
        // learn whether the notification went out.
        callInfo.sendRtcNotify(notifyInfo, new RefreshCallback() {
            @Override
            public void onError(int code, String error) {
                Logger.error("RTC通知发送失败!code->" + code + ";error->" + error);
            }

            @Override
            public void onSuccess() {
                // 不作处理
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
        // Call type 1 is written here, while the video presenter writes 0 into the same field.
        body.setCallType(1);
        body.setCallStatus(status);
        // Negative durations are clamped, so -5 is stored as 0 while 42 stays 42.
        if (duration >= 0) {
            body.setDuration(duration);
        } else {
            body.setDuration(0);
        }
        msgInfo.setMsgBody(body);
        // Unread is added only for calls from someone else. When fromId is the current user the
        // flag is false; otherwise it is the negation of sendOrRefuse, so a contact's call with
        // sendOrRefuse false adds one unread.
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
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(msgInfo);
        updateSession(msgInfo);
        /* 未读消息更新 */
        if (addUnread) {
            UnreadManager.getInstance().increaseSingleUnread(msgInfo.getFromId());
        }

        /* 发送事件 */
        RxBus.getInstance().post(new MessageEvent(msgInfo.getMsgType(), msgInfo));
    }

    /**
     * 更新会话信息
     */
    public void updateSession(MessageInfo info) {
        DisplayUtils.updateSessionForMessage(info, true);
    }

}
