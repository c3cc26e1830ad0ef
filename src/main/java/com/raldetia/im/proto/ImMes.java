package com.raldetia.im.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Message-service packets of the chat socket: one-to-one, group and channel (radio) chat, revokes,
 * read receipts, friend and group requests, key exchange and offline pulls. Hand-written in the
 * protobuf-lite 3.0.1 style of ImCm and ImSig, with only the fields the packets and
 * DecodeDispatcher use. Field numbers run ids, message id, times, payload, extend.
 */
public final class ImMes {
    private ImMes() {
    }

    /**
     * One-to-one chat message, sent as MES_CHAT and delivered as MES_CHAT_DELIVER.
     */
    public static final class MESChat extends GeneratedMessageLite<MESChat, MESChat.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private int encrypt_;
        private String sContent_ = "";
        private int msgType_;
        private String extend_ = "";

        private MESChat() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public int getEncrypt() {
            return encrypt_;
        }

        private void setEncrypt(int value) {
            encrypt_ = value;
        }

        public String getSContent() {
            return sContent_;
        }

        private void setSContent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sContent_ = value;
        }

        public int getMsgType() {
            return msgType_;
        }

        private void setMsgType(int value) {
            msgType_ = value;
        }

        public String getExtend() {
            return extend_;
        }

        private void setExtend(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extend_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(4, msgTime_);
            }
            if (encrypt_ != 0) {
                output.writeInt32(5, encrypt_);
            }
            if (!sContent_.isEmpty()) {
                output.writeString(6, sContent_);
            }
            if (msgType_ != 0) {
                output.writeInt32(7, msgType_);
            }
            if (!extend_.isEmpty()) {
                output.writeString(8, extend_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, msgTime_);
            }
            if (encrypt_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, encrypt_);
            }
            if (!sContent_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, sContent_);
            }
            if (msgType_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, msgType_);
            }
            if (!extend_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, extend_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESChat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESChat parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESChat, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setEncrypt(int value) {
                copyOnWrite();
                instance.setEncrypt(value);
                return this;
            }

            public Builder setSContent(String value) {
                copyOnWrite();
                instance.setSContent(value);
                return this;
            }

            public Builder setMsgType(int value) {
                copyOnWrite();
                instance.setMsgType(value);
                return this;
            }

            public Builder setExtend(String value) {
                copyOnWrite();
                instance.setExtend(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESChat();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESChat other = (MESChat) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    encrypt_ = visitor.visitInt(encrypt_ != 0, encrypt_,
                            other.encrypt_ != 0, other.encrypt_);
                    sContent_ = visitor.visitString(!sContent_.isEmpty(), sContent_,
                            !other.sContent_.isEmpty(), other.sContent_);
                    msgType_ = visitor.visitInt(msgType_ != 0, msgType_,
                            other.msgType_ != 0, other.msgType_);
                    extend_ = visitor.visitString(!extend_.isEmpty(), extend_,
                            !other.extend_.isEmpty(), other.extend_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 40:
                                    encrypt_ = input.readInt32();
                                    break;
                                case 50:
                                    sContent_ = input.readStringRequireUtf8();
                                    break;
                                case 56:
                                    msgType_ = input.readInt32();
                                    break;
                                case 66:
                                    extend_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESChat.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESChat DEFAULT_INSTANCE = new MESChat();
        private static volatile Parser<MESChat> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Server reply to MES_CHAT.
     */
    public static final class MESChatAck extends GeneratedMessageLite<MESChatAck, MESChatAck.Builder> {
        private String sMsgId_ = "";
        private long sendtime_;
        private int errcode_;

        private MESChatAck() {
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getSendtime() {
            return sendtime_;
        }

        private void setSendtime(long value) {
            sendtime_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sMsgId_.isEmpty()) {
                output.writeString(1, sMsgId_);
            }
            if (sendtime_ != 0L) {
                output.writeInt64(2, sendtime_);
            }
            if (errcode_ != 0) {
                output.writeEnum(3, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sMsgId_);
            }
            if (sendtime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(2, sendtime_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(3, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESChatAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESChatAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setSendtime(long value) {
                copyOnWrite();
                instance.setSendtime(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESChatAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESChatAck other = (MESChatAck) arg1;
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    sendtime_ = visitor.visitLong(sendtime_ != 0L, sendtime_,
                            other.sendtime_ != 0L, other.sendtime_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 16:
                                    sendtime_ = input.readInt64();
                                    break;
                                case 24:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESChatAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESChatAck DEFAULT_INSTANCE = new MESChatAck();
        private static volatile Parser<MESChatAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Sent as MES_CHAT_DELIVER_ACK; received as MES_CHAT_DELIVERED_NOTIFICATION when the peer got a
     * message.
     */
    public static final class MESChatDeliveredAck extends GeneratedMessageLite<MESChatDeliveredAck, MESChatDeliveredAck.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sMsgId_ = "";

        private MESChatDeliveredAck() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESChatDeliveredAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESChatDeliveredAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESChatDeliveredAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESChatDeliveredAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESChatDeliveredAck other = (MESChatDeliveredAck) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESChatDeliveredAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESChatDeliveredAck DEFAULT_INSTANCE = new MESChatDeliveredAck();
        private static volatile Parser<MESChatDeliveredAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESChatDeliveredNotificationAck extends GeneratedMessageLite<MESChatDeliveredNotificationAck, MESChatDeliveredNotificationAck.Builder> {
        private String sUserId_ = "";
        private String sMsgId_ = "";

        private MESChatDeliveredNotificationAck() {
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESChatDeliveredNotificationAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESChatDeliveredNotificationAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESChatDeliveredNotificationAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESChatDeliveredNotificationAck other = (MESChatDeliveredNotificationAck) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESChatDeliveredNotificationAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESChatDeliveredNotificationAck DEFAULT_INSTANCE = new MESChatDeliveredNotificationAck();
        private static volatile Parser<MESChatDeliveredNotificationAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read receipts, sent as MES_CHAT_READ and delivered as MES_CHAT_READ_DELIVER.
     */
    public static final class MESChatRead extends GeneratedMessageLite<MESChatRead, MESChatRead.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sMsgId_ = "";
        private Internal.ProtobufList<MsgReadResult> readResults_ = emptyProtobufList();
        private int readReceiptOff_;

        private MESChatRead() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public List<MsgReadResult> getReadResultsList() {
            return readResults_;
        }

        public int getReadResultsCount() {
            return readResults_.size();
        }

        public MsgReadResult getReadResults(int index) {
            return readResults_.get(index);
        }

        private void ensureReadResultsIsMutable() {
            if (!readResults_.isModifiable()) {
                readResults_ = GeneratedMessageLite.mutableCopy(readResults_);
            }
        }

        private void addReadResults(MsgReadResult value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureReadResultsIsMutable();
            readResults_.add(value);
        }

        private void addAllReadResults(Iterable<? extends MsgReadResult> values) {
            ensureReadResultsIsMutable();
            AbstractMessageLite.addAll(values, readResults_);
        }

        public int getReadReceiptOff() {
            return readReceiptOff_;
        }

        private void setReadReceiptOff(int value) {
            readReceiptOff_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            for (int i = 0; i < readResults_.size(); i++) {
                output.writeMessage(4, readResults_.get(i));
            }
            if (readReceiptOff_ != 0) {
                output.writeInt32(5, readReceiptOff_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            for (int i = 0; i < readResults_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(4, readResults_.get(i));
            }
            if (readReceiptOff_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, readReceiptOff_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESChatRead parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESChatRead parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESChatRead, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder addReadResults(MsgReadResult value) {
                copyOnWrite();
                instance.addReadResults(value);
                return this;
            }

            public Builder addAllReadResults(Iterable<? extends MsgReadResult> values) {
                copyOnWrite();
                instance.addAllReadResults(values);
                return this;
            }

            public Builder setReadReceiptOff(int value) {
                copyOnWrite();
                instance.setReadReceiptOff(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESChatRead();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    readResults_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESChatRead other = (MESChatRead) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    readResults_ = visitor.visitList(readResults_, other.readResults_);
                    readReceiptOff_ = visitor.visitInt(readReceiptOff_ != 0, readReceiptOff_,
                            other.readReceiptOff_ != 0, other.readReceiptOff_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    ensureReadResultsIsMutable();
                                    readResults_.add(input.readMessage(MsgReadResult.parser(), extensionRegistry));
                                    break;
                                case 40:
                                    readReceiptOff_ = input.readInt32();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESChatRead.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESChatRead DEFAULT_INSTANCE = new MESChatRead();
        private static volatile Parser<MESChatRead> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MsgReadResult extends GeneratedMessageLite<MsgReadResult, MsgReadResult.Builder> {
        private String sMsgId_ = "";
        private int errcode_;

        private MsgReadResult() {
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sMsgId_.isEmpty()) {
                output.writeString(1, sMsgId_);
            }
            if (errcode_ != 0) {
                output.writeEnum(2, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sMsgId_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(2, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MsgReadResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MsgReadResult, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MsgReadResult();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MsgReadResult other = (MsgReadResult) arg1;
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 16:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MsgReadResult.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MsgReadResult DEFAULT_INSTANCE = new MsgReadResult();
        private static volatile Parser<MsgReadResult> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<MsgReadResult> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class MESChatReadAck extends GeneratedMessageLite<MESChatReadAck, MESChatReadAck.Builder> {
        private String sUserId_ = "";
        private String sMsgId_ = "";
        private int errcode_;

        private MESChatReadAck() {
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
            if (errcode_ != 0) {
                output.writeEnum(3, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(3, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESChatReadAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESChatReadAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESChatReadAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESChatReadAck other = (MESChatReadAck) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESChatReadAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESChatReadAck DEFAULT_INSTANCE = new MESChatReadAck();
        private static volatile Parser<MESChatReadAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESChatReadDelivereAck extends GeneratedMessageLite<MESChatReadDelivereAck, MESChatReadDelivereAck.Builder> {
        private String sUserId_ = "";
        private String sMsgId_ = "";

        private MESChatReadDelivereAck() {
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESChatReadDelivereAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESChatReadDelivereAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESChatReadDelivereAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESChatReadDelivereAck other = (MESChatReadDelivereAck) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESChatReadDelivereAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESChatReadDelivereAck DEFAULT_INSTANCE = new MESChatReadDelivereAck();
        private static volatile Parser<MESChatReadDelivereAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * One-to-one revoke, sent as MES_CHATCANCEL and delivered as MES_CHATCANCEL_DELIVER.
     */
    public static final class MESChatCancel extends GeneratedMessageLite<MESChatCancel, MESChatCancel.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sGroupId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private long cancelTime_;
        private int nCancelType_;
        private int sendState_;

        private MESChatCancel() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSGroupId() {
            return sGroupId_;
        }

        private void setSGroupId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGroupId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public long getCancelTime() {
            return cancelTime_;
        }

        private void setCancelTime(long value) {
            cancelTime_ = value;
        }

        public int getNCancelType() {
            return nCancelType_;
        }

        private void setNCancelType(int value) {
            nCancelType_ = value;
        }

        public int getSendState() {
            return sendState_;
        }

        private void setSendState(int value) {
            sendState_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sGroupId_.isEmpty()) {
                output.writeString(3, sGroupId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(5, msgTime_);
            }
            if (cancelTime_ != 0L) {
                output.writeInt64(6, cancelTime_);
            }
            if (nCancelType_ != 0) {
                output.writeInt32(7, nCancelType_);
            }
            if (sendState_ != 0) {
                output.writeInt32(8, sendState_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sGroupId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sGroupId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, msgTime_);
            }
            if (cancelTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(6, cancelTime_);
            }
            if (nCancelType_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, nCancelType_);
            }
            if (sendState_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, sendState_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESChatCancel parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESChatCancel parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESChatCancel, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSGroupId(String value) {
                copyOnWrite();
                instance.setSGroupId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setCancelTime(long value) {
                copyOnWrite();
                instance.setCancelTime(value);
                return this;
            }

            public Builder setNCancelType(int value) {
                copyOnWrite();
                instance.setNCancelType(value);
                return this;
            }

            public Builder setSendState(int value) {
                copyOnWrite();
                instance.setSendState(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESChatCancel();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESChatCancel other = (MESChatCancel) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sGroupId_ = visitor.visitString(!sGroupId_.isEmpty(), sGroupId_,
                            !other.sGroupId_.isEmpty(), other.sGroupId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    cancelTime_ = visitor.visitLong(cancelTime_ != 0L, cancelTime_,
                            other.cancelTime_ != 0L, other.cancelTime_);
                    nCancelType_ = visitor.visitInt(nCancelType_ != 0, nCancelType_,
                            other.nCancelType_ != 0, other.nCancelType_);
                    sendState_ = visitor.visitInt(sendState_ != 0, sendState_,
                            other.sendState_ != 0, other.sendState_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sGroupId_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 40:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 48:
                                    cancelTime_ = input.readInt64();
                                    break;
                                case 56:
                                    nCancelType_ = input.readInt32();
                                    break;
                                case 64:
                                    sendState_ = input.readInt32();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESChatCancel.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESChatCancel DEFAULT_INSTANCE = new MESChatCancel();
        private static volatile Parser<MESChatCancel> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESChatCancelAck extends GeneratedMessageLite<MESChatCancelAck, MESChatCancelAck.Builder> {
        private String sUserId_ = "";
        private String sMsgId_ = "";
        private int errcode_;

        private MESChatCancelAck() {
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
            if (errcode_ != 0) {
                output.writeEnum(3, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(3, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESChatCancelAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESChatCancelAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESChatCancelAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESChatCancelAck other = (MESChatCancelAck) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESChatCancelAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESChatCancelAck DEFAULT_INSTANCE = new MESChatCancelAck();
        private static volatile Parser<MESChatCancelAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Group revoke, sent as GROUP_CHATCANCEL.
     */
    public static final class GroupChatCancel extends GeneratedMessageLite<GroupChatCancel, GroupChatCancel.Builder> {
        private String sFromId_ = "";
        private String sGroupId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private long cancelTime_;

        private GroupChatCancel() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSGroupId() {
            return sGroupId_;
        }

        private void setSGroupId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGroupId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public long getCancelTime() {
            return cancelTime_;
        }

        private void setCancelTime(long value) {
            cancelTime_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sGroupId_.isEmpty()) {
                output.writeString(2, sGroupId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(4, msgTime_);
            }
            if (cancelTime_ != 0L) {
                output.writeInt64(5, cancelTime_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sGroupId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sGroupId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, msgTime_);
            }
            if (cancelTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, cancelTime_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GroupChatCancel parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GroupChatCancel, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSGroupId(String value) {
                copyOnWrite();
                instance.setSGroupId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setCancelTime(long value) {
                copyOnWrite();
                instance.setCancelTime(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GroupChatCancel();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GroupChatCancel other = (GroupChatCancel) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sGroupId_ = visitor.visitString(!sGroupId_.isEmpty(), sGroupId_,
                            !other.sGroupId_.isEmpty(), other.sGroupId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    cancelTime_ = visitor.visitLong(cancelTime_ != 0L, cancelTime_,
                            other.cancelTime_ != 0L, other.cancelTime_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sGroupId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 40:
                                    cancelTime_ = input.readInt64();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (GroupChatCancel.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final GroupChatCancel DEFAULT_INSTANCE = new GroupChatCancel();
        private static volatile Parser<GroupChatCancel> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class GroupChatCancelAck extends GeneratedMessageLite<GroupChatCancelAck, GroupChatCancelAck.Builder> {
        private String sMsgId_ = "";
        private int errcode_;

        private GroupChatCancelAck() {
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sMsgId_.isEmpty()) {
                output.writeString(1, sMsgId_);
            }
            if (errcode_ != 0) {
                output.writeEnum(2, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sMsgId_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(2, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GroupChatCancelAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GroupChatCancelAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GroupChatCancelAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GroupChatCancelAck other = (GroupChatCancelAck) arg1;
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 16:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (GroupChatCancelAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final GroupChatCancelAck DEFAULT_INSTANCE = new GroupChatCancelAck();
        private static volatile Parser<GroupChatCancelAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESAddFriend extends GeneratedMessageLite<MESAddFriend, MESAddFriend.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private String sOperId_ = "";
        private String sSelfIntroduce_ = "";
        private String sDesc_ = "";
        private String extend_ = "";

        private MESAddFriend() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public String getSOperId() {
            return sOperId_;
        }

        private void setSOperId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sOperId_ = value;
        }

        public String getSSelfIntroduce() {
            return sSelfIntroduce_;
        }

        private void setSSelfIntroduce(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sSelfIntroduce_ = value;
        }

        public String getSDesc() {
            return sDesc_;
        }

        private void setSDesc(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sDesc_ = value;
        }

        public String getExtend() {
            return extend_;
        }

        private void setExtend(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extend_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(4, msgTime_);
            }
            if (!sOperId_.isEmpty()) {
                output.writeString(5, sOperId_);
            }
            if (!sSelfIntroduce_.isEmpty()) {
                output.writeString(6, sSelfIntroduce_);
            }
            if (!sDesc_.isEmpty()) {
                output.writeString(7, sDesc_);
            }
            if (!extend_.isEmpty()) {
                output.writeString(8, extend_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, msgTime_);
            }
            if (!sOperId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, sOperId_);
            }
            if (!sSelfIntroduce_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, sSelfIntroduce_);
            }
            if (!sDesc_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, sDesc_);
            }
            if (!extend_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, extend_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESAddFriend parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESAddFriend parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESAddFriend, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setSOperId(String value) {
                copyOnWrite();
                instance.setSOperId(value);
                return this;
            }

            public Builder setSSelfIntroduce(String value) {
                copyOnWrite();
                instance.setSSelfIntroduce(value);
                return this;
            }

            public Builder setSDesc(String value) {
                copyOnWrite();
                instance.setSDesc(value);
                return this;
            }

            public Builder setExtend(String value) {
                copyOnWrite();
                instance.setExtend(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESAddFriend();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESAddFriend other = (MESAddFriend) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    sOperId_ = visitor.visitString(!sOperId_.isEmpty(), sOperId_,
                            !other.sOperId_.isEmpty(), other.sOperId_);
                    sSelfIntroduce_ = visitor.visitString(!sSelfIntroduce_.isEmpty(), sSelfIntroduce_,
                            !other.sSelfIntroduce_.isEmpty(), other.sSelfIntroduce_);
                    sDesc_ = visitor.visitString(!sDesc_.isEmpty(), sDesc_,
                            !other.sDesc_.isEmpty(), other.sDesc_);
                    extend_ = visitor.visitString(!extend_.isEmpty(), extend_,
                            !other.extend_.isEmpty(), other.extend_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 42:
                                    sOperId_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    sSelfIntroduce_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    sDesc_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    extend_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESAddFriend.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESAddFriend DEFAULT_INSTANCE = new MESAddFriend();
        private static volatile Parser<MESAddFriend> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESAddFriendDeliverAck extends GeneratedMessageLite<MESAddFriendDeliverAck, MESAddFriendDeliverAck.Builder> {
        private String sUserId_ = "";
        private String sMsgId_ = "";

        private MESAddFriendDeliverAck() {
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESAddFriendDeliverAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESAddFriendDeliverAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESAddFriendDeliverAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESAddFriendDeliverAck other = (MESAddFriendDeliverAck) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESAddFriendDeliverAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESAddFriendDeliverAck DEFAULT_INSTANCE = new MESAddFriendDeliverAck();
        private static volatile Parser<MESAddFriendDeliverAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESAddFriendAns extends GeneratedMessageLite<MESAddFriendAns, MESAddFriendAns.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private String sAns_ = "";
        private int errcode_;
        private String extend_ = "";

        private MESAddFriendAns() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public String getSAns() {
            return sAns_;
        }

        private void setSAns(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sAns_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public String getExtend() {
            return extend_;
        }

        private void setExtend(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extend_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(4, msgTime_);
            }
            if (!sAns_.isEmpty()) {
                output.writeString(5, sAns_);
            }
            if (errcode_ != 0) {
                output.writeEnum(6, errcode_);
            }
            if (!extend_.isEmpty()) {
                output.writeString(7, extend_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, msgTime_);
            }
            if (!sAns_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, sAns_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(6, errcode_);
            }
            if (!extend_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, extend_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESAddFriendAns parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESAddFriendAns parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESAddFriendAns, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setSAns(String value) {
                copyOnWrite();
                instance.setSAns(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }

            public Builder setExtend(String value) {
                copyOnWrite();
                instance.setExtend(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESAddFriendAns();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESAddFriendAns other = (MESAddFriendAns) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    sAns_ = visitor.visitString(!sAns_.isEmpty(), sAns_,
                            !other.sAns_.isEmpty(), other.sAns_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    extend_ = visitor.visitString(!extend_.isEmpty(), extend_,
                            !other.extend_.isEmpty(), other.extend_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 42:
                                    sAns_ = input.readStringRequireUtf8();
                                    break;
                                case 48:
                                    errcode_ = input.readEnum();
                                    break;
                                case 58:
                                    extend_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESAddFriendAns.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESAddFriendAns DEFAULT_INSTANCE = new MESAddFriendAns();
        private static volatile Parser<MESAddFriendAns> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESAddFriendAnsDeliverACK extends GeneratedMessageLite<MESAddFriendAnsDeliverACK, MESAddFriendAnsDeliverACK.Builder> {
        private String sUserId_ = "";
        private String sMsgId_ = "";

        private MESAddFriendAnsDeliverACK() {
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESAddFriendAnsDeliverACK parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESAddFriendAnsDeliverACK, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESAddFriendAnsDeliverACK();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESAddFriendAnsDeliverACK other = (MESAddFriendAnsDeliverACK) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESAddFriendAnsDeliverACK.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESAddFriendAnsDeliverACK DEFAULT_INSTANCE = new MESAddFriendAnsDeliverACK();
        private static volatile Parser<MESAddFriendAnsDeliverACK> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESJoinGrp extends GeneratedMessageLite<MESJoinGrp, MESJoinGrp.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sGrpId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private String sOperId_ = "";
        private int reqType_;
        private String sSelfIntroduce_ = "";
        private String sDesc_ = "";
        private String extend_ = "";

        private MESJoinGrp() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSGrpId() {
            return sGrpId_;
        }

        private void setSGrpId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGrpId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public String getSOperId() {
            return sOperId_;
        }

        private void setSOperId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sOperId_ = value;
        }

        public int getReqType() {
            return reqType_;
        }

        private void setReqType(int value) {
            reqType_ = value;
        }

        public String getSSelfIntroduce() {
            return sSelfIntroduce_;
        }

        private void setSSelfIntroduce(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sSelfIntroduce_ = value;
        }

        public String getSDesc() {
            return sDesc_;
        }

        private void setSDesc(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sDesc_ = value;
        }

        public String getExtend() {
            return extend_;
        }

        private void setExtend(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extend_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sGrpId_.isEmpty()) {
                output.writeString(3, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(5, msgTime_);
            }
            if (!sOperId_.isEmpty()) {
                output.writeString(6, sOperId_);
            }
            if (reqType_ != 0) {
                output.writeInt32(7, reqType_);
            }
            if (!sSelfIntroduce_.isEmpty()) {
                output.writeString(8, sSelfIntroduce_);
            }
            if (!sDesc_.isEmpty()) {
                output.writeString(9, sDesc_);
            }
            if (!extend_.isEmpty()) {
                output.writeString(10, extend_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sGrpId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, msgTime_);
            }
            if (!sOperId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, sOperId_);
            }
            if (reqType_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, reqType_);
            }
            if (!sSelfIntroduce_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, sSelfIntroduce_);
            }
            if (!sDesc_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, sDesc_);
            }
            if (!extend_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, extend_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESJoinGrp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESJoinGrp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESJoinGrp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSGrpId(String value) {
                copyOnWrite();
                instance.setSGrpId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setSOperId(String value) {
                copyOnWrite();
                instance.setSOperId(value);
                return this;
            }

            public Builder setReqType(int value) {
                copyOnWrite();
                instance.setReqType(value);
                return this;
            }

            public Builder setSSelfIntroduce(String value) {
                copyOnWrite();
                instance.setSSelfIntroduce(value);
                return this;
            }

            public Builder setSDesc(String value) {
                copyOnWrite();
                instance.setSDesc(value);
                return this;
            }

            public Builder setExtend(String value) {
                copyOnWrite();
                instance.setExtend(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESJoinGrp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESJoinGrp other = (MESJoinGrp) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sGrpId_ = visitor.visitString(!sGrpId_.isEmpty(), sGrpId_,
                            !other.sGrpId_.isEmpty(), other.sGrpId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    sOperId_ = visitor.visitString(!sOperId_.isEmpty(), sOperId_,
                            !other.sOperId_.isEmpty(), other.sOperId_);
                    reqType_ = visitor.visitInt(reqType_ != 0, reqType_,
                            other.reqType_ != 0, other.reqType_);
                    sSelfIntroduce_ = visitor.visitString(!sSelfIntroduce_.isEmpty(), sSelfIntroduce_,
                            !other.sSelfIntroduce_.isEmpty(), other.sSelfIntroduce_);
                    sDesc_ = visitor.visitString(!sDesc_.isEmpty(), sDesc_,
                            !other.sDesc_.isEmpty(), other.sDesc_);
                    extend_ = visitor.visitString(!extend_.isEmpty(), extend_,
                            !other.extend_.isEmpty(), other.extend_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sGrpId_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 40:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 50:
                                    sOperId_ = input.readStringRequireUtf8();
                                    break;
                                case 56:
                                    reqType_ = input.readInt32();
                                    break;
                                case 66:
                                    sSelfIntroduce_ = input.readStringRequireUtf8();
                                    break;
                                case 74:
                                    sDesc_ = input.readStringRequireUtf8();
                                    break;
                                case 82:
                                    extend_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESJoinGrp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESJoinGrp DEFAULT_INSTANCE = new MESJoinGrp();
        private static volatile Parser<MESJoinGrp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESJoinGrpDeliverAck extends GeneratedMessageLite<MESJoinGrpDeliverAck, MESJoinGrpDeliverAck.Builder> {
        private String sGrpId_ = "";
        private String sUserId_ = "";
        private String sMsgId_ = "";

        private MESJoinGrpDeliverAck() {
        }

        public String getSGrpId() {
            return sGrpId_;
        }

        private void setSGrpId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGrpId_ = value;
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sGrpId_.isEmpty()) {
                output.writeString(1, sGrpId_);
            }
            if (!sUserId_.isEmpty()) {
                output.writeString(2, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sGrpId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sGrpId_);
            }
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESJoinGrpDeliverAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESJoinGrpDeliverAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSGrpId(String value) {
                copyOnWrite();
                instance.setSGrpId(value);
                return this;
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESJoinGrpDeliverAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESJoinGrpDeliverAck other = (MESJoinGrpDeliverAck) arg1;
                    sGrpId_ = visitor.visitString(!sGrpId_.isEmpty(), sGrpId_,
                            !other.sGrpId_.isEmpty(), other.sGrpId_);
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sGrpId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESJoinGrpDeliverAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESJoinGrpDeliverAck DEFAULT_INSTANCE = new MESJoinGrpDeliverAck();
        private static volatile Parser<MESJoinGrpDeliverAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Group key exchange request, sent as MES_EXCHANGE_KEY.
     */
    public static final class MESExchangeKey extends GeneratedMessageLite<MESExchangeKey, MESExchangeKey.Builder> {
        private String sFromId_ = "";
        private String sGrpId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private int encrypt_;
        private int exchangeMode_;
        private String sOprUserId_ = "";
        private Internal.ProtobufList<UserKey> lsUserKeys_ = emptyProtobufList();

        private MESExchangeKey() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSGrpId() {
            return sGrpId_;
        }

        private void setSGrpId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGrpId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public int getEncrypt() {
            return encrypt_;
        }

        private void setEncrypt(int value) {
            encrypt_ = value;
        }

        public int getExchangeMode() {
            return exchangeMode_;
        }

        private void setExchangeMode(int value) {
            exchangeMode_ = value;
        }

        public String getSOprUserId() {
            return sOprUserId_;
        }

        private void setSOprUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sOprUserId_ = value;
        }

        public List<UserKey> getLsUserKeysList() {
            return lsUserKeys_;
        }

        public int getLsUserKeysCount() {
            return lsUserKeys_.size();
        }

        public UserKey getLsUserKeys(int index) {
            return lsUserKeys_.get(index);
        }

        private void ensureLsUserKeysIsMutable() {
            if (!lsUserKeys_.isModifiable()) {
                lsUserKeys_ = GeneratedMessageLite.mutableCopy(lsUserKeys_);
            }
        }

        private void addLsUserKeys(UserKey value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsUserKeysIsMutable();
            lsUserKeys_.add(value);
        }

        private void addAllLsUserKeys(Iterable<? extends UserKey> values) {
            ensureLsUserKeysIsMutable();
            AbstractMessageLite.addAll(values, lsUserKeys_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sGrpId_.isEmpty()) {
                output.writeString(2, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(4, msgTime_);
            }
            if (encrypt_ != 0) {
                output.writeInt32(5, encrypt_);
            }
            if (exchangeMode_ != 0) {
                output.writeInt32(6, exchangeMode_);
            }
            if (!sOprUserId_.isEmpty()) {
                output.writeString(7, sOprUserId_);
            }
            for (int i = 0; i < lsUserKeys_.size(); i++) {
                output.writeMessage(8, lsUserKeys_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sGrpId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, msgTime_);
            }
            if (encrypt_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, encrypt_);
            }
            if (exchangeMode_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, exchangeMode_);
            }
            if (!sOprUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, sOprUserId_);
            }
            for (int i = 0; i < lsUserKeys_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(8, lsUserKeys_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESExchangeKey parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESExchangeKey, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSGrpId(String value) {
                copyOnWrite();
                instance.setSGrpId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setEncrypt(int value) {
                copyOnWrite();
                instance.setEncrypt(value);
                return this;
            }

            public Builder setExchangeMode(int value) {
                copyOnWrite();
                instance.setExchangeMode(value);
                return this;
            }

            public Builder setSOprUserId(String value) {
                copyOnWrite();
                instance.setSOprUserId(value);
                return this;
            }

            public Builder addLsUserKeys(UserKey value) {
                copyOnWrite();
                instance.addLsUserKeys(value);
                return this;
            }

            public Builder addAllLsUserKeys(Iterable<? extends UserKey> values) {
                copyOnWrite();
                instance.addAllLsUserKeys(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESExchangeKey();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsUserKeys_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESExchangeKey other = (MESExchangeKey) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sGrpId_ = visitor.visitString(!sGrpId_.isEmpty(), sGrpId_,
                            !other.sGrpId_.isEmpty(), other.sGrpId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    encrypt_ = visitor.visitInt(encrypt_ != 0, encrypt_,
                            other.encrypt_ != 0, other.encrypt_);
                    exchangeMode_ = visitor.visitInt(exchangeMode_ != 0, exchangeMode_,
                            other.exchangeMode_ != 0, other.exchangeMode_);
                    sOprUserId_ = visitor.visitString(!sOprUserId_.isEmpty(), sOprUserId_,
                            !other.sOprUserId_.isEmpty(), other.sOprUserId_);
                    lsUserKeys_ = visitor.visitList(lsUserKeys_, other.lsUserKeys_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sGrpId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 40:
                                    encrypt_ = input.readInt32();
                                    break;
                                case 48:
                                    exchangeMode_ = input.readInt32();
                                    break;
                                case 58:
                                    sOprUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    ensureLsUserKeysIsMutable();
                                    lsUserKeys_.add(input.readMessage(UserKey.parser(), extensionRegistry));
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESExchangeKey.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESExchangeKey DEFAULT_INSTANCE = new MESExchangeKey();
        private static volatile Parser<MESExchangeKey> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class UserKey extends GeneratedMessageLite<UserKey, UserKey.Builder> {
        private String sUserId_ = "";
        private String sKey_ = "";

        private UserKey() {
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSKey() {
            return sKey_;
        }

        private void setSKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sKey_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            if (!sKey_.isEmpty()) {
                output.writeString(2, sKey_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            if (!sKey_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sKey_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static UserKey parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<UserKey, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSKey(String value) {
                copyOnWrite();
                instance.setSKey(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UserKey();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    UserKey other = (UserKey) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sKey_ = visitor.visitString(!sKey_.isEmpty(), sKey_,
                            !other.sKey_.isEmpty(), other.sKey_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sKey_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (UserKey.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final UserKey DEFAULT_INSTANCE = new UserKey();
        private static volatile Parser<UserKey> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<UserKey> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class MESExchangeKeyAck extends GeneratedMessageLite<MESExchangeKeyAck, MESExchangeKeyAck.Builder> {
        private String sGrpId_ = "";
        private String sMsgId_ = "";
        private int errcode_;

        private MESExchangeKeyAck() {
        }

        public String getSGrpId() {
            return sGrpId_;
        }

        private void setSGrpId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGrpId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sGrpId_.isEmpty()) {
                output.writeString(1, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
            if (errcode_ != 0) {
                output.writeEnum(3, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sGrpId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(3, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESExchangeKeyAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESExchangeKeyAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSGrpId(String value) {
                copyOnWrite();
                instance.setSGrpId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESExchangeKeyAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESExchangeKeyAck other = (MESExchangeKeyAck) arg1;
                    sGrpId_ = visitor.visitString(!sGrpId_.isEmpty(), sGrpId_,
                            !other.sGrpId_.isEmpty(), other.sGrpId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sGrpId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESExchangeKeyAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESExchangeKeyAck DEFAULT_INSTANCE = new MESExchangeKeyAck();
        private static volatile Parser<MESExchangeKeyAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESExchangeKeyDeliver extends GeneratedMessageLite<MESExchangeKeyDeliver, MESExchangeKeyDeliver.Builder> {
        private String sFromId_ = "";
        private String sGrpId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private int encrypt_;
        private int exchangeMode_;
        private String sOprUserId_ = "";
        private String sKey_ = "";

        private MESExchangeKeyDeliver() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSGrpId() {
            return sGrpId_;
        }

        private void setSGrpId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGrpId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public int getEncrypt() {
            return encrypt_;
        }

        private void setEncrypt(int value) {
            encrypt_ = value;
        }

        public int getExchangeMode() {
            return exchangeMode_;
        }

        private void setExchangeMode(int value) {
            exchangeMode_ = value;
        }

        public String getSOprUserId() {
            return sOprUserId_;
        }

        private void setSOprUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sOprUserId_ = value;
        }

        public String getSKey() {
            return sKey_;
        }

        private void setSKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sKey_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sGrpId_.isEmpty()) {
                output.writeString(2, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(4, msgTime_);
            }
            if (encrypt_ != 0) {
                output.writeInt32(5, encrypt_);
            }
            if (exchangeMode_ != 0) {
                output.writeInt32(6, exchangeMode_);
            }
            if (!sOprUserId_.isEmpty()) {
                output.writeString(7, sOprUserId_);
            }
            if (!sKey_.isEmpty()) {
                output.writeString(8, sKey_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sGrpId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, msgTime_);
            }
            if (encrypt_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, encrypt_);
            }
            if (exchangeMode_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, exchangeMode_);
            }
            if (!sOprUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, sOprUserId_);
            }
            if (!sKey_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, sKey_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESExchangeKeyDeliver parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESExchangeKeyDeliver parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESExchangeKeyDeliver, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSGrpId(String value) {
                copyOnWrite();
                instance.setSGrpId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setEncrypt(int value) {
                copyOnWrite();
                instance.setEncrypt(value);
                return this;
            }

            public Builder setExchangeMode(int value) {
                copyOnWrite();
                instance.setExchangeMode(value);
                return this;
            }

            public Builder setSOprUserId(String value) {
                copyOnWrite();
                instance.setSOprUserId(value);
                return this;
            }

            public Builder setSKey(String value) {
                copyOnWrite();
                instance.setSKey(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESExchangeKeyDeliver();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESExchangeKeyDeliver other = (MESExchangeKeyDeliver) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sGrpId_ = visitor.visitString(!sGrpId_.isEmpty(), sGrpId_,
                            !other.sGrpId_.isEmpty(), other.sGrpId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    encrypt_ = visitor.visitInt(encrypt_ != 0, encrypt_,
                            other.encrypt_ != 0, other.encrypt_);
                    exchangeMode_ = visitor.visitInt(exchangeMode_ != 0, exchangeMode_,
                            other.exchangeMode_ != 0, other.exchangeMode_);
                    sOprUserId_ = visitor.visitString(!sOprUserId_.isEmpty(), sOprUserId_,
                            !other.sOprUserId_.isEmpty(), other.sOprUserId_);
                    sKey_ = visitor.visitString(!sKey_.isEmpty(), sKey_,
                            !other.sKey_.isEmpty(), other.sKey_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sGrpId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 40:
                                    encrypt_ = input.readInt32();
                                    break;
                                case 48:
                                    exchangeMode_ = input.readInt32();
                                    break;
                                case 58:
                                    sOprUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    sKey_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESExchangeKeyDeliver.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESExchangeKeyDeliver DEFAULT_INSTANCE = new MESExchangeKeyDeliver();
        private static volatile Parser<MESExchangeKeyDeliver> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Reply to a delivered key request; sent as MES_EXCHANGE_KEY_DELIVER_ACK and delivered to the
     * requester as MES_EXCHANGE_KEY_DELIVERD_NOTIFY.
     */
    public static final class MESExchangeKeyDeliverAck extends GeneratedMessageLite<MESExchangeKeyDeliverAck, MESExchangeKeyDeliverAck.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sGrpId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private int encrypt_;
        private String sKey_ = "";
        private int errcode_;

        private MESExchangeKeyDeliverAck() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSGrpId() {
            return sGrpId_;
        }

        private void setSGrpId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGrpId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public int getEncrypt() {
            return encrypt_;
        }

        private void setEncrypt(int value) {
            encrypt_ = value;
        }

        public String getSKey() {
            return sKey_;
        }

        private void setSKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sKey_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sGrpId_.isEmpty()) {
                output.writeString(3, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(5, msgTime_);
            }
            if (encrypt_ != 0) {
                output.writeInt32(6, encrypt_);
            }
            if (!sKey_.isEmpty()) {
                output.writeString(7, sKey_);
            }
            if (errcode_ != 0) {
                output.writeEnum(8, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sGrpId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, msgTime_);
            }
            if (encrypt_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, encrypt_);
            }
            if (!sKey_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, sKey_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(8, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESExchangeKeyDeliverAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESExchangeKeyDeliverAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESExchangeKeyDeliverAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSGrpId(String value) {
                copyOnWrite();
                instance.setSGrpId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setEncrypt(int value) {
                copyOnWrite();
                instance.setEncrypt(value);
                return this;
            }

            public Builder setSKey(String value) {
                copyOnWrite();
                instance.setSKey(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESExchangeKeyDeliverAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESExchangeKeyDeliverAck other = (MESExchangeKeyDeliverAck) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sGrpId_ = visitor.visitString(!sGrpId_.isEmpty(), sGrpId_,
                            !other.sGrpId_.isEmpty(), other.sGrpId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    encrypt_ = visitor.visitInt(encrypt_ != 0, encrypt_,
                            other.encrypt_ != 0, other.encrypt_);
                    sKey_ = visitor.visitString(!sKey_.isEmpty(), sKey_,
                            !other.sKey_.isEmpty(), other.sKey_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sGrpId_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 40:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 48:
                                    encrypt_ = input.readInt32();
                                    break;
                                case 58:
                                    sKey_ = input.readStringRequireUtf8();
                                    break;
                                case 64:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESExchangeKeyDeliverAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESExchangeKeyDeliverAck DEFAULT_INSTANCE = new MESExchangeKeyDeliverAck();
        private static volatile Parser<MESExchangeKeyDeliverAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESExchangeKeyDeliverNotifyAck extends GeneratedMessageLite<MESExchangeKeyDeliverNotifyAck, MESExchangeKeyDeliverNotifyAck.Builder> {
        private String sUserId_ = "";
        private String sMsgId_ = "";

        private MESExchangeKeyDeliverNotifyAck() {
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESExchangeKeyDeliverNotifyAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESExchangeKeyDeliverNotifyAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESExchangeKeyDeliverNotifyAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESExchangeKeyDeliverNotifyAck other = (MESExchangeKeyDeliverNotifyAck) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESExchangeKeyDeliverNotifyAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESExchangeKeyDeliverNotifyAck DEFAULT_INSTANCE = new MESExchangeKeyDeliverNotifyAck();
        private static volatile Parser<MESExchangeKeyDeliverNotifyAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Group chat message, sent as GROUP_CHAT and delivered as MES_GRPCHAT_DELIVER. nNotifyCount -1
     * marks @all.
     */
    public static final class MESGrpChat extends GeneratedMessageLite<MESGrpChat, MESGrpChat.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sGrpId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private int encrypt_;
        private String sContent_ = "";
        private Internal.ProtobufList<String> sNotifyUsers_ = emptyProtobufList();
        private int nNotifyCount_;
        private String extend_ = "";

        private MESGrpChat() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSGrpId() {
            return sGrpId_;
        }

        private void setSGrpId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGrpId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public int getEncrypt() {
            return encrypt_;
        }

        private void setEncrypt(int value) {
            encrypt_ = value;
        }

        public String getSContent() {
            return sContent_;
        }

        private void setSContent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sContent_ = value;
        }

        public List<String> getSNotifyUsersList() {
            return sNotifyUsers_;
        }

        public int getSNotifyUsersCount() {
            return sNotifyUsers_.size();
        }

        public String getSNotifyUsers(int index) {
            return sNotifyUsers_.get(index);
        }

        private void ensureSNotifyUsersIsMutable() {
            if (!sNotifyUsers_.isModifiable()) {
                sNotifyUsers_ = GeneratedMessageLite.mutableCopy(sNotifyUsers_);
            }
        }

        private void addSNotifyUsers(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSNotifyUsersIsMutable();
            sNotifyUsers_.add(value);
        }

        private void addAllSNotifyUsers(Iterable<? extends String> values) {
            ensureSNotifyUsersIsMutable();
            AbstractMessageLite.addAll(values, sNotifyUsers_);
        }

        public int getNNotifyCount() {
            return nNotifyCount_;
        }

        private void setNNotifyCount(int value) {
            nNotifyCount_ = value;
        }

        public String getExtend() {
            return extend_;
        }

        private void setExtend(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extend_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sGrpId_.isEmpty()) {
                output.writeString(3, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(5, msgTime_);
            }
            if (encrypt_ != 0) {
                output.writeInt32(6, encrypt_);
            }
            if (!sContent_.isEmpty()) {
                output.writeString(7, sContent_);
            }
            for (int i = 0; i < sNotifyUsers_.size(); i++) {
                output.writeString(8, sNotifyUsers_.get(i));
            }
            if (nNotifyCount_ != 0) {
                output.writeInt32(9, nNotifyCount_);
            }
            if (!extend_.isEmpty()) {
                output.writeString(10, extend_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sGrpId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, msgTime_);
            }
            if (encrypt_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, encrypt_);
            }
            if (!sContent_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, sContent_);
            }
            for (int i = 0; i < sNotifyUsers_.size(); i++) {
                size += CodedOutputStream.computeStringSize(8, sNotifyUsers_.get(i));
            }
            if (nNotifyCount_ != 0) {
                size += CodedOutputStream.computeInt32Size(9, nNotifyCount_);
            }
            if (!extend_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, extend_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESGrpChat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESGrpChat parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESGrpChat, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSGrpId(String value) {
                copyOnWrite();
                instance.setSGrpId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setEncrypt(int value) {
                copyOnWrite();
                instance.setEncrypt(value);
                return this;
            }

            public Builder setSContent(String value) {
                copyOnWrite();
                instance.setSContent(value);
                return this;
            }

            public Builder addSNotifyUsers(String value) {
                copyOnWrite();
                instance.addSNotifyUsers(value);
                return this;
            }

            public Builder addAllSNotifyUsers(Iterable<? extends String> values) {
                copyOnWrite();
                instance.addAllSNotifyUsers(values);
                return this;
            }

            public Builder setNNotifyCount(int value) {
                copyOnWrite();
                instance.setNNotifyCount(value);
                return this;
            }

            public Builder setExtend(String value) {
                copyOnWrite();
                instance.setExtend(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESGrpChat();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    sNotifyUsers_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESGrpChat other = (MESGrpChat) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sGrpId_ = visitor.visitString(!sGrpId_.isEmpty(), sGrpId_,
                            !other.sGrpId_.isEmpty(), other.sGrpId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    encrypt_ = visitor.visitInt(encrypt_ != 0, encrypt_,
                            other.encrypt_ != 0, other.encrypt_);
                    sContent_ = visitor.visitString(!sContent_.isEmpty(), sContent_,
                            !other.sContent_.isEmpty(), other.sContent_);
                    sNotifyUsers_ = visitor.visitList(sNotifyUsers_, other.sNotifyUsers_);
                    nNotifyCount_ = visitor.visitInt(nNotifyCount_ != 0, nNotifyCount_,
                            other.nNotifyCount_ != 0, other.nNotifyCount_);
                    extend_ = visitor.visitString(!extend_.isEmpty(), extend_,
                            !other.extend_.isEmpty(), other.extend_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sGrpId_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 40:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 48:
                                    encrypt_ = input.readInt32();
                                    break;
                                case 58:
                                    sContent_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    ensureSNotifyUsersIsMutable();
                                    sNotifyUsers_.add(input.readStringRequireUtf8());
                                    break;
                                case 72:
                                    nNotifyCount_ = input.readInt32();
                                    break;
                                case 82:
                                    extend_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESGrpChat.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESGrpChat DEFAULT_INSTANCE = new MESGrpChat();
        private static volatile Parser<MESGrpChat> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class GroupChatAck extends GeneratedMessageLite<GroupChatAck, GroupChatAck.Builder> {
        private String sMsgId_ = "";
        private long sendtime_;
        private int errcode_;

        private GroupChatAck() {
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getSendtime() {
            return sendtime_;
        }

        private void setSendtime(long value) {
            sendtime_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sMsgId_.isEmpty()) {
                output.writeString(1, sMsgId_);
            }
            if (sendtime_ != 0L) {
                output.writeInt64(2, sendtime_);
            }
            if (errcode_ != 0) {
                output.writeEnum(3, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sMsgId_);
            }
            if (sendtime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(2, sendtime_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(3, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GroupChatAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GroupChatAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setSendtime(long value) {
                copyOnWrite();
                instance.setSendtime(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GroupChatAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GroupChatAck other = (GroupChatAck) arg1;
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    sendtime_ = visitor.visitLong(sendtime_ != 0L, sendtime_,
                            other.sendtime_ != 0L, other.sendtime_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 16:
                                    sendtime_ = input.readInt64();
                                    break;
                                case 24:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (GroupChatAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final GroupChatAck DEFAULT_INSTANCE = new GroupChatAck();
        private static volatile Parser<GroupChatAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESGrpChatDeliveredAck extends GeneratedMessageLite<MESGrpChatDeliveredAck, MESGrpChatDeliveredAck.Builder> {
        private String sFromId_ = "";
        private String sGrpId_ = "";
        private String sMsgId_ = "";

        private MESGrpChatDeliveredAck() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSGrpId() {
            return sGrpId_;
        }

        private void setSGrpId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGrpId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sGrpId_.isEmpty()) {
                output.writeString(2, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sGrpId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sGrpId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESGrpChatDeliveredAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESGrpChatDeliveredAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSGrpId(String value) {
                copyOnWrite();
                instance.setSGrpId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESGrpChatDeliveredAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESGrpChatDeliveredAck other = (MESGrpChatDeliveredAck) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sGrpId_ = visitor.visitString(!sGrpId_.isEmpty(), sGrpId_,
                            !other.sGrpId_.isEmpty(), other.sGrpId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sGrpId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESGrpChatDeliveredAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESGrpChatDeliveredAck DEFAULT_INSTANCE = new MESGrpChatDeliveredAck();
        private static volatile Parser<MESGrpChatDeliveredAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Group change notice, delivered as MES_GRPNOTIFY_DELIVER.
     */
    public static final class MESGrpNotify extends GeneratedMessageLite<MESGrpNotify, MESGrpNotify.Builder> {
        private String sGrpId_ = "";
        private String sOprUserId_ = "";
        private Internal.ProtobufList<String> sMnpledUserId_ = emptyProtobufList();
        private String sMsgId_ = "";
        private long msgTime_;
        private int notifyType_;
        private String sContent_ = "";
        private int errcode_;
        private String extend_ = "";

        private MESGrpNotify() {
        }

        public String getSGrpId() {
            return sGrpId_;
        }

        private void setSGrpId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGrpId_ = value;
        }

        public String getSOprUserId() {
            return sOprUserId_;
        }

        private void setSOprUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sOprUserId_ = value;
        }

        public List<String> getSMnpledUserIdList() {
            return sMnpledUserId_;
        }

        public int getSMnpledUserIdCount() {
            return sMnpledUserId_.size();
        }

        public String getSMnpledUserId(int index) {
            return sMnpledUserId_.get(index);
        }

        private void ensureSMnpledUserIdIsMutable() {
            if (!sMnpledUserId_.isModifiable()) {
                sMnpledUserId_ = GeneratedMessageLite.mutableCopy(sMnpledUserId_);
            }
        }

        private void addSMnpledUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSMnpledUserIdIsMutable();
            sMnpledUserId_.add(value);
        }

        private void addAllSMnpledUserId(Iterable<? extends String> values) {
            ensureSMnpledUserIdIsMutable();
            AbstractMessageLite.addAll(values, sMnpledUserId_);
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public int getNotifyTypeValue() {
            return notifyType_;
        }

        public ImPub.NotifyType getNotifyType() {
            ImPub.NotifyType result = ImPub.NotifyType.forNumber(notifyType_);
            return result == null ? ImPub.NotifyType.UNRECOGNIZED : result;
        }

        private void setNotifyType(ImPub.NotifyType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            notifyType_ = value.getNumber();
        }

        public String getSContent() {
            return sContent_;
        }

        private void setSContent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sContent_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public String getExtend() {
            return extend_;
        }

        private void setExtend(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extend_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sGrpId_.isEmpty()) {
                output.writeString(1, sGrpId_);
            }
            if (!sOprUserId_.isEmpty()) {
                output.writeString(2, sOprUserId_);
            }
            for (int i = 0; i < sMnpledUserId_.size(); i++) {
                output.writeString(3, sMnpledUserId_.get(i));
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(5, msgTime_);
            }
            if (notifyType_ != 0) {
                output.writeEnum(6, notifyType_);
            }
            if (!sContent_.isEmpty()) {
                output.writeString(7, sContent_);
            }
            if (errcode_ != 0) {
                output.writeEnum(8, errcode_);
            }
            if (!extend_.isEmpty()) {
                output.writeString(9, extend_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sGrpId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sGrpId_);
            }
            if (!sOprUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sOprUserId_);
            }
            for (int i = 0; i < sMnpledUserId_.size(); i++) {
                size += CodedOutputStream.computeStringSize(3, sMnpledUserId_.get(i));
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, msgTime_);
            }
            if (notifyType_ != 0) {
                size += CodedOutputStream.computeEnumSize(6, notifyType_);
            }
            if (!sContent_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, sContent_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(8, errcode_);
            }
            if (!extend_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, extend_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESGrpNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MESGrpNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESGrpNotify, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSGrpId(String value) {
                copyOnWrite();
                instance.setSGrpId(value);
                return this;
            }

            public Builder setSOprUserId(String value) {
                copyOnWrite();
                instance.setSOprUserId(value);
                return this;
            }

            public Builder addSMnpledUserId(String value) {
                copyOnWrite();
                instance.addSMnpledUserId(value);
                return this;
            }

            public Builder addAllSMnpledUserId(Iterable<? extends String> values) {
                copyOnWrite();
                instance.addAllSMnpledUserId(values);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setNotifyType(ImPub.NotifyType value) {
                copyOnWrite();
                instance.setNotifyType(value);
                return this;
            }

            public Builder setSContent(String value) {
                copyOnWrite();
                instance.setSContent(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }

            public Builder setExtend(String value) {
                copyOnWrite();
                instance.setExtend(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESGrpNotify();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    sMnpledUserId_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESGrpNotify other = (MESGrpNotify) arg1;
                    sGrpId_ = visitor.visitString(!sGrpId_.isEmpty(), sGrpId_,
                            !other.sGrpId_.isEmpty(), other.sGrpId_);
                    sOprUserId_ = visitor.visitString(!sOprUserId_.isEmpty(), sOprUserId_,
                            !other.sOprUserId_.isEmpty(), other.sOprUserId_);
                    sMnpledUserId_ = visitor.visitList(sMnpledUserId_, other.sMnpledUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    notifyType_ = visitor.visitInt(notifyType_ != 0, notifyType_,
                            other.notifyType_ != 0, other.notifyType_);
                    sContent_ = visitor.visitString(!sContent_.isEmpty(), sContent_,
                            !other.sContent_.isEmpty(), other.sContent_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    extend_ = visitor.visitString(!extend_.isEmpty(), extend_,
                            !other.extend_.isEmpty(), other.extend_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sGrpId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sOprUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    ensureSMnpledUserIdIsMutable();
                                    sMnpledUserId_.add(input.readStringRequireUtf8());
                                    break;
                                case 34:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 40:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 48:
                                    notifyType_ = input.readEnum();
                                    break;
                                case 58:
                                    sContent_ = input.readStringRequireUtf8();
                                    break;
                                case 64:
                                    errcode_ = input.readEnum();
                                    break;
                                case 74:
                                    extend_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESGrpNotify.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESGrpNotify DEFAULT_INSTANCE = new MESGrpNotify();
        private static volatile Parser<MESGrpNotify> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESGrpNotifyDeliverAck extends GeneratedMessageLite<MESGrpNotifyDeliverAck, MESGrpNotifyDeliverAck.Builder> {
        private String sGrpId_ = "";
        private String sUserId_ = "";
        private String sMsgId_ = "";

        private MESGrpNotifyDeliverAck() {
        }

        public String getSGrpId() {
            return sGrpId_;
        }

        private void setSGrpId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sGrpId_ = value;
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sGrpId_.isEmpty()) {
                output.writeString(1, sGrpId_);
            }
            if (!sUserId_.isEmpty()) {
                output.writeString(2, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sGrpId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sGrpId_);
            }
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESGrpNotifyDeliverAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESGrpNotifyDeliverAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSGrpId(String value) {
                copyOnWrite();
                instance.setSGrpId(value);
                return this;
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESGrpNotifyDeliverAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESGrpNotifyDeliverAck other = (MESGrpNotifyDeliverAck) arg1;
                    sGrpId_ = visitor.visitString(!sGrpId_.isEmpty(), sGrpId_,
                            !other.sGrpId_.isEmpty(), other.sGrpId_);
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sGrpId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESGrpNotifyDeliverAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESGrpNotifyDeliverAck DEFAULT_INSTANCE = new MESGrpNotifyDeliverAck();
        private static volatile Parser<MESGrpNotifyDeliverAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Offline pull request, sent as MES_OFFLINEMSG; lsMsgs acknowledges the previous page.
     */
    public static final class MESOfflineMsg extends GeneratedMessageLite<MESOfflineMsg, MESOfflineMsg.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sMsgId_ = "";
        private int cmdId_;
        private int count_;
        private Internal.ProtobufList<OfflineDeliveredMsg> lsMsgs_ = emptyProtobufList();

        private MESOfflineMsg() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public int getCmdId() {
            return cmdId_;
        }

        private void setCmdId(int value) {
            cmdId_ = value;
        }

        public int getCount() {
            return count_;
        }

        private void setCount(int value) {
            count_ = value;
        }

        public List<OfflineDeliveredMsg> getLsMsgsList() {
            return lsMsgs_;
        }

        public int getLsMsgsCount() {
            return lsMsgs_.size();
        }

        public OfflineDeliveredMsg getLsMsgs(int index) {
            return lsMsgs_.get(index);
        }

        private void ensureLsMsgsIsMutable() {
            if (!lsMsgs_.isModifiable()) {
                lsMsgs_ = GeneratedMessageLite.mutableCopy(lsMsgs_);
            }
        }

        private void addLsMsgs(OfflineDeliveredMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsMsgsIsMutable();
            lsMsgs_.add(value);
        }

        private void addAllLsMsgs(Iterable<? extends OfflineDeliveredMsg> values) {
            ensureLsMsgsIsMutable();
            AbstractMessageLite.addAll(values, lsMsgs_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (cmdId_ != 0) {
                output.writeInt32(4, cmdId_);
            }
            if (count_ != 0) {
                output.writeInt32(5, count_);
            }
            for (int i = 0; i < lsMsgs_.size(); i++) {
                output.writeMessage(6, lsMsgs_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (cmdId_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, cmdId_);
            }
            if (count_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, count_);
            }
            for (int i = 0; i < lsMsgs_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(6, lsMsgs_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESOfflineMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESOfflineMsg, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setCmdId(int value) {
                copyOnWrite();
                instance.setCmdId(value);
                return this;
            }

            public Builder setCount(int value) {
                copyOnWrite();
                instance.setCount(value);
                return this;
            }

            public Builder addLsMsgs(OfflineDeliveredMsg value) {
                copyOnWrite();
                instance.addLsMsgs(value);
                return this;
            }

            public Builder addAllLsMsgs(Iterable<? extends OfflineDeliveredMsg> values) {
                copyOnWrite();
                instance.addAllLsMsgs(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESOfflineMsg();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsMsgs_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESOfflineMsg other = (MESOfflineMsg) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    cmdId_ = visitor.visitInt(cmdId_ != 0, cmdId_,
                            other.cmdId_ != 0, other.cmdId_);
                    count_ = visitor.visitInt(count_ != 0, count_,
                            other.count_ != 0, other.count_);
                    lsMsgs_ = visitor.visitList(lsMsgs_, other.lsMsgs_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    cmdId_ = input.readInt32();
                                    break;
                                case 40:
                                    count_ = input.readInt32();
                                    break;
                                case 50:
                                    ensureLsMsgsIsMutable();
                                    lsMsgs_.add(input.readMessage(OfflineDeliveredMsg.parser(), extensionRegistry));
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESOfflineMsg.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESOfflineMsg DEFAULT_INSTANCE = new MESOfflineMsg();
        private static volatile Parser<MESOfflineMsg> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * One page of offline messages.
     */
    public static final class MESOfflineMsgAck extends GeneratedMessageLite<MESOfflineMsgAck, MESOfflineMsgAck.Builder> {
        private String sToId_ = "";
        private String sMsgId_ = "";
        private Internal.ProtobufList<OfflineMsgData> msglist_ = emptyProtobufList();
        private int errcode_;

        private MESOfflineMsgAck() {
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public List<OfflineMsgData> getMsglistList() {
            return msglist_;
        }

        public int getMsglistCount() {
            return msglist_.size();
        }

        public OfflineMsgData getMsglist(int index) {
            return msglist_.get(index);
        }

        private void ensureMsglistIsMutable() {
            if (!msglist_.isModifiable()) {
                msglist_ = GeneratedMessageLite.mutableCopy(msglist_);
            }
        }

        private void addMsglist(OfflineMsgData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureMsglistIsMutable();
            msglist_.add(value);
        }

        private void addAllMsglist(Iterable<? extends OfflineMsgData> values) {
            ensureMsglistIsMutable();
            AbstractMessageLite.addAll(values, msglist_);
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sToId_.isEmpty()) {
                output.writeString(1, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
            for (int i = 0; i < msglist_.size(); i++) {
                output.writeMessage(3, msglist_.get(i));
            }
            if (errcode_ != 0) {
                output.writeEnum(4, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            for (int i = 0; i < msglist_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, msglist_.get(i));
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(4, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESOfflineMsgAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESOfflineMsgAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder addMsglist(OfflineMsgData value) {
                copyOnWrite();
                instance.addMsglist(value);
                return this;
            }

            public Builder addAllMsglist(Iterable<? extends OfflineMsgData> values) {
                copyOnWrite();
                instance.addAllMsglist(values);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESOfflineMsgAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    msglist_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESOfflineMsgAck other = (MESOfflineMsgAck) arg1;
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msglist_ = visitor.visitList(msglist_, other.msglist_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    ensureMsglistIsMutable();
                                    msglist_.add(input.readMessage(OfflineMsgData.parser(), extensionRegistry));
                                    break;
                                case 32:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESOfflineMsgAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESOfflineMsgAck DEFAULT_INSTANCE = new MESOfflineMsgAck();
        private static volatile Parser<MESOfflineMsgAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * One offline message: cmdId names the message type that sMsgData holds.
     */
    public static final class OfflineMsgData extends GeneratedMessageLite<OfflineMsgData, OfflineMsgData.Builder> {
        private String sFromId_ = "";
        private String sMsgId_ = "";
        private int cmdId_;
        private int status_;
        private ByteString sMsgData_ = ByteString.EMPTY;

        private OfflineMsgData() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public int getCmdId() {
            return cmdId_;
        }

        private void setCmdId(int value) {
            cmdId_ = value;
        }

        public int getStatus() {
            return status_;
        }

        private void setStatus(int value) {
            status_ = value;
        }

        public ByteString getSMsgData() {
            return sMsgData_;
        }

        private void setSMsgData(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgData_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
            if (cmdId_ != 0) {
                output.writeInt32(3, cmdId_);
            }
            if (status_ != 0) {
                output.writeInt32(4, status_);
            }
            if (!sMsgData_.isEmpty()) {
                output.writeBytes(5, sMsgData_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            if (cmdId_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, cmdId_);
            }
            if (status_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, status_);
            }
            if (!sMsgData_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(5, sMsgData_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static OfflineMsgData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<OfflineMsgData, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setCmdId(int value) {
                copyOnWrite();
                instance.setCmdId(value);
                return this;
            }

            public Builder setStatus(int value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            public Builder setSMsgData(ByteString value) {
                copyOnWrite();
                instance.setSMsgData(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OfflineMsgData();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfflineMsgData other = (OfflineMsgData) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    cmdId_ = visitor.visitInt(cmdId_ != 0, cmdId_,
                            other.cmdId_ != 0, other.cmdId_);
                    status_ = visitor.visitInt(status_ != 0, status_,
                            other.status_ != 0, other.status_);
                    sMsgData_ = visitor.visitByteString(!sMsgData_.isEmpty(), sMsgData_,
                            !other.sMsgData_.isEmpty(), other.sMsgData_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    cmdId_ = input.readInt32();
                                    break;
                                case 32:
                                    status_ = input.readInt32();
                                    break;
                                case 42:
                                    sMsgData_ = input.readBytes();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (OfflineMsgData.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final OfflineMsgData DEFAULT_INSTANCE = new OfflineMsgData();
        private static volatile Parser<OfflineMsgData> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<OfflineMsgData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class OfflineDeliveredMsg extends GeneratedMessageLite<OfflineDeliveredMsg, OfflineDeliveredMsg.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sMsgId_ = "";
        private int cmdId_;

        private OfflineDeliveredMsg() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public int getCmdId() {
            return cmdId_;
        }

        private void setCmdId(int value) {
            cmdId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (cmdId_ != 0) {
                output.writeInt32(4, cmdId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (cmdId_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, cmdId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static OfflineDeliveredMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<OfflineDeliveredMsg, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setCmdId(int value) {
                copyOnWrite();
                instance.setCmdId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OfflineDeliveredMsg();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfflineDeliveredMsg other = (OfflineDeliveredMsg) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    cmdId_ = visitor.visitInt(cmdId_ != 0, cmdId_,
                            other.cmdId_ != 0, other.cmdId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    cmdId_ = input.readInt32();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (OfflineDeliveredMsg.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final OfflineDeliveredMsg DEFAULT_INSTANCE = new OfflineDeliveredMsg();
        private static volatile Parser<OfflineDeliveredMsg> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<OfflineDeliveredMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class MESOfflineMsgDelivered extends GeneratedMessageLite<MESOfflineMsgDelivered, MESOfflineMsgDelivered.Builder> {
        private String sMsgId_ = "";
        private Internal.ProtobufList<OfflineDeliveredMsg> lsMsgs_ = emptyProtobufList();

        private MESOfflineMsgDelivered() {
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public List<OfflineDeliveredMsg> getLsMsgsList() {
            return lsMsgs_;
        }

        public int getLsMsgsCount() {
            return lsMsgs_.size();
        }

        public OfflineDeliveredMsg getLsMsgs(int index) {
            return lsMsgs_.get(index);
        }

        private void ensureLsMsgsIsMutable() {
            if (!lsMsgs_.isModifiable()) {
                lsMsgs_ = GeneratedMessageLite.mutableCopy(lsMsgs_);
            }
        }

        private void addLsMsgs(OfflineDeliveredMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsMsgsIsMutable();
            lsMsgs_.add(value);
        }

        private void addAllLsMsgs(Iterable<? extends OfflineDeliveredMsg> values) {
            ensureLsMsgsIsMutable();
            AbstractMessageLite.addAll(values, lsMsgs_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sMsgId_.isEmpty()) {
                output.writeString(1, sMsgId_);
            }
            for (int i = 0; i < lsMsgs_.size(); i++) {
                output.writeMessage(2, lsMsgs_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sMsgId_);
            }
            for (int i = 0; i < lsMsgs_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, lsMsgs_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESOfflineMsgDelivered parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESOfflineMsgDelivered, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder addLsMsgs(OfflineDeliveredMsg value) {
                copyOnWrite();
                instance.addLsMsgs(value);
                return this;
            }

            public Builder addAllLsMsgs(Iterable<? extends OfflineDeliveredMsg> values) {
                copyOnWrite();
                instance.addAllLsMsgs(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESOfflineMsgDelivered();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsMsgs_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESOfflineMsgDelivered other = (MESOfflineMsgDelivered) arg1;
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    lsMsgs_ = visitor.visitList(lsMsgs_, other.lsMsgs_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    ensureLsMsgsIsMutable();
                                    lsMsgs_.add(input.readMessage(OfflineDeliveredMsg.parser(), extensionRegistry));
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESOfflineMsgDelivered.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESOfflineMsgDelivered DEFAULT_INSTANCE = new MESOfflineMsgDelivered();
        private static volatile Parser<MESOfflineMsgDelivered> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MESOfflineMsgDeliveredNotifyAck extends GeneratedMessageLite<MESOfflineMsgDeliveredNotifyAck, MESOfflineMsgDeliveredNotifyAck.Builder> {
        private String sFromId_ = "";
        private String sMsgId_ = "";
        private Internal.ProtobufList<OfflineDeliveredMsg> lsMsgs_ = emptyProtobufList();

        private MESOfflineMsgDeliveredNotifyAck() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public List<OfflineDeliveredMsg> getLsMsgsList() {
            return lsMsgs_;
        }

        public int getLsMsgsCount() {
            return lsMsgs_.size();
        }

        public OfflineDeliveredMsg getLsMsgs(int index) {
            return lsMsgs_.get(index);
        }

        private void ensureLsMsgsIsMutable() {
            if (!lsMsgs_.isModifiable()) {
                lsMsgs_ = GeneratedMessageLite.mutableCopy(lsMsgs_);
            }
        }

        private void addLsMsgs(OfflineDeliveredMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsMsgsIsMutable();
            lsMsgs_.add(value);
        }

        private void addAllLsMsgs(Iterable<? extends OfflineDeliveredMsg> values) {
            ensureLsMsgsIsMutable();
            AbstractMessageLite.addAll(values, lsMsgs_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
            for (int i = 0; i < lsMsgs_.size(); i++) {
                output.writeMessage(3, lsMsgs_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            for (int i = 0; i < lsMsgs_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, lsMsgs_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MESOfflineMsgDeliveredNotifyAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MESOfflineMsgDeliveredNotifyAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder addLsMsgs(OfflineDeliveredMsg value) {
                copyOnWrite();
                instance.addLsMsgs(value);
                return this;
            }

            public Builder addAllLsMsgs(Iterable<? extends OfflineDeliveredMsg> values) {
                copyOnWrite();
                instance.addAllLsMsgs(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MESOfflineMsgDeliveredNotifyAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsMsgs_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MESOfflineMsgDeliveredNotifyAck other = (MESOfflineMsgDeliveredNotifyAck) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    lsMsgs_ = visitor.visitList(lsMsgs_, other.lsMsgs_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    ensureLsMsgsIsMutable();
                                    lsMsgs_.add(input.readMessage(OfflineDeliveredMsg.parser(), extensionRegistry));
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MESOfflineMsgDeliveredNotifyAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MESOfflineMsgDeliveredNotifyAck DEFAULT_INSTANCE = new MESOfflineMsgDeliveredNotifyAck();
        private static volatile Parser<MESOfflineMsgDeliveredNotifyAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MSGCommonNotify extends GeneratedMessageLite<MSGCommonNotify, MSGCommonNotify.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private int notifyType_;
        private String sContent_ = "";

        private MSGCommonNotify() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public int getNotifyTypeValue() {
            return notifyType_;
        }

        public ImPub.CommonNotifyType getNotifyType() {
            ImPub.CommonNotifyType result = ImPub.CommonNotifyType.forNumber(notifyType_);
            return result == null ? ImPub.CommonNotifyType.UNRECOGNIZED : result;
        }

        private void setNotifyType(ImPub.CommonNotifyType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            notifyType_ = value.getNumber();
        }

        public String getSContent() {
            return sContent_;
        }

        private void setSContent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sContent_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(4, msgTime_);
            }
            if (notifyType_ != 0) {
                output.writeEnum(5, notifyType_);
            }
            if (!sContent_.isEmpty()) {
                output.writeString(6, sContent_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, msgTime_);
            }
            if (notifyType_ != 0) {
                size += CodedOutputStream.computeEnumSize(5, notifyType_);
            }
            if (!sContent_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, sContent_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MSGCommonNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MSGCommonNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MSGCommonNotify, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setNotifyType(ImPub.CommonNotifyType value) {
                copyOnWrite();
                instance.setNotifyType(value);
                return this;
            }

            public Builder setSContent(String value) {
                copyOnWrite();
                instance.setSContent(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MSGCommonNotify();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MSGCommonNotify other = (MSGCommonNotify) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    notifyType_ = visitor.visitInt(notifyType_ != 0, notifyType_,
                            other.notifyType_ != 0, other.notifyType_);
                    sContent_ = visitor.visitString(!sContent_.isEmpty(), sContent_,
                            !other.sContent_.isEmpty(), other.sContent_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 40:
                                    notifyType_ = input.readEnum();
                                    break;
                                case 50:
                                    sContent_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MSGCommonNotify.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MSGCommonNotify DEFAULT_INSTANCE = new MSGCommonNotify();
        private static volatile Parser<MSGCommonNotify> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class MSGCommonNotifyACK extends GeneratedMessageLite<MSGCommonNotifyACK, MSGCommonNotifyACK.Builder> {
        private String sUserId_ = "";
        private String sMsgId_ = "";
        private int errcode_;

        private MSGCommonNotifyACK() {
        }

        public String getSUserId() {
            return sUserId_;
        }

        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sUserId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, sMsgId_);
            }
            if (errcode_ != 0) {
                output.writeEnum(3, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sMsgId_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(3, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MSGCommonNotifyACK parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MSGCommonNotifyACK, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MSGCommonNotifyACK();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MSGCommonNotifyACK other = (MSGCommonNotifyACK) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MSGCommonNotifyACK.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final MSGCommonNotifyACK DEFAULT_INSTANCE = new MSGCommonNotifyACK();
        private static volatile Parser<MSGCommonNotifyACK> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Channel message, sent as RADIO_CHAT and delivered as RADIO_CHAT_DELIVER or
     * RADIO_NOTIFY_DELIVER. sId is the server cache id, nIncrId the increment id.
     */
    public static final class RadioChat extends GeneratedMessageLite<RadioChat, RadioChat.Builder> {
        private String sFromId_ = "";
        private String sRadioId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private int encrypt_;
        private String sContent_ = "";
        private Internal.ProtobufList<String> sNotifyUsers_ = emptyProtobufList();
        private int nNotifyCount_;
        private String sId_ = "";
        private long nIncrId_;
        private String extend_ = "";

        private RadioChat() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSRadioId() {
            return sRadioId_;
        }

        private void setSRadioId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sRadioId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public int getEncrypt() {
            return encrypt_;
        }

        private void setEncrypt(int value) {
            encrypt_ = value;
        }

        public String getSContent() {
            return sContent_;
        }

        private void setSContent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sContent_ = value;
        }

        public List<String> getSNotifyUsersList() {
            return sNotifyUsers_;
        }

        public int getSNotifyUsersCount() {
            return sNotifyUsers_.size();
        }

        public String getSNotifyUsers(int index) {
            return sNotifyUsers_.get(index);
        }

        private void ensureSNotifyUsersIsMutable() {
            if (!sNotifyUsers_.isModifiable()) {
                sNotifyUsers_ = GeneratedMessageLite.mutableCopy(sNotifyUsers_);
            }
        }

        private void addSNotifyUsers(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSNotifyUsersIsMutable();
            sNotifyUsers_.add(value);
        }

        private void addAllSNotifyUsers(Iterable<? extends String> values) {
            ensureSNotifyUsersIsMutable();
            AbstractMessageLite.addAll(values, sNotifyUsers_);
        }

        public int getNNotifyCount() {
            return nNotifyCount_;
        }

        private void setNNotifyCount(int value) {
            nNotifyCount_ = value;
        }

        public String getSId() {
            return sId_;
        }

        private void setSId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sId_ = value;
        }

        public long getNIncrId() {
            return nIncrId_;
        }

        private void setNIncrId(long value) {
            nIncrId_ = value;
        }

        public String getExtend() {
            return extend_;
        }

        private void setExtend(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extend_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sRadioId_.isEmpty()) {
                output.writeString(2, sRadioId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(4, msgTime_);
            }
            if (encrypt_ != 0) {
                output.writeInt32(5, encrypt_);
            }
            if (!sContent_.isEmpty()) {
                output.writeString(6, sContent_);
            }
            for (int i = 0; i < sNotifyUsers_.size(); i++) {
                output.writeString(7, sNotifyUsers_.get(i));
            }
            if (nNotifyCount_ != 0) {
                output.writeInt32(8, nNotifyCount_);
            }
            if (!sId_.isEmpty()) {
                output.writeString(9, sId_);
            }
            if (nIncrId_ != 0L) {
                output.writeInt64(10, nIncrId_);
            }
            if (!extend_.isEmpty()) {
                output.writeString(11, extend_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sRadioId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sRadioId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, msgTime_);
            }
            if (encrypt_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, encrypt_);
            }
            if (!sContent_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, sContent_);
            }
            for (int i = 0; i < sNotifyUsers_.size(); i++) {
                size += CodedOutputStream.computeStringSize(7, sNotifyUsers_.get(i));
            }
            if (nNotifyCount_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, nNotifyCount_);
            }
            if (!sId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, sId_);
            }
            if (nIncrId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(10, nIncrId_);
            }
            if (!extend_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(11, extend_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static RadioChat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RadioChat, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSRadioId(String value) {
                copyOnWrite();
                instance.setSRadioId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setEncrypt(int value) {
                copyOnWrite();
                instance.setEncrypt(value);
                return this;
            }

            public Builder setSContent(String value) {
                copyOnWrite();
                instance.setSContent(value);
                return this;
            }

            public Builder addSNotifyUsers(String value) {
                copyOnWrite();
                instance.addSNotifyUsers(value);
                return this;
            }

            public Builder addAllSNotifyUsers(Iterable<? extends String> values) {
                copyOnWrite();
                instance.addAllSNotifyUsers(values);
                return this;
            }

            public Builder setNNotifyCount(int value) {
                copyOnWrite();
                instance.setNNotifyCount(value);
                return this;
            }

            public Builder setSId(String value) {
                copyOnWrite();
                instance.setSId(value);
                return this;
            }

            public Builder setNIncrId(long value) {
                copyOnWrite();
                instance.setNIncrId(value);
                return this;
            }

            public Builder setExtend(String value) {
                copyOnWrite();
                instance.setExtend(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RadioChat();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    sNotifyUsers_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RadioChat other = (RadioChat) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sRadioId_ = visitor.visitString(!sRadioId_.isEmpty(), sRadioId_,
                            !other.sRadioId_.isEmpty(), other.sRadioId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    encrypt_ = visitor.visitInt(encrypt_ != 0, encrypt_,
                            other.encrypt_ != 0, other.encrypt_);
                    sContent_ = visitor.visitString(!sContent_.isEmpty(), sContent_,
                            !other.sContent_.isEmpty(), other.sContent_);
                    sNotifyUsers_ = visitor.visitList(sNotifyUsers_, other.sNotifyUsers_);
                    nNotifyCount_ = visitor.visitInt(nNotifyCount_ != 0, nNotifyCount_,
                            other.nNotifyCount_ != 0, other.nNotifyCount_);
                    sId_ = visitor.visitString(!sId_.isEmpty(), sId_,
                            !other.sId_.isEmpty(), other.sId_);
                    nIncrId_ = visitor.visitLong(nIncrId_ != 0L, nIncrId_,
                            other.nIncrId_ != 0L, other.nIncrId_);
                    extend_ = visitor.visitString(!extend_.isEmpty(), extend_,
                            !other.extend_.isEmpty(), other.extend_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sRadioId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 40:
                                    encrypt_ = input.readInt32();
                                    break;
                                case 50:
                                    sContent_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    ensureSNotifyUsersIsMutable();
                                    sNotifyUsers_.add(input.readStringRequireUtf8());
                                    break;
                                case 64:
                                    nNotifyCount_ = input.readInt32();
                                    break;
                                case 74:
                                    sId_ = input.readStringRequireUtf8();
                                    break;
                                case 80:
                                    nIncrId_ = input.readInt64();
                                    break;
                                case 90:
                                    extend_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (RadioChat.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final RadioChat DEFAULT_INSTANCE = new RadioChat();
        private static volatile Parser<RadioChat> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class RadioChatAck extends GeneratedMessageLite<RadioChatAck, RadioChatAck.Builder> {
        private String sMsgId_ = "";
        private long msgTime_;
        private String sIndex_ = "";
        private int errcode_;

        private RadioChatAck() {
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public String getSIndex() {
            return sIndex_;
        }

        private void setSIndex(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sIndex_ = value;
        }

        public int getErrcodeValue() {
            return errcode_;
        }

        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errcode_ = value.getNumber();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sMsgId_.isEmpty()) {
                output.writeString(1, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(2, msgTime_);
            }
            if (!sIndex_.isEmpty()) {
                output.writeString(3, sIndex_);
            }
            if (errcode_ != 0) {
                output.writeEnum(4, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(2, msgTime_);
            }
            if (!sIndex_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sIndex_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(4, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static RadioChatAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RadioChatAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setSIndex(String value) {
                copyOnWrite();
                instance.setSIndex(value);
                return this;
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RadioChatAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RadioChatAck other = (RadioChatAck) arg1;
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    sIndex_ = visitor.visitString(!sIndex_.isEmpty(), sIndex_,
                            !other.sIndex_.isEmpty(), other.sIndex_);
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 16:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 26:
                                    sIndex_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    errcode_ = input.readEnum();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (RadioChatAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final RadioChatAck DEFAULT_INSTANCE = new RadioChatAck();
        private static volatile Parser<RadioChatAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Channel revoke: sent as RADIO_CANCEL_CHAT or RADIO_ADMIN_CANCEL_CHAT and delivered as their
     * DELIVER commands.
     */
    public static final class RadioCancelChat extends GeneratedMessageLite<RadioCancelChat, RadioCancelChat.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sRadioId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private String sIndex_ = "";
        private String extend_ = "";

        private RadioCancelChat() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSRadioId() {
            return sRadioId_;
        }

        private void setSRadioId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sRadioId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public String getSIndex() {
            return sIndex_;
        }

        private void setSIndex(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sIndex_ = value;
        }

        public String getExtend() {
            return extend_;
        }

        private void setExtend(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extend_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sRadioId_.isEmpty()) {
                output.writeString(3, sRadioId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(5, msgTime_);
            }
            if (!sIndex_.isEmpty()) {
                output.writeString(6, sIndex_);
            }
            if (!extend_.isEmpty()) {
                output.writeString(7, extend_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sRadioId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sRadioId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, msgTime_);
            }
            if (!sIndex_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, sIndex_);
            }
            if (!extend_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, extend_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static RadioCancelChat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RadioCancelChat, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSRadioId(String value) {
                copyOnWrite();
                instance.setSRadioId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setSIndex(String value) {
                copyOnWrite();
                instance.setSIndex(value);
                return this;
            }

            public Builder setExtend(String value) {
                copyOnWrite();
                instance.setExtend(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RadioCancelChat();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RadioCancelChat other = (RadioCancelChat) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sRadioId_ = visitor.visitString(!sRadioId_.isEmpty(), sRadioId_,
                            !other.sRadioId_.isEmpty(), other.sRadioId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    sIndex_ = visitor.visitString(!sIndex_.isEmpty(), sIndex_,
                            !other.sIndex_.isEmpty(), other.sIndex_);
                    extend_ = visitor.visitString(!extend_.isEmpty(), extend_,
                            !other.extend_.isEmpty(), other.extend_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sRadioId_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 40:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 50:
                                    sIndex_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    extend_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (RadioCancelChat.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final RadioCancelChat DEFAULT_INSTANCE = new RadioCancelChat();
        private static volatile Parser<RadioCancelChat> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Channel apply (RADIO_APPLY_DELIVER) or invite (RADIO_INVITE_DELIVER).
     */
    public static final class RadioJoin extends GeneratedMessageLite<RadioJoin, RadioJoin.Builder> {
        private String sFromId_ = "";
        private String sToId_ = "";
        private String sRadioId_ = "";
        private String sMsgId_ = "";
        private long msgTime_;
        private String sSelfIntroduce_ = "";
        private String sDesc_ = "";
        private String extend_ = "";

        private RadioJoin() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSToId() {
            return sToId_;
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sToId_ = value;
        }

        public String getSRadioId() {
            return sRadioId_;
        }

        private void setSRadioId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sRadioId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {
            msgTime_ = value;
        }

        public String getSSelfIntroduce() {
            return sSelfIntroduce_;
        }

        private void setSSelfIntroduce(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sSelfIntroduce_ = value;
        }

        public String getSDesc() {
            return sDesc_;
        }

        private void setSDesc(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sDesc_ = value;
        }

        public String getExtend() {
            return extend_;
        }

        private void setExtend(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extend_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                output.writeString(2, sToId_);
            }
            if (!sRadioId_.isEmpty()) {
                output.writeString(3, sRadioId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(5, msgTime_);
            }
            if (!sSelfIntroduce_.isEmpty()) {
                output.writeString(6, sSelfIntroduce_);
            }
            if (!sDesc_.isEmpty()) {
                output.writeString(7, sDesc_);
            }
            if (!extend_.isEmpty()) {
                output.writeString(8, extend_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sToId_);
            }
            if (!sRadioId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sRadioId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, sMsgId_);
            }
            if (msgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, msgTime_);
            }
            if (!sSelfIntroduce_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, sSelfIntroduce_);
            }
            if (!sDesc_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, sDesc_);
            }
            if (!extend_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, extend_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static RadioJoin parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RadioJoin parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RadioJoin, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSToId(String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder setSRadioId(String value) {
                copyOnWrite();
                instance.setSRadioId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder setSSelfIntroduce(String value) {
                copyOnWrite();
                instance.setSSelfIntroduce(value);
                return this;
            }

            public Builder setSDesc(String value) {
                copyOnWrite();
                instance.setSDesc(value);
                return this;
            }

            public Builder setExtend(String value) {
                copyOnWrite();
                instance.setExtend(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RadioJoin();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RadioJoin other = (RadioJoin) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sRadioId_ = visitor.visitString(!sRadioId_.isEmpty(), sRadioId_,
                            !other.sRadioId_.isEmpty(), other.sRadioId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    sSelfIntroduce_ = visitor.visitString(!sSelfIntroduce_.isEmpty(), sSelfIntroduce_,
                            !other.sSelfIntroduce_.isEmpty(), other.sSelfIntroduce_);
                    sDesc_ = visitor.visitString(!sDesc_.isEmpty(), sDesc_,
                            !other.sDesc_.isEmpty(), other.sDesc_);
                    extend_ = visitor.visitString(!extend_.isEmpty(), extend_,
                            !other.extend_.isEmpty(), other.extend_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sRadioId_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 40:
                                    msgTime_ = input.readInt64();
                                    break;
                                case 50:
                                    sSelfIntroduce_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    sDesc_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    extend_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (RadioJoin.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final RadioJoin DEFAULT_INSTANCE = new RadioJoin();
        private static volatile Parser<RadioJoin> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class RadioJoinAck extends GeneratedMessageLite<RadioJoinAck, RadioJoinAck.Builder> {
        private String sFromId_ = "";
        private String sRadioId_ = "";
        private String sMsgId_ = "";

        private RadioJoinAck() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        private void setSFromId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sFromId_ = value;
        }

        public String getSRadioId() {
            return sRadioId_;
        }

        private void setSRadioId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sRadioId_ = value;
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sFromId_.isEmpty()) {
                output.writeString(1, sFromId_);
            }
            if (!sRadioId_.isEmpty()) {
                output.writeString(2, sRadioId_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sFromId_);
            }
            if (!sRadioId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sRadioId_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static RadioJoinAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RadioJoinAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
                return this;
            }

            public Builder setSRadioId(String value) {
                copyOnWrite();
                instance.setSRadioId(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RadioJoinAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RadioJoinAck other = (RadioJoinAck) arg1;
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    sRadioId_ = visitor.visitString(!sRadioId_.isEmpty(), sRadioId_,
                            !other.sRadioId_.isEmpty(), other.sRadioId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    sFromId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sRadioId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (RadioJoinAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final RadioJoinAck DEFAULT_INSTANCE = new RadioJoinAck();
        private static volatile Parser<RadioJoinAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
