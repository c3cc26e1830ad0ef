/*
 * Drives a contact picker for creating a group: loadContacts reads and sorts all stored contacts
 * on an IO thread, marks the preselected ones and hands them to the view, while searchContacts
 * filters that cached list on a worker. toggleSelection and removeSelection keep
 * selectedContacts2, the shared selection capped at maxCount, in step with the view. createGroup
 * sends the request through GroupActions with a message id kept across calls; on success it writes
 * a local notice into the new group, reports a statistic and opens the group session.
 */
package com.raldetia.mosantim.module.group;

import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.ContactSelectPresenter;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.mosantim.utils.MatchRange;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class CreateGroupPresenter<V extends GroupNameView> extends ContactSelectPresenter<V> {

    /**
     * Full sorted contact list from the last load; searchContacts does nothing while it is null.
     */
    protected List<ContactInfo> contacts;
    /**
     * Current selection; getSelectedContacts returns this list itself, so callers see and can
     * change the live state.
     */
    protected ArrayList<ContactInfo> selectedContacts2 = new ArrayList<>();
    /**
     * Starts at 0, so every addition is refused until setMaxSelectCount is called.
     */
    protected int maxCount;
    /**
     * Created on the first createGroup call and reused by later calls, so a repeated request
     * carries the same id.
     */
    private String tempMsgId;

    @Override
    public void setMaxSelectCount(int count) {
        this.maxCount = count;
    }

    public CreateGroupPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void loadContacts(final List<ContactInfo> preselected) {
        // Reading and sorting run on an IO scheduler, delivery on the main thread, and the
        // subscription ends when the activity is destroyed.
        Observable.create(new ObservableOnSubscribe<Optional<List<ContactInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<ContactInfo>>> emitter) {
                List<ContactInfo> contacts = ContactInfoDaoUtils.getInstance().queryContactInfoList();
                ContactUtils.sortContacts((contacts));
                emitter.onNext(RxUtils.wrap(contacts));
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.<Optional<List<ContactInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<ContactInfo>>>() {
                    @Override
                    public void accept(Optional<List<ContactInfo>> value) throws Exception {
                        onContactsLoaded(value);
                    }

                    public void onContactsLoaded(Optional<List<ContactInfo>> wrap) {
                        // The view may have gone away while the query ran.
                        if (getView() == null) {
                            return;
                        }
                        contacts = wrap.getIncludeNull();
                        //顺便选中传入的联系人
                        if (preselected != null) {
                            // Preselection goes through toggleSelection, so maxCount and the view
                            // updates apply to it; the contains check keeps a contact already
                            // selected from being toggled off. Each contact is compared with every
                            // preselected one by user id.
                            for (ContactInfo contact : contacts) {
                                for (ContactInfo preselectedContact : preselected) {
                                    if (TextUtils.equals(contact.getUserId(), preselectedContact.getUserId())) {
                                        if (!selectedContacts2.contains(contact)) {
                                            toggleSelection(contact);
                                        }
                                    }
                                }
                            }
                        }
                        getView().showContactGroups(contacts, selectedContacts2);
                    }

                });
    }

    @Override
    public void searchContacts(final String keyword) {
        if (contacts == null) {
            return;
        }
        // The filter runs on a worker thread through TaskRunner, and its result reaches
        // updateFilteredView through onCallback.
        TaskRunner.executeOnWorker(new BackgroundTask<List<ContactInfo>>() {

            @Override
            public void onCallback(List<ContactInfo> data) {
                updateFilteredView(data);
            }

            @Override
            public List<ContactInfo> onExecute() {
                return filterContacts();
            }

            public void updateFilteredView(List<ContactInfo> filteredContacts) {
                if (getView() == null) {
                    return;
                }
                getView().showContacts(keyword, filteredContacts, selectedContacts2);
            }

            public List<ContactInfo> filterContacts() {
                List<ContactInfo> filteredContacts = new ArrayList<>();
                for (ContactInfo next : contacts) {
                    final String contactName = DisplayUtils.getContactDisplayName(next);
                    final String userMid = DisplayUtils.getContactMid(next);
                    // A non-null range from MatchRange.find counts as a match; an empty name or id
                    // never matches.
                    int[] nameRange = MatchRange.find(keyword, contactName);
                    int[] idRange = MatchRange.find(keyword, userMid);
                    boolean name_highlight = !StringUtils.isEmpty(contactName) && nameRange != null;
                    boolean id_highlight = !StringUtils.isEmpty(userMid) && idRange != null;
                    //添加名称或者ID符合的条件
                    if (id_highlight || name_highlight || TextUtils.isEmpty(keyword)) {
                        filteredContacts.add(next);
                    }
                }
                ContactUtils.sortContacts(filteredContacts);
                return filteredContacts;
            }
        });
    }

    @Override
    public void toggleSelection(ContactInfo contact) {
        // Removing a contact is always allowed. An addition past maxCount shows the limit notice
        // and returns before loadContacts, so the selected list is not refreshed.
        if (selectedContacts2.contains(contact)) {
            selectedContacts2.remove(contact);
            if (getView() != null) {
                getView().removeSelection(contact);
            }
        } else {
            // With maxCount 3 and three contacts already selected, a fourth new contact takes the
            // else branch.
            if (selectedContacts2.size() < maxCount) {
                selectedContacts2.add(contact);
                if (getView() != null) {
                    getView().toggleSelection(contact);
                }
            } else {
                //展示到达最大限制的提示
                if (getView() != null) {
                    getView().showSelectionLimitReached();
                }
                return;
            }
        }
        if (getView() != null) {
            getView().loadContacts(selectedContacts2);
        }
    }

    @Override
    public void removeSelection(ContactInfo item) {
        selectedContacts2.remove(item);
        if (getView() != null) {
            getView().showContactGroups(contacts, selectedContacts2);
        }
    }

    @Override
    public int getSelectedCount() {
        return selectedContacts2 == null ? 0 : selectedContacts2.size();
    }

    @Override
    public ArrayList<ContactInfo> getSelectedContacts() {
        return selectedContacts2;
    }

    public void createGroup(String groupName, String avatarUrl, List<ContactInfo> contactInfos) {
        if(TextUtils.isEmpty(tempMsgId)) {
            tempMsgId = IMMessage.getRandomMsgId();
        }
        // The id is fixed before validation, so an invalid name returns silently without a request
        // yet keeps the id for the next call.
        if (!InputValidator.isValidName(groupName)) {
            return;
        }

        // 判断当前用户登录方式
        boolean isHideMode = AndroidApplication.settingsManager.isHideMode();

        // The callback drives the view: onStart shows the loading state, and both onSuccess and
        // onError hide it.
        GroupActions.createGroup(activity2, tempMsgId, groupName, avatarUrl, isHideMode, contactInfos, new RequestCallback<GroupInfo>() {

            @Override
            public void onSuccess(GroupInfo groupInfo) {
                onGroupCreated(groupInfo);
            }

            public void onGroupCreated(GroupInfo groupInfo) {
                if (getView() != null) {
                    getView().hideContactsLoading();
                }

                //记录群创建成功时间
                Logger.error("群组 " + groupInfo.getGroupId() + " 创建成功时间:" + groupInfo.getCreateTime());
                // The parsed creation time serves as both the notice's time and its sort time.
                long createTime = TimeFormatUtils.parseDateTime(groupInfo.getCreateTime());
                notifyGroupCreated(groupInfo.getGroupId(), createTime, createTime);
                //统计
                ChatStatistics.reportGroupEvent("210103", 7, groupInfo.getGroupId());

                // Telling the view and opening the session need both the view and activity2.
                if (getView() != null && activity2 != null) {
                    getView().onGroupCreated(groupInfo.getGroupId());

                    GroupSessionActivity.startWithSessionCheck(activity2, groupInfo, true);
                }
                Logger.debug("创建群成功-->groupId=" + groupInfo.getGroupId());
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showContactsLoading();
                }
            }

            @Override
            public void onError(int code, String error, Exception exception) {
                if (getView() != null) {
                    getView().hideContactsLoading();
                    getView().showResultMessage(code, error);
                }
                Logger.error("创建群失败-->code=" + code + " error=" + error);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Inserts a local notify message into the new group with the localized create-group text,
     * which activity2 supplies.
     */
    private void notifyGroupCreated(String groupId, long createTime, long sortTime) {
        MessageInfoHelper.insertNotifyMessage(groupId, activity2.getString(R.string.notify_group_create), createTime, sortTime);
    }
}
