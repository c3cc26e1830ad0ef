/*
 * Presenter for a group message list. It pages stored group messages out of the local database,
 * counts how many messages lie before a given one, and applies received, revoked, collected and
 * uncollected messages to both the store and the GroupMessageListView. Page loads and the count
 * run off the main thread and report back on it; the other handlers run on the calling thread.
 * Most handlers share one pattern: find the local GroupMessageInfo by msgId or convert the IM
 * message, change a flag or the body, persist it, then notify the view if attached.
 */
package com.raldetia.mosantim.module.group;

import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseChatPresenter;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.json.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GroupMessageListPresenter extends BaseChatPresenter<GroupMessageListView> {

    public GroupMessageListPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void storeMessage(MessageInfo messageInfo) {
        // A GroupMessageInfo is saved as is; any other MessageInfo is first copied into a new
        // GroupMessageInfo. Either way the write happens synchronously on the caller's thread.
        if (messageInfo instanceof GroupMessageInfo) {
            saveGroupMessage((GroupMessageInfo) messageInfo);
        } else {
            GroupMessageInfo groupMessage = new GroupMessageInfo(messageInfo);
            saveGroupMessage(groupMessage);
        }
    }

    /**
     * Loads one page (offset, limit) on the io scheduler and shows it on the main thread. No
     * activity lifecycle binding is applied here, so only the null view check guards a late
     * result.
     */
    @Override
    public void loadMessages(final String groupId, final int offset, final int limit) {
        Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> emitter) {
                List<GroupMessageInfo> groupMessageList = GroupMessageInfoDaoUtils.getInstance()
                        .queryGroupMessageInfoByGroupId(groupId, offset, limit);
                // Optional wrapping lets a null DAO result travel through RxJava 2; the view may
                // then receive null from getIncludeNull.
                emitter.onNext(RxUtils.wrap(groupMessageList));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Optional<List<GroupMessageInfo>>>() {
                            @Override
                            public void accept(Optional<List<GroupMessageInfo>> optional) throws Exception {
                                showLoadedMessages(optional);
                            }

                            public void showLoadedMessages(Optional<List<GroupMessageInfo>> optional) {
                                if (getView() != null) {
                                    getView().showMessages(optional.getIncludeNull());
                                }
                            }
                        }
                );
    }

    /**
     * Runs the same page query as loadMessages, but passes the result to removeMessages.
     */
    @Override
    public void loadMessagesToAppend(final String groupId, final int offset, final int limit) {
        Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> emitter) {
                List<GroupMessageInfo> groupMessageList = GroupMessageInfoDaoUtils.getInstance()
                        .queryGroupMessageInfoByGroupId(groupId, offset, limit);
                emitter.onNext(RxUtils.wrap(groupMessageList));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Optional<List<GroupMessageInfo>>>() {
                            @Override
                            public void accept(Optional<List<GroupMessageInfo>> optional) throws Exception {
                                showMessagesToAppend(optional);
                            }

                            public void showMessagesToAppend(Optional<List<GroupMessageInfo>> optional) {
                                if (getView() != null) {
                                    getView().removeMessages(optional.getIncludeNull());
                                }
                            }
                        }
                );
    }

    /**
     * Counts the messages that come before messageId in the DAO's page order for the group,
     * reading pages of 20 on a worker and posting the count to the UI thread. If the pages run out
     * before the id is found, the count reported is 0.
     */
    @Override
    public void countMessagesBefore(final String groupId, final String messageId) {
        final List<GroupMessageInfo> groupMessageInfoList = new ArrayList<>();
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                boolean contains = true;
                int startIndex = 0;
                int pageSize = 20;
                // Page through the group's messages and collect those before the given one
                while (contains) {
                    List<GroupMessageInfo> groupMessageList = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByGroupId(groupId, startIndex, pageSize);
                    if (groupMessageList != null && groupMessageList.size() > 0) {
                        for (MessageInfo info : groupMessageList) {
                            // startIndex advances for every row read, null rows included, so the
                            // next page starts right after the last row seen. Example: with the
                            // target at position 25, the first page adds 20, the second starts at
                            // 20, adds 5 more and then meets the target, giving a count of 25.
                            startIndex++;
                            if (info != null) {
                                if (!TextUtils.equals(info.getMsgId(), messageId)) {
                                    // Null rows are not added, so the count can be lower than the
                                    // target's position when a page contains nulls.
                                    groupMessageInfoList.add((GroupMessageInfo) info);
                                } else {
                                    contains = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        // An empty or null page means the target was not found; clearing the list
                        // makes the reported count 0 instead of the number of messages scanned.
                        groupMessageInfoList.clear();
                        break;
                    }
                }
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().setMessageCount(groupMessageInfoList.size());
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes synchronously through MessageInfoHelper on the caller's thread, whereas
     * GroupChatPresenter's saveGroupMessage moves the write to the io scheduler.
     */
    public void saveGroupMessage(final GroupMessageInfo groupMessage) {
        MessageInfoHelper.saveGroupMessageInfo(groupMessage);
    }

    /**
     * The received message is converted, marked read and stored before any view call; that record
     * is then handed to the view's onMessageDeleted.
     */
    public void onMessageReceived(IMMessage imMessage) {
        GroupMessageInfo groupMessage = buildReceivedMessage(imMessage);
        if (getView() != null) {
            getView().onMessageDeleted(groupMessage);
        }
    }

    /**
     * Marks the converted message read, creating a ReceivedStatus if conversion left it null, and
     * saves it synchronously before returning it.
     */
    private GroupMessageInfo buildReceivedMessage(IMMessage imMessage) {
        GroupMessageInfo groupMessage = MessageInfoHelper.toGroupMessageInfo(imMessage);
        MessageInfo.ReceivedStatus receivedStatus = groupMessage.getReceivedStatus();
        if (receivedStatus == null) {
            receivedStatus = new MessageInfo.ReceivedStatus();
        }
        receivedStatus.setRead();
        groupMessage.setReceivedStatus(receivedStatus);
        saveGroupMessage(groupMessage);
        return groupMessage;
    }

    /**
     * Looks up the stored record by msgId, or converts the IMMessage when none exists, sets it as
     * collected and writes it before the view gets it together with showTips.
     */
    @Override
    protected void onMessageCollected(IMMessage message, boolean showTips) {
        GroupMessageInfo message4Group = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(message.getMsgId());
        if (message4Group == null) {
            message4Group = MessageInfoHelper.toGroupMessageInfo(message);
        }
        message4Group.setCollect(true);
        GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(message4Group);
        if (getView() != null) {
            getView().onMessageUpdated(message4Group, showTips);
        }
    }

    /**
     * Marks every stored message in the id list as collected and writes them back together,
     * skipping null entries. The view hides its progress and then gets the list, which is null if
     * the query returned null.
     */
    @Override
    protected void onMessagesCollected(List<String> messageId) {
        List<GroupMessageInfo> groupMessageList = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgIdList(messageId);
        if (groupMessageList != null) {
            for (GroupMessageInfo groupMessage : groupMessageList) {
                if (groupMessage != null) {
                    groupMessage.setCollect(true);
                }
            }
            GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfoList(groupMessageList);
        }
        if (getView() != null) {
            getView().hideProgress();
            getView().addMessages(groupMessageList);
        }
    }

    /**
     * Clears the collected flag and saves. When no record exists, the fallback casts message to
     * IMMessage, so that case requires an IMMessage; the view is told through setMessageRead.
     */
    @Override
    protected void onMessageUncollected(MessageInfo message, boolean showTips) {
        GroupMessageInfo groupMessage = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(message.getMsgId());
        if (groupMessage == null) {
            groupMessage = MessageInfoHelper.toGroupMessageInfo((IMMessage) message);
        }
        groupMessage.setCollect(false);
        GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(groupMessage);
        if (getView() != null) {
            getView().setMessageRead(groupMessage, showTips);
        }
    }

    /**
     * Uses the same revoke replacement as the chat presenter. Here the text comes from the
     * activity, and the notice is written on a worker (mul true).
     */
    @Override
    public void onMessageRevoked(final IMMessage imMessage) {
        // Looking the message up by msgId lets the notice overwrite the existing local row; when
        // there is none, a new record is built from the IMMessage.
        GroupMessageInfo groupMessage = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(imMessage.getMsgId());
        MessageInfoHelper.deleteLocalFiles(groupMessage);

        if (groupMessage == null) {
            groupMessage = new GroupMessageInfo(imMessage);
        }

        // The notice is stored unencrypted, with message type 5 and a notify body holding the
        // revoke text.
        groupMessage.setEncrypt(0);
        groupMessage.setMsgType(5);
        String messageText = activity.getString(R.string.notify_self_message_revoke_success);
        groupMessage.setMsgBody(new IMNotifyMsgBody(messageText));

        showMessage(groupMessage);

        // The entry with the revoked id is removed from the list before the notice record is
        // added.
        if (getView() != null) {
            getView().removeMessageById(imMessage.getMsgId());
            getView().onMessageAdded(groupMessage);
        }
    }

    /**
     * Persists the record through insertOrUpdateGroupMessageInfo with the flag set to true; it
     * makes no view call itself.
     */
    public void showMessage(GroupMessageInfo groupMessage) {
        MessageInfoHelper.insertOrUpdateGroupMessageInfo(groupMessage, true);
    }

}
