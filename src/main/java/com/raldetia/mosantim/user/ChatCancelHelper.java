/*
 * Sends message-recall requests through the IM SDK's message manager and reports the outcome to an
 * optional DataCallback. Each method copies the sender, target, message id and message time from
 * an IMMessage into a cancel bean. It then hands the bean to the manager with a CloseCallback,
 * which maps success to onData(null) and an SDK error to a logged line plus onFailure with the
 * SDK's own code and text. If the manager is null, nothing is sent and the callback gets code
 * 33558 at once.
 */
package com.raldetia.mosantim.user;

import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.MessageManager;
import com.raldetia.im.sdk.callback.CloseCallback;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.callback.DataCallback;

public class ChatCancelHelper {
    /**
     * Recalls a one-to-one or group message; message must be non-null, since its fields are read
     * without checks.
     */
    public static void cancelMessage(IMMessage message, final DataCallback callback) {
        MessageManager chatManager = IMClient.getInstance().getMessageManager();
        if (chatManager != null) {
            ChatCancel chatCancel = new ChatCancel();
            chatCancel.setFromId(message.getFromId());
            // A single message targets the recipient with cancel type 0; otherwise the message's
            // toId is read as the group id and the type is 1.
            if (message.isSingleMessage()) {
                chatCancel.setToId(message.getToId());
                chatCancel.setCancelType(0);
            } else {
                chatCancel.setGroupId(message.getToId());
                chatCancel.setCancelType(1);
            }
            chatCancel.setMsgId(message.getMsgId());
            chatCancel.setMsgTime(message.getMsgTime());
            chatManager.cancelChat(chatCancel, new CloseCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        // Success carries no payload, so callers get null and should rely only on
                        // the call itself.
                        callback.onData(null);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    // The composed text goes only to the log; the callback receives the raw code
                    // and string.
                    String error = "消息撤回失败,错误码:" + i + "," + s;
                    Logger.error(error);
                    if (callback != null) {
                        callback.onFailure(i, s);
                    }
                }
            });
        } else {
            if (callback != null) {
                // In this branch no request reaches the SDK, so the callback fires synchronously
                // on the calling thread.
                callback.onFailure(33558, "chatManager 为空");
            }
        }
    }

    /**
     * 广播消息撤回
     */
    public static void cancelRadioMessage(IMMessage message, String extendName, final DataCallback callback) {
        // Broadcast recall: the message's toId is used as the channel id, and extendName is passed
        // through unchanged as the extend field.
        MessageManager chatManager = IMClient.getInstance().getMessageManager();
        if (chatManager != null) {
            RadioCancelChat chatCancel = new RadioCancelChat();
            chatCancel.setFromId(message.getFromId());
            chatCancel.setChannelId(message.getToId());
            chatCancel.setMsgId(message.getMsgId());
            chatCancel.setMsgTime(message.getMsgTime());
            chatCancel.setExtend(extendName);
            // Uses cancelRadioChat, a separate SDK entry point from the one-to-one/group path
            // above; the result handling is the same.
            chatManager.cancelRadioChat(chatCancel, new CloseCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onData(null);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    String error = "消息撤回失败,错误码:" + i + "," + s;
                    Logger.error(error);
                    if (callback != null) {
                        callback.onFailure(i, s);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(33558, "chatManager 为空");
            }
        }
    }

    /**
     * 广播消息，指定名称，的所有消息都撤回
     *
     * @param fromURselfName  所要撤回的用户名，没有用message中的
     */
    public static void cancelRadioMessageFrom(String fromURselfName, IMMessage messageInfoItem, final DataCallback callback) {
        MessageManager chatManager = IMClient.getInstance().getMessageManager();
        if (chatManager != null) {
            RadioCancelChat chatCancel = new RadioCancelChat();
            // The sender id comes from the parameter rather than the message; the message supplies
            // only the channel, message id and time.
            chatCancel.setFromId(fromURselfName);
            chatCancel.setChannelId(messageInfoItem.getToId());
            chatCancel.setMsgId(messageInfoItem.getMsgId());
            chatCancel.setMsgTime(messageInfoItem.getMsgTime());
            // Goes through cancelRadioChatAll instead of cancelRadioChat; no extend value is set
            // on this bean.
            chatManager.cancelRadioChatAll(chatCancel, new CloseCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onData(null);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    String error = "消息撤回失败,错误码:" + i + "," + s;
                    Logger.error(error);
                    if (callback != null) {
                        callback.onFailure(i, s);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(33558, "chatManager 为空");
            }
        }
    }

}
