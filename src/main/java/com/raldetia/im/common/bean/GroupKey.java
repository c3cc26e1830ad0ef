/*
 * Row type for one key pair per group and user, with an update time, plus two static helpers that
 * write or delete such rows through the GroupKeyDao got from ImDbManager. createAndSaveGroupKey
 * makes a new pair with EncryptLib, saves the private and public key stamped with the current
 * time, and returns the pair. removeGroupKey deletes using a template that holds only the group
 * and user ids. Both helpers catch any exception and log it instead of throwing.
 */
package com.raldetia.im.common.bean;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.encrypt.KeyPair2;
import com.raldetia.im.db.ImDbManager;
import com.raldetia.im.sdk.dao.GroupKeyDao;
import com.raldetia.log.Logger;

import java.util.Date;

public class GroupKey {

    private long id;
    private String groupId;
    private String userId;
    private String publicKey;
    private String privateKey;
    private long updateTime;

    public GroupKey() {

    }

    /**
     * Leaves id, both keys and updateTime at their defaults, which are zero or null.
     */
    public GroupKey(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "GroupKey{" +
                "id=" + id +
                ", groupId='" + groupId + '\'' +
                ", userId='" + userId + '\'' +
                ", pubKey='" + publicKey + '\'' +
                ", priKey='" + privateKey + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Returns the new pair, or null if making the key or saving it throws, so callers must check
     * for null. The stamp is wall-clock milliseconds from Date.
     */
    public static KeyPair2 createAndSaveGroupKey(String groupId, String userId) {
        try {
            KeyPair2 key = EncryptLib.getKeyInfo();
            GroupKeyDao dao = ImDbManager.getInstance().getDao(GroupKeyDao.class);
            Logger.debug("pubKey=\n" + key.getPublicKey());
            dao.saveOrUpdateKey(groupId, userId, key.getPrivateKey(), key.getPublicKey(), new Date().getTime(), true);
            return key;
        } catch (Exception e) {
            Logger.error("createAndSaveGroupKey error:" + e);
        }
        return null;
    }

    public static void removeGroupKey(String groupId, String userId) {
        try {
            // The template has id 0 and null keys, so which rows the delete removes depends on how
            // GroupKeyDao.delete reads those fields.
            GroupKey key = new GroupKey();
            key.setGroupId(groupId);
            key.setUserId(userId);
            ImDbManager.getInstance().getDao(GroupKeyDao.class).delete(key);
            Logger.debug("已移除群成员 " + userId + " 密钥 ");
        } catch (Exception e) {
            Logger.error("removeGroupKey error,groupId->" + groupId + ";userId->" + userId + ";error:" + e);
        }
    }
}
