/*
 * Presenter for a group chat screen that reads and writes group messages in the local
 * GroupMessageInfo store and keeps member and group data in step with the server. Database queries
 * and saves run on RxJava's io scheduler or a TaskRunner worker, and loaded message pages reach
 * the GroupChatView on the main thread. Each view call is guarded by a null check on getView().
 * Received, revoked and collected messages follow one path: look up or build a GroupMessageInfo,
 * change its flags or body, persist it, then tell the view. syncGroupMemberCount decides when
 * members and group info are fetched again from the server.
 */
package com.raldetia.mosantim.module.group;

import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.MessageManager;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.user.GroupMemberActions;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.chats.BaseChatPresenter;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.json.TaskRunner;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GroupChatPresenter extends BaseChatPresenter<GroupChatView> {

    public GroupChatPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Counts the members cached in the local database for the group; syncGroupMemberCount uses
     * this to decide whether a server refresh is needed.
     */
    public int getGroupMemberCount(final String groupId) {
        return GroupMemberDaoUtils.getInstance()
                .queryLocalGroupNumberNum(groupId);
    }

    /**
     * Asks the server for the group's member list through GroupMemberActions, tied to the
     * presenter's activity. An empty or null groupId returns at once with no request.
     */
    public void fetchGroupMembers(final String groupId, int groupCount) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        GroupMemberActions.loadGroupMembersWithActivity(
                activity,
                groupId,
                new CallbackListener<List<GroupMember>>() {
                    @Override
                    public void onCallback(List<GroupMember> memberList) {
                        onMembersLoaded(memberList);
                    }

                    public void onMembersLoaded(List<GroupMember> memberList) {
                    }
                }
        );
    }

    /**
     * Runs the count check on the io scheduler so the database read stays off the caller's thread.
     * The observable emits no items; only the side effects of the check matter.
     */
    public void syncGroupMemberCount(final String groupId, final int groupCount) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int localGroupCount = getGroupMemberCount(groupId);
                // Refreshes when the counts differ or when nothing is cached. For example, local
                // 12 against 15 triggers both fetches, local 0 against 0 also triggers them
                // because an empty local count is always refetched, and local 15 against 15 does
                // nothing.
                if (localGroupCount != groupCount || localGroupCount == 0) {
                    fetchGroupMembers(groupId, groupCount);

                    // Group info is reloaded together with the members, so both come from the same
                    // refresh.
                    fetchGroupInfo(groupId);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Requests group info from the server through GroupActions.loadGroupInfo; an empty or null
     * groupId skips the request entirely.
     */
    public void fetchGroupInfo(final String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        GroupActions.loadGroupInfo(
                activity,
                groupId,
                new RequestCallback<GroupInfo>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(GroupInfo groupInfo) {
                        onGroupLoaded(groupInfo);
                    }

                    public void onGroupLoaded(GroupInfo groupInfo) {

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Exception exception) {
                    }

                    @Override
                    public void onComplete() {
                    }
                },
                true
        );
    }

    /**
     * Reads the group's members from the local database through loadGroupMemberListFilterSelf, on
     * the caller's thread.
     */
    public List<GroupMember> getGroupMembers(String groupId) {
        return GroupMemberDaoUtils.getInstance()
                .loadGroupMemberListFilterSelf(groupId);
    }

    /**
     * Loads one page of the group's stored messages; offset and limit go straight to the DAO
     * query.
     */
    public void loadGroupMessages(final String groupId, final int offset, final int limit) {
        Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> emitter) {
                List<GroupMessageInfo> messageList = GroupMessageInfoDaoUtils.getInstance()
                        .queryGroupMessageInfoByGroupId(groupId, offset, limit);
                // The list is wrapped in Optional so a null query result can still be emitted,
                // since RxJava 2 rejects null items; getIncludeNull later unwraps it, possibly to
                // null.
                emitter.onNext(RxUtils.wrap(messageList));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .compose(activity.<Optional<List<GroupMessageInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<List<GroupMessageInfo>>>() {
                    @Override
                    public void accept(Optional<List<GroupMessageInfo>> listOptional) throws Exception {
                        onGroupMessagesLoaded(listOptional);
                    }

                    public void onGroupMessagesLoaded(Optional<List<GroupMessageInfo>> listOptional) {
                        // The chain is bound to the activity's DESTROY event, so no result is
                        // delivered after destroy; this null check covers a view detached before
                        // that.
                        if (getView() != null) {
                            getView().showGroupMessageList(listOptional.getIncludeNull());
                        }
                    }
                });
    }

    @Override
    public void sendReadReceipts(String accountId, List<IMMessage> messageList) {
    }

    /**
     * Saves one group message through MessageInfoHelper on the io scheduler and returns at once,
     * so callers neither wait for the write nor learn when it finishes.
     */
    public void saveGroupMessage(final GroupMessageInfo groupMessage) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                MessageInfoHelper.saveGroupMessageInfo(groupMessage);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void storeMessage(MessageInfo messageInfo) {
        // A GroupMessageInfo is saved as is; any other MessageInfo is first copied into a new
        // GroupMessageInfo through its constructor. Both go through the asynchronous
        // saveGroupMessage.
        if (messageInfo instanceof GroupMessageInfo) {
            saveGroupMessage((GroupMessageInfo) messageInfo);
        } else {
            GroupMessageInfo groupMessage = new GroupMessageInfo(messageInfo);
            saveGroupMessage(groupMessage);
        }
    }

    public void onMessageReceived(IMMessage imMessage) {
        // Only messages whose isDecrypt() is true are handled; others are neither stored nor shown
        // by this method.
        if (imMessage.isDecrypt()) {
            GroupMessageInfo groupMessage = saveReceivedMessage(imMessage);

            if (getView() != null) {
                int contentType = imMessage.getContentType();
                // Every decrypted message is stored, but only voice content is pushed to the view
                // from here.
                if (contentType == IMContentType.VOICE) {
                    getView().showMessage(groupMessage);
                }
            }
        }
    }

    /**
     * Builds the local record and starts its asynchronous save, so the returned object may reach
     * the view before the write has finished.
     */
    private GroupMessageInfo saveReceivedMessage(IMMessage imMessage) {
        GroupMessageInfo groupMessage = buildReceivedMessage(imMessage);

        storeMessage(groupMessage);

        return groupMessage;
    }

    /**
     * Converts the IM message and marks it read, creating a ReceivedStatus when the conversion
     * leaves it null, so each message saved through this path is stored as already read.
     */
    private GroupMessageInfo buildReceivedMessage(IMMessage imMessage) {
        GroupMessageInfo groupMessage = MessageInfoHelper.toGroupMessageInfo(imMessage);
        MessageInfo.ReceivedStatus receivedStatus = groupMessage.getReceivedStatus();
        if (receivedStatus == null) {
            receivedStatus = new MessageInfo.ReceivedStatus();
        }
        receivedStatus.setRead();
        groupMessage.setReceivedStatus(receivedStatus);
        return groupMessage;
    }

    /**
     * Replaces a revoked message with a notice. The local record is looked up by msgId so its row
     * is reused; when none exists, a new one is built from the IMMessage.
     */
    @Override
    public void onMessageRevoked(final IMMessage message) {
        GroupMessageInfo groupMessage = GroupMessageInfoDaoUtils.getInstance()
                .queryGroupMessageInfoByMsgId(message.getMsgId());
        // Files belonging to the original message are removed before its body is replaced by the
        // notice.
        MessageInfoHelper.deleteLocalFiles(groupMessage);

        if (groupMessage == null) {
            groupMessage = new GroupMessageInfo(message);
        }

        // The notice is stored unencrypted, with message type 5 and a notify body holding the
        // revoke text from app resources.
        groupMessage.setEncrypt(0);
        groupMessage.setMsgType(5);
        String messageText = AppContextUtils.getString(R.string.notify_self_message_revoke_success);
        groupMessage.setMsgBody(new IMNotifyMsgBody(messageText));

        saveGroupMessage(groupMessage);

        // The view first drops the entry with the revoked id, then receives the notice record to
        // update its body.
        if (getView() != null) {
            getView().removeMessageById(message.getMsgId());
            getView().updateMessageBody(groupMessage);
        }
    }

    /**
     * Marks each stored message in the id list as collected and writes the whole list back in one
     * call; null entries in the query result are skipped.
     */
    @Override
    public void collectMessages(List<String> messageList) {
        List<GroupMessageInfo> groupMessageList = GroupMessageInfoDaoUtils.getInstance()
                .queryGroupMessageInfoByMsgIdList(messageList);
        if (groupMessageList != null) {
            for (GroupMessageInfo groupMessage : groupMessageList) {
                if (groupMessage != null) {
                    groupMessage.setCollect(true);
                }
            }
            GroupMessageInfoDaoUtils.getInstance()
                    .insertOrUpdateGroupMessageInfoList(groupMessageList);
        }
        // The loading state is hidden and the view gets the updated list, which is null when the
        // query returned null.
        if (getView() != null) {
            getView().hideLoading();
            getView().setMessages(groupMessageList);
        }
    }

    /**
     * Clears the collected flag and saves. When no local record exists, the message is converted
     * through a cast to IMMessage, so that fallback requires message to be an IMMessage.
     */
    @Override
    public void uncollectMessage(MessageInfo message, boolean showTips) {
        GroupMessageInfo groupMessage = GroupMessageInfoDaoUtils.getInstance()
                .queryGroupMessageInfoByMsgId(message.getMsgId());
        if (groupMessage == null) {
            groupMessage = MessageInfoHelper.toGroupMessageInfo((IMMessage) message);
        }
        groupMessage.setCollect(false);
        GroupMessageInfoDaoUtils.getInstance()
                .insertOrUpdateGroupMessageInfo(groupMessage);
        if (getView() != null) {
            getView().updateMessageState(groupMessage, showTips);
        }
    }

    /**
     * Same look-up-or-convert pattern as uncollectMessage, but sets the flag to true; showTips is
     * passed straight through to the view.
     */
    @Override
    public void collectMessage(IMMessage message, boolean showTips) {
        GroupMessageInfo messageInfo = GroupMessageInfoDaoUtils.getInstance()
                .queryGroupMessageInfoByMsgId(message.getMsgId());
        if (messageInfo == null) {
            messageInfo = MessageInfoHelper.toGroupMessageInfo(message);
        }
        messageInfo.setCollect(true);
        GroupMessageInfoDaoUtils.getInstance()
                .insertOrUpdateGroupMessageInfo(messageInfo);
        if (getView() != null) {
            getView().updateMessage(messageInfo, showTips);
        }
    }

    /**
     * The MessageManager is fetched on the calling thread; checkGroupKey then runs on a TaskRunner
     * worker and is skipped when no manager is available.
     */
    public void checkGroupKey(final String groupId, final String userId) {
        final MessageManager messageManager = IMClient.getInstance().getMessageManager();
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                if (messageManager != null) {
                    messageManager.checkGroupKey(groupId, userId);
                }
            }
        });
    }
}
