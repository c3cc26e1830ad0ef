/*
 * Presenter for inviting contacts into an existing group. loadContacts reads and sorts the local
 * contact list off the main thread, keeps it in the inherited contactList field and shows it
 * together with the current selection. inviteMembers sends the chosen contacts to the server; on
 * success it closes the activity with RESULT_OK. On failure it shows a toast, and for error codes
 * about the group's own state it also reloads the group from the server.
 */
package com.raldetia.mosantim.module.group;

import android.app.Activity;
import android.text.TextUtils;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.ContactListView;
import com.raldetia.mosantim.module.base.ContactSelectPresenter;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GroupInvitePresenter extends ContactSelectPresenter<ContactListView> {

    public GroupInvitePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Returns the group's members from the local database, read on the caller's thread.
     */
    public List<GroupMember> loadGroupMembers(String groupId) {
        return GroupMemberDaoUtils.getInstance().loadGroupMemberList(groupId);
    }

    /**
     * Contacts are queried and sorted on the io scheduler and delivered on the main thread; the
     * DESTROY binding drops the result if the activity is destroyed first.
     */
    public void loadContacts() {
        Observable
                .create(new ObservableOnSubscribe<Optional<List<ContactInfo>>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Optional<List<ContactInfo>>> e) throws Exception {
                        List<ContactInfo> contactInfoList = ContactInfoDaoUtils.getInstance()
                                .queryContactInfoList();
                        ContactUtils.sortContacts(contactInfoList);
                        // Wrapped in Optional so a null list can pass through RxJava 2, which does
                        // not accept null items.
                        e.onNext(RxUtils.wrap(contactInfoList));
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<Optional<List<ContactInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<ContactInfo>>>() {
                    @Override
                    public void accept(Optional<List<ContactInfo>> listOptional) throws Exception {
                        onContactsLoaded(listOptional);
                    }

                    public void onContactsLoaded(Optional<List<ContactInfo>> listOptional) {
                        if (getView() != null) {
                            // contactList is replaced only while a view is attached; the view
                            // receives it with selectedContacts so contacts picked earlier stay
                            // marked.
                            contactList = listOptional.getIncludeNull();
                            getView().showContactGroups(contactList, selectedContacts);
                        }
                    }
                });
    }

    /**
     * Does nothing, and fires no callback, when the group id is empty or contactList is null; a
     * non-null empty list still sends a request. groupInfo must be non-null because its id is read
     * first.
     */
    public void inviteMembers(final GroupInfo groupInfo, List<ContactInfo> contactList) {
        String groupId = groupInfo.getGroupId();
        if (!TextUtils.isEmpty(groupId) && contactList != null) {
            GroupActions.inviteJoinGroup(activity, groupId, contactList, new RequestCallback<Object>() {
                @Override
                public void onStart() {
                    // The loading indicator is shown when the request starts and hidden again in
                    // both onSuccess and onError, each time only while a view is attached.
                    if (getView() != null) {
                        getView().showContactsLoading();
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    Logger.error("邀请对方进群成功!");
                    if (getView() != null && activity != null) { //若是视图不空。
                        getView().hideContactsLoading();
                        ToastUtils.showToast(activity, R.string.tips_group_invite_sended);
                        // RESULT_OK tells the launching screen that the invite was sent, before
                        // this activity closes.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg, Exception ex) {
                    Logger.error("邀请对方进群失败 code=" + errorCode + " error=" + errorMsg);
                    if (getView() != null && activity != null) {
                        getView().hideContactsLoading();
                        // The four group-state errors show the server's message and then reload
                        // the group through GroupActions.loadGroup with a null callback; a failed
                        // invite send shows a generic failure string; any other code shows the
                        // server's message.
                        switch (errorCode) {
                            case HttpCode.ERR_GROUP_DISMISSED:
                            case HttpCode.ERR_NOT_IN_GROUP:
                            case HttpCode.ERR_GROUP_OVERJOIN:
                            case HttpCode.ERR_NOT_INVITE:
                                ToastUtils.showToast(activity, errorMsg);
                                GroupActions.loadGroup(groupInfo.getGroupId(), null, true);
                                break;
                            case HttpCode.ERR_SEND_INVITE_FAIL:
                                ToastUtils.showToast(activity, R.string.text_operation_fail);
                                break;
                            default:
                                ToastUtils.showToast(activity, errorMsg);
                                break;
                        }
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }
}
