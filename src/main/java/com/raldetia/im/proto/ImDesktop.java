package com.raldetia.im.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * PC sync packets between the app and the gateway. Hand-written in the protobuf-lite 3.0.1 style of
 * ImCm and ImSig, with only the fields the PC packets and DecodeDispatcher use.
 */
public final class ImDesktop {
    private ImDesktop() {
    }

    /**
     * A message the app sends, copied to the PC (PC_APPSYNMESSAGETOGW). synmsg is the
     * IMPCSynMessage JSON.
     */
    public static final class AppSynMessageToGw extends GeneratedMessageLite<AppSynMessageToGw, AppSynMessageToGw.Builder> {
        private String sfromid_ = "";
        private String stoid_ = "";
        private String msgid_ = "";
        private int synctype_;
        private String synmsg_ = "";
        private String extended_ = "";

        private AppSynMessageToGw() {
        }

        public String getSfromid() {
            return sfromid_;
        }

        private void setSfromid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sfromid_ = value;
        }

        public String getStoid() {
            return stoid_;
        }

        private void setStoid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            stoid_ = value;
        }

        public String getMsgid() {
            return msgid_;
        }

        private void setMsgid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msgid_ = value;
        }

        public int getSynctype() {
            return synctype_;
        }

        private void setSynctype(int value) {
            synctype_ = value;
        }

        public String getSynmsg() {
            return synmsg_;
        }

        private void setSynmsg(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            synmsg_ = value;
        }

        public String getExtended() {
            return extended_;
        }

        private void setExtended(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extended_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sfromid_.isEmpty()) {
                output.writeString(1, sfromid_);
            }
            if (!stoid_.isEmpty()) {
                output.writeString(2, stoid_);
            }
            if (!msgid_.isEmpty()) {
                output.writeString(3, msgid_);
            }
            if (synctype_ != 0) {
                output.writeInt32(4, synctype_);
            }
            if (!synmsg_.isEmpty()) {
                output.writeString(5, synmsg_);
            }
            if (!extended_.isEmpty()) {
                output.writeString(6, extended_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sfromid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sfromid_);
            }
            if (!stoid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, stoid_);
            }
            if (!msgid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, msgid_);
            }
            if (synctype_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, synctype_);
            }
            if (!synmsg_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, synmsg_);
            }
            if (!extended_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, extended_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static AppSynMessageToGw parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppSynMessageToGw, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSfromid(String value) {
                copyOnWrite();
                instance.setSfromid(value);
                return this;
            }

            public Builder setStoid(String value) {
                copyOnWrite();
                instance.setStoid(value);
                return this;
            }

            public Builder setMsgid(String value) {
                copyOnWrite();
                instance.setMsgid(value);
                return this;
            }

            public Builder setSynctype(int value) {
                copyOnWrite();
                instance.setSynctype(value);
                return this;
            }

            public Builder setSynmsg(String value) {
                copyOnWrite();
                instance.setSynmsg(value);
                return this;
            }

            public Builder setExtended(String value) {
                copyOnWrite();
                instance.setExtended(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AppSynMessageToGw();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    AppSynMessageToGw other = (AppSynMessageToGw) arg1;
                    sfromid_ = visitor.visitString(!sfromid_.isEmpty(), sfromid_,
                            !other.sfromid_.isEmpty(), other.sfromid_);
                    stoid_ = visitor.visitString(!stoid_.isEmpty(), stoid_,
                            !other.stoid_.isEmpty(), other.stoid_);
                    msgid_ = visitor.visitString(!msgid_.isEmpty(), msgid_,
                            !other.msgid_.isEmpty(), other.msgid_);
                    synctype_ = visitor.visitInt(synctype_ != 0, synctype_,
                            other.synctype_ != 0, other.synctype_);
                    synmsg_ = visitor.visitString(!synmsg_.isEmpty(), synmsg_,
                            !other.synmsg_.isEmpty(), other.synmsg_);
                    extended_ = visitor.visitString(!extended_.isEmpty(), extended_,
                            !other.extended_.isEmpty(), other.extended_);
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
                                    sfromid_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    stoid_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    msgid_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    synctype_ = input.readInt32();
                                    break;
                                case 42:
                                    synmsg_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    extended_ = input.readStringRequireUtf8();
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
                        synchronized (AppSynMessageToGw.class) {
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

        private static final AppSynMessageToGw DEFAULT_INSTANCE = new AppSynMessageToGw();
        private static volatile Parser<AppSynMessageToGw> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class AppSynMessageToGwAck extends GeneratedMessageLite<AppSynMessageToGwAck, AppSynMessageToGwAck.Builder> {

        private AppSynMessageToGwAck() {
        }

        public void writeTo(CodedOutputStream output) throws IOException {
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        public static AppSynMessageToGwAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppSynMessageToGwAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AppSynMessageToGwAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    AppSynMessageToGwAck other = (AppSynMessageToGwAck) arg1;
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
                        synchronized (AppSynMessageToGwAck.class) {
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

        private static final AppSynMessageToGwAck DEFAULT_INSTANCE = new AppSynMessageToGwAck();
        private static volatile Parser<AppSynMessageToGwAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * A raw notice for the PC (PC_APPSYNNOTIFYTOGW).
     */
    public static final class AppSynNotifyToGw extends GeneratedMessageLite<AppSynNotifyToGw, AppSynNotifyToGw.Builder> {
        private String fromid_ = "";
        private String toid_ = "";
        private String msgid_ = "";
        private String notifycontent_ = "";

        private AppSynNotifyToGw() {
        }

        public String getFromid() {
            return fromid_;
        }

        private void setFromid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            fromid_ = value;
        }

        public String getToid() {
            return toid_;
        }

        private void setToid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            toid_ = value;
        }

        public String getMsgid() {
            return msgid_;
        }

        private void setMsgid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msgid_ = value;
        }

        public String getNotifycontent() {
            return notifycontent_;
        }

        private void setNotifycontent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            notifycontent_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!fromid_.isEmpty()) {
                output.writeString(1, fromid_);
            }
            if (!toid_.isEmpty()) {
                output.writeString(2, toid_);
            }
            if (!msgid_.isEmpty()) {
                output.writeString(3, msgid_);
            }
            if (!notifycontent_.isEmpty()) {
                output.writeString(4, notifycontent_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!fromid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, fromid_);
            }
            if (!toid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, toid_);
            }
            if (!msgid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, msgid_);
            }
            if (!notifycontent_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, notifycontent_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static AppSynNotifyToGw parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppSynNotifyToGw, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setFromid(String value) {
                copyOnWrite();
                instance.setFromid(value);
                return this;
            }

            public Builder setToid(String value) {
                copyOnWrite();
                instance.setToid(value);
                return this;
            }

            public Builder setMsgid(String value) {
                copyOnWrite();
                instance.setMsgid(value);
                return this;
            }

            public Builder setNotifycontent(String value) {
                copyOnWrite();
                instance.setNotifycontent(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AppSynNotifyToGw();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    AppSynNotifyToGw other = (AppSynNotifyToGw) arg1;
                    fromid_ = visitor.visitString(!fromid_.isEmpty(), fromid_,
                            !other.fromid_.isEmpty(), other.fromid_);
                    toid_ = visitor.visitString(!toid_.isEmpty(), toid_,
                            !other.toid_.isEmpty(), other.toid_);
                    msgid_ = visitor.visitString(!msgid_.isEmpty(), msgid_,
                            !other.msgid_.isEmpty(), other.msgid_);
                    notifycontent_ = visitor.visitString(!notifycontent_.isEmpty(), notifycontent_,
                            !other.notifycontent_.isEmpty(), other.notifycontent_);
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
                                    fromid_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    toid_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    msgid_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    notifycontent_ = input.readStringRequireUtf8();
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
                        synchronized (AppSynNotifyToGw.class) {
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

        private static final AppSynNotifyToGw DEFAULT_INSTANCE = new AppSynNotifyToGw();
        private static volatile Parser<AppSynNotifyToGw> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class AppSynNotifyToGwAck extends GeneratedMessageLite<AppSynNotifyToGwAck, AppSynNotifyToGwAck.Builder> {

        private AppSynNotifyToGwAck() {
        }

        public void writeTo(CodedOutputStream output) throws IOException {
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        public static AppSynNotifyToGwAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppSynNotifyToGwAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AppSynNotifyToGwAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    AppSynNotifyToGwAck other = (AppSynNotifyToGwAck) arg1;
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
                        synchronized (AppSynNotifyToGwAck.class) {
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

        private static final AppSynNotifyToGwAck DEFAULT_INSTANCE = new AppSynNotifyToGwAck();
        private static volatile Parser<AppSynNotifyToGwAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Gateway check that the app is alive (PC_CHECKAPPACTIVE).
     */
    public static final class CheckAppActive extends GeneratedMessageLite<CheckAppActive, CheckAppActive.Builder> {
        private String sfromid_ = "";
        private String msgid_ = "";
        private long time_;

        private CheckAppActive() {
        }

        public String getSfromid() {
            return sfromid_;
        }

        private void setSfromid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sfromid_ = value;
        }

        public String getMsgid() {
            return msgid_;
        }

        private void setMsgid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msgid_ = value;
        }

        public long getTime() {
            return time_;
        }

        private void setTime(long value) {
            time_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sfromid_.isEmpty()) {
                output.writeString(1, sfromid_);
            }
            if (!msgid_.isEmpty()) {
                output.writeString(2, msgid_);
            }
            if (time_ != 0L) {
                output.writeInt64(3, time_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sfromid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sfromid_);
            }
            if (!msgid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, msgid_);
            }
            if (time_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, time_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static CheckAppActive parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CheckAppActive, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSfromid(String value) {
                copyOnWrite();
                instance.setSfromid(value);
                return this;
            }

            public Builder setMsgid(String value) {
                copyOnWrite();
                instance.setMsgid(value);
                return this;
            }

            public Builder setTime(long value) {
                copyOnWrite();
                instance.setTime(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CheckAppActive();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    CheckAppActive other = (CheckAppActive) arg1;
                    sfromid_ = visitor.visitString(!sfromid_.isEmpty(), sfromid_,
                            !other.sfromid_.isEmpty(), other.sfromid_);
                    msgid_ = visitor.visitString(!msgid_.isEmpty(), msgid_,
                            !other.msgid_.isEmpty(), other.msgid_);
                    time_ = visitor.visitLong(time_ != 0L, time_,
                            other.time_ != 0L, other.time_);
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
                                    sfromid_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    msgid_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    time_ = input.readInt64();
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
                        synchronized (CheckAppActive.class) {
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

        private static final CheckAppActive DEFAULT_INSTANCE = new CheckAppActive();
        private static volatile Parser<CheckAppActive> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class CheckAppActiveAck extends GeneratedMessageLite<CheckAppActiveAck, CheckAppActiveAck.Builder> {
        private String sfromid_ = "";
        private String msgid_ = "";
        private long time_;

        private CheckAppActiveAck() {
        }

        public String getSfromid() {
            return sfromid_;
        }

        private void setSfromid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sfromid_ = value;
        }

        public String getMsgid() {
            return msgid_;
        }

        private void setMsgid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msgid_ = value;
        }

        public long getTime() {
            return time_;
        }

        private void setTime(long value) {
            time_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sfromid_.isEmpty()) {
                output.writeString(1, sfromid_);
            }
            if (!msgid_.isEmpty()) {
                output.writeString(2, msgid_);
            }
            if (time_ != 0L) {
                output.writeInt64(3, time_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sfromid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sfromid_);
            }
            if (!msgid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, msgid_);
            }
            if (time_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, time_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static CheckAppActiveAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CheckAppActiveAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSfromid(String value) {
                copyOnWrite();
                instance.setSfromid(value);
                return this;
            }

            public Builder setMsgid(String value) {
                copyOnWrite();
                instance.setMsgid(value);
                return this;
            }

            public Builder setTime(long value) {
                copyOnWrite();
                instance.setTime(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CheckAppActiveAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    CheckAppActiveAck other = (CheckAppActiveAck) arg1;
                    sfromid_ = visitor.visitString(!sfromid_.isEmpty(), sfromid_,
                            !other.sfromid_.isEmpty(), other.sfromid_);
                    msgid_ = visitor.visitString(!msgid_.isEmpty(), msgid_,
                            !other.msgid_.isEmpty(), other.msgid_);
                    time_ = visitor.visitLong(time_ != 0L, time_,
                            other.time_ != 0L, other.time_);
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
                                    sfromid_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    msgid_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    time_ = input.readInt64();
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
                        synchronized (CheckAppActiveAck.class) {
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

        private static final CheckAppActiveAck DEFAULT_INSTANCE = new CheckAppActiveAck();
        private static volatile Parser<CheckAppActiveAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * A message sent on the PC, copied to the app (PC_GWSYNMESSAGETOAPP). synmsg is the
     * IMPCSynMessage JSON.
     */
    public static final class GwSynMessageToApp extends GeneratedMessageLite<GwSynMessageToApp, GwSynMessageToApp.Builder> {
        private String msgid_ = "";
        private String synmsg_ = "";
        private String extended_ = "";

        private GwSynMessageToApp() {
        }

        public String getMsgid() {
            return msgid_;
        }

        private void setMsgid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msgid_ = value;
        }

        public String getSynmsg() {
            return synmsg_;
        }

        private void setSynmsg(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            synmsg_ = value;
        }

        public String getExtended() {
            return extended_;
        }

        private void setExtended(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extended_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!msgid_.isEmpty()) {
                output.writeString(1, msgid_);
            }
            if (!synmsg_.isEmpty()) {
                output.writeString(2, synmsg_);
            }
            if (!extended_.isEmpty()) {
                output.writeString(3, extended_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!msgid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, msgid_);
            }
            if (!synmsg_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, synmsg_);
            }
            if (!extended_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, extended_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GwSynMessageToApp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GwSynMessageToApp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setMsgid(String value) {
                copyOnWrite();
                instance.setMsgid(value);
                return this;
            }

            public Builder setSynmsg(String value) {
                copyOnWrite();
                instance.setSynmsg(value);
                return this;
            }

            public Builder setExtended(String value) {
                copyOnWrite();
                instance.setExtended(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GwSynMessageToApp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GwSynMessageToApp other = (GwSynMessageToApp) arg1;
                    msgid_ = visitor.visitString(!msgid_.isEmpty(), msgid_,
                            !other.msgid_.isEmpty(), other.msgid_);
                    synmsg_ = visitor.visitString(!synmsg_.isEmpty(), synmsg_,
                            !other.synmsg_.isEmpty(), other.synmsg_);
                    extended_ = visitor.visitString(!extended_.isEmpty(), extended_,
                            !other.extended_.isEmpty(), other.extended_);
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
                                    msgid_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    synmsg_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    extended_ = input.readStringRequireUtf8();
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
                        synchronized (GwSynMessageToApp.class) {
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

        private static final GwSynMessageToApp DEFAULT_INSTANCE = new GwSynMessageToApp();
        private static volatile Parser<GwSynMessageToApp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class GwSynMessageToAppAck extends GeneratedMessageLite<GwSynMessageToAppAck, GwSynMessageToAppAck.Builder> {
        private String sfromid_ = "";
        private String msgid_ = "";
        private int errcode_;

        private GwSynMessageToAppAck() {
        }

        public String getSfromid() {
            return sfromid_;
        }

        private void setSfromid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sfromid_ = value;
        }

        public String getMsgid() {
            return msgid_;
        }

        private void setMsgid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msgid_ = value;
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
            if (!sfromid_.isEmpty()) {
                output.writeString(1, sfromid_);
            }
            if (!msgid_.isEmpty()) {
                output.writeString(2, msgid_);
            }
            if (errcode_ != 0) {
                output.writeEnum(3, errcode_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sfromid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sfromid_);
            }
            if (!msgid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, msgid_);
            }
            if (errcode_ != 0) {
                size += CodedOutputStream.computeEnumSize(3, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GwSynMessageToAppAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GwSynMessageToAppAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSfromid(String value) {
                copyOnWrite();
                instance.setSfromid(value);
                return this;
            }

            public Builder setMsgid(String value) {
                copyOnWrite();
                instance.setMsgid(value);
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
                    return new GwSynMessageToAppAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GwSynMessageToAppAck other = (GwSynMessageToAppAck) arg1;
                    sfromid_ = visitor.visitString(!sfromid_.isEmpty(), sfromid_,
                            !other.sfromid_.isEmpty(), other.sfromid_);
                    msgid_ = visitor.visitString(!msgid_.isEmpty(), msgid_,
                            !other.msgid_.isEmpty(), other.msgid_);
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
                                    sfromid_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    msgid_ = input.readStringRequireUtf8();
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
                        synchronized (GwSynMessageToAppAck.class) {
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

        private static final GwSynMessageToAppAck DEFAULT_INSTANCE = new GwSynMessageToAppAck();
        private static volatile Parser<GwSynMessageToAppAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * PC login status change (PC_PCSTATUSSYNTOAPP).
     */
    public static final class PcStatusSynToApp extends GeneratedMessageLite<PcStatusSynToApp, PcStatusSynToApp.Builder> {
        private String userid_ = "";
        private String msgid_ = "";
        private long time_;
        private int pcstatus_;

        private PcStatusSynToApp() {
        }

        public String getUserid() {
            return userid_;
        }

        private void setUserid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            userid_ = value;
        }

        public String getMsgid() {
            return msgid_;
        }

        private void setMsgid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msgid_ = value;
        }

        public long getTime() {
            return time_;
        }

        private void setTime(long value) {
            time_ = value;
        }

        public int getPcstatus() {
            return pcstatus_;
        }

        private void setPcstatus(int value) {
            pcstatus_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!userid_.isEmpty()) {
                output.writeString(1, userid_);
            }
            if (!msgid_.isEmpty()) {
                output.writeString(2, msgid_);
            }
            if (time_ != 0L) {
                output.writeInt64(3, time_);
            }
            if (pcstatus_ != 0) {
                output.writeInt32(4, pcstatus_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!userid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, userid_);
            }
            if (!msgid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, msgid_);
            }
            if (time_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, time_);
            }
            if (pcstatus_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, pcstatus_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PcStatusSynToApp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PcStatusSynToApp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setUserid(String value) {
                copyOnWrite();
                instance.setUserid(value);
                return this;
            }

            public Builder setMsgid(String value) {
                copyOnWrite();
                instance.setMsgid(value);
                return this;
            }

            public Builder setTime(long value) {
                copyOnWrite();
                instance.setTime(value);
                return this;
            }

            public Builder setPcstatus(int value) {
                copyOnWrite();
                instance.setPcstatus(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PcStatusSynToApp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PcStatusSynToApp other = (PcStatusSynToApp) arg1;
                    userid_ = visitor.visitString(!userid_.isEmpty(), userid_,
                            !other.userid_.isEmpty(), other.userid_);
                    msgid_ = visitor.visitString(!msgid_.isEmpty(), msgid_,
                            !other.msgid_.isEmpty(), other.msgid_);
                    time_ = visitor.visitLong(time_ != 0L, time_,
                            other.time_ != 0L, other.time_);
                    pcstatus_ = visitor.visitInt(pcstatus_ != 0, pcstatus_,
                            other.pcstatus_ != 0, other.pcstatus_);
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
                                    userid_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    msgid_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    time_ = input.readInt64();
                                    break;
                                case 32:
                                    pcstatus_ = input.readInt32();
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
                        synchronized (PcStatusSynToApp.class) {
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

        private static final PcStatusSynToApp DEFAULT_INSTANCE = new PcStatusSynToApp();
        private static volatile Parser<PcStatusSynToApp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class PcStatusSynToAppAck extends GeneratedMessageLite<PcStatusSynToAppAck, PcStatusSynToAppAck.Builder> {
        private String userid_ = "";
        private String msgid_ = "";
        private long time_;

        private PcStatusSynToAppAck() {
        }

        public String getUserid() {
            return userid_;
        }

        private void setUserid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            userid_ = value;
        }

        public String getMsgid() {
            return msgid_;
        }

        private void setMsgid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msgid_ = value;
        }

        public long getTime() {
            return time_;
        }

        private void setTime(long value) {
            time_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!userid_.isEmpty()) {
                output.writeString(1, userid_);
            }
            if (!msgid_.isEmpty()) {
                output.writeString(2, msgid_);
            }
            if (time_ != 0L) {
                output.writeInt64(3, time_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!userid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, userid_);
            }
            if (!msgid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, msgid_);
            }
            if (time_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, time_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PcStatusSynToAppAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PcStatusSynToAppAck, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setUserid(String value) {
                copyOnWrite();
                instance.setUserid(value);
                return this;
            }

            public Builder setMsgid(String value) {
                copyOnWrite();
                instance.setMsgid(value);
                return this;
            }

            public Builder setTime(long value) {
                copyOnWrite();
                instance.setTime(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PcStatusSynToAppAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PcStatusSynToAppAck other = (PcStatusSynToAppAck) arg1;
                    userid_ = visitor.visitString(!userid_.isEmpty(), userid_,
                            !other.userid_.isEmpty(), other.userid_);
                    msgid_ = visitor.visitString(!msgid_.isEmpty(), msgid_,
                            !other.msgid_.isEmpty(), other.msgid_);
                    time_ = visitor.visitLong(time_ != 0L, time_,
                            other.time_ != 0L, other.time_);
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
                                    userid_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    msgid_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    time_ = input.readInt64();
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
                        synchronized (PcStatusSynToAppAck.class) {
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

        private static final PcStatusSynToAppAck DEFAULT_INSTANCE = new PcStatusSynToAppAck();
        private static volatile Parser<PcStatusSynToAppAck> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
