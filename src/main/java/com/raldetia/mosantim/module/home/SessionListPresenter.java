package com.raldetia.mosantim.module.home;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.bean.PwdTypeWrapper;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.group.AtMessageManager;
import com.raldetia.mosantim.rxbus.event.HideModelEvent;
import com.raldetia.mosantim.sync.execute.ClearHideDataExecute;
import com.raldetia.mosantim.sync.execute.SetUndisturbExecute;
import com.raldetia.mosantim.sync.execute.UpdateChannelSettingExecute;
import com.raldetia.mosantim.sync.execute.UpdateGroupSettingExecute;
import com.raldetia.mosantim.user.UserRequests;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.GroupUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.statistics.StatiSDK;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Presenter for the home session list. It loads and reloads sessions, throttles refreshes, applies
 * mute and hide settings, and handles entering hide mode by password.
 */
public class SessionListPresenter extends BasePresenter<SessionListView> {
    boolean retried = false;
    private long lastRefreshTime;
    private boolean refreshPending;
    /**
     * Shared result handler for reloadSessions. The first time it gets a null or empty list, it
     * reloads once more instead of showing it. After retried is set, empty results go to the view
     * as they are.
     */
    private Consumer sessionsConsumer = new Consumer() {
        @Override
        public void accept(Object result) throws Exception {
            handleSessions((Optional) result);
        }

        public void handleSessions(Optional<List<SessionInfo>> optional) {
            // The list may be null here. Null and empty are treated the same.
            List<SessionInfo> sessions = optional.getIncludeNull();
            if (sessions == null || sessions.size() == 0) {
                if (!retried) {
                    retried = true;
                    reloadSessions();
                } else if (getView() != null) {
                    getView().showSessions(sessions);
                }
            } else if (getView() != null) {
                getView().showSessions(sessions);
            }
        }
    };

    public SessionListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Posts to the UI thread, so refreshes requested from here read and write the throttle fields
     * on that thread.
     */
    public void postRefresh() {
        AppContextUtils.runOnUiThread(new Runnable() {
            public void run() {
                refreshThrottled();
            }
        });
    }

    /**
     * Allows at most one reload per 2000 ms. A call inside the window schedules one delayed reload
     * for the end of the window. Example: last refresh at t=0 and a call at t=500 give a delay of
     * 1500 ms, and further calls before it runs are dropped because refreshPending is set.
     * Math.abs keeps the delta non-negative if the clock moves backwards.
     */
    public void refreshThrottled() {
        long currentTime = System.currentTimeMillis();
        long deltaTime = Math.abs(currentTime - lastRefreshTime);
        if (deltaTime >= 2000L) {
            reloadSessions();
            lastRefreshTime = currentTime;
        } else if (!refreshPending) {
            refreshPending = true;
            AppContextUtils.postDelayed(new Runnable() {
                public void run() {
                    // The window restarts when the delayed reload actually runs, not when it was
                    // scheduled.
                    SessionListPresenter.this.lastRefreshTime = System.currentTimeMillis();
                    SessionListPresenter.this.refreshPending = false;
                    SessionListPresenter.this.reloadSessions();
                }
            }, (int) (2000L - deltaTime));
        }
    }

    /**
     * The view can get showSessions twice: once with the value returned right away and once from
     * the callback.
     */
    public void loadSessions() {
        List<SessionInfo> sessions = SessionManager.getInstance().loadSessionListAsync(new CallbackListener() {
            @Override
            public void onCallback(final Object obj) {
                deliverSessions((List) obj);
            }

            public void deliverSessions(final List<SessionInfo> list) {
                if (getView() != null) {
                    getView().showSessions(list);
                }
            }
        });
        if (getView() != null) {
            getView().showSessions(sessions);
        }
    }

    /**
     * The session read and the @-mention refresh run in the subscribe block. observeOn hands the
     * result to sessionsConsumer on the Android main thread.
     */
    @SuppressLint({"CheckResult"})
    private void reloadSessions() {
        Observable.create(new ObservableOnSubscribe<Optional<List<SessionInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<SessionInfo>>> emitter) {
                List<SessionInfo> sessions = SessionManager.getInstance().getSessionList();
                AtMessageManager.getInstance().refreshAtEntities(sessions);
                // Wrapped in Optional because RxJava 2 does not accept null items and the list may
                // be null.
                emitter.onNext(RxUtils.wrap(sessions));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sessionsConsumer);
    }

    /**
     * A null session is ignored. Cache cleanup runs on a worker thread.
     */
    public void deleteSession(final SessionInfo session) {
        if (session == null) {
            return;
        }
        TaskRunner.executeOnWorker(new Runnable() {
            public void run() {
                SessionManager.getInstance().cleanCaches(new CleanCache[]{session});
            }
        });
    }

    /**
     * A null session is ignored. The update runs on a worker thread.
     */
    public void saveSession(final SessionInfo session) {
        if (session == null) {
            return;
        }
        TaskRunner.executeOnWorker(new Runnable() {
            public void run() {
                SessionManager.getInstance().updateSession(session, false);
            }
        });
    }

    public void syncContactUndisturb(ContactInfo contact) {
        SetUndisturbExecute.setUndisturb(activity2, contact);
        ContactUtils.postContactInfoUpdate(contact);
    }

    /**
     * Sends a GroupInfo holding only the id and the new status for sync. The stored group row is
     * patched and change listeners notified only if the group exists locally.
     */
    public void setGroupUndisturb(String groupId, int newStatus) {
        GroupInfo updated = new GroupInfo();
        updated.setGroupId(groupId);
        updated.setIsUndisturb(newStatus);
        UpdateGroupSettingExecute.updateGroupSetting(activity2, updated);
        GroupInfo local = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
        if (local != null) {
            local.setIsUndisturb(newStatus);
            GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(local);
            GroupUtils.notifyGroupInfoChanged(local);
        }
    }

    public void setChannelUndisturb(String channelId, int newStatus) {
        // TextUtils.isEmpty also covers null, so no sync request is built without an id.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        ChannelInfo updated = new ChannelInfo();
        updated.setChannelId(channelId);
        updated.setIsUndisturb(newStatus);
        UpdateChannelSettingExecute.updateChannelSetting(activity2, updated);
        ChannelInfo local = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
        if (local != null) {
            local.setIsUndisturb(newStatus);
            ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(local);
            ChannelUtils.postChannelUpdate(local);
        }
    }

    public void setContactHidden(ContactInfo contact, int isHidden) {
        ContactUtils.setHidden(activity2, contact, isHidden);
    }

    public void setGroupHidden(GroupInfo group, int hiddenState) {
        GroupUtils.setGroupHidden(activity2, group, hiddenState);
    }

    /**
     * An empty password is ignored. A match with the locally saved hide password enters hide mode
     * with no request. Anything else is checked through UserRequests.
     */
    public void submitHidePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (AccountManager.getInstance().checkHidePassword(password)) {
            enterHideMode();
        } else {
            verifyHidePassword(password);
        }
    }

    /**
     * Sets the hide flag, broadcasts HideModelEvent, then starts duration tracking.
     */
    public void enterHideMode() {
        AndroidApplication.settingsManager.setHideMode(true);
        RxBus.getInstance().post(new HideModelEvent());
        if (getView() != null) {
            getView().closeHideModePanel();
        }
        StatiSDK.onEvent("190101", 4, true);
        ChatStatistics.markActiveStart("HIDE_DURATION");
    }

    /**
     * If the server says this is the login password, hidden data is cleared instead of entering
     * hide mode. Otherwise hide mode starts and the password is saved, so submitHidePassword can match
     * it locally next time.
     */
    private void verifyHidePassword(final String password) {
        UserRequests.checkHidePassword(activity2, password, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleWrapper((PwdTypeWrapper) obj);
            }

            @Override
            public void onStart() {
                activity2.showLoadingDialog();
            }

            public void handleWrapper(PwdTypeWrapper wrapper) {
                if (wrapper.isLoginPwd()) {
                    clearHiddenData();
                } else {
                    activity2.hideLoadingDialog();
                    enterHideMode();
                    AccountManager.getInstance().saveHidePassword(password);
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                // One code shows the wrong-password toast and view state, another shows the
                // data-error text, and any other error shows the server message. The loading
                // indicator is closed on every error.
                if (errorCode == HttpCode.PWD_ERR) {
                    StatiSDK.onEvent("190102", 4, true);
                    ToastUtils.showToast(activity2, R.string.error_pwd);
                    if (getView() != null) {
                        getView().showPasswordError();
                    }
                } else if (errorCode == HttpCode.ACCOUNT_NOT_EXISTS) {
                    ToastUtils.showToast(activity2, R.string.data_error);
                } else {
                    ToastUtils.showToast(activity2, message);
                }
                activity2.hideLoadingDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Starts the sync-side clear and the local record clean together. Loading closes when the
     * cleaner reports back, whatever Boolean it passes.
     */
    private void clearHiddenData() {
        ClearHideDataExecute.clearHideData(activity2);
        RecordCleaner.cleanHideData(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                onCleared((Boolean)obj);
            }

            public void onCleared(Boolean result) {
                activity2.hideLoadingDialog();
                if (getView() != null) {
                    getView().closeHideModePanel();
                }
                StatiSDK.onEvent("190402", 7);
            }
        });
    }

    /**
     * Returns true at the first single-chat session whose contact is stored and not hidden, or the
     * first group session whose group is stored and not hidden. Missing rows and other session
     * types count as not visible. Null or empty input returns false. Each session costs one
     * database query.
     */
    public boolean hasVisibleSession(List<SessionInfo> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (SessionInfo session : list) {
            if (session.isSingleChat()) {
                ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(session.getUserId());
                if (contact != null && !contact.isHidden()) {
                    return true;
                }
            } else if (session.isGroup()) {
                // Group sessions carry the group id in userId.
                GroupInfo group = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(session.getUserId());
                if (group != null && !group.isHideGroup()) {
                    return true;
                }
            }
        }
        return false;
    }
}
