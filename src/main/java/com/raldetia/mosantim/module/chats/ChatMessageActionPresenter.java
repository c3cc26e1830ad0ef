/*
 * Presenter base for chat screens that connects user actions on messages to helper singletons and
 * passes their asynchronous results back to the attached view. Those actions are permission
 * checks, delete, revoke, collecting messages and emotions, image encoding and sending. Nearly
 * every callback re-reads getView() and skips view work when it returns null, so results that
 * arrive after the view detaches are dropped. sendVideoMessage is the exception: it posts the same
 * status changes on RxBus instead. Subclasses implement the abstract hooks that receive collect,
 * uncollect and cancel results. The class declares no fields; activity2 and getView() come from
 * inherited state.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.DataCallback;
import com.raldetia.mosantim.callback.MessageSendCallback;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.callback.TextSendCallback;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseSessionPresenter;
import com.raldetia.mosantim.rxbus.event.VideoMessageSendStatusChangeEvent;
import com.raldetia.mosantim.user.ChatCancelHelper;
import com.raldetia.mosantim.user.EmotionCollectHelper;
import com.raldetia.mosantim.user.MessageCollector;
import com.raldetia.mosantim.user.MessageSender;
import com.raldetia.mosantim.user.PermissionHelper;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.PermissionUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionManager;

import java.io.File;
import java.util.List;

/**
 * 聊天消息操作 基类
 */
public abstract class ChatMessageActionPresenter<T extends ChatMessageView> extends BaseSessionPresenter<T> {

    /**
     * Only forwards the activity to the base presenter; every helper call below uses the inherited
     * activity2 as its context.
     */
    public ChatMessageActionPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Called by collectSingleMessage after a successful collect when its scroll flag is true. It
     * receives a deep copy of the original message and, as the second argument, the isGroupSession
     * flag.
     */
    public abstract void onMessageCollected(IMMessage message, boolean scroll);

    /**
     * Called by cancelCollectMessage after a successful uncollect, with the original MessageInfo
     * and that method's isGroupSession flag as refresh.
     */
    public abstract void onMessageUncollected(MessageInfo msgInfo, boolean refresh);

    /**
     * The permission result arrives asynchronously as an Integer. A null or non-Integer value
     * would fail the cast or the unboxing inside the listener.
     */
    public void checkLocationPermission() {
        PermissionUtils.requestLocationPermission(activity2, new CallbackListener() {
            @Override
            public void onCallback(Object data) {
                handleLocationResult((Integer) data);
            }

            // Declared inside the anonymous listener, so it can only be reached through
            // onCallback. A detached view drops the result entirely.
            public void handleLocationResult(Integer result) {
                if (getView() != null) {
                    // 0 reports the permission granted and 1 refused; any other value shows the permission
                    // dialog instead.
                    if (result.intValue() == 0) {
                        getView().onLocationPermissionResult(true);
                    } else if (result.intValue() == 1) {
                        getView().onLocationPermissionResult(false);
                    } else {
                        getView().showLocationPermissionDialog();
                    }
                }



            }
        });
    }

    /**
     * Requests camera first and then audio through PermissionHelper. The view receives a single
     * combined answer.
     */
    public void checkCameraAndAudioPermission() {
        // The callback data must be a non-null Boolean; it is unboxed straight into onCameraPermissionResult.
        PermissionHelper.requestCameraThenAudioPermission(activity2, new CallbackListener() {
            @Override
            public void onCallback(Object data) {
                handleCameraPermissionResult((Boolean) data);
            }

            // Unboxing happens only after the view check, so a null result with no view attached
            // is ignored.
            public void handleCameraPermissionResult(Boolean result) {
                if (getView() != null) {
                    getView().onCameraPermissionResult(result.booleanValue());
                }
            }
        });
    }

    /**
     * The success flag is forwarded as a Boolean and unboxed by onRecordPermissionResult when the
     * view is still attached.
     */
    public void checkPermissions() {
        // The callback data must be a non-null Boolean; it is unboxed into onRecordPermissionResult.
        PermissionHelper.requestPermissions(activity2, new CallbackListener() {
            @Override
            public void onCallback(Object data) {
                handlePermissionResult((Boolean) data);
            }

            public void handlePermissionResult(Boolean success) {
                if (getView() != null) {
                    getView().onRecordPermissionResult(success);
                }
            }
        });
    }

    /**
     * The delete runs before the report. message must be non-null, since it is dereferenced after
     * DisplayUtils is called.
     */
    public void deleteMessageAndReport(IMMessage message) {
        DisplayUtils.deleteMessage(message);
        // Only messages for which isSingleMessage() is true are reported, keyed by sender id and
        // content type.
        if (message.isSingleMessage()) {
            ChatStatistics.reportContentTypeEvent(message.getFromId(), message.getContentType());
        }
    }

    /**
     * DisplayUtils receives the list before the null guard, so that guard only protects the
     * reporting loop.
     */
    public void deleteMessagesAndReport(List<IMMessage> messageList) {
        DisplayUtils.deleteMessages(messageList);
        if (messageList != null) {
            // Each qualifying message produces its own report. A list with three single messages
            // and one other yields three reportContentTypeEvent calls.
            for (IMMessage message : messageList) {
                if (message.isSingleMessage()) {
                    ChatStatistics.reportContentTypeEvent(message.getFromId(), message.getContentType());
                }
            }
        }
    }

    public abstract void handleMessageList(String callId, List<IMMessage> messageList);

    /**
     * The view hides its loading state on both outcomes. With no view attached, a failure is not
     * reported anywhere.
     */
    public void cancelMessage(final IMMessage message) {
        if (getView() != null) {
            // The view shows loading when the request starts and hides it on either
            // outcome.
            getView().showLoading();
        }
        ChatCancelHelper.cancelMessage(message, new DataCallback<Void>() {

            @Override
            public void onData(Void data) {
                if (getView() != null) {
                    getView().hideLoading();
                }
                // This static flag is set whether or not a view is attached, and before the
                // subclass hook runs.
                BaseSessionActivity.messageSentFlag = true;
                onMessageCancelled(message);
            }

            // Inside this method the parameter message is the error text; it shadows the outer
            // IMMessage, which the callback does not use here.
            @Override
            public void onFailure(int errorCode, String message) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showRevokeError(errorCode, message);
                }
            }
        });
    }

    /**
     * Runs only after a successful cancel, once the view has hidden its loading dialog.
     */
    public abstract void onMessageCancelled(IMMessage message);


    /**
     * Receives only a non-null, non-empty key id list. Empty results are handled by a toast in
     * collectMessageList instead.
     */
    public abstract void onMessagesCollected(List<String> keyIdList);

    /**
     * Collection is delegated to MessageCollector with the activity and group flag. The callback
     * data is cast unchecked to List<String>.
     */
    public void collectMessageList(List<IMMessage> messageList, boolean isGroupSession) {

        MessageCollector.collectMessages(activity2, messageList, isGroupSession, new CallbackListener() {
            @Override
            public void onCallback(Object data) {
                handleCollectResult((List<String>) data);
            }

            public void handleCollectResult(List<String> keyIdList) {
                // A null list and an empty list are treated alike. The toast uses activity2
                // directly, so it appears even if the view has detached.
                if (keyIdList == null || keyIdList.isEmpty()) {
                    ToastUtils.showToast(activity2, R.string.tips_collect_disable);
                } else {
                    onMessagesCollected(keyIdList);
                }
            }
        });
    }

    /**
     * isCollect is passed through to MessageCollector unchanged. On success nothing happens unless
     * scroll is true.
     */
    public void collectSingleMessage(final IMMessage message, final boolean isGroupSession, boolean isCollect, final boolean scroll) {
        MessageCollector.collectMessage(message, isCollect, new DataCallback<IMMessage>() {
            @Override
            public void onData(IMMessage msg) {
                if (scroll) {
                    // The hook gets a copy of the argument message, cast back to IMMessage, rather
                    // than the msg delivered by the callback.
                    onMessageCollected((IMMessage) MessageInfoHelper.deepCopy(message), isGroupSession);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // On failure the view is told the collect failed.
                if (getView() != null) {
                    getView().onCollectFailed(message);
                }
            }
        });
    }

    /**
     * A null msgInfo returns before any request is made.
     */
    public void cancelCollectMessage(final MessageInfo msgInfo, final boolean isGroupSession) {
        if (msgInfo == null) {
            return;
        }
        // Failures are ignored, so the subclass hook runs only on success and the view keeps its
        // current state otherwise.
        MessageCollector.cancelCollect(msgInfo, new DataCallback<MessageInfo>() {
            @Override
            public void onData(MessageInfo data) {
                onMessageUncollected(msgInfo, isGroupSession);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                //do nothing
            }
        });
    }

    /**
     * The size limit is checked locally before any network request, so an oversized emotion never
     * shows a loading state. For example, a length of 600000 exceeds 512000 and returns early,
     * while exactly 512000 goes on to the request.
     */
    public void collectEmotion(IMExprMsgBody body) {
        String url = body.getContent();
        int width = body.getWidth();
        int height = body.getHeight();
        int ext = body.getImageType();
        long len = body.getLength();
        // emotions larger than 500 KB can't be collected
        if (len > 512000L) {
            if (getView() != null) {
                getView().showMessageSent(activity2.getString(R.string.emotion_too_large_collect_fail));
            }
            return;
        }
        // The order is onStart, which shows loading, then onSuccess or onError, each of which
        // hides it. The response object must be an EmotionCollect, or the cast in onSuccess fails.
        EmotionCollectHelper.fetchEmotionCollect(activity2, url, width, height, ext, new RequestCallback() {

            @Override
            public void onSuccess(Object response) {
                EmotionCollect collect = (EmotionCollect) response;
                handleCollectSuccess(collect);
            }

            public void handleCollectSuccess(EmotionCollect collect) {
                // The emotion is registered with the EmotionCollectionManager singleton before the
                // view check. The local collection therefore updates even when no view is
                // attached.
                EmotionCollectionManager.getInstance().collectEmotion(collect);
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtils.showToast(activity2, R.string.session_exp_add_success);
                    // Hiding loading, the success toast and adding the emotion to the view all
                    // happen only while the view exists.
                    getView().addEmotion(collect);
                }
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            // errorMessage is reassigned only for the already-collected code; the replacement text
            // comes from string resources.
            @Override
            public void onError(int errorCode, String errorMessage, Exception ex) {
                if (getView() != null) {
                    getView().hideLoading();
                    // 36934: the emotion is already collected
                    if (errorCode == HttpCode.OLREADT_HAD) {
                        // Any other code keeps the message it came with.
                        errorMessage = activity2.getString(R.string.emotion_has_collect);
                    }
                    // showMessageSent takes the text as a message id, so the text is not shown
                    // to the user.
                    getView().showMessageSent(errorMessage);
                }
            }

            // Loading is already hidden in onSuccess and onError, so nothing remains to do when
            // the request completes.
            @Override
            public void onComplete() {
                //do nothing
            }
        });
    }

    /**
     * Runs synchronously on the calling thread, reading the cached file and possibly compressing
     * it. base64Url starts empty and stays that way if compression reports failure.
     */
    public String encodeImageToBase64(String filePath, String uniqueKey) {
        String base64Url = "";
        File file = ImageLoader.getCachedFile(activity2, filePath);
        // files above 5000 bytes are compressed before encoding
        boolean isCompress = file.length() > 5000L;
        String path = file.getAbsolutePath();
        if (isCompress) {
            String compressPath = FilePathUtils.timestampedImagePath(uniqueKey);
            // 200 is passed to the compressor as given. Only a true result leads to encoding the
            // compressed copy.
            boolean isCompressed = BitmapUtils.compressImageFile(path, compressPath, 200);
            if (isCompressed) {
                base64Url = BitmapUtils.encodeFileToBase64(compressPath);
                // The compressed copy is deleted right after it is encoded, so only the Base64
                // string survives the call.
                FileUtils.deleteFile(compressPath);
            }
        } else {
            base64Url = BitmapUtils.encodeFileToBase64(path);
        }
        return base64Url;
    }

    /**
     * Sends through sendMessageDirect with no null check on message. The three outcomes map to
     * onMessageSent, showMessageError with the message id, and insertMessage.
     */
    public void sendMessageNow(IMMessage message) {

        MessageSender.getInstance().sendMessageDirect(message, new MessageSendCallback() {
            @Override
            public void onSuccess(IMMessage message) {
                if (getView() != null) {
                    getView().onMessageSent(message);
                }
            }

            @Override
            public void onFailure(IMMessage message, int errorCode, String reason) {
                if (getView() != null) {
                    getView().showMessageError(message.getMsgId(), errorCode, reason);
                }
            }

            // A failure notice inserts the message into the view instead of marking it failed,
            // leaving the message's display to the view.
            @Override
            public void onFailureNotice(IMMessage message, int errorCode) {
                if (getView() != null) {
                    getView().insertMessage(message);
                }
            }
        });
    }

    /**
     * A null message returns without sending. The text travels separately from the message object
     * into MessageSender.
     */
    public void sendTextMessage(IMMessage message, String text) {
        if (message == null) {
            return;
        }
        MessageSender.getInstance().sendTextMessage(message, text, new MessageSendCallback() {
            @Override
            public void onSuccess(IMMessage message) {
                if (getView() != null) {
                    getView().onMessageSent(message);
                }
            }

            @Override
            public void onFailure(IMMessage message, int errorCode, String reason) {
                if (getView() != null) {
                    getView().showMessageError(message.getMsgId(), errorCode, reason);
                }
            }

            @Override
            public void onFailureNotice(IMMessage message, int errorCode) {
                if (getView() != null) {
                    getView().insertMessage(message);
                }
            }
        });
    }

    /**
     * Sends through the general sendMessage path. Upload progress goes to updateMediaProgress with
     * both progress and total.
     */
    public void sendBasicMessage(IMMessage message) {

        MessageSender.getInstance().sendMessage(message, new TextSendCallback() {
            @Override
            public void onUploadProgress(String msgId, int progress, int total) {
                if (getView() != null) {
                    getView().updateMediaProgress(msgId, progress, total);
                }
            }

            // When the upload finishes, the view's progress state is set to the fixed value 16,
            // the same value every send path here uses for onUploaded.
            @Override
            public void onUploaded(String msgId) {
                if (getView() != null) {
                    getView().updateProgress(msgId, 16);
                }
            }

            @Override
            public void onSuccess(IMMessage message) {
                if (getView() != null) {
                    getView().onMessageSent(message);
                }
            }

            @Override
            public void onFailure(IMMessage message, int errorCode, String reason) {
                if (getView() != null) {
                    getView().showMessageError(message.getMsgId(), errorCode, reason);
                }
            }

            @Override
            public void onFailureNotice(IMMessage message, int errorCode) {
                if (getView() != null) {
                    getView().insertMessage(message);
                }
            }
        });
    }

    /**
     * Identical to sendBasicMessage except that upload progress goes to updateUploadProgress.
     */
    public void sendMessageWithProgress(IMMessage message) {

        MessageSender.getInstance().sendMessage(message, new TextSendCallback() {
            @Override
            public void onUploadProgress(String msgId, int progress, int total) {
                if (getView() != null) {
                    getView().updateUploadProgress(msgId, progress, total);
                }
            }

            @Override
            public void onUploaded(String msgId) {
                if (getView() != null) {
                    getView().updateProgress(msgId, 16);
                }
            }

            @Override
            public void onSuccess(IMMessage message) {
                if (getView() != null) {
                    getView().onMessageSent(message);
                }
            }

            @Override
            public void onFailure(IMMessage message, int errorCode, String reason) {
                if (getView() != null) {
                    getView().showMessageError(message.getMsgId(), errorCode, reason);
                }
            }

            @Override
            public void onFailureNotice(IMMessage message, int errorCode) {
                if (getView() != null) {
                    getView().insertMessage(message);
                }
            }
        });
    }

    /**
     * Uses the same sendMessage path but ignores upload progress entirely. Only the
     * upload-finished status reaches the view.
     */
    public void sendMessageNoProgress(IMMessage message) {

        MessageSender.getInstance().sendMessage(message, new TextSendCallback() {
            @Override
            public void onUploadProgress(String msgId, int progress, int total) {

            }

            @Override
            public void onUploaded(String msgId) {
                if (getView() != null) {
                    getView().updateProgress(msgId, 16);
                }
            }

            @Override
            public void onSuccess(IMMessage message) {
                if (getView() != null) {
                    getView().onMessageSent(message);
                }
            }

            @Override
            public void onFailure(IMMessage message, int errorCode, String reason) {
                if (getView() != null) {
                    getView().showMessageError(message.getMsgId(), errorCode, reason);
                }
            }

            @Override
            public void onFailureNotice(IMMessage message, int errorCode) {
                if (getView() != null) {
                    getView().insertMessage(message);
                }
            }
        });
    }

    /**
     * Each callback has an RxBus fallback, so listeners outside the detached view can still follow
     * the video's send status.
     */
    public void sendVideoMessage(IMMessage message) {
        MessageSender.getInstance().sendMessage(message, new TextSendCallback() {
            @Override
            public void onUploadProgress(String msgId, int progress, int total) {
                if (getView() != null) {
                    getView().updateUploadProgress(msgId, progress, total);
                } else {
                    // The posted event carries the fixed value 16 and the total; the progress
                    // argument is not included in it.
                    RxBus.getInstance().post(new VideoMessageSendStatusChangeEvent(msgId, 16, total));
                }
            }

            @Override
            public void onUploaded(String msgId) {
                if (getView() != null) {
                    getView().updateProgress(msgId, 16);
                } else {
                    // After upload the event carries 16 together with the third argument 100.
                    RxBus.getInstance().post(new VideoMessageSendStatusChangeEvent(msgId, 16, 100));
                }

            }

            @Override
            public void onSuccess(IMMessage message) {
                if (getView() != null) {
                    getView().onMessageSent(message);
                } else {
                    // Success posts a two-argument event with the value 48 and the message id
                    // only.
                    RxBus.getInstance().post(new VideoMessageSendStatusChangeEvent(message.getMsgId(), 48));
                }
            }

            @Override
            public void onFailure(IMMessage message, int errorCode, String reason) {
                if (getView() != null) {
                    getView().showMessageError(message.getMsgId(), errorCode, reason);
                } else {
                    // The failure event uses the value 32 and attaches the error code through
                    // setErrCode.
                    VideoMessageSendStatusChangeEvent event = new VideoMessageSendStatusChangeEvent(message.getMsgId(), 32);
                    event.setErrCode(errorCode);
                    RxBus.getInstance().post(event);
                }
            }

            @Override
            public void onFailureNotice(IMMessage message, int errorCode) {
                if (getView() != null) {
                    getView().insertMessage(message);
                } else {
                    // The failure notice posts the same value 32 as onFailure, but without an
                    // error code.
                    RxBus.getInstance().post(new VideoMessageSendStatusChangeEvent(message.getMsgId(), 32));
                }
            }
        });

    }

    /**
     * A null message returns early; otherwise the send goes through MessageSender.sendExprMessage
     * with the same three-way callback mapping.
     */
    public void sendExprMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        MessageSender.getInstance().sendExprMessage(message, new MessageSendCallback() {
            @Override
            public void onSuccess(IMMessage message) {
                if (getView() != null) {
                    getView().onMessageSent(message);
                }
            }

            @Override
            public void onFailure(IMMessage message, int errorCode, String reason) {
                if (getView() != null) {
                    getView().showMessageError(message.getMsgId(), errorCode, reason);
                }
            }

            @Override
            public void onFailureNotice(IMMessage message, int errorCode) {
                if (getView() != null) {
                    getView().insertMessage(message);
                }
            }
        });
    }

    /**
     * Same shape as sendExprMessage, routed through sendGenericMessage.
     */
    public void sendGenericMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        MessageSender.getInstance().sendGenericMessage(message, new MessageSendCallback() {
            @Override
            public void onSuccess(IMMessage message) {
                if (getView() != null) {
                    getView().onMessageSent(message);
                }
            }

            @Override
            public void onFailure(IMMessage message, int errorCode, String reason) {
                if (getView() != null) {
                    getView().showMessageError(message.getMsgId(), errorCode, reason);
                }
            }

            @Override
            public void onFailureNotice(IMMessage message, int errorCode) {
                if (getView() != null) {
                    getView().insertMessage(message);
                }
            }
        });
    }

    /**
     * Same shape again, routed through sendSimpleMessage. A null message is never sent.
     */
    public void sendSimpleMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        MessageSender.getInstance().sendSimpleMessage(message, new MessageSendCallback() {
            @Override
            public void onSuccess(IMMessage message) {
                if (getView() != null) {
                    getView().onMessageSent(message);
                }
            }

            @Override
            public void onFailure(IMMessage message, int errorCode, String reason) {
                if (getView() != null) {
                    getView().showMessageError(message.getMsgId(), errorCode, reason);
                }
            }

            @Override
            public void onFailureNotice(IMMessage message, int errorCode) {
                if (getView() != null) {
                    getView().insertMessage(message);
                }
            }
        });

    }

    /**
     * Uses the general sendMessage path after a null check. Upload progress goes to
     * updateDownloadProgress with only the total value.
     */
    public void sendMessageWithRetry(IMMessage message) {
        if (message == null) {
            return;
        }
        MessageSender.getInstance().sendMessage(message, new TextSendCallback() {
            @Override
            public void onUploadProgress(String msgId, int progress, int total) {
                if (getView() != null) {
                    getView().updateDownloadProgress(msgId, total);
                }
            }

            // Upload completion sets the same fixed status value 16 used by the other send
            // methods.
            @Override
            public void onUploaded(String msgId) {
                if (getView() != null) {
                    getView().updateProgress(msgId, 16);
                }
            }

            @Override
            public void onSuccess(IMMessage message) {
                if (getView() != null) {
                    getView().onMessageSent(message);
                }
            }

            @Override
            public void onFailure(IMMessage message, int errorCode, String reason) {
                if (getView() != null) {
                    getView().showMessageError(message.getMsgId(), errorCode, reason);
                }
            }

            @Override
            public void onFailureNotice(IMMessage message, int errorCode) {
                if (getView() != null) {
                    getView().insertMessage(message);
                }
            }
        });

    }
}
