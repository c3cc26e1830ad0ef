/*
 * Shared presenter logic for chat screens: deleting, collecting, uncollecting and revoking
 * messages, and collecting emotion images. Each public action hands its input to a helper (RxBus,
 * DisplayUtils, MessageCollector, ChatCancelHelper or EmotionCollectHelper) and reacts in that
 * helper's callback. The callback either updates the view or calls one of the abstract hooks that
 * subclasses implement. View calls inside the callbacks are guarded by a getView() null check.
 */
package com.raldetia.mosantim.module.base;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.DataCallback;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.user.ChatCancelHelper;
import com.raldetia.mosantim.user.EmotionCollectHelper;
import com.raldetia.mosantim.user.MessageCollector;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.chats.BaseSessionActivity;
import com.raldetia.mosantim.rxbus.event.HistoryMessageDeleteEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionManager;

import java.util.List;

/**
 * T must be a MessageListView, so the callbacks here can call showProgress, showError,
 * onEmotionCollected and onMessageRecalled; subclasses supply the hooks that receive the results.
 */
public abstract class BaseChatPresenter<T extends MessageListView> extends BaseSessionPresenter<T> {

    public BaseChatPresenter(BaseActivity activity) {
        super(activity);
    }

    public void deleteMessage(IMMessage message) {

        // The delete event is posted before the local removal, so subscribers hear of the deletion
        // first; here the event wraps the single message.
        RxBus.getInstance().post(new HistoryMessageDeleteEvent(message));
        //删掉消息
        DisplayUtils.deleteMessage(message);

    }

    public void deleteMessages(List<IMMessage> messages) {
        // Same order as deleteMessage, but the event carries the whole list and DisplayUtils
        // removes all of them in one call.
        RxBus.getInstance().post(new HistoryMessageDeleteEvent(messages));

        //批量删掉消息
        DisplayUtils.deleteMessages(messages);
    }

    /**
     * showToast goes only to MessageCollector, collectSuccessShowToast decides whether
     * onMessageCollected runs at all, and group is only passed on to that hook.
     */
    public void collectMessage(IMMessage message, boolean group,
                               boolean showToast, boolean collectSuccessShowToast) {
        MessageCollector.collectMessage(message, showToast, new DataCallback<IMMessage>() {
            @Override
            public void onData(IMMessage msg) {
                if (collectSuccessShowToast) {
                    // The hook receives MessageInfoHelper.deepCopy of the original message, not
                    // the msg argument the callback delivered.
                    onMessageCollected((IMMessage) MessageInfoHelper.deepCopy(message), group);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    // A failed collect is reported to the view through onMessageRecalled with the
                    // original message.
                    getView().onMessageRecalled(message);
                }
            }
        });
    }

    public void collectMessages(final List<IMMessage> messages, final boolean showProgress) {
        // The collector receives the activity and the showProgress flag; its callback delivers the
        // collected ids as an untyped Object that is cast below.
        MessageCollector.collectMessages(activity, messages, showProgress, new CallbackListener() {
            @Override
            public void onCallback(Object obj) {
                // A null or empty id list means nothing could be collected. Only the tip is shown,
                // and onMessagesCollected is never called.
                List<String> messageIds = (List<String>) obj;
                if (messageIds == null || messageIds.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.tips_collect_disable);
                } else {
                    onMessagesCollected(messageIds);
                }
            }
        });
    }

    protected abstract void onMessagesCollected(List<String> messageIds);

    /**
     * A null messageInfo returns at once without calling the collector; failures are ignored, so
     * onMessageUncollected runs only on success.
     */
    public void cancelCollect(final MessageInfo messageInfo, final boolean group) {
        if (messageInfo == null) {
            return;
        }

        MessageCollector.cancelCollect(messageInfo, new DataCallback<MessageInfo>() {
            @Override
            public void onData(MessageInfo msg) {
                onMessageUncollected(messageInfo, group);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void revokeMessage(final IMMessage message) {
        ChatCancelHelper.cancelMessage(message, new DataCallback<Void>() {

            @Override
            public void onData(Void data) {
                // The static flag on BaseSessionActivity is set before the hook runs, so anything
                // reading it during onMessageRevoked already sees true.
                BaseSessionActivity.messageSentFlag = true;
                onMessageRevoked(message);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    // A failed revoke passes the returned code and message straight to the view.
                    getView().showError(code, msg);
                }
            }
        });
    }

    /**
     * Reads the md5 content, width, height and image type from the body and asks
     * EmotionCollectHelper to fetch the collect record; progress is shown on start and hidden on
     * success or error.
     */
    public void collectEmotion(IMExprMsgBody emotionMessage) {
        String md5 = emotionMessage.getContent();
        int width = emotionMessage.getWidth();
        int height = emotionMessage.getHeight();
        int format = emotionMessage.getImageType();
        // Bodies longer than 512000 are rejected before any request: a length of 600000 shows the
        // too-large tip and returns, while exactly 512000 passes.
        if (emotionMessage.getLength() > 512000L) {
            if (getView() != null) {
                ToastUtils.showToast(activity, R.string.emotion_too_large_collect_fail);
            }

            return;
        }

        EmotionCollectHelper.fetchEmotionCollect(activity, md5, width, height, format,
                new RequestCallback() {
                    @Override
                    public void onStart() {
                        if (getView() != null) {
                            getView().showProgress();
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleCollected((EmotionCollect) obj);
                    }

                    // The record is added to EmotionCollectionManager even if the view is gone; a
                    // present view hides progress, toasts success and gets onEmotionCollected.
                    private void handleCollected(final EmotionCollect emotionCollect) {
                        EmotionCollectionManager.getInstance().collectEmotion(emotionCollect);
                        if (getView() != null) {
                            getView().hideProgress();
                            ToastUtils.showToast(activity, R.string.session_exp_add_success);
                            getView().onEmotionCollected(emotionCollect);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, Exception e) {
                        if (getView() != null) {
                            getView().hideProgress();

                            // Error code 36934 shows the emotion_has_collect string in place of
                            // msg; any other code shows msg as it came.
                            String errMsg = (code == 36934) ?
                                    activity.getString(R.string.emotion_has_collect) : msg;
                            getView().showErrorTip(errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // send message methods
    protected abstract void countMessagesBefore(String targetId, String msgId);

    protected abstract void loadMessages(String targetId, int offset, int limit);

    protected abstract void loadMessagesToAppend(String targetId, int offset, int limit);

    /**
     * Called from collectMessage only when collectSuccessShowToast is true, with sendToGroup taken
     * from its group argument.
     */
    protected abstract void onMessageCollected(IMMessage messageInfo, boolean sendToGroup);

    /**
     * Called after a successful cancelCollect with the same messageInfo and group flag.
     */
    protected abstract void onMessageUncollected(MessageInfo messageInfo, boolean removeFromGroup);

    /**
     * Public, and called by revokeMessage after messageSentFlag is set.
     */
    public abstract void onMessageRevoked(IMMessage message);
}
