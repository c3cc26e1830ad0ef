/*
 * Decodes a protobuf payload into a message object picked by an integer command code, and returns
 * it as MessageLite, so callers must cast it using the same code they passed in. Each branch calls
 * one generated parseFrom on the ByteString. Chat, group, friend and key-exchange codes use ImMes
 * classes, and the call-signaling codes use ImSig classes. The class keeps no state between calls.
 */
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
        // The switch keys on the generated *_VALUE int constants, so callers pass the raw enum
        // number, not an enum instance; any number without a case label falls to default.
        switch (type) {
            // A delivered notification decodes as MESChatDeliveredAck, not as a notification
            // class, so a caller handling this code casts to that type.
            case ImPub.CmdId.MES_CHAT_DELIVERED_NOTIFICATION_VALUE:
                try {
                    return ImMes.MESChatDeliveredAck.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    // The stack trace goes to standard error and control falls through to the
                    // return null below, so no exception reaches the caller.
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.MES_EXCHANGE_KEY_DELIVER_VALUE:
                try {
                    return ImMes.MESExchangeKeyDeliver.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            // Two type codes share one parser: MES_GRPCHAT_DELIVER and GROUP_CHAT both yield
            // MESGrpChat.
            case ImPub.CmdId.MES_GRPCHAT_DELIVER_VALUE:
            case ImPub.CmdId.GROUP_CHAT_VALUE:
                try {
                    return ImMes.MESGrpChat.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.MES_GRPNOTIFY_DELIVER_VALUE:
                try {
                    return ImMes.MESGrpNotify.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.MES_JOINGRP_DELIVER_VALUE:
                try {
                    return ImMes.MESJoinGrp.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.MES_CHATCANCEL_DELIVER_VALUE:
                try {
                    return ImMes.MESChatCancel.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.MES_CHAT_DELIVER_VALUE:
                try {
                    return ImMes.MESChat.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.MES_ADDFRIEND_DELIVER_VALUE:
                try {
                    return ImMes.MESAddFriend.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.MES_ADDFRIEND_ANS_DELIVER_VALUE:
                try {
                    return ImMes.MESAddFriendAns.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.MES_CHAT_READ_DELIVER_VALUE:
                try {
                    return ImMes.MESChatRead.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            // This delivered-notify code for key exchange decodes as MESExchangeKeyDeliverAck, the
            // counterpart of the deliver case above that yields MESExchangeKeyDeliver.
            case ImPub.CmdId.MES_EXCHANGE_KEY_DELIVERD_NOTIFY_VALUE:
                try {
                    return ImMes.MESExchangeKeyDeliverAck.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            // From here the signaling codes decode with ImSig classes. The exception is
            // MS_COMMONNOTIFY_DELIVER, which goes back to ImMes.MSGCommonNotify.
            case ImPub.CmdId.SIG_P2PCALLHANGUPDElIVER_VALUE:
                try {
                    return ImSig.SIGHangUp.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.SIG_SPONSORP2PCALL_DELIVER_VALUE:
                try {
                    return ImSig.SIGSponsorCall.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.SIG_SPONSORP2PCALL_ANS_DELIVER_VALUE:
                try {
                    return ImSig.SIGSponsorCallAns.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.MS_COMMONNOTIFY_DELIVER_VALUE:
                try {
                    return ImMes.MSGCommonNotify.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER_VALUE:
                try {
                    return ImSig.SIGP2PCallExchangeNatInfo.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            // RADIO_APPLY_DELIVER and RADIO_INVITE_DELIVER both parse as RadioJoin, so only the
            // caller's type code tells them apart.
            case ImPub.CmdId.RADIO_APPLY_DELIVER_VALUE:
                try {
                    return ImMes.RadioJoin.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            case ImPub.CmdId.RADIO_INVITE_DELIVER_VALUE:
                try {
                    return ImMes.RadioJoin.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return null;
            // Unlisted codes return null without printing a stack trace, which is the only
            // difference a log shows between them and a failed parse.
            default:
                return null;
        }
    }
}
