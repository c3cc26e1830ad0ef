package com.raldetia.mosantim.module.home;

import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.raldetia.im.sdk.IMClient;
import com.raldetia.json.SpHelper;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.IMManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.sync.execute.SyncCollectListExecute;
import com.raldetia.mosantim.sync.execute.SyncUserInfoExecute;
import com.raldetia.mosantim.sync.execute.UpdateAllowContactExecute;
import com.raldetia.mosantim.sync.execute.UpdateSwitchSetExecute;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.user.ContactRefresher;
import com.raldetia.mosantim.user.MessageCollector;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter for home start-up work: contacts permission, IM connection, channel message pulls, and
 * one-time data syncs.
 */
public class ContactPermissionPresenter extends BasePresenter<ContactPermissionView> {
    public ContactPermissionPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Runs the IM login again with the stored account credentials.
     */
    public void loginIm() {
        AccountManager account = AccountManager.getInstance();
        IMManager.getInstance().login(account.getUserId(), account.getToken(), account.getAreaCode(), account.getAccount());
    }

    public void setAllowContacts(int allow) {
        // Saved per user before checkContactPermission reads it back, so the check sees the new
        // value.
        SpHelper.putInt("allow_contacts" + AccountManager.getInstance().getUserId(), allow);
        checkContactPermission(false);
        UpdateAllowContactExecute.setAllowContacts(activity2, allow);
    }

    /**
     * Only a stored value of 1 leads to a permission request. Unset (-1) or any other value shows
     * contacts as not allowed. fromUser decides whether a denial may open the settings prompt.
     */
    public void checkContactPermission(final boolean fromUser) {
        if (getView() == null) {
            return;
        }
        Integer allow = SpHelper.getIntWithDefault("allow_contacts" + AccountManager.getInstance().getUserId(), -1);
        if (allow == 1) {
            new com.tbruyelle.rxpermissions2.RxPermissions(activity2).request(new String[]{"android.permission.READ_CONTACTS"}).subscribe(new Consumer() {
                @Override
                public void accept(Object obj) throws Exception {
                    onPermissionResult((Boolean)obj);
                }

                public void onPermissionResult(Boolean permission) {
                    if (getView() != null) {
                        if (!permission) {
                            handlePermissionDenied(fromUser);
                        } else if (Build.VERSION.SDK_INT < 23 || Build.MANUFACTURER.equals("OPPO")) {
                            if (LocationUtils.isContactsReadable(activity2)) {
                                getView().setContactsAllowed(true);
                            } else {
                                handlePermissionDenied(fromUser);
                            }
                        } else {
                            getView().setContactsAllowed(true);
                        }
                    }
                }
            });
            return;
        }
        getView().setContactsAllowed(false);
    }

    private void handlePermissionDenied(boolean fromUser) {
        getView().setContactsAllowed(false);
        // The settings prompt appears only for user-started checks where the system will not show
        // a rationale, such as after "don't ask again".
        if (fromUser && !ActivityCompat.shouldShowRequestPermissionRationale(activity2, "android.permission.READ_CONTACTS")) {
            getView().showPermissionSettings();
        }
    }

    public void refreshImConnection() {
        IMClient client = IMClient.getInstance();
        if (client != null && client.getConnection() != null) {
            client.getConnection().isConnected();
        }
    }

    /**
     * With more than 100 undeleted local channels, channels among the first 20 sessions move to
     * the front, keeping their channel-list order, before messages are pulled. Example: 150
     * channels with 3 of them in the top 20 sessions puts those 3 first and the other 147 after.
     * At 100 or fewer, the order is unchanged. channels may be null when passed on.
     */
    public void pullChannelMessages() {
        ChannelUtils.fetchChannels(activity2);
        TaskRunner.executeOnIoPool(new Runnable() {
            public void run() {
                List<ChannelInfo> channels = ChannelInfoDaoUtils.getInstance().queryLocalUnDeleteChannelList();
                List<SessionInfo> sessions = SessionManager.getInstance().collectSessions();
                List<ChannelInfo> topChannels = new ArrayList<>();
                Set<String> topIds = new HashSet<>();
                int channelCount = channels == null ? 0 : channels.size();
                if (sessions != null && !sessions.isEmpty() && channelCount > 100) {
                    List<SessionInfo> topSessions = sessions.subList(0, sessions.size() <= 20 ? sessions.size() : 20);
                    for (int s = 0; s < topSessions.size(); s++) {
                        SessionInfo session = topSessions.get(s);
                        if (session.isChannel()) {
                            topIds.add(session.getUserId());
                        }
                    }
                    for (int c = 0; c < channelCount; c++) {
                        ChannelInfo channel = channels.get(c);
                        if (topIds.contains(channel.getChannelId())) {
                            topChannels.add(channel);
                        }
                    }
                    if (!topChannels.isEmpty() && channels != null) {
                        // Removing before inserting keeps each moved channel in the list once.
                        channels.removeAll(topChannels);
                        channels.addAll(0, topChannels);
                    }
                }
                ChannelUtils.pullNewMessages(channels);
            }
        });
    }

    public void notifyPendingRtcCalls() {
        DisplayUtils.notifyPendingRtcCalls(activity2);
    }

    public void initStoredAccountEncryption() {
        String account = SpHelper.getString("ACCOUNT");
        String regCode = SpHelper.getString("AREA_CODE");
        // An empty account skips encryption setup.
        if (!TextUtils.isEmpty(account)) {
            UserSession.initEncryption(regCode, account);
        }
    }

    /**
     * Runs after 600 ms. A manual login reloads permission, groups, the collect list and channels
     * from tag "0". Otherwise the refresh runs only if the last contact refresh is over 24 h ago
     * (86,400,000 ms). If not, the view is told contacts are loaded.
     */
    public void refreshContactsOnStart() {
        AppContextUtils.postDelayed(new Runnable() {
            public void run() {
                boolean isHandLogin = activity2.getIntent().getBooleanExtra("is_hand_login", false);
                long lastRefreshTime = SpHelper.getLong("contact_info_refresh_time" + AccountManager.getInstance().getUserId());
                long currentTime = System.currentTimeMillis();
                if (isHandLogin) {
                    checkContactPermission(false);
                    GroupActions.loadMyGroups(activity2, null);
                    MessageCollector.loadCollectList(activity2, null, SyncCollectListExecute.PAGE_LIMIT, null);
                    ChannelActions.syncChannelList(activity2, "0", (RequestCallback) null);
                } else if (currentTime - lastRefreshTime > 86400000L) {
                    checkContactPermission(false);
                    GroupActions.loadMyGroups(activity2, null);
                } else if (getView() != null) {
                    getView().showContactsLoaded();
                }
            }
        }, 600);
    }

    public void syncStartupData() {
        // Per-user one-time flags default to true, so each step runs once per user. The flag is
        // cleared right after the call is issued, without waiting for a result.
        if (SpHelper.getBooleanWithDefault("need_refresh_new_version_data" + AccountManager.getInstance().getUserId(), true)) {
            ContactRefresher.refreshContactsByTag("0", null);
            SpHelper.putBoolean("need_refresh_new_version_data" + AccountManager.getInstance().getUserId(), false);
        }

        if (SpHelper.getBooleanWithDefault("need_refresh_new_version_data_2" + AccountManager.getInstance().getUserId(), true)) {
            if (!TextUtils.isEmpty(AccountManager.getInstance().getHidePassword())) {
                AccountManager.getInstance().updateHiddenPassword(true);
            }
            SyncUserInfoExecute.syncUserInfo(activity2);
            SpHelper.putBoolean("need_refresh_new_version_data_2" + AccountManager.getInstance().getUserId(), false);
        }

        // The invite-to-group switch is reset locally and the same change is pushed through
        // UpdateSwitchSetExecute.
        if (AccountManager.getInstance().getUserInfo().isInviteToGroup()) {
            AccountManager.getInstance().getUserInfo().setInviteToGroup(0);
            UpdateSwitchSetExecute.updateSwitch(activity2, 4, 0);
        }
    }
}
