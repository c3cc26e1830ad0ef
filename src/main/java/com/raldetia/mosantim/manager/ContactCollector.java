package com.raldetia.mosantim.manager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.bean.ContactCollectInfo;
import com.raldetia.mosantim.api.bean.ContactCollectItem;
import com.raldetia.mosantim.callback.ResultCallback;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Singleton that reads the device address book and keeps per-contact raw versions, so that only
 * contacts changed since the last saved map are collected.
 */
public class ContactCollector {
    private static ContactCollector instance = null;
    private static final String[] PHONE_PROJECTION = new String[]{"display_name","data1","photo_id","contact_id"};
    private Map<String, ContactCollectInfo> contactInfos = new HashMap<>();
    private Map<Integer,Integer> savedVersions = null;
    private Map<Integer,Integer> currentVersions = new HashMap<>();
    public static ContactCollector getInstance() {
        if(instance == null){
            synchronized (ContactCollector.class){
                if(instance == null){
                    instance = new ContactCollector();
                }
            }
        }
        return instance;
    }
    /**
     * Drops the shared instance so the next getInstance() starts with empty maps, including the
     * in-memory current version map.
     */
    public void reset(){
        instance = null;
    }

    /**
     * Contact queries run off the main thread, and the callback always gets its result on the UI
     * thread. The list may be empty.
     */
    public void loadContacts(final ResultCallback<List<ContactCollectInfo>> callback) {
        Observable
            .create((ObservableOnSubscribe<Optional<List<ContactCollectInfo>>>) emitter -> {
                syncContacts();
                List<ContactCollectInfo> array = new ArrayList<>();
                for (Map.Entry<String, ContactCollectInfo> info : contactInfos.entrySet()) {
                    ContactCollectInfo temp = info.getValue();
                    List<ContactCollectItem> infos = temp.getContacts();
                    if (infos != null) {
                        for (ContactCollectItem item : infos) {
                            if (item.isPhone()) {
                                String contact = item.getContact();
                                // Only international forms are split. For example,
                                // "+8613812345678" with a matched code "86" becomes "13812345678",
                                // and "008613812345678" gives the same result with the two-digit
                                // prefix removed.
                                if (contact != null && (contact.startsWith("+") || contact.startsWith("00"))) {
                                    String countryCode = CountryManager.getInstance().matchCountryCode(contact);
                                    if (!TextUtils.isEmpty(countryCode)) {
                                        String phone = contact.startsWith("+") ? contact.substring(countryCode.length() + 1) : contact.substring(countryCode.length() + 2);
                                        item.setContact(phone);
                                        item.setCountryCode(countryCode);
                                    }
                                }
                            }
                        }
                    }
                    // Names that ended up with no phone or email item are left out of the result.
                    if (infos != null && infos.size() > 0) array.add(temp);
                }
                emitter.onNext(RxUtils.wrap(array));
                emitter.onComplete();
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(optional -> AppContextUtils.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onResult(optional.getIncludeNull());
                }
            }));
    }

    /**
     * Reads the version of the first raw contact row only. Returns -1 when there is no row or the
     * query throws.
     */
    private int getRawVersion(ContentResolver resolver,long contactId) {
        Cursor cursor = null;
        try{
            cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    null,
                    "contact_id = " + contactId,
                    null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    return cursor.getInt(cursor.getColumnIndex("version"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Returns only the first email of the contact, or null when there is none or the query fails.
     */
    private String getEmail(ContentResolver resolver,long contactId) {
        String email = null;
        Cursor emailCursor = null;
        try{
            emailCursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            while (emailCursor.moveToNext()) {
                email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                return email;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(emailCursor != null){
                emailCursor.close();
            }
        }
        return null;
    }

    /**
     * Returns an empty list when the contact has no numbers, but null when the query throws.
     */
    private List<String> getPhones(ContentResolver resolver,long contactId) {
        List<String> phones = new ArrayList<String>();
        Cursor phonesCursor = null;
        try {
            phonesCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PHONE_PROJECTION,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null, null);
            while (phonesCursor.moveToNext()) {
                // Index 1 is "data1" in PHONE_PROJECTION, so reordering that array changes what is
                // read here.
                String phone = phonesCursor.getString(1);
                phones.add(phone);
            }
            return phones;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phonesCursor != null) {
                phonesCursor.close();
            }
        }
        return null;
    }

    private String loadVersionMap(String userId) {
        String key = "contact_version_map_"+userId;
        return SpHelper.getString(key);
    }

    /**
     * The key must match the one built in loadVersionMap, or the next sync treats every contact as
     * changed.
     */
    public void saveVersionMap(String userId) {
        if(currentVersions != null){
            Gson gson = new Gson();
            String versionMap = gson.toJson(currentVersions);
            if(!TextUtils.isEmpty(versionMap)){
                String key = "contact_version_map_"+userId;
                SpHelper.putString(key,versionMap);
            }
        }
    }

    /**
     * Results are keyed by display name, so contacts sharing a name merge their items into one
     * entry.
     */
    private void syncContacts() {
        contactInfos.clear();
        String userId = AccountManager.getInstance().getUserId();
        String json = loadVersionMap(userId);
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            // When nothing is stored, savedVersions keeps whatever it held before and is not
            // cleared.
            savedVersions = gson.fromJson(json,new TypeToken<HashMap<Integer,Integer>>(){}.getType());
        }
        if(currentVersions == null){
            currentVersions = new HashMap<>();
        }
        ContentResolver resolver = AndroidApplication.getContext().getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)); //获取联系人的姓名
                int id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                List<String> numbers = getPhones(resolver,id);
                String email = getEmail(resolver,id);
                if((numbers != null && numbers.size() != 0) || !TextUtils.isEmpty(email)){
                    int version = getRawVersion(resolver,id);
                    ContactCollectInfo info = null;
                    if (contactInfos.get(name) == null) {
                        info = new ContactCollectInfo();
                        info.setName(name);
                    }else{
                        info = contactInfos.get(name);
                    }
                    List<ContactCollectItem> list = info.getContacts();
                    // The user's own account is never collected as an email.
                    if (!TextUtils.isEmpty(email) && StringUtils.isEmail(email) && !email.equals(AccountManager.getInstance().getAccount())) {
                        ContactCollectItem item = new ContactCollectItem();
                        item.setContact(email);
                        item.setPhone(false);
                        list.add(item);
                    }
                    if(numbers != null){
                        for(int i = 0; i < numbers.size(); i++) {
                            String num = numbers.get(i);
                            if(!TextUtils.isEmpty(num)){
                                // Numbers of four characters or fewer are skipped. The i < 3 check
                                // counts positions in the list, including skipped entries, so at
                                // most the first three rows can contribute.
                                if(num.length() > 4){
                                    // The account comparison uses the number before spaces and
                                    // dashes are removed.
                                    if(i < 3 && !num.equals(AccountManager.getInstance().getAccount())){
                                        num = num.replace(" ","");
                                        num = num.replace("-","");
                                        ContactCollectItem item = new ContactCollectItem();
                                        item.setContact(num);
                                        item.setPhone(true);
                                        list.add(item);
                                    }
                                }
                            }
                        }
                    }
                    // The version is recorded even for unchanged contacts, so a later
                    // saveVersionMap covers every contact seen in this pass.
                    currentVersions.put(id,version);
                    // only contacts whose raw version changed since the saved map are collected
                    if(savedVersions != null){
                        Integer lastVersion = savedVersions.get(id);
                        if(lastVersion == null || (lastVersion.intValue() != version)){
                            contactInfos.put(name, info);
                        }
                    }else {
                        contactInfos.put(name, info);
                    }
                }
            }
            cursor.close();
        }
    }
}
