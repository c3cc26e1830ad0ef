/*
 * Builds the packet that reports a user's push token and push type, encoded as a CMPushTokenSync
 * protobuf under the CM_PUSHTOKENSYNC command; it is built with no send callback.
 */
package com.raldetia.im.socket.packet;

import android.text.TextUtils;

import com.raldetia.im.proto.ImCm;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.send.SendCallback;

/**
 * 设置推送ID
 */
public class PushTokenSyncRequest extends AbstractImPacket {

    private String userId;
    private String pushToken;
    private int pushType;

    public PushTokenSyncRequest(String userId, String pushToken, int pushType) {
        // The cast picks the super constructor that takes a SendCallback.
        super(null, (SendCallback)null);
        this.userId = userId;
        this.pushToken = pushToken;
        this.pushType = pushType;
    }

    @Override
    public byte[] getBytes() {
        ImCm.CMPushTokenSync.Builder sync = ImCm.CMPushTokenSync.newBuilder();
        // An empty or null user id or token is left unset so the protobuf keeps its default, while
        // the push type is always written.
        if (!TextUtils.isEmpty(userId)) {
            sync.setSUserId(userId);
        }
        sync.setNPushType(pushType);
        if (!TextUtils.isEmpty(pushToken)) {
            sync.setSPushToken(pushToken);
        }
        byte[] data = sync.build().toByteArray();
        // Using getCmdID keeps the framed header and the reported command equal.
        return super.perfectBytes(getCmdID(), data);
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.CM_PUSHTOKENSYNC.getNumber();
    }

    @Override
    public String toString() {
        return "NotifyPushTokenUpdateWrapper{" +
                "userId='" + userId + '\'' +
                ", pushToken='" + pushToken + '\'' +
                ", pushType=" + pushType +
                '}';
    }
}
