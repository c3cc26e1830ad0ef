package com.raldetia.im.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

public class OfflineFactory {
    /**
     * Turns an offline payload into a message object chosen by its numeric type. Returns null for
     * any type not listed and whenever parsing throws
     * InvalidProtocolBufferException. The exception is only printed, so a null
     * result looks the same for an unknown type and a bad payload.
     */
    public static MessageLite parse(int type, ByteString byteString) {
        switch (type) {
            case 45062:
                try {
                    return ImMes.MESChatDeliveredAck.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45154:
                try {
                    return ImMes.MESExchangeKeyDeliver.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            // Two type codes share one parser: 45172 and 49153 both yield MESGrpChat.
            case 45172:
            case 49153:
                try {
                    return ImMes.MESGrpChat.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45160:
                try {
                    return ImMes.MESGrpNotify.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45140:
                try {
                    return ImMes.MESJoinGrp.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45186:
                try {
                    return ImMes.MESChatCancel.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45060:
                try {
                    return ImMes.MESChat.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45108:
                try {
                    return ImMes.MESAddFriend.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45112:
                try {
                    return ImMes.MESAddFriendAns.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45066:
                try {
                    return ImMes.MESChatRead.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45156:
                try {
                    return ImMes.MESExchangeKeyDeliverAck.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            // ImSig signalling messages are mixed in with ImMes ones. Case order doesn't matter,
            // since every case returns.
            case 45224:
                try {
                    return ImSig.SIGHangUp.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45204:
                try {
                    return ImSig.SIGSponsorCall.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45208:
                try {
                    return ImSig.SIGSponsorCallAns.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45252:
                try {
                    return ImMes.MSGCommonNotify.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 45218:
                try {
                    return ImSig.SIGP2PCallExchangeNatInfo.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            // 49430 and 49432 both parse as RadioJoin, so only the caller's type code tells them
            // apart.
            case 49430:
                try {
                    return ImMes.RadioJoin.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case 49432:
                try {
                    return ImMes.RadioJoin.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            default:
                return null;
        }
    }
}
