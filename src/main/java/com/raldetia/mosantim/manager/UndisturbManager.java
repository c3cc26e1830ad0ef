/*
 * Keeps a process-wide cache of do-not-disturb flags keyed "id|msgType". The cache is persisted as
 * one JSON map in a KeyValueStore under undisturb_flag_map, loaded when the singleton is first
 * created and rewritten whole on each save. A read that misses the cache falls back to the
 * contact, group or channel table, chosen by DisplayUtils from the message type, and caches what
 * it finds. The single setters save only when a value changes or a key is new, while the list
 * setters gather changes and save once; clearAll resets the statics so the next getInstance
 * reloads from storage.
 */
package com.raldetia.mosantim.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.storage.KeyValueStore;
import com.raldetia.storage.StorageFactory;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UndisturbManager {

    private static volatile UndisturbManager instance;
    /**
     * Static, so it is shared by every instance and lasts until clearAll. loadFlags may replace it
     * entirely with the deserialized map.
     */
    private static ConcurrentHashMap<String,Integer> undisturbFlagMap = new ConcurrentHashMap<>();
    private static Gson gson;
    /**
     * Opened lazily by initStorage, and closed and set to null by clearAll.
     */
    private static KeyValueStore cacheStore;

    public static UndisturbManager getInstance(){
        if(instance == null){
            synchronized (UndisturbManager.class){
                if(instance == null){
                    // Flags are loaded before the instance is assigned, so no caller of
                    // getInstance sees an instance whose map is not yet loaded.
                    loadFlags();
                    instance = new UndisturbManager();
                }
            }
        }
        return instance;
    }

    public static void init(){
        getInstance();
    }

    /**
     * Prefers the store StorageFactory reports as current. If that throws, it opens the store for
     * the current account's id instead. A store that is already open is kept.
     */
    private static void initStorage(){
        try{
            if (cacheStore == null) {
                cacheStore = StorageFactory.getCurrent();
            }
        }catch (Exception e){
            cacheStore = StorageFactory.getStorage(AccountManager.getInstance().getUserId());
        }
    }

    private static void loadFlags(){
       gson = new Gson();
       initStorage();
       String json = cacheStore.getString("undisturb_flag_map");
       // An empty or missing entry leaves the existing map in place.
       if(!TextUtils.isEmpty(json)){
           undisturbFlagMap = gson.fromJson(json,new TypeToken<ConcurrentHashMap<String,Integer>>(){}.getType());
       }

    }

    private void saveFlags(){
        initStorage();
        String json = gson.toJson(undisturbFlagMap);
        cacheStore.putString("undisturb_flag_map",json);
    }

    /**
     * A null flag is ignored. Example: with "7|5" mapped to 1, setting 1 again writes nothing to
     * the store, while setting 0 or adding a new key calls saveFlags.
     */
    public void setUndisturb(String id,int msgType,Integer undisturb){
       if(undisturb == null){
           return;
       }
       String key = buildKey(id,msgType);
        if(undisturbFlagMap.containsKey(key)){
            Integer old = undisturbFlagMap.get(key);
            boolean isChanged = false;
            if(old == null ){
                isChanged = true;
            }else {
                isChanged = !old.equals(undisturb);
            }
            undisturbFlagMap.put(key,undisturb);
            if(isChanged) saveFlags();
        }else{
            undisturbFlagMap.put(key,undisturb);
            saveFlags();
        }
    }

    //修改的时候用
    private boolean updateUndisturb(String id,int msgType,Integer undisturb){
        // Performs the same map update as setUndisturb but does not save. It returns true only
        // when an existing key's value changes, so the list setters can save once per batch.
        if(undisturb == null){
            return false;
        }
        String key = buildKey(id,msgType);
        boolean isChanged = false;
        if(undisturbFlagMap.containsKey(key)){
            Integer old = undisturbFlagMap.get(key);
            if(old == null ){
                isChanged = true;
            }else {
                isChanged = !old.equals(undisturb);
            }
            undisturbFlagMap.put(key,undisturb);
        }else{
            undisturbFlagMap.put(key,undisturb);/// 不存在直接插入不提交
        }
        return isChanged;
    }

    public Integer getUndisturb(String id, int msgType) {
        Integer undisturb = null;
        String key = buildKey(id,msgType);
        try{
            undisturb = undisturbFlagMap.get(key);
        }catch (Exception e){
            e.printStackTrace();
            undisturb = null;
        }

        // On a miss, the flag comes from the table that matches the message type, and setUndisturb
        // caches it. A null flag from the table is not cached, so the table is queried again on
        // the next call.
        if(undisturb == null){
            if(DisplayUtils.isSingleMsgType(msgType)){ // 个人信息
                ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(id);
                if(contactInfo!= null){
                    setUndisturb(id,msgType,contactInfo.getIsUndisturb());
                    return contactInfo.getIsUndisturb();
                }else{
                    return null;
                }
            }else if(DisplayUtils.isGroupMsgType(msgType)){ // 群信息
                GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(id);
                if(groupInfo != null){
                    setUndisturb(id,msgType,groupInfo.getIsUndisturb());
                    return groupInfo.getIsUndisturb();
                }else{
                    return null;
                }
            }else if(DisplayUtils.isChannelMsgType(msgType)){ // 频道信息
                ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(id);
                if(channelInfo != null){
                    setUndisturb(id,msgType,channelInfo.getIsUndisturb());
                    return channelInfo.getIsUndisturb();
                }else{
                    return null;
                }
            }else{
                return null;
            }
        }else{
            return undisturb;
        }
    }

    /**
     * Removes this id's key for type 1, and always saves, even when the key was absent.
     */
    public void clearContactFlag(String userId){
        String key = buildKey(userId,1);
        undisturbFlagMap.remove(key);
        saveFlags();
    }

    public void clearGroupFlag(String groupId){
        String key = buildKey(groupId,5);
        undisturbFlagMap.remove(key);
        saveFlags();
    }

    public void clearChannelFlag(String channelId){
        String key = buildKey(channelId,9);
        undisturbFlagMap.remove(key);
        saveFlags();
    }

    /**
     * After this static reset, getInstance builds a new instance, reloads the flags and reopens
     * the store through initStorage.
     */
    public static void clearAll(){
        undisturbFlagMap.clear();
        if (cacheStore != null) {
            cacheStore.close();
            cacheStore = null;
        }
        gson = null;
        instance = null;
    }

    public void setContactUndisturb(ContactInfo contactInfo){
        if(contactInfo == null){
            return;
        }
        Integer undisturb = contactInfo.getIsUndisturb();
        String userId = contactInfo.getUserId();
        setUndisturb(userId,1,undisturb);
    }

    /**
     * Saves at most once for the whole list, and only when an existing flag changed.
     */
    public void setContactUndisturbList(List<ContactInfo> contactInfos){
        if(contactInfos == null) return;
        boolean isChanged = false;
        for(ContactInfo contactInfo : contactInfos){
            if(updateUndisturb(contactInfo.getUserId(),1, contactInfo.getIsUndisturb())){
                isChanged = true;
            }
        }
        if(isChanged){
            saveFlags();
        }
    }


    public void setGroupUndisturb(GroupInfo groupInfo){
        if(groupInfo == null){
            return;
        }
        Integer undisturb = groupInfo.getIsUndisturb();
        String groupId = groupInfo.getGroupId();
        setUndisturb(groupId,5,undisturb);
    }

    public void setGroupUndisturbList(List<GroupInfo> groupInfoList){
        if(groupInfoList == null) return;
        boolean isChanged = false;
        for(GroupInfo groupInfo : groupInfoList){
            if(updateUndisturb(groupInfo.getGroupId(),5, groupInfo.getIsUndisturb())){
                isChanged = true;
            }
        }
        if(isChanged){
            saveFlags();
        }
    }

    public void setChannelUndisturb(ChannelInfo channelInfo){
        // Stores the channel's flag under type 9 through setUndisturb, which also decides whether
        // to save.
        Integer undisturb = channelInfo.getIsUndisturb();
        String channelId = channelInfo.getChannelId();
        setUndisturb(channelId,9,undisturb);
    }

    public void setChannelUndisturbList(List<ChannelInfo> channelInfoList){
        if(channelInfoList == null) return;
        boolean isChanged = false;
        for(ChannelInfo channelInfo : channelInfoList){
            if(updateUndisturb(channelInfo.getChannelId(),9, channelInfo.getIsUndisturb())){
                isChanged = true;
            }
        }
        if(isChanged){
            saveFlags();
        }
    }

    /**
     * Uses the same "id|type" shape as the SessionInfoDaoUtils keys, e.g. "12|9"; a null id
     * becomes "null|9".
     */
    private String buildKey(String id,int msgType){
        return id + "|" + msgType;
    }

}
