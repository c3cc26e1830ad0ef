/*
 * Pulls contact changes since the stored diff version and merges them into the local contact
 * store. It records the refresh time and a success flag in SharedPreferences, keyed by the
 * signed-in user's id. A version of "0" means the list is written whole. Otherwise each returned
 * contact replaces its local row, and auto-added contacts not yet stored locally have their ids
 * appended to a saved JSON list. After merging, it broadcasts a list update, saves the new diff
 * version and reports the list on the UI thread.
 */
package com.raldetia.mosantim.user;

import android.text.TextUtils;

import com.raldetia.json.GsonUtils;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactRefresher {

    /**
     * Uses the stored diff version as the tag, so each call fetches only changes since the last
     * saved version.
     */
    public static void refreshContacts(RequestCallback<List<ContactInfo>> dataCallback) {
        String tagVersion = ContactUtils.getContactDiffVersion();
        refreshContactsByTag(tagVersion, dataCallback);
    }

    public static void refreshContactsByTag(String tagVersion, final RequestCallback<List<ContactInfo>> dataCallback) {
        // A new loader is made on each call, so no paging state carries over between refreshes.
        PagedLoaders.ContactListLoader contactListLoader = new PagedLoaders.ContactListLoader();
        contactListLoader.loadContacts(null, tagVersion, new RequestCallback() {
            @Override
            public void onStart() {
                if (dataCallback != null) {
                    dataCallback.onStart();
                }
            }

            @Override
            public void onSuccess(Object object) {
                handleContacts((List<ContactInfo>) object);
            }

            @Override
            public void onError(int code, String message, Exception e) {
                // A failed refresh sets the per-user success flag to false before the error
                // reaches the caller.
                SpHelper.putBoolean("is_contact_info_refresh_success" +
                        AccountManager.getInstance().getUserId(), false);
                if (dataCallback != null) {
                    dataCallback.onError(code, message, e);
                }
            }

            @Override
            public void onComplete() {
                if (dataCallback != null) {
                    dataCallback.onComplete();
                }
            }

            public void handleContacts(final List<ContactInfo> contactInfos) {
                // The time and success flag are written before the list is merged, so they are
                // already set if a later step throws.
                SpHelper.putLong("contact_info_refresh_time" +
                        AccountManager.getInstance().getUserId(), System.currentTimeMillis());
                SpHelper.putBoolean("is_contact_info_refresh_success" +
                        AccountManager.getInstance().getUserId(), true);
                // This reads the stored version again rather than using tagVersion. A stored "0"
                // writes the list whole and resets the saved auto-contact id list.
                if (TextUtils.equals("0", ContactUtils.getContactDiffVersion())) {
                    ContactInfoDaoUtils.getInstance().insertOrUpdateContactListInCurThread(contactInfos, true);
                    SpHelper.putString("new_tag_contact_list" + AccountManager.getInstance().getUserId(), "");
                } else {
                    // An empty or null change list leaves the store and the saved id list
                    // untouched. The version is still saved below.
                    if (contactInfos != null && !contactInfos.isEmpty()) {
                        // 更新联系人列表
                        List<String> existUserIdList = ContactUtils.getContactUserIds();
                        String autoUserIdString = SpHelper.getString("new_tag_contact_list" +
                                AccountManager.getInstance().getUserId());
                        List<String> autoUserIds = GsonUtils.parseStringList(autoUserIdString);
                        // Starts an empty list when the saved string yields no list.
                        if (autoUserIds == null) {
                            autoUserIds = new ArrayList<String>();
                        }
                        List<ContactInfo> deleteContacts = new ArrayList<>();
                        List<ContactInfo> updateContacts = new ArrayList<>();
                        for (ContactInfo contactInfo : contactInfos) {
                            // Every returned contact is deleted, and only normal ones are
                            // reinserted, so a contact that is not normal ends up removed. For
                            // example, with A normal and already local and B normal, auto and new,
                            // both are deleted, both reinserted, and B's id is appended.
                            deleteContacts.add(contactInfo);
                            if (contactInfo.isNormal()) {
                                updateContacts.add(contactInfo);
                            }
                            // If the local id list is null, no auto-added ids are recorded on this
                            // pass.
                            if (existUserIdList != null && !existUserIdList.contains(contactInfo.getUserId())) {
                                // 记录本地尚未存在的自动添加联系人的id
                                if (contactInfo.isAuto()) {
                                    autoUserIds.add(contactInfo.getUserId());
                                }
                            }
                        }
                        ContactInfoDaoUtils.getInstance().deleteEntityList(deleteContacts);
                        ContactInfoDaoUtils.getInstance().insertOrUpdateContactListInCurThread(updateContacts, false);
                        SpHelper.putString("new_tag_contact_list" + AccountManager.getInstance().getUserId(),
                                GsonUtils.toJson(autoUserIds));
                    }
                }
                ContactUtils.postContactListUpdate();
                // The new diff version is computed from this batch, so the next refreshContacts
                // call asks only for later changes.
                ContactUtils.saveContactDiffVersion(contactInfos);
                if (dataCallback != null) {
                    // The success callback is moved onto the UI thread. Storage and events above
                    // run on whatever thread the loader calls back on.
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataCallback.onSuccess(contactInfos);
                        }
                    });
                }
            }
        });
    }

}
