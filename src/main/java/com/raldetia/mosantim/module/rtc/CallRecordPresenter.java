/*
 * Turns call details into a stored message. saveCallRecord builds a MessageInfo stamped with
 * msgTime and an IMRTCMsgBody of call type 1, and refreshes the session. insertAndPost then writes
 * the message through MessageInfoDaoUtils and announces it with a MessageEvent.
 */
package com.raldetia.mosantim.module.rtc;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.utils.DisplayUtils;

/**
 * 呼叫记录逻辑
 */
public class CallRecordPresenter extends BasePresenter<CallRecordView> {

    public CallRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    public void saveCallRecord(String fromId, String toId, long msgTime, int callDuration, int status) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setEncrypt(0);
        msgInfo.setMsgType(1);
        msgInfo.setFromId(fromId);
        msgInfo.setToId(toId);
        msgInfo.setMsgTime(msgTime);


        IMRTCMsgBody body = new IMRTCMsgBody();
        body.setCallType(1);
        body.setCallStatus(status);
        // Durations below zero are recorded as 0, so an input of -7 yields 0 while 30 stays 30.
        if (callDuration >= 0) {
            body.setDuration(callDuration);
        } else {
            body.setDuration(0);
        }
        msgInfo.setMsgBody(body);
        // The session is refreshed before the message is stored, and no unread count is touched on
        // this path.
        updateSession(msgInfo);
        insertAndPost(msgInfo);
    }

    /**
     * 更新会话
     */
    public void updateSession(MessageInfo info) {
        DisplayUtils.updateSessionForMessage(info, true);
    }

    /**
     * 插入并更新
     */
    private void insertAndPost(MessageInfo info) {

        // This guard cannot trigger from saveCallRecord, which always creates the message.
        if (info == null) {
            return;
        }

        /* 存储消息 */
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);
        /* 发送事件 */
        RxBus.getInstance().post(new MessageEvent(info.getMsgType(), info));
    }

}
