/*
 * Backs a contact detail screen. It deletes or blacklists a contact through request helpers,
 * changes a contact's hidden flag, and refreshes the contact. It also finds groups the contact
 * shares with the local user on a worker thread. Every asynchronous callback checks getView() for
 * null before touching the screen, so results that arrive after the view is gone are dropped.
 * Blacklisting chains a local save, a history clean and two RxBus events. The static
 * queryMemberGroups also fixes the order in which common groups are shown.
 */
package com.raldetia.mosantim.module.user;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import com.raldetia.eventbus.RxBus;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.MessageHistoryClearEvent;
import com.raldetia.mosantim.rxbus.event.OnContactRemoveEvent;
import com.raldetia.mosantim.user.BlackListRequests;
import com.raldetia.mosantim.user.ContactActions;
import com.raldetia.mosantim.utils.ContactUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContactDetailPresenter2 extends BasePresenter<ContactDetailView> {
    public ContactDetailPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * ContactActions drives the callbacks. showLoading in onStart is paired with hideLoading in
     * both the success and error branches. onDeleteResult gets true with code 0, or false with the
     * error code from the request.
     */
    public void deleteContact(ContactInfo user) {
        ContactActions.deleteFriend(user, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onDeleteResult(true, 0);
                }
            }

            @Override
            public void onError(int errorCode, String error, Exception e) {
                Logger.error("删除失败 code=" + errorCode + "error=" + error);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onDeleteResult(false, errorCode);
                }
            }

            // No completion work is done; both terminal branches already hide the loading
            // indicator.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * showName is not used for the request; it is only echoed back to onBlacklistResult on success
     * and on failure.
     */
    public void blacklistContact(String userId, final String showName) {
        BlackListRequests.addToBlacklist(activity, userId, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The success result must be a ContactInfo; any other type makes this cast throw
                // ClassCastException before the loading indicator is hidden.
                final ContactInfo info = (ContactInfo) result;
                saveContact(info);
            }

            @Override
            public void onError(int errorCode, String error, Exception e) {
                Logger.debug("拉黑失败 code=" + errorCode + "error=" + error);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onBlacklistResult(false, showName, errorCode);
                }
            }

            @Override
            public void onComplete() {

            }

            // Stores the returned contact locally and then clears its history with cleanUser's
            // flag set to true, where ChatSettingPresenter passes false. The view is told of
            // success after the cleanUser call returns, not from inside the consumer.
            public void saveContact(final ContactInfo info) {
                ContactInfoDaoUtils.getInstance().insertOrUpdateContact(info);

                RecordCleaner.cleanUser(new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        onHistoryCleared((Boolean) t);
                    }

                    // Posts the history-clear event before the contact-remove event. Both are
                    // keyed by the contact's user id, whatever result value is passed in.
                    public void onHistoryCleared(Boolean result) {
                        RxBus.getInstance().post(new MessageHistoryClearEvent(info.getUserId()));
                        RxBus.getInstance().post(new OnContactRemoveEvent(info.getUserId()));//拉黑则将该好友从好友列表移除
                    }
                }, true, info);

                if (getView() != null) {
                    getView().hideLoading();
                    getView().onBlacklistResult(true, showName, 0);
                }
            }
        });
    }

    /**
     * Delegates to ContactUtils.setHidden with the flag value unchanged; no view callback follows.
     */
    public void setContactFlag(ContactInfo bean, int flag) {
        ContactUtils.setHidden(activity, bean, flag);
    }

    /**
     * A null or empty id returns at once and the view gets no callback. Otherwise the lookup runs
     * on TaskRunner's worker. Because the id is already non-empty here, queryMemberGroups returns
     * a map, so the view receives a list that is possibly empty but not null.
     */
    public void loadCommonGroups(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        TaskRunner.executeOnWorker(new BackgroundTask() {
            @Override
            public Object onExecute() {
                return queryCommonGroups();
            }

            @Override
            public void onCallback(Object result) {
                showGroups((List<GroupInfo>) result);
            }

            public List<GroupInfo> queryCommonGroups() {
                Map<GroupMessageInfo, GroupInfo> treeMap = queryMemberGroups(userId);
                if (treeMap != null) {
                    // Copying the values keeps the TreeMap's iteration order, so the list runs
                    // from the most recent last message to the oldest.
                    return new ArrayList<GroupInfo>(treeMap.values());
                }
                return null;
            }

            public void showGroups(List<GroupInfo> userGroups) {
                if (getView() != null) {
                    getView().showCommonGroups(userGroups);
                }
            }
        });
    }

    /**
     * Returns null for a null or empty id. Otherwise it returns a map, possibly empty, from each
     * shared group's last message to that group. A locally stored, undeleted group counts as
     * shared when the given user has a member row in it whose delete flag is false.
     */
    public static Map<GroupMessageInfo, GroupInfo> queryMemberGroups(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // Newest last message first; never returns 0, so groups with equal times are all kept
        Map<GroupMessageInfo, GroupInfo> treeMap = new TreeMap<>(new Comparator<GroupMessageInfo>() {
            @Override
            public int compare(final GroupMessageInfo o1, final GroupMessageInfo o2) {
                // Example: with last messages at times 500 and 300, compare(msg500, msg300)
                // computes 300 - 500 > 0, which is false, and returns -1, so the group at 500
                // comes first. Since 0 is never returned, TreeMap.get could not find these keys;
                // the code uses only put and iteration.
                return (o2.getMsgTime() - o1.getMsgTime()) > 0 ? 1 : -1;
            }
        });
        // If the group query returns null, the loop is skipped and an empty map is returned.
        List<GroupInfo> groupInfos = GroupInfoDaoUtils.getInstance().queryLocalUnDeleteGroupList();
        if (groupInfos != null) {
            for (GroupInfo selfGroup : groupInfos) {
                GroupMember otherMember = GroupMemberDaoUtils
                        .getInstance().queryMemberInfoByGroupIdAndUserId(selfGroup.getGroupId(), userId);
                if (otherMember != null && !otherMember.isDeleteFlag()) {
                    GroupMessageInfo ms = GroupMessageInfoDaoUtils.getInstance().queryLastMessageByGroupId(selfGroup.getGroupId());
                    // A group with no stored message gets a placeholder key with time 0 and the
                    // group id as its target. It is still listed, placed after groups with later
                    // message times.
                    if (ms == null) {
                        ms = new GroupMessageInfo();
                        ms.setToId(selfGroup.getGroupId());
                        ms.setMsgTime(0L);
                    }
                    treeMap.put(ms, selfGroup);
                }
            }
        }
        return treeMap;
    }

    /**
     * Sends both the viewed user's id and the current account id from AccountManager. The callback
     * result is cast to ContactInfo and shown only if the view is still attached.
     */
    public void loadContact(String userId) {
        ContactActions.refreshContactWithCallback(activity, userId,
                AccountManager.getInstance().getUserId(), new CallbackListener() {
                    @Override
                    public void onCallback(Object result) {
                        showContact((ContactInfo) result);
                    }

                    public void showContact(ContactInfo user) {
                        if (getView() != null) {
                            getView().showContact(user);
                        }
                    }
                });
    }
}
