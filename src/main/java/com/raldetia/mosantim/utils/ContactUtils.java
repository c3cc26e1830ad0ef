/*
 * Sorts contacts and phone-book entries by pinyin, counts contact requests sent to each user,
 * keeps the version number used for differential contact sync, and posts RxBus events when
 * contacts change. The sync version lives in shared preferences under CONTACT_DIFF_VERSION plus
 * the logged-in user id, so each account on the device keeps its own value. Both sorters apply the
 * same ordering rule and sort the given list in place.
 */
package com.raldetia.mosantim.utils;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.bean.greenDao.ContactAddRequestTimeHistory;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ContactAddRequestTimeHistoryDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.PinyinConverter;
import com.raldetia.mosantim.rxbus.event.ContactInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ContactListUpdateEvent;
import com.raldetia.mosantim.rxbus.event.UserHideModeChangeEvent;
import com.raldetia.mosantim.sync.execute.SetHideExecute;
import com.raldetia.json.SpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 联系人工具类
 *
 */

public class ContactUtils
{
    /**
     * Only a key prefix; the current user id is appended at each read and write.
     */
    private static final String CONTACT_DIFF_VERSION = "contact_diff_version_1";

    /**
     * Sorts in place by pinyin, ignoring case. When both pinyins are non-empty, a name whose first
     * character StringUtils.isCharacter rejects goes after one it accepts, and two rejected names
     * compare as plain text. An empty but non-null pinyin skips that rule and compares as text, so
     * "" sorts before "abc".
     */
    public static void sortContacts(List<ContactInfo> contacts)
    {
        if (contacts == null)
        {
            return;
        }
        Collections.sort(contacts, new Comparator<ContactInfo>()
        {
            @Override
            public int compare(ContactInfo contactInfo, ContactInfo t1)
            {
                String name1 = contactInfo.getContactNamePinyin();
                String name2 = t1.getContactNamePinyin();

                if (!TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2))
                {
                    char c1 = name1.charAt(0);
                    char c2 = name2.charAt(0);
                    if (!StringUtils.isCharacter("" + c1))
                    {
                        if (!StringUtils.isCharacter("" + c2))
                        {
                            return name1.compareToIgnoreCase(name2);
                        }
                        else
                        {
                            return 1;
                        }
                    }
                    else if (!StringUtils.isCharacter("" + c2))
                    {
                        return -1;
                    }
                }
                // When either pinyin is empty the letter rule is skipped, and a null name
                // compares as greater than a non-null one.
                if (name1 == null)
                {
                    return name2 == null ? 0 : 1;
                }
                if (name2 == null)
                {
                    return -1;
                }
                return name1.compareToIgnoreCase(name2);

            }
        });
    }


    /**
     * 按拼音排序，非字母开头的排在后面；缺少拼音时按系统通讯录姓名生成
     *
     * @param phones 待排序的通讯录列表
     */
    public static void sortPhones(List<PhoneInfo> phones)
    {
        if (phones == null || phones.isEmpty())
        {
            return;
        }

        final PinyinConverter converter = PinyinConverter.getInstance();
        // An entry without pinyin gets one from its display name during comparison, and it is
        // written back into the PhoneInfo, so the list's elements are changed and later
        // comparisons reuse the stored value.
        Collections.sort(phones, new Comparator<PhoneInfo>()
        {

            @Override
            public int compare(PhoneInfo phoneInfo, PhoneInfo t1)
            {
                String p1Name = phoneInfo.getPhoneNamePinyin();
                String p2Name = t1.getPhoneNamePinyin();

                if (TextUtils.isEmpty(p1Name))
                {
                    p1Name = converter.toPinyinString(DisplayUtils.getPhoneDisplayName(phoneInfo));
                    phoneInfo.setPhoneNamePinyin(p1Name);
                }
                if (TextUtils.isEmpty(p2Name))
                {
                    p2Name = converter.toPinyinString(DisplayUtils.getPhoneDisplayName(t1));
                    t1.setPhoneNamePinyin(p2Name);
                }

                if (!TextUtils.isEmpty(p1Name) && !TextUtils.isEmpty(p2Name))
                {
                    char c1 = p1Name.charAt(0);
                    char c2 = p2Name.charAt(0);
                    if (!StringUtils.isCharacter("" + c1))
                    {
                        if (!StringUtils.isCharacter("" + c2))
                        {
                            return p1Name.compareToIgnoreCase(p2Name);
                        }
                        else
                        {
                            return 1;
                        }
                    }
                    else if (!StringUtils.isCharacter("" + c2))
                    {
                        return -1;
                    }
                }
                // A pinyin that is still null after conversion sorts after the other entry.
                if (p1Name == null)
                {
                    return 1;
                }
                return p1Name.compareToIgnoreCase(p2Name);

            }
        });
    }

    /**
     * Keeps one running count per user: the latest history row for the user is incremented, or a
     * first row is created with count 1 and the device clock's current time as the first request
     * time.
     */
    public static void recordAddRequest(String userId)
    {
        final ContactAddRequestTimeHistory history = ContactAddRequestTimeHistoryDaoUtils.getInstance().getLastByUserId(userId);
        if (history != null)
        {
            history.setRequestNum(history.getRequestNum() + 1);
            ContactAddRequestTimeHistoryDaoUtils.getInstance().insertOrUpdateHistory(history);
        }
        else
        {
            final ContactAddRequestTimeHistory history1 = new ContactAddRequestTimeHistory();
            history1.setUserId(userId);
            history1.setFirstRequestTime(System.currentTimeMillis());
            history1.setRequestNum(1);
            ContactAddRequestTimeHistoryDaoUtils.getInstance().insertOrUpdateHistory(history1);
        }
    }


    public static List<String> getContactUserIds()
    {
        List<ContactInfo> contactInfos = ContactInfoDaoUtils.getInstance().queryContactInfoList();
        return extractUserIds(contactInfos);
    }

    /**
     * 获取联系人差异同步版本号
     */
    public static String getContactDiffVersion()
    {
        // Returns "0" when no version has been saved yet for the current user.
        return SpHelper.getStringWithDefault(CONTACT_DIFF_VERSION + AccountManager.getInstance().getUserId(), "0");
    }

    /**
     * 存储联系人更新差异同步版本号
     *
     * @param contactInfos 待计算的联系人信息
     */
    public static void saveContactDiffVersion(List<ContactInfo> contactInfos)
    {
        // A null or empty batch leaves the stored version unchanged.
        if (contactInfos == null || contactInfos.isEmpty())
        {
            return;
        }
        // The saved version is the highest update version found on any contact or its embedded
        // user; for example, contacts at 5 and 7 with one user at 9 store "9". Null versions are
        // skipped, so if all are null, "0" is stored, and the result replaces the stored value
        // without being compared with it.
        long max = 0;
        for (ContactInfo contactInfo : contactInfos)
        {
            Long updateVersion = contactInfo.getUpdateVersion();
            if ((updateVersion != null) && updateVersion > max)
            {
                max = updateVersion;
            }
            UserInfo contactUser = contactInfo.getUser();
            if (contactUser != null)
            {
                Long userVersion = contactUser.getUpdateVersion();
                if ((userVersion != null) && userVersion > max)
                {
                    max = userVersion;
                }
            }
        }
        SpHelper.putString(CONTACT_DIFF_VERSION + AccountManager.getInstance().getUserId(), max + "");
    }

    /**
     * 联系人提取id
     */
    public static ArrayList<String> extractUserIds(List<ContactInfo> contactInfos)
    {
        // Returns a new list in input order; a null input gives an empty list, and null ids are
        // kept as they are.
        ArrayList<String> userIds = new ArrayList<>();
        if (contactInfos == null)
        {
            return userIds;
        }
        for (ContactInfo contactInfo : contactInfos)
        {
            userIds.add(contactInfo.getUserId());
        }
        return userIds;
    }

    /**
     * 设置隐藏属性
     */
    public static void setHidden(Context context, ContactInfo contactInfo, int isHide)
    {
        // The flag is set on the passed object first, so both SetHideExecute and the event's
        // listeners see the new value.
        contactInfo.setIsHidden(isHide);
        SetHideExecute.setHide(context, contactInfo);
        RxBus.getInstance().post(new UserHideModeChangeEvent(contactInfo));
    }

    /**
     * 通知联系人信息更新
     */
    public static void postContactInfoUpdate(ContactInfo contactInfo)
    {
        if (contactInfo == null)
        {
            return;
        }
        RxBus.getInstance().post(new ContactInfoUpdateEvent(contactInfo));
    }

    /**
     * 通知联系人列表更新
     */
    public static void postContactListUpdate()
    {
        RxBus.getInstance().post(new ContactListUpdateEvent());
    }
}
