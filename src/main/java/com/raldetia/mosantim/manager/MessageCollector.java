/*
 * Collects or un-collects a single chat message and reports the outcome to a listener held by weak
 * reference, so the collector does not keep the listener alive. Collecting first looks up whether
 * the conversation partner (contact, group or channel) is hidden. It passes that flag to the
 * collect request and, only on success, saves the record locally and marks the message collected.
 * Cancelling sends the request, notifies the listener, then clears the message flag, the local
 * record and the CollectCache entry.
 */
package com.raldetia.mosantim.manager;

import android.text.TextUtils;

import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.sync.execute.MessageCancelCollectExecute;
import com.raldetia.mosantim.sync.execute.MessageCollectExecute;
import com.raldetia.mosantim.utils.CollectUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageCollector {

    private WeakReference<CollectListener> listener;

    public MessageCollector(CollectListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void collect(IMMessage message) {
        if (message == null) {
            return;
        }
        // only content types 1 to 5 can be collected
        if (message.getContentType() != IMContentType.TXT
                && message.getContentType() != IMContentType.IMAGE
                && message.getContentType() != IMContentType.VIDEO
                && message.getContentType() != IMContentType.VOICE
                && message.getContentType() != IMContentType.LOCATION) {
            return;
        }
        // The target is the recipient when the current user sent the message, otherwise the
        // sender. It is then looked up as a contact, group or channel according to the message's
        // kind.
        String targetId;
        if (message.getFromId().equals(AccountManager.getInstance().getUserId())) {
            // 自己发送的消息
            targetId = message.getToId();
        } else {
            targetId = message.getFromId();
        }
        // Stays false when the message is none of the three kinds or no matching local record is
        // found.
        boolean isHiddenContact = false;
        if (message.isSingleMessage()) {
            ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(targetId);
            if (contactInfo != null) {
                isHiddenContact = contactInfo.isHidden();
            }
        } else if (message.isGroupMessage()) {
            GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(targetId);
            if (groupInfo != null) {
                isHiddenContact = groupInfo.isHideGroup();
            }
        } else if (message.isChannelMessage()) {
            ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(targetId);
            if (channelInfo != null) {
                isHiddenContact = channelInfo.isHideChannel();
            }
        }
        // Local state changes only when the request reports success. A failure leaves everything
        // untouched and reports an empty error message.
        boolean isSuccess = MessageCollectExecute.collectMessage(AndroidApplication.getContext(), message, isHiddenContact);
        if (isSuccess) {
            CollectUtils.saveCollect(message, isHiddenContact);
            MessageInfoHelper.setCollect(message, true);
            // If the listener has been garbage-collected, no callback is made.
            if (listener.get() != null) {
                listener.get().onCollectSuccess(message.getMsgId());
            }
        } else {
            if (listener.get() != null) {
                listener.get().onCollectFailed(message.getMsgId(), "");
            }
        }
    }

    public void cancelCollect(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        List<String> list = new ArrayList<String>();
        list.add(msgId);

        // Nothing here checks the outcome of the cancel request: the listener is told and local
        // state is cleared right after it.
        MessageCancelCollectExecute.cancelCollect(list);
        if (listener.get() != null) {
            listener.get().onCollectCancelled(msgId);
        }
        MessageInfoHelper.setCollectByMsgId(msgId, false);
        CollectUtils.removeCollectById(msgId);
        CollectCache.getInstance().removeCollect(msgId);
    }

    /**
     * Callbacks from collect and cancelCollect, each given the affected message id.
     */
    public interface CollectListener {
        void onCollectSuccess(String msgId);

        void onCollectFailed(String msgId, String errorMsg);

        void onCollectCancelled(String msgId);
    }
}
