/*
 * Keeps the current user's per-group key pair usable and shares its private key with group
 * members. checkGroupKeyPair reads the stored pair and deletes a row whose keys are empty or not
 * valid Base64. When no usable public key remains, it calls getOrCreatePriKey, which creates and
 * stores a new pair if no private key is found. requestPeerKeyAndSend fetches a member's public
 * key through the network client, encrypts the own private key with it via MessageCrypto, and
 * enqueues the result as an ExchangeKeyWrapper on the shared send queue. This method and
 * SocketMessageSender.exchangeKey both read the own private key through the synchronized
 * getOrCreatePriKey.
 */
package com.raldetia.im.socket.send;

import android.text.TextUtils;

import com.raldetia.encrypt.Base64Utils;
import com.raldetia.encrypt.KeyPair2;
import com.raldetia.im.common.bean.ExchangeKeyInfo;
import com.raldetia.im.common.bean.GroupKey;
import com.raldetia.im.common.bean.GroupUserKey;
import com.raldetia.im.db.ImDbManager;
import com.raldetia.im.net.IIMNet;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.crypto.MessageCrypto;
import com.raldetia.im.sdk.dao.GroupKeyDao;
import com.raldetia.im.socket.packet.ExchangeKeyWrapper;
import com.raldetia.log.Logger;

public class GroupKeyExchanger {
    /**
     * Owner of the keys sent in exchanges; set once by the constructor.
     */
    private String selfUserId;
    /**
     * Queue that exchanged keys are put on; SocketMessageSender passes its own.
     */
    private SendQueue2 sendQueue;


    public GroupKeyExchanger(String userId, String userToken, SendQueue2 sendQueue) {
        this.selfUserId = userId;
        this.sendQueue = sendQueue;
    }

    //检测群密钥，无效时重新生成并存库
    public void checkGroupKeyPair(String groupId, String userId) {
        try {
            String publicKey = null;
            ImDbManager manager = ImDbManager.getInstance();
            // Without a database manager, publicKey stays null and the code goes straight to
            // regeneration.
            if (manager != null) {
                GroupKeyDao dao = ImDbManager.getInstance().getDao(GroupKeyDao.class);
                GroupKey groupKey = dao.query(new GroupKey(groupId, userId));
                if (groupKey != null) {
                    publicKey = groupKey.getPublicKey();
                    String privateKey = groupKey.getPrivateKey();
                    if (TextUtils.isEmpty(publicKey) ||
                            TextUtils.isEmpty(privateKey) ||
                            !Base64Utils.isBase64(publicKey) ||!Base64Utils.isBase64(privateKey)) {
                        publicKey = null;
                        Logger.debug("密钥乱码或者为空，删除掉，重新生成并交换");
                        dao.delete(groupKey);
                    }
                    // Catches keys that pass the isBase64 test yet still fail to decode.
                    try {
                        Base64Utils.decode(publicKey);
                    } catch (IllegalArgumentException ex) {
                        publicKey = null;
                        dao.delete(groupKey);
                        Logger.debug("密钥乱码，删除掉，重新生成并交换");
                    }
                }
            }

            // Also reached when no row exists for this group and user.
            if (TextUtils.isEmpty(publicKey)) {//生成新的公私钥对,并存入数据库
                getOrCreatePriKey(groupId, userId);
            }
        } catch (Exception e) {
            Logger.error("checkGroupKeyPair error:" + e);
        }
    }

    // Exchanges with several members answer on several threads, and sending checks too: one own pair for all of them.
    static synchronized String getOrCreatePriKey(String groupId, String userId) {
        String priKey = ImDbManager.getInstance().getDao(GroupKeyDao.class).getPriKey(groupId, userId);
        if (TextUtils.isEmpty(priKey)) {//生成新的公私钥对,并存入数据库
            KeyPair2 keyPair = GroupKey.createAndSaveGroupKey(groupId, userId);
            // A null pair from createAndSaveGroupKey yields null, which callers treat as having no
            // key.
            priKey = keyPair == null ? null : keyPair.getPrivateKey();
        }
        return priKey;
    }

    //获取对方公钥，用它加密自己的群私钥后发送给对方
    public void requestPeerKeyAndSend(final String peerUserId,
                                      final String groupId,
                                      final int encryptType) {
        Logger.error("获取交换秘钥的用户的公钥：" + peerUserId);
        IIMNet.Listener listener = new IIMNet.Listener() {
            @Override
            public void onSuccess(Object result) {
                // The result is taken to be the public key string.
                onPublicKey((String) result);
            }

            public void onPublicKey(String pubKey) {
                Logger.debug("获取的公钥：userId->" + peerUserId + ";pukey->" + pubKey);
                // An empty public key sends nothing and is not reported.
                if (!TextUtils.isEmpty(pubKey)) {
                    try{
                        String priKey = getOrCreatePriKey(groupId, selfUserId);
                        if (TextUtils.isEmpty(priKey)) {
                            Logger.debug("和对方交换密钥时，无法获取自己的群密钥");
                            return;
                        }
                        Logger.debug("发送给" + peerUserId + "我的私钥");
                        String groupPriKey = MessageCrypto.encryptText(encryptType, pubKey, priKey);
                        ExchangeKeyInfo info = new ExchangeKeyInfo(selfUserId, groupId);
                        // The exchange carries a single entry, addressed to this peer.
                        info.addKey(new GroupUserKey(peerUserId, groupPriKey));
                        ExchangeKeyWrapper wrapper = new ExchangeKeyWrapper(info);
                        sendQueue.enqueue(wrapper);
                    } catch (Exception e) {
                        Logger.errorException(e);
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
                // A failed lookup is only logged; the exchange is not retried.
                Logger.error(errMsg);
            }
        };
        IMClient.getInstance().getNet().getPubKey(peerUserId,listener);
    }
}
