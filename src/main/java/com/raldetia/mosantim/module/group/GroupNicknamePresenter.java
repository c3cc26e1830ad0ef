/*
 * Changes a member's nickname in a group or a channel, and fetches one channel member. Each update
 * sends a request and, on success, writes the new name into the given member object, stores it
 * locally, posts an update event on RxBus and hands the name to the view. The three update methods
 * share one view pattern: loading is shown on start and hidden on success or error, with the error
 * code and message passed to showResultMessage. onComplete is empty in all four callbacks.
 */
package com.raldetia.mosantim.module.group;

import android.support.v4.util.ArrayMap;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.ChannelMemberInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.GroupMemberUpdateEvent;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.user.GroupActions;

import java.util.Map;

/**
 * 功能描述：群聊名称
 *
 */
public class GroupNicknamePresenter extends BasePresenter<ChannelMemberView> {
    public GroupNicknamePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 更新群昵称
     */
    public void updateGroupNickname(final String groupId, final String newName, final GroupMember member) {
        // The map keys are the request field names; groupId and newName are put in as given, with
        // no check for null or empty.
        Map<String, String> map = new ArrayMap<>();
        map.put("group_id", groupId);
        map.put("nick_name", newName);
        // The group request goes through editGroupSettings without the activity, while both
        // channel requests pass activity2.
        GroupActions.editGroupSettings(map, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // Unlike the channel variants, a null member does not stop the request: the server
                // and the view are still updated, and only the local row and the event are
                // skipped.
                if (member != null) {
                    member.setGroupNickname(newName);
                    GroupMemberDaoUtils.getInstance().insertOrUpdateGroupMember(member);
                    // The event carries the same object just stored, now holding the new nickname,
                    // so listeners get the updated value.
                    RxBus.getInstance().post(new GroupMemberUpdateEvent(member));
                }
                if (getView() != null) {
                    getView().hideLoadingState();
                    getView().onNicknameUpdated(newName);
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                if (getView() != null) {
                    getView().hideLoadingState();
                    getView().showResultMessage(code, message);
                }
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingState();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 更新群昵称
     */
    public void updateChannelNickname(final String radioId, final String newName, final ChannelMemberInfo member) {
        // A null member returns before any request, so the view is not told anything.
        if (member == null) return;
        Map<String, String> map = new ArrayMap<>();
        map.put("radio_id", radioId);
        map.put("nick_name", newName);
        ChannelActions.editChannelUserSetting(activity2, map, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The member passed in is changed only after the server accepts, so a failed
                // request leaves the caller's object with its old nickname.
                member.setGroupNickname(newName);
                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(member);
                RxBus.getInstance().post(new ChannelMemberInfoUpdateEvent(member));
                if (getView() != null) {
                    getView().hideLoadingState();
                    getView().onNicknameUpdated(newName);
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                if (getView() != null) {
                    getView().hideLoadingState();
                    getView().showResultMessage(code, message);
                }
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingState();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 更新群昵称
     */
    public void updateChannelNicknameById(final String radioId, final String newName, final ChannelMemberInfo member) {
        if (member == null) return;
        // Sets the name of the member identified by member.getUserId(), passing radio id, user id
        // and name as separate arguments instead of a field map; success handling matches
        // updateChannelNickname.
        ChannelActions.editChannelMemberSetting(activity2, radioId, member.getUserId(), newName, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                member.setGroupNickname(newName);
                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(member);
                RxBus.getInstance().post(new ChannelMemberInfoUpdateEvent(member));
                if (getView() != null) {
                    getView().hideLoadingState();
                    getView().onNicknameUpdated(newName);
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                if (getView() != null) {
                    getView().hideLoadingState();
                    getView().showResultMessage(code, message);
                }
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingState();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 拉取频道成员
     */
    public void loadChannelMember(String radioId, String userId) {
        ChannelActions.fetchChannelMember(activity2, radioId, userId, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The success result is cast to ChannelMemberInfo; another type would throw
                // ClassCastException, while null passes the cast and reaches showChannelMember.
                handleMember((ChannelMemberInfo) result);
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingState();
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                // On error only the loading state is hidden; unlike the update methods, no message
                // is passed to the view.
                if (getView() != null) {
                    getView().hideLoadingState();
                }
            }

            @Override
            public void onComplete() {

            }

            private void handleMember(ChannelMemberInfo member) {
                if (getView() != null) {
                    getView().hideLoadingState();
                    getView().showChannelMember(member);
                }
            }
        });
    }
}
