package com.raldetia.im.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImSig {

    /**
     * Read access shared by the message and its builder.
     */
    public interface SIGSPonsorGroupCallOrBuilder extends MessageLiteOrBuilder {

        String getSFromId();

        com.google.protobuf.ByteString getSFromIdBytes();

        String getSGroupId();

        com.google.protobuf.ByteString getSGroupIdBytes();

        String getSMsgId();

        com.google.protobuf.ByteString getSMsgIdBytes();

        long getMsgTime();

        int getCallType();

        String getSCallId();

        com.google.protobuf.ByteString getSCallIdBytes();

        List<String> getSToIdsList();

        int getSToIdsCount();

        String getSToIds(int index);

        com.google.protobuf.ByteString getSToIdsBytes(int index);

        String getExtend();

        com.google.protobuf.ByteString getExtendBytes();
    }

    /**
     * Call request message. Every field is private to the class, and strings are never null: they
     * start as "" and the setters refuse null.
     */
    public static final class SIGSPonsorGroupCall extends GeneratedMessageLite<SIGSPonsorGroupCall, SIGSPonsorGroupCall.Builder> implements SIGSPonsorGroupCallOrBuilder {
        private int bitField0_;
        public static final int SFROMID_FIELD_NUMBER = 1;
        private String sFromId_ = "";
        public static final int SGROUPID_FIELD_NUMBER = 2;
        private String sGroupId_ = "";
        public static final int SMSGID_FIELD_NUMBER = 3;
        private String sMsgId_ = "";
        public static final int MSGTIME_FIELD_NUMBER = 4;
        private long msgTime_;
        public static final int CALLTYPE_FIELD_NUMBER = 5;
        private int callType_;
        public static final int SCALLID_FIELD_NUMBER = 6;
        private String sCallId_ = "";
        /**
         * Field 7 is a list of ids. Field 8, sToId, is a separate single string.
         */
        public static final int STOIDS_FIELD_NUMBER = 7;
        /**
         * Starts as the shared empty list. It must be copied before any change, see
         * ensureSToIdsIsMutable.
         */
        private Internal.ProtobufList<String> sToIds_ = GeneratedMessageLite.emptyProtobufList();
        public static final int STOID_FIELD_NUMBER = 8;
        private String sToId_ = "";
        public static final int EXTEND_FIELD_NUMBER = 9;
        private String extend_ = "";
        private static final SIGSPonsorGroupCall DEFAULT_INSTANCE = new SIGSPonsorGroupCall();
        private static volatile Parser<SIGSPonsorGroupCall> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private SIGSPonsorGroupCall() {
        }

        public String getSFromId() {
            return sFromId_;
        }

        @Override
        public com.google.protobuf.ByteString getSFromIdBytes() {
            // Encodes to UTF-8 on every call; nothing is cached.
            return com.google.protobuf.ByteString.copyFromUtf8(sFromId_);
        }

        private void setSFromId(
                String value) {
            // null is refused. Use clearSFromId to reset the field to the empty string.
            if (value == null) {
                throw new NullPointerException();
            }

            sFromId_ = value;
        }

        private void clearSFromId() {

            // Resets the field to the default's value, the empty string, so it is no longer
            // written.
            sFromId_ = getDefaultInstance().getSFromId();
        }

        private void setSFromIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is rejected before anything is stored, so the field always holds a
            // String that round-trips to the same bytes.
            checkByteStringIsUtf8(value);

            sFromId_ = value.toStringUtf8();
        }

        public String getSGroupId() {
            return sGroupId_;
        }

        @Override
        public com.google.protobuf.ByteString getSGroupIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sGroupId_);
        }

        private void setSGroupId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sGroupId_ = value;
        }

        private void clearSGroupId() {

            sGroupId_ = getDefaultInstance().getSGroupId();
        }

        private void setSGroupIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sGroupId_ = value.toStringUtf8();
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        @Override
        public com.google.protobuf.ByteString getSMsgIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sMsgId_);
        }

        private void setSMsgId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sMsgId_ = value;
        }

        private void clearSMsgId() {

            sMsgId_ = getDefaultInstance().getSMsgId();
        }

        private void setSMsgIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sMsgId_ = value.toStringUtf8();
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {

            msgTime_ = value;
        }

        private void clearMsgTime() {

            msgTime_ = 0L;
        }

        public int getCallType() {
            return callType_;
        }

        private void setCallType(int value) {

            callType_ = value;
        }

        private void clearCallType() {

            callType_ = 0;
        }

        public String getSCallId() {
            return sCallId_;
        }

        @Override
        public com.google.protobuf.ByteString getSCallIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sCallId_);
        }

        private void setSCallId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sCallId_ = value;
        }

        private void clearSCallId() {

            sCallId_ = getDefaultInstance().getSCallId();
        }

        private void setSCallIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sCallId_ = value.toStringUtf8();
        }

        /**
         * Returns the internal list itself, not a copy.
         */
        public List<String> getSToIdsList() {
            return sToIds_;
        }

        public int getSToIdsCount() {
            return sToIds_.size();
        }

        /**
         * Throws IndexOutOfBoundsException when index is not below getSToIdsCount().
         */
        public String getSToIds(int index) {
            return sToIds_.get(index);
        }

        @Override
        public com.google.protobuf.ByteString getSToIdsBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(sToIds_.get(index));
        }

        /**
         * The list starts as the shared empty list and is frozen by makeImmutable, so it is copied
         * before the first write. Later writes then reuse the copy.
         */
        private void ensureSToIdsIsMutable() {
            if (!sToIds_.isModifiable()) {
                sToIds_ = GeneratedMessageLite.mutableCopy(sToIds_);
            }
        }

        private void setSToIds(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSToIdsIsMutable();
            sToIds_.set(index, value);
        }

        private void addSToIds(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSToIdsIsMutable();
            sToIds_.add(value);
        }

        private void addAllSToIds(
                Iterable<String> values) {
            // The list is made mutable before the elements are copied in, so a frozen list is
            // never written to.
            ensureSToIdsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, sToIds_);
        }

        private void clearSToIds() {
            // Swaps in the shared empty list rather than clearing in place, so a list that other
            // messages still hold is not emptied.
            sToIds_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addSToIdsBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is rejected before the list is touched, so a bad value leaves the list
            // unchanged.
            checkByteStringIsUtf8(value);
            ensureSToIdsIsMutable();
            sToIds_.add(value.toStringUtf8());
        }

        public String getSToId() {
            return sToId_;
        }

        public com.google.protobuf.ByteString getSToIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sToId_);
        }

        private void setSToId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sToId_ = value;
        }

        private void clearSToId() {

            sToId_ = getDefaultInstance().getSToId();
        }

        private void setSToIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sToId_ = value.toStringUtf8();
        }

        public String getExtend() {
            return extend_;
        }

        @Override
        public com.google.protobuf.ByteString getExtendBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(extend_);
        }

        private void setExtend(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            extend_ = value;
        }

        private void clearExtend() {

            extend_ = getDefaultInstance().getExtend();
        }

        private void setExtendBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            extend_ = value.toStringUtf8();
        }

    }

    /**
     * Read access shared by the reply message and its builder.
     */
    public interface SIGSPonsorGroupCallAckOrBuilder extends MessageLiteOrBuilder {

        String getSUserId();

        com.google.protobuf.ByteString getSUserIdBytes();

        String getSMsgId();

        com.google.protobuf.ByteString getSMsgIdBytes();

        int getCallType();

        long getMsgTime();

        int getErrCodeValue();

        ImPub.ErrCode getErrCode();
    }

    /**
     * Reply to a call request. Field numbers 1 to 5 match the tags read in MERGE_FROM_STREAM and
     * written in writeTo.
     */
    public static final class SIGSPonsorGroupCallAck extends GeneratedMessageLite<SIGSPonsorGroupCallAck, SIGSPonsorGroupCallAck.Builder> implements SIGSPonsorGroupCallAckOrBuilder {
        public static final int SUSERID_FIELD_NUMBER = 1;
        private String sUserId_ = "";
        public static final int SMSGID_FIELD_NUMBER = 2;
        private String sMsgId_ = "";
        public static final int CALLTYPE_FIELD_NUMBER = 3;
        private int callType_;
        public static final int MSGTIME_FIELD_NUMBER = 4;
        private long msgTime_;
        public static final int ERRCODE_FIELD_NUMBER = 5;
        private int errCode_;
        private static final SIGSPonsorGroupCallAck DEFAULT_INSTANCE = new SIGSPonsorGroupCallAck();
        private static volatile Parser<SIGSPonsorGroupCallAck> PARSER;

        static {
            // The default instance is shared by every builder and by parsing, so it is frozen
            // before any code can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private SIGSPonsorGroupCallAck() {
        }

        public String getSUserId() {
            return sUserId_;
        }

        @Override
        public com.google.protobuf.ByteString getSUserIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sUserId_);
        }

        private void setSUserId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sUserId_ = value;
        }

        private void clearSUserId() {

            sUserId_ = getDefaultInstance().getSUserId();
        }

        private void setSUserIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sUserId_ = value.toStringUtf8();
        }

        public String getSMsgId() {
            return sMsgId_;
        }

        @Override
        public com.google.protobuf.ByteString getSMsgIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sMsgId_);
        }

        private void setSMsgId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sMsgId_ = value;
        }

        private void clearSMsgId() {

            sMsgId_ = getDefaultInstance().getSMsgId();
        }

        private void setSMsgIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sMsgId_ = value.toStringUtf8();
        }

        public int getCallType() {
            return callType_;
        }

        private void setCallType(int value) {

            callType_ = value;
        }

        private void clearCallType() {

            callType_ = 0;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        private void setMsgTime(long value) {

            msgTime_ = value;
        }

        private void clearMsgTime() {

            msgTime_ = 0L;
        }

        public int getErrCodeValue() {
            return errCode_;
        }

        @Override
        public ImPub.ErrCode getErrCode() {
            // forNumber returns null for numbers with no constant in ImPub.ErrCode. Those map to
            // UNRECOGNIZED, while getErrCodeValue still returns the raw number.
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errCode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        /**
         * Any int is accepted, including numbers with no ErrCode constant. getErrCode then reports
         * UNRECOGNIZED for them.
         */
        private void setErrCodeValue(int value) {
            errCode_ = value;
        }

        /**
         * Stores only the enum's number, so after this call getErrCodeValue and getErrCode agree.
         */
        private void setErrCode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }

            errCode_ = value.getNumber();
        }

        private void clearErrCode() {

            errCode_ = 0;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Fields that hold their default (empty string, zero) are not written. A reader gets
            // the same defaults back for them.
            if (!sUserId_.isEmpty()) {
                output.writeString(1, getSUserId());
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, getSMsgId());
            }
            if (callType_ != 0) {
                output.writeInt32(3, callType_);
            }
            if (msgTime_ != 0L) {
                output.writeInt64(4, msgTime_);
            }
            // This condition must match the one in getSerializedSize, or the size reported will
            // not match the bytes written.
            if (errCode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                output.writeEnum(5, errCode_);
            }
        }

        @Override
        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet. Otherwise the cached size is
            // returned without walking the fields again.
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            int size = 0;
            if (!sUserId_.isEmpty()) {
                size = 0 + com.google.protobuf.CodedOutputStream.computeStringSize(1, getSUserId());
            }
            if (!sMsgId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getSMsgId());
            }
            if (callType_ != 0) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, callType_);
            }
            if (msgTime_ != 0L) {
                size += com.google.protobuf.CodedOutputStream.computeInt64Size(4, msgTime_);
            }
            if (errCode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(5, errCode_);
            }
            // Cache the size for later calls. It stays correct only while the fields do not change
            // after the first call.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * The parseFrom overloads all start from DEFAULT_INSTANCE. Fields missing from the input
         * keep their defaults, and malformed input throws InvalidProtocolBufferException.
         */
        public static SIGSPonsorGroupCallAck parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SIGSPonsorGroupCallAck parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGSPonsorGroupCallAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SIGSPonsorGroupCallAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGSPonsorGroupCallAck parseFrom(InputStream stream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
        }

        public static SIGSPonsorGroupCallAck parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
        }

        /**
         * Reads a length prefix first and then exactly that many bytes, so several messages can
         * follow one another on the same stream.
         */
        public static SIGSPonsorGroupCallAck parseDelimitedFrom(InputStream stream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
        }

        public static SIGSPonsorGroupCallAck parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
        }

        public static SIGSPonsorGroupCallAck parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSPonsorGroupCallAck parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SIGSPonsorGroupCallAck ack) {
            // Starts from the default and merges ack in. Because the merge skips fields that ack
            // holds at their default, the builder ends up equal to ack field by field.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(ack);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SIGSPonsorGroupCallAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    SIGSPonsorGroupCallAck ack = (SIGSPonsorGroupCallAck) arg1;
                    // For each field the visitor gets both values and whether each side differs
                    // from its default. A merge can then keep this side's value wherever the other
                    // side holds the default.
                    sUserId_ = visitor.visitString(!sUserId_.isEmpty(), sUserId_, !ack.sUserId_.isEmpty(), ack.sUserId_);
                    sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_, !ack.sMsgId_.isEmpty(), ack.sMsgId_);
                    callType_ = visitor.visitInt(callType_ != 0, callType_, ack.callType_ != 0, ack.callType_);
                    msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_, ack.msgTime_ != 0L, ack.msgTime_);
                    errCode_ = visitor.visitInt(errCode_ != 0, errCode_, ack.errCode_ != 0, ack.errCode_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                // readTag returns 0 at the end of input, which ends the loop. A
                                // repeated tag overwrites the earlier value, so the last
                                // occurrence of a field wins.
                                if (tag != 0) {
                                    // Each tag packs field number and wire type as (number << 3) |
                                    // type. 10 is field 1 with type 2 (length-delimited), 18 is
                                    // field 2 with type 2, and 24, 32 and 40 are fields 3, 4 and 5
                                    // with type 0 (varint).
                                    if (tag == 10) {
                                        sUserId_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    if (tag == 18) {
                                        sMsgId_ = input.readStringRequireUtf8();
                                        continue;
                                    }
                                    if (tag == 24) {
                                        callType_ = input.readInt32();
                                        continue;
                                    }
                                    if (tag == 32) {
                                        msgTime_ = input.readInt64();
                                        continue;
                                    }
                                    if (tag == 40) {
                                        errCode_ = input.readEnum();
                                        continue;
                                    }
                                    // Unknown fields are skipped so that messages carrying extra
                                    // fields still parse. skipField returns false on an end-group
                                    // tag, and that also ends the loop.
                                    if (input.skipField(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                // dynamicMethod declares no checked exceptions, so parse errors
                                // leave wrapped in a RuntimeException. The partly filled message
                                // is attached to the exception so callers can see what was read
                                // before the failure.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Plain I/O failures are turned into
                                // InvalidProtocolBufferException, so callers get one exception
                                // type for both bad bytes and a broken stream.
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    break;
                }
                // GET_DEFAULT_INSTANCE falls through to the final return of DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked lazy creation. PARSER is volatile, so a thread that sees it
                    // as non-null also sees a fully built parser, and only one parser is ever
                    // stored.
                    if (PARSER == null) {
                        synchronized (SIGSPonsorGroupCallAck.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any operation not handled here is unsupported for this message.
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static SIGSPonsorGroupCallAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SIGSPonsorGroupCallAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SIGSPonsorGroupCallAck, Builder>
                implements SIGSPonsorGroupCallAckOrBuilder {
            /**
             * Starts out wrapping the shared default instance. Setters copy it before changing
             * anything.
             */
            private Builder() {
                super(SIGSPonsorGroupCallAck.DEFAULT_INSTANCE);
            }

            @Override
            public String getSUserId() {
                return instance.getSUserId();
            }

            @Override
            public com.google.protobuf.ByteString getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }

            public Builder setSUserId(String value) {
                // copyOnWrite copies the wrapped message before the first change. The shared
                // default instance and messages already built from this builder stay untouched.
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                return this;
            }

            public Builder setSUserIdBytes(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSUserIdBytes(value);
                return this;
            }

            @Override
            public String getSMsgId() {
                return instance.getSMsgId();
            }

            @Override
            public com.google.protobuf.ByteString getSMsgIdBytes() {
                return instance.getSMsgIdBytes();
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }

            public Builder clearSMsgId() {
                copyOnWrite();
                instance.clearSMsgId();
                return this;
            }

            public Builder setSMsgIdBytes(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSMsgIdBytes(value);
                return this;
            }

            @Override
            public int getCallType() {
                return instance.getCallType();
            }

            public Builder setCallType(int value) {
                copyOnWrite();
                instance.setCallType(value);
                return this;
            }

            public Builder clearCallType() {
                copyOnWrite();
                instance.clearCallType();
                return this;
            }

            @Override
            public long getMsgTime() {
                return instance.getMsgTime();
            }

            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }

            public Builder clearMsgTime() {
                copyOnWrite();
                instance.clearMsgTime();
                return this;
            }

            @Override
            public int getErrCodeValue() {
                return instance.getErrCodeValue();
            }

            public Builder setErrCodeValue(int value) {
                copyOnWrite();
                instance.setErrCodeValue(value);
                return this;
            }

            @Override
            public ImPub.ErrCode getErrCode() {
                return instance.getErrCode();
            }

            public Builder setErrCode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrCode(value);
                return this;
            }

            public Builder clearErrCode() {
                copyOnWrite();
                instance.clearErrCode();
                return this;
            }
        }

    }

}
