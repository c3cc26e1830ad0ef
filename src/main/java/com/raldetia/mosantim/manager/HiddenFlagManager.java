/*
 * Keeps a hidden flag for each conversation in memory, keyed by id and session type, with a JSON
 * copy of the whole map in a key-value store under "hide_flag_map". The map is loaded once when
 * getInstance first builds the singleton. The whole map is written back whenever a change is
 * saved. A getHidden miss fills the entry from the contact, group or channel table. Batch setters
 * update entries one by one and save at most once at the end. clear empties the map, closes the
 * store and drops the instance, so the next getInstance reloads.
 */
package com.raldetia.mosantim.manager;

import android.text.TextUtils;

import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HiddenFlagManager {
    /**
     * Opened lazily by ensureStore; if StorageFactory.getCurrent throws, the store keyed by the
     * current user id is used instead.
     */
    private static com.raldetia.storage.KeyValueStore prefStore;
    private static com.google.gson.Gson gson;
    private static volatile HiddenFlagManager instance;
    /**
     * Keys come from buildFlagKey, so id abc with session type 5 is stored as "abc|5".
     */
    private static ConcurrentHashMap<String, Integer> hiddenFlags = new ConcurrentHashMap<>();

    public static HiddenFlagManager getInstance() {
        if (instance == null) {
            synchronized (HiddenFlagManager.class) {
                if (instance == null) {
                    // loadFlags runs before the instance is published, so the first caller already
                    // sees the stored map.
                    loadFlags();
                    instance = new HiddenFlagManager();
                }
            }
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    private static void ensureStore() {
        try {
            if (prefStore == null) {
                prefStore = com.raldetia.storage.StorageFactory.getCurrent();
            }
        } catch (Exception e) {
            prefStore = com.raldetia.storage.StorageFactory.getStorage(AccountManager.getInstance().getUserId());
        }
    }

    private static void loadFlags() {
        gson = new com.google.gson.Gson();
        ensureStore();
        // An empty or missing string keeps the current map; otherwise fromJson replaces the map
        // object as a whole.
        String json = prefStore.getString("hide_flag_map");
        if (!TextUtils.isEmpty(json)) {
            Type type = new com.google.gson.reflect.TypeToken<ConcurrentHashMap<String, Integer>>() {
            }.getType();
            hiddenFlags = gson.fromJson(json, type);
        }
    }

    private void saveFlags() {
        ensureStore();
        String json = gson.toJson(hiddenFlags);
        prefStore.putString("hide_flag_map", json);
    }

    /**
     * 设置新标志（若不存在则添加并保存，存在且不同则更新并保存）
     *
     * @param betId           ID
     * @param sessionType     会话类型
     * @param flag            新标志值
     */
    public void setHidden(String betId, int sessionType, Integer flag) {
        // A null flag is ignored. An existing key is saved only when its value differs: stored 0,
        // setting 0 writes nothing, setting 1 writes. A new key is always saved.
        if (flag == null) return;

        final String key = buildFlagKey(betId, sessionType);
        if (hiddenFlags.containsKey(key)) {
            Integer pre = hiddenFlags.get(key);
            boolean changed = (pre == null) ? true : !pre.equals(flag);
            hiddenFlags.put(key, flag);
            if (changed) {
                saveFlags();
            }
        } else {
            hiddenFlags.put(key, flag);
            saveFlags();
        }

    }

    /**
     * Same in-memory update as setHidden without saving. Returns true only when an existing key's
     * value changes; adding a new key returns false.
     */
    private boolean updateHidden(String betId, int sessionType, Integer flag) {
        if (flag == null) return false;

        boolean changed = false;
        final String key = buildFlagKey(betId, sessionType);
        if (hiddenFlags.containsKey(key)) {
            Integer pre = hiddenFlags.get(key);
            changed = (pre == null) ? true : !pre.equals(flag);
            hiddenFlags.put(key, flag);
        } else {
            hiddenFlags.put(key, flag);
        }

        return changed;
    }

    /**
     * 获取标志（若不存在返回null）
     *
     * @param betId           ID
     * @param sessionType     会话类型
     */
    public Integer getHidden(String betId, int sessionType) {
        final String key = buildFlagKey(betId, sessionType);
        Integer current = null;
        try {
            current = hiddenFlags.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a miss, the session type chooses the contact, group or channel table. A found row's
        // flag is stored through setHidden, which also saves, and returned. With no row or no
        // matching type, null is returned.
        if (current == null) {
            //第一次存储，需要从数据库读出来
            if (DisplayUtils.isSingleMsgType(sessionType)) {//联系人
                ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(betId);
                if (contactInfo != null) {
                    setHidden(betId, sessionType, contactInfo.getIsHidden());
                    return contactInfo.getIsHidden();
                }
            } else if (DisplayUtils.isGroupMsgType(sessionType)) {//群组
                GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(betId);
                if (groupInfo != null) {
                    setHidden(betId, sessionType, groupInfo.getIsHiddenGroup());
                    return groupInfo.getIsHiddenGroup();
                }
            } else if (DisplayUtils.isChannelMsgType(sessionType)) {//频道
                ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(betId);
                if (channelInfo != null) {
                    setHidden(betId, sessionType, channelInfo.getIsHidden());
                    return channelInfo.getIsHidden();
                }
            }
            return current;
        } else {
            return current;
        }
    }

    /**
     * 删除联系人标志
     *
     * @param contactId ID
     */
    public void removeContactFlag(String contactId) {
        // Each remove deletes the entry and saves the whole map, even when the key was absent.
        final int sessionType = 1;
        final String key = buildFlagKey(contactId, sessionType);
        hiddenFlags.remove(key);
        saveFlags();
    }

    /**
     * 删除群标志
     *
     * @param groupId 群ID
     */
    public void removeGroupFlag(String groupId) {
        final int sessionType = 5;
        final String key = buildFlagKey(groupId, sessionType);
        hiddenFlags.remove(key);
        saveFlags();
    }

    public void removeChannelFlag(String channelId) {
        final int sessionType = 9;
        final String key = buildFlagKey(channelId, sessionType);
        hiddenFlags.remove(key);
        saveFlags();
    }

    /**
     * 清除所有标志
     */
    public static void clear() {
        // Static, so it resets the shared state; with instance null, the next getInstance runs
        // loadFlags again against a freshly opened store.
        hiddenFlags.clear();
        if (prefStore != null) {
            prefStore.close();
            prefStore = null;
        }
        gson = null;
        instance = null;
    }

    public void setContactHidden(ContactInfo contactInfo) {
        if (contactInfo == null) return;
        final int sessionType = 1;
        final Integer isHidden = contactInfo.getIsHidden();
        setHidden(contactInfo.getUserId(), sessionType, isHidden);
    }

    public void setContactsHidden(List<ContactInfo> list) {
        if (list == null) return;
        boolean changed = false;
        for (ContactInfo cInfo : list) {
            // Every element is updated in memory first; the map is saved once only if some
            // existing entry changed.
            if (updateHidden(cInfo.getUserId(), 1, cInfo.getIsHidden())) changed = true;
        }
        if (changed) saveFlags();
    }

    public void setGroupHidden(GroupInfo groupInfo) {
        if (groupInfo == null) return;
        final int sessionType = 5;
        final Integer isHiddenGroup = groupInfo.getIsHiddenGroup();
        setHidden(groupInfo.getGroupId(), sessionType, isHiddenGroup);
    }

    public void setGroupsHidden(List<GroupInfo> list) {
        if (list == null) return;
        boolean changed = false;
        for (GroupInfo groupInfo : list) {
            if (updateHidden(groupInfo.getGroupId(), 5, groupInfo.getIsHiddenGroup())) {
                changed = true;
            }
        }
        if (changed) saveFlags();
    }

    public void setChannelHidden(ChannelInfo channelInfo) {
        final int sessionType = 9;
        final Integer isHidden = channelInfo.getIsHidden();
        setHidden(channelInfo.getChannelId(), sessionType, isHidden);
    }

    public void setChannelsHidden(List<ChannelInfo> list) {
        if (list == null) return;
        boolean changed = false;
        for (ChannelInfo channelInfo : list) {
            if (updateHidden(channelInfo.getChannelId(), 9, channelInfo.getIsHidden())) {
                changed = true;
            }
        }
        if (changed) saveFlags();
    }

    /**
     * Joins id and session type with "|", so id 42 and type 1 give "42|1".
     */
    private String buildFlagKey(String betId, int sessionType) {
        return betId + "|" + sessionType;
    }
}
