/*
 * Callbacks a chat screen implements so its presenter can drive it, on top of ToastView. They fall
 * into a few groups: upload, download and media progress keyed by msgId; permission results for
 * location, recording and camera; changes to the shown message list, from replacing it whole to
 * inserting, updating or removing single items; a loading state; and error reports such as failed
 * revokes or collects.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.base.ToastView;

import java.util.List;

public interface ChatMessageView extends ToastView {

    void updateUploadProgress(String msgId, int total, int sent);

    void updateDownloadProgress(String msgId, int progress);

    void showLocationPermissionDialog();

    void onRecordPermissionResult(boolean granted);

    /**
     * The wildcard lets a caller pass a list of any MessageInfo subtype directly, without building
     * a List<MessageInfo> first.
     */
    void setMessages(List<? extends MessageInfo> messages);

    void insertMessage(IMMessage imMessage);

    void onMessageSent(IMMessage imMessage);

    void addEmotion(EmotionCollect emotionCollect);

    void onLocationPermissionResult(boolean granted);

    void hideLoading();

    void showLoading();

    void showRevokeError(int code, String description);

    void updateProgress(String msgId, int progress);

    void updateMessage(MessageInfo messageInfo, boolean progress);

    void updateMediaProgress(String msgId, int progress, int type);

    void updateMessageState(MessageInfo messageInfo, boolean refresh);

    void updateMessageBody(MessageInfo messageInfo);

    void onCameraPermissionResult(boolean granted);

    void onCollectFailed(IMMessage imMessage);

    void removeMessageById(String msgId);

    void showMessageError(String msgId, int error, String errorMessage);

    void showMediaProgress(String msgId, int progress, int type);

    void showMessageText(String text);

    void showMessageSent(String msgId);
}
