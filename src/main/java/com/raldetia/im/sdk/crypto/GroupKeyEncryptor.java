/*
 * Encrypts content for a group with a TEA key and decrypts group messages by trying each stored
 * group private key in turn. encrypt seals the plaintext with the TEA key, seals that TEA key with
 * the public key, and returns both as CipherPayload JSON. decrypt parses that JSON and passes the
 * two parts to decryptWithGroupKeys, which looks up the group's keys through a GroupKeyDao fetched
 * once in the constructor.
 */
package com.raldetia.im.sdk.crypto;

import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;
import com.raldetia.im.common.bean.EncryptedPayload;
import com.raldetia.im.common.bean.GroupKey;
import com.raldetia.im.db.ImDbManager;
import com.raldetia.im.sdk.dao.GroupKeyDao;
import com.raldetia.log.Logger;

import java.util.List;

import org.json.JSONException;

/**
 * 群聊加解密处理类
 */
public class GroupKeyEncryptor implements
        Cipher2<DecryptResult, CipherInfo> {
    private final GroupKeyDao keyDao;

    public GroupKeyEncryptor() {
        keyDao = ImDbManager.getInstance().getDao(GroupKeyDao.class);
    }

    @Override
    public String encrypt(DecryptResult info) throws ApiException2 {
        if (info == null) {
            throw new NullPointerException("info is null");
        }

        // An empty public key is rejected with code 41539 before any encryption work starts.
        if (TextUtils.isEmpty(info.getPubKey())) {
            throw new ApiException2(41539, "pubKey is null");
        }

        // The TEA key from getTeaKey both encrypts the body and is the value sealed under the
        // public key, so whoever recovers it can open the body; a JSONException raised in this
        // block becomes ApiException2 code 41536.
        try {
            String teaKey = info.getTeaKey();
            String cipherText = EncryptLib.getInstance().encryptPair(teaKey, info.getPlainText());
            String encryptedKey = EncryptLib.getInstance().encryptBytesWithKey(info.getPubKey(), teaKey);
            EncryptedPayload.CipherPayload payload = new EncryptedPayload.CipherPayload();
            payload.setSecretKey(encryptedKey);
            payload.setCipherText(cipherText);
            return payload.toJson();
        } catch (JSONException e) {
            throw new ApiException2(41536, e.getMessage());
        }
    }

    @Override
    public DecryptResult decrypt(CipherInfo cipherInfo) throws ApiException2 {
        // Only an empty cipher text is checked here; text that is not valid payload JSON fails in
        // parseJson and is reported as code 41536.
        if (TextUtils.isEmpty(cipherInfo.getCipherText())) {
            throw new NullPointerException("cipherText is null");
        }
        //依赖平台的内容解析成自己的Payload格式
        EncryptedPayload.CipherPayload payload;
        try {
            payload = new EncryptedPayload.CipherPayload().parseJson(cipherInfo.getCipherText());
        } catch (JSONException e) {
            throw new ApiException2(41536, e.getMessage());
        }

        String encryptedKey = payload.getSecretKey();
        String encryptedContent = payload.getCipherText();
        return decryptWithGroupKeys(cipherInfo, encryptedKey, encryptedContent);
    }


    /**
     * 依次使用群组的各个密钥尝试解密
     *
     * @param cipherInfo       加密信息，提供群组ID和密钥版本
     * @param encryptedKey     被加密的TEA密钥
     * @param encryptedContent 被加密的正文
     * @return 解密结果，所有密钥都失败时返回null
     */
    private DecryptResult decryptWithGroupKeys(CipherInfo cipherInfo, String encryptedKey, String encryptedContent) {
        // The lookup combines the message's group ID and key version; the result may be null,
        // which is handled below.
        List<GroupKey> keys = keyDao.queryAllCauseOrder(new GroupKey(cipherInfo.getGroupId(), cipherInfo.getKeyVersion()), false);

        if (keys != null) {
            for (GroupKey key : keys) {
                try {
                    Logger.debug("群组秘钥测试，时间：" + key.getUpdateTime() + ";使用秘钥解密");
                    String teaKey = EncryptLib.getInstance().decryptBytesWithKey(key.getPrivateKey(), encryptedKey);
                    // An empty TEA key means this private key did not match, so the loop moves to
                    // the next key without touching the body.
                    if (!TextUtils.isEmpty(teaKey)) {
                        String content = EncryptLib.getInstance().decryptPair(teaKey, encryptedContent);
                        return new TeaEncryptInfo(teaKey, content);
                    }
                } catch (ApiException2 apiException) {
                    //继续使用下一个密钥
                    Logger.debug("当前秘钥解密失败，继续使用下一个秘钥");
                } catch (Exception e) {
                    // Any other failure, including one from decryptPair after a TEA key was found,
                    // is printed and the next key is tried.
                    e.printStackTrace();
                    Logger.debug("当前秘钥有问题，继续使用下一个秘钥进行解密");
                }
            }
        }
        // Reached when there are no keys or every key failed, so decrypt returns null rather than
        // throwing.
        return null;
    }


}
