/*
 * Supplies the message-forwarding screen with candidate targets and performs the forward.
 * loadForwardTargets walks the session list on an io thread, resolves each session to a locally
 * stored contact, group or channel, and hands the resulting mixed list to the view on the main
 * thread; searchTargets does the same for a typed keyword. forwardMessage and uploadAndForward
 * pass the message to MessageSender and report the outcome through a TransmitResultEvent posted on
 * RxBus, not through the view. Both Rx chains are bound to the activity's DESTROY event, so a
 * result arriving after destruction is dropped.
 */
package com.raldetia.mosantim.module.extension;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.callback.MessageSendCallback;
import com.raldetia.mosantim.callback.TextSendCallback;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.ContactSelectPresenter;
import com.raldetia.mosantim.rxbus.event.TransmitResultEvent;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.user.MessageSender;
import com.raldetia.mosantim.user.SearchHelper;
import com.raldetia.mosantim.user.UserInfoHelper;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.log.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MessageTransmitPresenter extends ContactSelectPresenter<ContactSearchView> {

    public MessageTransmitPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * Local database lookup by user id. It uses the same query the target loader uses for
     * single-chat sessions, which treats a null result as a contact that is not stored.
     */
    public ContactInfo findContact(String userId) {
        return ContactInfoDaoUtils.getInstance().queryContactByUserId(userId);
    }

    /**
     * Local lookup by group id, matching the query used for group sessions when building targets.
     */
    public GroupInfo findGroup(String groupId) {
        return GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
    }

    /**
     * Local lookup by channel id, matching the query used for channel sessions when building
     * targets.
     */
    public ChannelInfo findChannel(String channelId) {
        return ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
    }

    /**
     * Builds the forward targets in session order. Entries are ContactInfo, GroupInfo or
     * ChannelInfo objects in one List<Object>, so the view has to check each entry's type. A
     * session whose target is not stored locally is skipped and only triggers a background load.
     */
    public void loadForwardTargets() {
        // 为 true 时隐藏的联系人、群组、频道也一并列出
        final boolean showHidden = AndroidApplication.settingsManager.isHideMode();
        // Runs on Schedulers.io() because every session costs at least one database query. Results
        // return on the main thread and are dropped once the activity reaches DESTROY.
        Observable.create(new ObservableOnSubscribe<Optional<List<Object>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<Object>>> e) {
                List<SessionInfo> sessionInfoList = SessionManager.getInstance().getSessionList();
                // Targets are appended in loop order, so the output keeps whatever order
                // sortSessions leaves in the list.
                DisplayUtils.sortSessions(sessionInfoList);
                List<Object> contactInfoList = new ArrayList<>();
                for (SessionInfo sessionInfo : sessionInfoList) {
                    // Null entries in the session list are skipped rather than failing the whole
                    // load.
                    if (sessionInfo == null) {
                        continue;
                    }
                    // A session matches at most one of the single-chat, group and channel
                    // branches. A session that is none of these adds nothing.
                    if (sessionInfo.isSingleChat()) {
                        ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(sessionInfo.getUserId());
                        // A single chat whose contact is not stored is left out of this pass. If
                        // no user info is stored either, a load is started with a null callback,
                        // so nothing here reacts when it finishes and the list is not rebuilt.
                        if (contactInfo == null) {
                            if (UserInfoDaoUtils.getInstance().queryUserInfoById(sessionInfo.getUserId()) == null) {
                                UserInfoHelper.loadUserInfo(activity2, sessionInfo.getUserId(), null);
                            }
                            continue;
                        }
                        boolean isHidden = contactInfo.isHidden();
                        // contains, which goes through equals, skips a target that is already
                        // listed, e.g. when two sessions resolve to the same contact.
                        if (showHidden) {
                            if (!contactInfoList.contains(contactInfo)) {
                                contactInfoList.add(contactInfo);
                            }
                        } else {
                            if (!isHidden && !contactInfoList.contains(contactInfo)) {
                                contactInfoList.add(contactInfo);
                            }
                        }
                    } else if (sessionInfo.isGroup()) {
                        GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(sessionInfo.getUserId());
                        // A missing group is requested with a null callback and skipped for this
                        // pass.
                        if (groupInfo == null) {
                            GroupActions.loadGroup(sessionInfo.getUserId(), null, true);
                            continue;
                        }
                        boolean isHide = groupInfo.isHideGroup();
                        if (showHidden) {
                            if (!contactInfoList.contains(groupInfo)) {
                                contactInfoList.add(groupInfo);
                            }
                        } else {
                            if (!isHide && !contactInfoList.contains(groupInfo)) {
                                contactInfoList.add(groupInfo);
                            }
                        }
                    } else if (sessionInfo.isChannel()) {
                        ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(sessionInfo.getUserId());
                        // A missing channel is requested with a null callback and skipped for this
                        // pass.
                        if (channelInfo == null) {
                            ChannelActions.fetchChannelInfo(activity2, sessionInfo.getUserId(), null, true);
                            continue;
                        }
                        boolean isHide = channelInfo.isHideChannel();
                        if (showHidden) {
                            // Channels rejected by ChannelUtils.canSpeak are never listed, whether
                            // or not hidden entries are shown.
                            if (!contactInfoList.contains(channelInfo) && ChannelUtils.canSpeak(channelInfo)) {
                                contactInfoList.add(channelInfo);
                            }
                        } else {
                            if (!isHide && !contactInfoList.contains(channelInfo) && ChannelUtils.canSpeak(channelInfo)) {
                                contactInfoList.add(channelInfo);
                            }
                        }
                    }
                }
                // An empty list is still emitted, e.g. when every session was skipped.
                e.onNext(RxUtils.wrap(contactInfoList));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<Object>>>() {
                    @Override
                    public void accept(Optional<List<Object>> optional) throws Exception {
                        onTargetsLoaded(optional);
                    }

                    private void onTargetsLoaded(Optional<List<Object>> optional) {
                        // With no view attached, the loaded list is discarded.
                        if (getView() != null) {
                            getView().showContacts(optional.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Matching is done by SearchHelper.searchContactsAndGroups off the main thread. The keyword is
     * passed exactly as typed; SessionListPresenter lower-cases its key first. The keyword is
     * handed back to the view with the results.
     */
    public void searchTargets(final String keyword) {
        Observable.create(new ObservableOnSubscribe<Optional<List<SearchItemInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<SearchItemInfo>>> e) {
                List<SearchItemInfo> contactInfoList = SearchHelper.searchContactsAndGroups(keyword);
                e.onNext(RxUtils.wrap(contactInfoList));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<SearchItemInfo>>>() {
                    @Override
                    public void accept(Optional<List<SearchItemInfo>> optional) throws Exception {
                        onSearchResults(optional);
                    }

                    private void onSearchResults(Optional<List<SearchItemInfo>> optional) {
                        if (getView() != null) {
                            getView().showContactSearchResults(keyword, optional.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Null messages are ignored. Success posts a TransmitResultEvent with code 0. Both failure
     * callbacks post the same event built from the callback's code, and the reason text is not
     * passed on.
     */
    public void forwardMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        MessageSender.getInstance().forwardMessage(message, new MessageSendCallback() {
            @Override
            public void onSuccess(IMMessage message) {
                // Posted on RxBus instead of going through getView, so no view null check applies
                // here.
                RxBus.getInstance().post(new TransmitResultEvent(message, 48, 0));
            }

            @Override
            public void onFailureNotice(IMMessage message, int code) {
                RxBus.getInstance().post(new TransmitResultEvent(message, 32, code));
            }

            @Override
            public void onFailure(IMMessage message, int code, String reason) {
                RxBus.getInstance().post(new TransmitResultEvent(message, 32, code));
            }
        });
    }

    /**
     * Sends through sendMessage with a TextSendCallback, which adds upload hooks. Results reach
     * listeners through the same TransmitResultEvent values as forwardMessage.
     */
    public void uploadAndForward(IMMessage message) {
        MessageSender.getInstance().sendMessage(message, new TextSendCallback() {
            @Override
            public void onUploaded(String msgId) {

            }

            @Override
            public void onUploadProgress(String msgId, int index, int sendCount) {
                // Progress is only logged. No event is posted for it.
                Logger.error("文件上传进度：msgId->" + msgId + ";percent->" + sendCount);
            }

            @Override
            public void onSuccess(IMMessage message) {
                RxBus.getInstance().post(new TransmitResultEvent(message, 48, 0));
            }

            @Override
            public void onFailureNotice(IMMessage message, int code) {
                RxBus.getInstance().post(new TransmitResultEvent(message, 32, code));
            }

            @Override
            public void onFailure(IMMessage message, int code, String reason) {
                RxBus.getInstance().post(new TransmitResultEvent(message, 32, code));
            }
        });
    }
}
