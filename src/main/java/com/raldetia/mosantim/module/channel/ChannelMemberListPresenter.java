/*
 * Loads one page of channel members from the server and shows it in a ChannelMemberListView. It
 * can drop the signed-in user from that page. Progress appears only for page 1, and a failure is
 * shown as showMembers(false, null). removeInvalidMembers is a separate helper that filters
 * masters and admins out of a list the caller already holds.
 */
package com.raldetia.mosantim.module.channel;

import android.text.TextUtils;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.utils.ChannelUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelMemberListPresenter extends BasePresenter<ChannelMemberListView> {

    public ChannelMemberListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Same as the four-argument form with removeSelf false, so the current user stays in the list.
     */
    public void loadMembers(String channelId, int page, int pageSize) {
        loadMembers(channelId, page, pageSize, false);
    }

    public void loadMembers(String channelId, int page, int pageSize, final boolean removeSelf) {
        ChannelActions.loadChannelMemberList(activity, channelId, page, pageSize, new RequestCallback() {
            @Override
            public void onStart() {
                // Only the first page shows progress; page 2 or later loads without it.
                // hideProgress is still called on every result.
                if (getView() != null && page == 1) {
                    getView().showProgress();
                }
            }

            @Override
            public void onSuccess(Object result) {
                List<ChannelMemberInfo> members = (List<ChannelMemberInfo>) result;
                handleMembers(members);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                if (getView() != null) {
                    getView().showMembers(false, null);
                    getView().hideProgress();
                }
            }

            @Override
            public void onComplete() {

            }

            private void handleMembers(List<ChannelMemberInfo> members) {
                if (getView() != null) {
                    getView().hideProgress();
                    if (removeSelf) {
                        // The filtering changes the server's list in place before it is handed to
                        // the view.
                        removeSelf(members);
                    }
                    getView().showMembers(true, members);
                }
            }
        });
    }

    /**
     * Removes at most one entry: the first member whose user id equals the signed-in user's id.
     * Members without a UserInfo are skipped. A null or empty list is returned unchanged.
     */
    private void removeSelf(List<ChannelMemberInfo> members) {
        if (members == null || members.isEmpty()) {
            return;
        }

        Iterator<ChannelMemberInfo> iterator = members.iterator();
        while (iterator.hasNext()) {
            ChannelMemberInfo memberInfo = iterator.next();
            UserInfo userInfo = memberInfo.getUserInfo();
            if (userInfo != null && TextUtils.equals(AccountManager.getInstance().getUserId(), userInfo.getUserId())) {
                // Removing through the iterator lets the list shrink during the loop without a
                // ConcurrentModificationException.
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Changes the given list in place; for example [master, admin, normal] becomes [normal].
     * Matches are collected first and then removed with removeAll, so the list never changes while
     * the for-each loop walks it.
     */
    public void removeInvalidMembers(List<ChannelMemberInfo> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        List<ChannelMemberInfo> invalidMembers = new ArrayList<>();
        for (ChannelMemberInfo member : members) {
            if (ChannelUtils.isMaster(member) || ChannelUtils.isAdmin(member)) {
                invalidMembers.add(member);
            }
        }
        members.removeAll(invalidMembers);
    }
}
