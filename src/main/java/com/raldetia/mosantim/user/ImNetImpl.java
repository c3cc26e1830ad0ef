/*
 * Supplies the IM SDK's IIMNet network hooks: it looks up the external IP, a user's public key and
 * a group's member keys. Each hook starts a request through the app's API layer and converts the
 * reply into a single onSuccess or onError call on the SDK's Listener. The IP and public-key
 * lookups use RxJava and deliver on an IO-scheduler thread, not the main thread. The member lookup
 * goes through GroupMemberActions and reshapes each GroupMember into an IMUser that carries only a
 * user id and a public key.
 */
package com.raldetia.mosantim.user;

import android.support.v4.util.ArrayMap;

import com.raldetia.im.net.IIMNet;
import com.raldetia.im.sdk.ExternalIPInfo;
import com.raldetia.im.sdk.IMUser;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImNetImpl implements IIMNet {

    @Override
    public void getExternalIP(final Listener<ExternalIPInfo> listener) {

        // Both subscription and delivery run on Schedulers.io(), so the listener must not touch UI
        // directly.
        UserAPIService.getExternalIP().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RxSubscriber<Optional<ExternalIPInfo>>() {
                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
                        // Only the message text reaches the SDK; the stack trace is printed
                        // locally.
                        listener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Optional<ExternalIPInfo> optional) {
                        handleOptional(optional);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleOptional(Optional<ExternalIPInfo> optional) {
                        // The value may be null and is passed on as-is; the listener has to handle
                        // a null IP info.
                        listener.onSuccess(optional.getIncludeNull());
                    }
                });
    }

    @Override
    public void getPubKey(String userid, final Listener<String> listener) {
        // Only observeOn is set here, so results arrive on an IO thread; where the request itself
        // runs depends on the API service.
        UserAPIService.queryUserInfo(userid)
                .observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new RxSubscriber<Optional<UserInfo>>() {
            @Override
            protected void onError(ApiException e) {
                e.printStackTrace();
                listener.onError(e.getMessage());
            }

            @Override
            public void onNext(Optional<UserInfo> userInfoOptional) {
                handleOptional(userInfoOptional);
            }

            @Override
            public void onComplete() {

            }
            public void handleOptional(Optional<UserInfo> userInfo){
                // A missing user yields a null key instead of an exception.
                listener.onSuccess(userInfo.getIncludeNull() != null ? userInfo.getIncludeNull().getPublicKey() : null);
            }
        });
    }

    @Override
    public void getGroupMember(String groupId, final Listener<List<IMUser>> listener) {
        Map<String, String> query_params = new ArrayMap<>();
        query_params.put("group_id", groupId);
        query_params.put("page", "1");
        query_params.put("page_size", "500");
        // The fetch result arrives through a RequestCallback; onSuccess must deliver a List of
        // GroupMember, since the cast below is unchecked.
        GroupMemberActions.fetchGroupMembersPage(null, groupId, 0L,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        List<GroupMember> groupMembers = (List<GroupMember>) object;
                        handleGroupMembers(groupMembers);
                    }

                    public void handleGroupMembers(List<GroupMember> groupMembers) {
                        if (listener != null) {
                            List<IMUser> imUsers = null;
                            // A null or empty member list reaches the listener as null, not as an
                            // empty list.
                            if (groupMembers != null && !groupMembers.isEmpty()) {
                                imUsers = new ArrayList<>();
                                for (GroupMember member : groupMembers) {
                                    IMUser imUser = new IMUser();
                                    // Each member must have a non-null user, or the conversion
                                    // throws.
                                    imUser.setUserid(member.getUser().getUserId());
                                    imUser.setPublic_key(member.getUser().getPublicKey());
                                    imUsers.add(imUser);
                                }
                            }
                            listener.onSuccess(imUsers);
                        }
                    }

                    @Override
                    public void onError(int code, String error, Exception exception) {
                        if (listener != null) {
                            // Only the error text is forwarded; the code and exception are
                            // dropped.
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
