/*
 * Saves a call record for the incoming-call screen. saveCallRecord builds a MessageInfo stamped
 * with msgTime and an IMRTCMsgBody of call type 1, updates its session, then stores it and posts a
 * MessageEvent on RxBus; no unread count is changed.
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
public class BusyCallPresenter extends BasePresenter<BusyCallView> {

    public BusyCallPresenter(BaseActivity activity) {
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
        // A negative callDuration is stored as 0, so -3 becomes 0 while 20 stays 20.
        if (callDuration >= 0) {
            body.setDuration(callDuration);
        } else {
            body.setDuration(0);
        }
        msgInfo.setMsgBody(body);
        // This path refreshes the session before the message is stored, the reverse of the order
        // used by the call presenters' saveAndNotify.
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

        // A null message is ignored, but saveCallRecord always passes a freshly built one.
        if (info == null) {
            return;
        }
        /* 存储消息 */
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);
        /* 发送事件 */
        RxBus.getInstance().post(new MessageEvent(info.getMsgType(), info));
    }

}
