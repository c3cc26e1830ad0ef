package com.raldetia.mosantim.api.proto;

import com.google.protobuf.AbstractMessageLite;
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
 * Bodies of the channel pull HTTP API (ICmApi). Hand-written in the protobuf-lite 3.0.1 style of
 * the im/proto classes, with only the fields ChannelSync, ChannelUtils and AtMessageManager use.
 * Responses keep a public parser() for the protobuf converter.
 */
public final class PullArg {
    private PullArg() {
    }

    public static final class PullChnnSessionReq extends GeneratedMessageLite<PullChnnSessionReq, PullChnnSessionReq.Builder> {
        private String sUserId_ = "";
        private Internal.ProtobufList<PullChnnInfo> lsChnnInfo_ = emptyProtobufList();

        private PullChnnSessionReq() {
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

        public List<PullChnnInfo> getLsChnnInfoList() {
            return lsChnnInfo_;
        }

        public int getLsChnnInfoCount() {
            return lsChnnInfo_.size();
        }

        public PullChnnInfo getLsChnnInfo(int index) {
            return lsChnnInfo_.get(index);
        }

        private void ensureLsChnnInfoIsMutable() {
            if (!lsChnnInfo_.isModifiable()) {
                lsChnnInfo_ = GeneratedMessageLite.mutableCopy(lsChnnInfo_);
            }
        }

        private void addLsChnnInfo(PullChnnInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsChnnInfoIsMutable();
            lsChnnInfo_.add(value);
        }

        private void addAllLsChnnInfo(Iterable<? extends PullChnnInfo> values) {
            ensureLsChnnInfoIsMutable();
            AbstractMessageLite.addAll(values, lsChnnInfo_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            for (int i = 0; i < lsChnnInfo_.size(); i++) {
                output.writeMessage(2, lsChnnInfo_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            for (int i = 0; i < lsChnnInfo_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, lsChnnInfo_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PullChnnSessionReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullChnnSessionReq, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder addLsChnnInfo(PullChnnInfo value) {
                copyOnWrite();
                instance.addLsChnnInfo(value);
                return this;
            }

            public Builder addAllLsChnnInfo(Iterable<? extends PullChnnInfo> values) {
                copyOnWrite();
                instance.addAllLsChnnInfo(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullChnnSessionReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsChnnInfo_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullChnnSessionReq other = (PullChnnSessionReq) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    lsChnnInfo_ = visitor.visitList(lsChnnInfo_, other.lsChnnInfo_);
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
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    ensureLsChnnInfoIsMutable();
                                    lsChnnInfo_.add(input.readMessage(PullChnnInfo.parser(), extensionRegistry));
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
                        synchronized (PullChnnSessionReq.class) {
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

        private static final PullChnnSessionReq DEFAULT_INSTANCE = new PullChnnSessionReq();
        private static volatile Parser<PullChnnSessionReq> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class PullChnnInfo extends GeneratedMessageLite<PullChnnInfo, PullChnnInfo.Builder> {
        private String sChnnId_ = "";
        private String sReadIndex_ = "";

        private PullChnnInfo() {
        }

        public String getSChnnId() {
            return sChnnId_;
        }

        private void setSChnnId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sChnnId_ = value;
        }

        public String getSReadIndex() {
            return sReadIndex_;
        }

        private void setSReadIndex(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sReadIndex_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sChnnId_.isEmpty()) {
                output.writeString(1, sChnnId_);
            }
            if (!sReadIndex_.isEmpty()) {
                output.writeString(2, sReadIndex_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sChnnId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sChnnId_);
            }
            if (!sReadIndex_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sReadIndex_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PullChnnInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullChnnInfo, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSChnnId(String value) {
                copyOnWrite();
                instance.setSChnnId(value);
                return this;
            }

            public Builder setSReadIndex(String value) {
                copyOnWrite();
                instance.setSReadIndex(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullChnnInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullChnnInfo other = (PullChnnInfo) arg1;
                    sChnnId_ = visitor.visitString(!sChnnId_.isEmpty(), sChnnId_,
                            !other.sChnnId_.isEmpty(), other.sChnnId_);
                    sReadIndex_ = visitor.visitString(!sReadIndex_.isEmpty(), sReadIndex_,
                            !other.sReadIndex_.isEmpty(), other.sReadIndex_);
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
                                    sChnnId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sReadIndex_ = input.readStringRequireUtf8();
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
                        synchronized (PullChnnInfo.class) {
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

        private static final PullChnnInfo DEFAULT_INSTANCE = new PullChnnInfo();
        private static volatile Parser<PullChnnInfo> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<PullChnnInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class PullChnnSessionRsp extends GeneratedMessageLite<PullChnnSessionRsp, PullChnnSessionRsp.Builder> {
        private Internal.ProtobufList<ChnnSession> lsSession_ = emptyProtobufList();

        private PullChnnSessionRsp() {
        }

        public List<ChnnSession> getLsSessionList() {
            return lsSession_;
        }

        public int getLsSessionCount() {
            return lsSession_.size();
        }

        public ChnnSession getLsSession(int index) {
            return lsSession_.get(index);
        }

        private void ensureLsSessionIsMutable() {
            if (!lsSession_.isModifiable()) {
                lsSession_ = GeneratedMessageLite.mutableCopy(lsSession_);
            }
        }

        private void addLsSession(ChnnSession value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsSessionIsMutable();
            lsSession_.add(value);
        }

        private void addAllLsSession(Iterable<? extends ChnnSession> values) {
            ensureLsSessionIsMutable();
            AbstractMessageLite.addAll(values, lsSession_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < lsSession_.size(); i++) {
                output.writeMessage(1, lsSession_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < lsSession_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, lsSession_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PullChnnSessionRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullChnnSessionRsp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addLsSession(ChnnSession value) {
                copyOnWrite();
                instance.addLsSession(value);
                return this;
            }

            public Builder addAllLsSession(Iterable<? extends ChnnSession> values) {
                copyOnWrite();
                instance.addAllLsSession(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullChnnSessionRsp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsSession_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullChnnSessionRsp other = (PullChnnSessionRsp) arg1;
                    lsSession_ = visitor.visitList(lsSession_, other.lsSession_);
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
                                    ensureLsSessionIsMutable();
                                    lsSession_.add(input.readMessage(ChnnSession.parser(), extensionRegistry));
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
                        synchronized (PullChnnSessionRsp.class) {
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

        private static final PullChnnSessionRsp DEFAULT_INSTANCE = new PullChnnSessionRsp();
        private static volatile Parser<PullChnnSessionRsp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<PullChnnSessionRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class ChnnSession extends GeneratedMessageLite<ChnnSession, ChnnSession.Builder> {
        private String sChnnId_ = "";
        private String sReadIndex_ = "";
        private int uNewMsgCount_;
        private int uExistAt_;

        private ChnnSession() {
        }

        public String getSChnnId() {
            return sChnnId_;
        }

        private void setSChnnId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sChnnId_ = value;
        }

        public String getSReadIndex() {
            return sReadIndex_;
        }

        private void setSReadIndex(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sReadIndex_ = value;
        }

        public int getUNewMsgCount() {
            return uNewMsgCount_;
        }

        private void setUNewMsgCount(int value) {
            uNewMsgCount_ = value;
        }

        public int getUExistAt() {
            return uExistAt_;
        }

        private void setUExistAt(int value) {
            uExistAt_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sChnnId_.isEmpty()) {
                output.writeString(1, sChnnId_);
            }
            if (!sReadIndex_.isEmpty()) {
                output.writeString(2, sReadIndex_);
            }
            if (uNewMsgCount_ != 0) {
                output.writeInt32(3, uNewMsgCount_);
            }
            if (uExistAt_ != 0) {
                output.writeInt32(4, uExistAt_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sChnnId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sChnnId_);
            }
            if (!sReadIndex_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sReadIndex_);
            }
            if (uNewMsgCount_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, uNewMsgCount_);
            }
            if (uExistAt_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, uExistAt_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ChnnSession parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ChnnSession, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSChnnId(String value) {
                copyOnWrite();
                instance.setSChnnId(value);
                return this;
            }

            public Builder setSReadIndex(String value) {
                copyOnWrite();
                instance.setSReadIndex(value);
                return this;
            }

            public Builder setUNewMsgCount(int value) {
                copyOnWrite();
                instance.setUNewMsgCount(value);
                return this;
            }

            public Builder setUExistAt(int value) {
                copyOnWrite();
                instance.setUExistAt(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ChnnSession();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ChnnSession other = (ChnnSession) arg1;
                    sChnnId_ = visitor.visitString(!sChnnId_.isEmpty(), sChnnId_,
                            !other.sChnnId_.isEmpty(), other.sChnnId_);
                    sReadIndex_ = visitor.visitString(!sReadIndex_.isEmpty(), sReadIndex_,
                            !other.sReadIndex_.isEmpty(), other.sReadIndex_);
                    uNewMsgCount_ = visitor.visitInt(uNewMsgCount_ != 0, uNewMsgCount_,
                            other.uNewMsgCount_ != 0, other.uNewMsgCount_);
                    uExistAt_ = visitor.visitInt(uExistAt_ != 0, uExistAt_,
                            other.uExistAt_ != 0, other.uExistAt_);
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
                                    sChnnId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sReadIndex_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    uNewMsgCount_ = input.readInt32();
                                    break;
                                case 32:
                                    uExistAt_ = input.readInt32();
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
                        synchronized (ChnnSession.class) {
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

        private static final ChnnSession DEFAULT_INSTANCE = new ChnnSession();
        private static volatile Parser<ChnnSession> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<ChnnSession> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class PullChnnMessageReq extends GeneratedMessageLite<PullChnnMessageReq, PullChnnMessageReq.Builder> {
        private String sUserId_ = "";
        private Internal.ProtobufList<PullChnnMessageInfo> lsPull_ = emptyProtobufList();

        private PullChnnMessageReq() {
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

        public List<PullChnnMessageInfo> getLsPullList() {
            return lsPull_;
        }

        public int getLsPullCount() {
            return lsPull_.size();
        }

        public PullChnnMessageInfo getLsPull(int index) {
            return lsPull_.get(index);
        }

        private void ensureLsPullIsMutable() {
            if (!lsPull_.isModifiable()) {
                lsPull_ = GeneratedMessageLite.mutableCopy(lsPull_);
            }
        }

        private void addLsPull(PullChnnMessageInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsPullIsMutable();
            lsPull_.add(value);
        }

        private void addAllLsPull(Iterable<? extends PullChnnMessageInfo> values) {
            ensureLsPullIsMutable();
            AbstractMessageLite.addAll(values, lsPull_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            for (int i = 0; i < lsPull_.size(); i++) {
                output.writeMessage(2, lsPull_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            for (int i = 0; i < lsPull_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, lsPull_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PullChnnMessageReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullChnnMessageReq, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder addLsPull(PullChnnMessageInfo value) {
                copyOnWrite();
                instance.addLsPull(value);
                return this;
            }

            public Builder addAllLsPull(Iterable<? extends PullChnnMessageInfo> values) {
                copyOnWrite();
                instance.addAllLsPull(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullChnnMessageReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsPull_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullChnnMessageReq other = (PullChnnMessageReq) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    lsPull_ = visitor.visitList(lsPull_, other.lsPull_);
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
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    ensureLsPullIsMutable();
                                    lsPull_.add(input.readMessage(PullChnnMessageInfo.parser(), extensionRegistry));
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
                        synchronized (PullChnnMessageReq.class) {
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

        private static final PullChnnMessageReq DEFAULT_INSTANCE = new PullChnnMessageReq();
        private static volatile Parser<PullChnnMessageReq> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class PullChnnMessageInfo extends GeneratedMessageLite<PullChnnMessageInfo, PullChnnMessageInfo.Builder> {
        private String sChnnId_ = "";
        private String sBaseIndex_ = "";
        private int uDirection_;
        private int uCount_;
        private int uIsContain_;

        private PullChnnMessageInfo() {
        }

        public String getSChnnId() {
            return sChnnId_;
        }

        private void setSChnnId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sChnnId_ = value;
        }

        public String getSBaseIndex() {
            return sBaseIndex_;
        }

        private void setSBaseIndex(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sBaseIndex_ = value;
        }

        public int getUDirection() {
            return uDirection_;
        }

        private void setUDirection(int value) {
            uDirection_ = value;
        }

        public int getUCount() {
            return uCount_;
        }

        private void setUCount(int value) {
            uCount_ = value;
        }

        public int getUIsContain() {
            return uIsContain_;
        }

        private void setUIsContain(int value) {
            uIsContain_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sChnnId_.isEmpty()) {
                output.writeString(1, sChnnId_);
            }
            if (!sBaseIndex_.isEmpty()) {
                output.writeString(2, sBaseIndex_);
            }
            if (uDirection_ != 0) {
                output.writeInt32(3, uDirection_);
            }
            if (uCount_ != 0) {
                output.writeInt32(4, uCount_);
            }
            if (uIsContain_ != 0) {
                output.writeInt32(5, uIsContain_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sChnnId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sChnnId_);
            }
            if (!sBaseIndex_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sBaseIndex_);
            }
            if (uDirection_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, uDirection_);
            }
            if (uCount_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, uCount_);
            }
            if (uIsContain_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, uIsContain_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PullChnnMessageInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullChnnMessageInfo, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSChnnId(String value) {
                copyOnWrite();
                instance.setSChnnId(value);
                return this;
            }

            public Builder setSBaseIndex(String value) {
                copyOnWrite();
                instance.setSBaseIndex(value);
                return this;
            }

            public Builder setUDirection(int value) {
                copyOnWrite();
                instance.setUDirection(value);
                return this;
            }

            public Builder setUCount(int value) {
                copyOnWrite();
                instance.setUCount(value);
                return this;
            }

            public Builder setUIsContain(int value) {
                copyOnWrite();
                instance.setUIsContain(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullChnnMessageInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullChnnMessageInfo other = (PullChnnMessageInfo) arg1;
                    sChnnId_ = visitor.visitString(!sChnnId_.isEmpty(), sChnnId_,
                            !other.sChnnId_.isEmpty(), other.sChnnId_);
                    sBaseIndex_ = visitor.visitString(!sBaseIndex_.isEmpty(), sBaseIndex_,
                            !other.sBaseIndex_.isEmpty(), other.sBaseIndex_);
                    uDirection_ = visitor.visitInt(uDirection_ != 0, uDirection_,
                            other.uDirection_ != 0, other.uDirection_);
                    uCount_ = visitor.visitInt(uCount_ != 0, uCount_,
                            other.uCount_ != 0, other.uCount_);
                    uIsContain_ = visitor.visitInt(uIsContain_ != 0, uIsContain_,
                            other.uIsContain_ != 0, other.uIsContain_);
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
                                    sChnnId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sBaseIndex_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    uDirection_ = input.readInt32();
                                    break;
                                case 32:
                                    uCount_ = input.readInt32();
                                    break;
                                case 40:
                                    uIsContain_ = input.readInt32();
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
                        synchronized (PullChnnMessageInfo.class) {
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

        private static final PullChnnMessageInfo DEFAULT_INSTANCE = new PullChnnMessageInfo();
        private static volatile Parser<PullChnnMessageInfo> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<PullChnnMessageInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class PullChnnMessageRsp extends GeneratedMessageLite<PullChnnMessageRsp, PullChnnMessageRsp.Builder> {
        private Internal.ProtobufList<ChnnChat> lsMessage_ = emptyProtobufList();

        private PullChnnMessageRsp() {
        }

        public List<ChnnChat> getLsMessageList() {
            return lsMessage_;
        }

        public int getLsMessageCount() {
            return lsMessage_.size();
        }

        public ChnnChat getLsMessage(int index) {
            return lsMessage_.get(index);
        }

        private void ensureLsMessageIsMutable() {
            if (!lsMessage_.isModifiable()) {
                lsMessage_ = GeneratedMessageLite.mutableCopy(lsMessage_);
            }
        }

        private void addLsMessage(ChnnChat value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsMessageIsMutable();
            lsMessage_.add(value);
        }

        private void addAllLsMessage(Iterable<? extends ChnnChat> values) {
            ensureLsMessageIsMutable();
            AbstractMessageLite.addAll(values, lsMessage_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < lsMessage_.size(); i++) {
                output.writeMessage(1, lsMessage_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < lsMessage_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, lsMessage_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PullChnnMessageRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullChnnMessageRsp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addLsMessage(ChnnChat value) {
                copyOnWrite();
                instance.addLsMessage(value);
                return this;
            }

            public Builder addAllLsMessage(Iterable<? extends ChnnChat> values) {
                copyOnWrite();
                instance.addAllLsMessage(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullChnnMessageRsp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsMessage_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullChnnMessageRsp other = (PullChnnMessageRsp) arg1;
                    lsMessage_ = visitor.visitList(lsMessage_, other.lsMessage_);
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
                                    ensureLsMessageIsMutable();
                                    lsMessage_.add(input.readMessage(ChnnChat.parser(), extensionRegistry));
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
                        synchronized (PullChnnMessageRsp.class) {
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

        private static final PullChnnMessageRsp DEFAULT_INSTANCE = new PullChnnMessageRsp();
        private static volatile Parser<PullChnnMessageRsp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<PullChnnMessageRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class ChnnChat extends GeneratedMessageLite<ChnnChat, ChnnChat.Builder> {
        private String sChnnId_ = "";
        private String sIndex_ = "";
        private String sMsgId_ = "";
        private String sFromId_ = "";
        private long msgTime_;
        private int encrypt_;
        private String sContent_ = "";
        private Internal.ProtobufList<String> sNotifyUsers_ = emptyProtobufList();
        private int nNotifyCount_;
        private long nIncrId_;
        private String extend_ = "";

        private ChnnChat() {
        }

        public String getSChnnId() {
            return sChnnId_;
        }

        private void setSChnnId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sChnnId_ = value;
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

        public String getSMsgId() {
            return sMsgId_;
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sMsgId_ = value;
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
            if (!sChnnId_.isEmpty()) {
                output.writeString(1, sChnnId_);
            }
            if (!sIndex_.isEmpty()) {
                output.writeString(2, sIndex_);
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(3, sMsgId_);
            }
            if (!sFromId_.isEmpty()) {
                output.writeString(4, sFromId_);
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
            if (!sChnnId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sChnnId_);
            }
            if (!sIndex_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sIndex_);
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, sMsgId_);
            }
            if (!sFromId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, sFromId_);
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
            if (nIncrId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(10, nIncrId_);
            }
            if (!extend_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(11, extend_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ChnnChat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ChnnChat, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSChnnId(String value) {
                copyOnWrite();
                instance.setSChnnId(value);
                return this;
            }

            public Builder setSIndex(String value) {
                copyOnWrite();
                instance.setSIndex(value);
                return this;
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder setSFromId(String value) {
                copyOnWrite();
                instance.setSFromId(value);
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
                    return new ChnnChat();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    sNotifyUsers_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ChnnChat other = (ChnnChat) arg1;
                    sChnnId_ = visitor.visitString(!sChnnId_.isEmpty(), sChnnId_,
                            !other.sChnnId_.isEmpty(), other.sChnnId_);
                    sIndex_ = visitor.visitString(!sIndex_.isEmpty(), sIndex_,
                            !other.sIndex_.isEmpty(), other.sIndex_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
                            !other.sFromId_.isEmpty(), other.sFromId_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                            other.msgTime_ != 0L, other.msgTime_);
                    encrypt_ = visitor.visitInt(encrypt_ != 0, encrypt_,
                            other.encrypt_ != 0, other.encrypt_);
                    sContent_ = visitor.visitString(!sContent_.isEmpty(), sContent_,
                            !other.sContent_.isEmpty(), other.sContent_);
                    sNotifyUsers_ = visitor.visitList(sNotifyUsers_, other.sNotifyUsers_);
                    nNotifyCount_ = visitor.visitInt(nNotifyCount_ != 0, nNotifyCount_,
                            other.nNotifyCount_ != 0, other.nNotifyCount_);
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
                                    sChnnId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sIndex_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    sFromId_ = input.readStringRequireUtf8();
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
                        synchronized (ChnnChat.class) {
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

        private static final ChnnChat DEFAULT_INSTANCE = new ChnnChat();
        private static volatile Parser<ChnnChat> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<ChnnChat> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class PullSpecifiedChnnMessageRsp extends GeneratedMessageLite<PullSpecifiedChnnMessageRsp, PullSpecifiedChnnMessageRsp.Builder> {

        private PullSpecifiedChnnMessageRsp() {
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

        public static PullSpecifiedChnnMessageRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullSpecifiedChnnMessageRsp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullSpecifiedChnnMessageRsp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullSpecifiedChnnMessageRsp other = (PullSpecifiedChnnMessageRsp) arg1;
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
                        synchronized (PullSpecifiedChnnMessageRsp.class) {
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

        private static final PullSpecifiedChnnMessageRsp DEFAULT_INSTANCE = new PullSpecifiedChnnMessageRsp();
        private static volatile Parser<PullSpecifiedChnnMessageRsp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<PullSpecifiedChnnMessageRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class UpdateReadIndexReq extends GeneratedMessageLite<UpdateReadIndexReq, UpdateReadIndexReq.Builder> {
        private String sUserId_ = "";
        private Internal.ProtobufList<ReadIndexInfo> lsIndex_ = emptyProtobufList();

        private UpdateReadIndexReq() {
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

        public List<ReadIndexInfo> getLsIndexList() {
            return lsIndex_;
        }

        public int getLsIndexCount() {
            return lsIndex_.size();
        }

        public ReadIndexInfo getLsIndex(int index) {
            return lsIndex_.get(index);
        }

        private void ensureLsIndexIsMutable() {
            if (!lsIndex_.isModifiable()) {
                lsIndex_ = GeneratedMessageLite.mutableCopy(lsIndex_);
            }
        }

        private void addLsIndex(ReadIndexInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsIndexIsMutable();
            lsIndex_.add(value);
        }

        private void addAllLsIndex(Iterable<? extends ReadIndexInfo> values) {
            ensureLsIndexIsMutable();
            AbstractMessageLite.addAll(values, lsIndex_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            for (int i = 0; i < lsIndex_.size(); i++) {
                output.writeMessage(2, lsIndex_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            for (int i = 0; i < lsIndex_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, lsIndex_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static UpdateReadIndexReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<UpdateReadIndexReq, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder addLsIndex(ReadIndexInfo value) {
                copyOnWrite();
                instance.addLsIndex(value);
                return this;
            }

            public Builder addAllLsIndex(Iterable<? extends ReadIndexInfo> values) {
                copyOnWrite();
                instance.addAllLsIndex(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UpdateReadIndexReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsIndex_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    UpdateReadIndexReq other = (UpdateReadIndexReq) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    lsIndex_ = visitor.visitList(lsIndex_, other.lsIndex_);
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
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    ensureLsIndexIsMutable();
                                    lsIndex_.add(input.readMessage(ReadIndexInfo.parser(), extensionRegistry));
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
                        synchronized (UpdateReadIndexReq.class) {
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

        private static final UpdateReadIndexReq DEFAULT_INSTANCE = new UpdateReadIndexReq();
        private static volatile Parser<UpdateReadIndexReq> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class ReadIndexInfo extends GeneratedMessageLite<ReadIndexInfo, ReadIndexInfo.Builder> {
        private String sChnnId_ = "";
        private String sIndex_ = "";

        private ReadIndexInfo() {
        }

        public String getSChnnId() {
            return sChnnId_;
        }

        private void setSChnnId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sChnnId_ = value;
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

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sChnnId_.isEmpty()) {
                output.writeString(1, sChnnId_);
            }
            if (!sIndex_.isEmpty()) {
                output.writeString(2, sIndex_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sChnnId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sChnnId_);
            }
            if (!sIndex_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sIndex_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ReadIndexInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ReadIndexInfo, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSChnnId(String value) {
                copyOnWrite();
                instance.setSChnnId(value);
                return this;
            }

            public Builder setSIndex(String value) {
                copyOnWrite();
                instance.setSIndex(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ReadIndexInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ReadIndexInfo other = (ReadIndexInfo) arg1;
                    sChnnId_ = visitor.visitString(!sChnnId_.isEmpty(), sChnnId_,
                            !other.sChnnId_.isEmpty(), other.sChnnId_);
                    sIndex_ = visitor.visitString(!sIndex_.isEmpty(), sIndex_,
                            !other.sIndex_.isEmpty(), other.sIndex_);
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
                                    sChnnId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sIndex_ = input.readStringRequireUtf8();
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
                        synchronized (ReadIndexInfo.class) {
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

        private static final ReadIndexInfo DEFAULT_INSTANCE = new ReadIndexInfo();
        private static volatile Parser<ReadIndexInfo> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<ReadIndexInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class UpdateReadIndexRsp extends GeneratedMessageLite<UpdateReadIndexRsp, UpdateReadIndexRsp.Builder> {

        private UpdateReadIndexRsp() {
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

        public static UpdateReadIndexRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<UpdateReadIndexRsp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UpdateReadIndexRsp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    UpdateReadIndexRsp other = (UpdateReadIndexRsp) arg1;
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
                        synchronized (UpdateReadIndexRsp.class) {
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

        private static final UpdateReadIndexRsp DEFAULT_INSTANCE = new UpdateReadIndexRsp();
        private static volatile Parser<UpdateReadIndexRsp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<UpdateReadIndexRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class GetReadIndexRsp extends GeneratedMessageLite<GetReadIndexRsp, GetReadIndexRsp.Builder> {

        private GetReadIndexRsp() {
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

        public static GetReadIndexRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetReadIndexRsp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetReadIndexRsp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GetReadIndexRsp other = (GetReadIndexRsp) arg1;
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
                        synchronized (GetReadIndexRsp.class) {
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

        private static final GetReadIndexRsp DEFAULT_INSTANCE = new GetReadIndexRsp();
        private static volatile Parser<GetReadIndexRsp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<GetReadIndexRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class PullOneChnnOprMsgReq extends GeneratedMessageLite<PullOneChnnOprMsgReq, PullOneChnnOprMsgReq.Builder> {
        private String sUserId_ = "";
        private String sChnnId_ = "";

        private PullOneChnnOprMsgReq() {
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

        public String getSChnnId() {
            return sChnnId_;
        }

        private void setSChnnId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sChnnId_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            if (!sChnnId_.isEmpty()) {
                output.writeString(2, sChnnId_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            if (!sChnnId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sChnnId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PullOneChnnOprMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullOneChnnOprMsgReq, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder setSChnnId(String value) {
                copyOnWrite();
                instance.setSChnnId(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullOneChnnOprMsgReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullOneChnnOprMsgReq other = (PullOneChnnOprMsgReq) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sChnnId_ = visitor.visitString(!sChnnId_.isEmpty(), sChnnId_,
                            !other.sChnnId_.isEmpty(), other.sChnnId_);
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
                                    sChnnId_ = input.readStringRequireUtf8();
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
                        synchronized (PullOneChnnOprMsgReq.class) {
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

        private static final PullOneChnnOprMsgReq DEFAULT_INSTANCE = new PullOneChnnOprMsgReq();
        private static volatile Parser<PullOneChnnOprMsgReq> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class PullChnnOprMsgRsp extends GeneratedMessageLite<PullChnnOprMsgRsp, PullChnnOprMsgRsp.Builder> {
        private Internal.ProtobufList<ChnnChat> lsOperation_ = emptyProtobufList();

        private PullChnnOprMsgRsp() {
        }

        public List<ChnnChat> getLsOperationList() {
            return lsOperation_;
        }

        public int getLsOperationCount() {
            return lsOperation_.size();
        }

        public ChnnChat getLsOperation(int index) {
            return lsOperation_.get(index);
        }

        private void ensureLsOperationIsMutable() {
            if (!lsOperation_.isModifiable()) {
                lsOperation_ = GeneratedMessageLite.mutableCopy(lsOperation_);
            }
        }

        private void addLsOperation(ChnnChat value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsOperationIsMutable();
            lsOperation_.add(value);
        }

        private void addAllLsOperation(Iterable<? extends ChnnChat> values) {
            ensureLsOperationIsMutable();
            AbstractMessageLite.addAll(values, lsOperation_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < lsOperation_.size(); i++) {
                output.writeMessage(1, lsOperation_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < lsOperation_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, lsOperation_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PullChnnOprMsgRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullChnnOprMsgRsp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addLsOperation(ChnnChat value) {
                copyOnWrite();
                instance.addLsOperation(value);
                return this;
            }

            public Builder addAllLsOperation(Iterable<? extends ChnnChat> values) {
                copyOnWrite();
                instance.addAllLsOperation(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullChnnOprMsgRsp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsOperation_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullChnnOprMsgRsp other = (PullChnnOprMsgRsp) arg1;
                    lsOperation_ = visitor.visitList(lsOperation_, other.lsOperation_);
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
                                    ensureLsOperationIsMutable();
                                    lsOperation_.add(input.readMessage(ChnnChat.parser(), extensionRegistry));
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
                        synchronized (PullChnnOprMsgRsp.class) {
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

        private static final PullChnnOprMsgRsp DEFAULT_INSTANCE = new PullChnnOprMsgRsp();
        private static volatile Parser<PullChnnOprMsgRsp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<PullChnnOprMsgRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class VerifyChnnOprMsgReq extends GeneratedMessageLite<VerifyChnnOprMsgReq, VerifyChnnOprMsgReq.Builder> {
        private String sUserId_ = "";
        private Internal.ProtobufList<VerifyOprMsgInfo> lsVerify_ = emptyProtobufList();

        private VerifyChnnOprMsgReq() {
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

        public List<VerifyOprMsgInfo> getLsVerifyList() {
            return lsVerify_;
        }

        public int getLsVerifyCount() {
            return lsVerify_.size();
        }

        public VerifyOprMsgInfo getLsVerify(int index) {
            return lsVerify_.get(index);
        }

        private void ensureLsVerifyIsMutable() {
            if (!lsVerify_.isModifiable()) {
                lsVerify_ = GeneratedMessageLite.mutableCopy(lsVerify_);
            }
        }

        private void addLsVerify(VerifyOprMsgInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsVerifyIsMutable();
            lsVerify_.add(value);
        }

        private void addAllLsVerify(Iterable<? extends VerifyOprMsgInfo> values) {
            ensureLsVerifyIsMutable();
            AbstractMessageLite.addAll(values, lsVerify_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            for (int i = 0; i < lsVerify_.size(); i++) {
                output.writeMessage(2, lsVerify_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            for (int i = 0; i < lsVerify_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, lsVerify_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static VerifyChnnOprMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<VerifyChnnOprMsgReq, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder addLsVerify(VerifyOprMsgInfo value) {
                copyOnWrite();
                instance.addLsVerify(value);
                return this;
            }

            public Builder addAllLsVerify(Iterable<? extends VerifyOprMsgInfo> values) {
                copyOnWrite();
                instance.addAllLsVerify(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new VerifyChnnOprMsgReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsVerify_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    VerifyChnnOprMsgReq other = (VerifyChnnOprMsgReq) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    lsVerify_ = visitor.visitList(lsVerify_, other.lsVerify_);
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
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    ensureLsVerifyIsMutable();
                                    lsVerify_.add(input.readMessage(VerifyOprMsgInfo.parser(), extensionRegistry));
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
                        synchronized (VerifyChnnOprMsgReq.class) {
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

        private static final VerifyChnnOprMsgReq DEFAULT_INSTANCE = new VerifyChnnOprMsgReq();
        private static volatile Parser<VerifyChnnOprMsgReq> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class VerifyOprMsgInfo extends GeneratedMessageLite<VerifyOprMsgInfo, VerifyOprMsgInfo.Builder> {
        private String sChnnId_ = "";
        private String sLastIndex_ = "";

        private VerifyOprMsgInfo() {
        }

        public String getSChnnId() {
            return sChnnId_;
        }

        private void setSChnnId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sChnnId_ = value;
        }

        public String getSLastIndex() {
            return sLastIndex_;
        }

        private void setSLastIndex(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sLastIndex_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sChnnId_.isEmpty()) {
                output.writeString(1, sChnnId_);
            }
            if (!sLastIndex_.isEmpty()) {
                output.writeString(2, sLastIndex_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sChnnId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sChnnId_);
            }
            if (!sLastIndex_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sLastIndex_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static VerifyOprMsgInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<VerifyOprMsgInfo, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSChnnId(String value) {
                copyOnWrite();
                instance.setSChnnId(value);
                return this;
            }

            public Builder setSLastIndex(String value) {
                copyOnWrite();
                instance.setSLastIndex(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new VerifyOprMsgInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    VerifyOprMsgInfo other = (VerifyOprMsgInfo) arg1;
                    sChnnId_ = visitor.visitString(!sChnnId_.isEmpty(), sChnnId_,
                            !other.sChnnId_.isEmpty(), other.sChnnId_);
                    sLastIndex_ = visitor.visitString(!sLastIndex_.isEmpty(), sLastIndex_,
                            !other.sLastIndex_.isEmpty(), other.sLastIndex_);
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
                                    sChnnId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sLastIndex_ = input.readStringRequireUtf8();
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
                        synchronized (VerifyOprMsgInfo.class) {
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

        private static final VerifyOprMsgInfo DEFAULT_INSTANCE = new VerifyOprMsgInfo();
        private static volatile Parser<VerifyOprMsgInfo> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<VerifyOprMsgInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class VerifyChnnOprMsgRsp extends GeneratedMessageLite<VerifyChnnOprMsgRsp, VerifyChnnOprMsgRsp.Builder> {

        private VerifyChnnOprMsgRsp() {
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

        public static VerifyChnnOprMsgRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<VerifyChnnOprMsgRsp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new VerifyChnnOprMsgRsp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    VerifyChnnOprMsgRsp other = (VerifyChnnOprMsgRsp) arg1;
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
                        synchronized (VerifyChnnOprMsgRsp.class) {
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

        private static final VerifyChnnOprMsgRsp DEFAULT_INSTANCE = new VerifyChnnOprMsgRsp();
        private static volatile Parser<VerifyChnnOprMsgRsp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<VerifyChnnOprMsgRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class PullOneChnnAtMsgReq extends GeneratedMessageLite<PullOneChnnAtMsgReq, PullOneChnnAtMsgReq.Builder> {
        private String sUserId_ = "";
        private Internal.ProtobufList<OneChnnAtMsgInfo> lsChnnAtMsgInfo_ = emptyProtobufList();

        private PullOneChnnAtMsgReq() {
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

        public List<OneChnnAtMsgInfo> getLsChnnAtMsgInfoList() {
            return lsChnnAtMsgInfo_;
        }

        public int getLsChnnAtMsgInfoCount() {
            return lsChnnAtMsgInfo_.size();
        }

        public OneChnnAtMsgInfo getLsChnnAtMsgInfo(int index) {
            return lsChnnAtMsgInfo_.get(index);
        }

        private void ensureLsChnnAtMsgInfoIsMutable() {
            if (!lsChnnAtMsgInfo_.isModifiable()) {
                lsChnnAtMsgInfo_ = GeneratedMessageLite.mutableCopy(lsChnnAtMsgInfo_);
            }
        }

        private void addLsChnnAtMsgInfo(OneChnnAtMsgInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsChnnAtMsgInfoIsMutable();
            lsChnnAtMsgInfo_.add(value);
        }

        private void addAllLsChnnAtMsgInfo(Iterable<? extends OneChnnAtMsgInfo> values) {
            ensureLsChnnAtMsgInfoIsMutable();
            AbstractMessageLite.addAll(values, lsChnnAtMsgInfo_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sUserId_.isEmpty()) {
                output.writeString(1, sUserId_);
            }
            for (int i = 0; i < lsChnnAtMsgInfo_.size(); i++) {
                output.writeMessage(2, lsChnnAtMsgInfo_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sUserId_);
            }
            for (int i = 0; i < lsChnnAtMsgInfo_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, lsChnnAtMsgInfo_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PullOneChnnAtMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullOneChnnAtMsgReq, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSUserId(String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder addLsChnnAtMsgInfo(OneChnnAtMsgInfo value) {
                copyOnWrite();
                instance.addLsChnnAtMsgInfo(value);
                return this;
            }

            public Builder addAllLsChnnAtMsgInfo(Iterable<? extends OneChnnAtMsgInfo> values) {
                copyOnWrite();
                instance.addAllLsChnnAtMsgInfo(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullOneChnnAtMsgReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsChnnAtMsgInfo_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullOneChnnAtMsgReq other = (PullOneChnnAtMsgReq) arg1;
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    lsChnnAtMsgInfo_ = visitor.visitList(lsChnnAtMsgInfo_, other.lsChnnAtMsgInfo_);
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
                                    sUserId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    ensureLsChnnAtMsgInfoIsMutable();
                                    lsChnnAtMsgInfo_.add(input.readMessage(OneChnnAtMsgInfo.parser(), extensionRegistry));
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
                        synchronized (PullOneChnnAtMsgReq.class) {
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

        private static final PullOneChnnAtMsgReq DEFAULT_INSTANCE = new PullOneChnnAtMsgReq();
        private static volatile Parser<PullOneChnnAtMsgReq> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public static final class OneChnnAtMsgInfo extends GeneratedMessageLite<OneChnnAtMsgInfo, OneChnnAtMsgInfo.Builder> {
        private String sChnnId_ = "";
        private String sAtIndex_ = "";

        private OneChnnAtMsgInfo() {
        }

        public String getSChnnId() {
            return sChnnId_;
        }

        private void setSChnnId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sChnnId_ = value;
        }

        public String getSAtIndex() {
            return sAtIndex_;
        }

        private void setSAtIndex(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sAtIndex_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sChnnId_.isEmpty()) {
                output.writeString(1, sChnnId_);
            }
            if (!sAtIndex_.isEmpty()) {
                output.writeString(2, sAtIndex_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sChnnId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sChnnId_);
            }
            if (!sAtIndex_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, sAtIndex_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static OneChnnAtMsgInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<OneChnnAtMsgInfo, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSChnnId(String value) {
                copyOnWrite();
                instance.setSChnnId(value);
                return this;
            }

            public Builder setSAtIndex(String value) {
                copyOnWrite();
                instance.setSAtIndex(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OneChnnAtMsgInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OneChnnAtMsgInfo other = (OneChnnAtMsgInfo) arg1;
                    sChnnId_ = visitor.visitString(!sChnnId_.isEmpty(), sChnnId_,
                            !other.sChnnId_.isEmpty(), other.sChnnId_);
                    sAtIndex_ = visitor.visitString(!sAtIndex_.isEmpty(), sAtIndex_,
                            !other.sAtIndex_.isEmpty(), other.sAtIndex_);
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
                                    sChnnId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    sAtIndex_ = input.readStringRequireUtf8();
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
                        synchronized (OneChnnAtMsgInfo.class) {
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

        private static final OneChnnAtMsgInfo DEFAULT_INSTANCE = new OneChnnAtMsgInfo();
        private static volatile Parser<OneChnnAtMsgInfo> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<OneChnnAtMsgInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class PullOneChnnAtMsgRsp extends GeneratedMessageLite<PullOneChnnAtMsgRsp, PullOneChnnAtMsgRsp.Builder> {
        private Internal.ProtobufList<OneChnnAtMsgRetData> lsAtIndexList_ = emptyProtobufList();

        private PullOneChnnAtMsgRsp() {
        }

        public List<OneChnnAtMsgRetData> getLsAtIndexListList() {
            return lsAtIndexList_;
        }

        public int getLsAtIndexListCount() {
            return lsAtIndexList_.size();
        }

        public OneChnnAtMsgRetData getLsAtIndexList(int index) {
            return lsAtIndexList_.get(index);
        }

        private void ensureLsAtIndexListIsMutable() {
            if (!lsAtIndexList_.isModifiable()) {
                lsAtIndexList_ = GeneratedMessageLite.mutableCopy(lsAtIndexList_);
            }
        }

        private void addLsAtIndexList(OneChnnAtMsgRetData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsAtIndexListIsMutable();
            lsAtIndexList_.add(value);
        }

        private void addAllLsAtIndexList(Iterable<? extends OneChnnAtMsgRetData> values) {
            ensureLsAtIndexListIsMutable();
            AbstractMessageLite.addAll(values, lsAtIndexList_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < lsAtIndexList_.size(); i++) {
                output.writeMessage(1, lsAtIndexList_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < lsAtIndexList_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, lsAtIndexList_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PullOneChnnAtMsgRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PullOneChnnAtMsgRsp, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addLsAtIndexList(OneChnnAtMsgRetData value) {
                copyOnWrite();
                instance.addLsAtIndexList(value);
                return this;
            }

            public Builder addAllLsAtIndexList(Iterable<? extends OneChnnAtMsgRetData> values) {
                copyOnWrite();
                instance.addAllLsAtIndexList(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PullOneChnnAtMsgRsp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsAtIndexList_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullOneChnnAtMsgRsp other = (PullOneChnnAtMsgRsp) arg1;
                    lsAtIndexList_ = visitor.visitList(lsAtIndexList_, other.lsAtIndexList_);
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
                                    ensureLsAtIndexListIsMutable();
                                    lsAtIndexList_.add(input.readMessage(OneChnnAtMsgRetData.parser(), extensionRegistry));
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
                        synchronized (PullOneChnnAtMsgRsp.class) {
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

        private static final PullOneChnnAtMsgRsp DEFAULT_INSTANCE = new PullOneChnnAtMsgRsp();
        private static volatile Parser<PullOneChnnAtMsgRsp> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<PullOneChnnAtMsgRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class OneChnnAtMsgRetData extends GeneratedMessageLite<OneChnnAtMsgRetData, OneChnnAtMsgRetData.Builder> {
        private String sChnnId_ = "";
        private Internal.ProtobufList<String> lsAtIndex_ = emptyProtobufList();

        private OneChnnAtMsgRetData() {
        }

        public String getSChnnId() {
            return sChnnId_;
        }

        private void setSChnnId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sChnnId_ = value;
        }

        public List<String> getLsAtIndexList() {
            return lsAtIndex_;
        }

        public int getLsAtIndexCount() {
            return lsAtIndex_.size();
        }

        public String getLsAtIndex(int index) {
            return lsAtIndex_.get(index);
        }

        private void ensureLsAtIndexIsMutable() {
            if (!lsAtIndex_.isModifiable()) {
                lsAtIndex_ = GeneratedMessageLite.mutableCopy(lsAtIndex_);
            }
        }

        private void addLsAtIndex(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLsAtIndexIsMutable();
            lsAtIndex_.add(value);
        }

        private void addAllLsAtIndex(Iterable<? extends String> values) {
            ensureLsAtIndexIsMutable();
            AbstractMessageLite.addAll(values, lsAtIndex_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sChnnId_.isEmpty()) {
                output.writeString(1, sChnnId_);
            }
            for (int i = 0; i < lsAtIndex_.size(); i++) {
                output.writeString(2, lsAtIndex_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sChnnId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, sChnnId_);
            }
            for (int i = 0; i < lsAtIndex_.size(); i++) {
                size += CodedOutputStream.computeStringSize(2, lsAtIndex_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static OneChnnAtMsgRetData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<OneChnnAtMsgRetData, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSChnnId(String value) {
                copyOnWrite();
                instance.setSChnnId(value);
                return this;
            }

            public Builder addLsAtIndex(String value) {
                copyOnWrite();
                instance.addLsAtIndex(value);
                return this;
            }

            public Builder addAllLsAtIndex(Iterable<? extends String> values) {
                copyOnWrite();
                instance.addAllLsAtIndex(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OneChnnAtMsgRetData();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    lsAtIndex_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OneChnnAtMsgRetData other = (OneChnnAtMsgRetData) arg1;
                    sChnnId_ = visitor.visitString(!sChnnId_.isEmpty(), sChnnId_,
                            !other.sChnnId_.isEmpty(), other.sChnnId_);
                    lsAtIndex_ = visitor.visitList(lsAtIndex_, other.lsAtIndex_);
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
                                    sChnnId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    ensureLsAtIndexIsMutable();
                                    lsAtIndex_.add(input.readStringRequireUtf8());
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
                        synchronized (OneChnnAtMsgRetData.class) {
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

        private static final OneChnnAtMsgRetData DEFAULT_INSTANCE = new OneChnnAtMsgRetData();
        private static volatile Parser<OneChnnAtMsgRetData> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<OneChnnAtMsgRetData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
