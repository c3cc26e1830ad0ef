package com.raldetia.im.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Container for the SIGSponsorCall message classes and their read-only OrBuilder interfaces; it
 * holds no state of its own.
 */
public final class ImSig {

    /**
     * Immutable message with two strings: sUserId (field 1) and sMsgId (field 2). Changes go
     * through Builder.
     */
    public static final class SIGSponsorCallDeliverAck extends GeneratedMessageLite<SIGSponsorCallDeliverAck, SIGSponsorCallDeliverAck.Builder> implements SIGSponsorCallDeliverAckOrBuilder {
        /**
         * Fields start as "" and are never null, because every setter rejects null. writeTo and
         * VISIT call isEmpty on them without a null check.
         */
        private SIGSponsorCallDeliverAck() {
            sUserId_ = "";
            sMsgId_ = "";
        }

        /**
         * Field numbers must stay in step with the tags in MERGE_FROM_STREAM: 1 gives tag 10.
         */
        public static final int SUSERID_FIELD_NUMBER = 1;
        private String sUserId_;

        @Override
        public String getSUserId() {
            return sUserId_;
        }

        @Override
        public ByteString
        getSUserIdBytes() {
            // Encodes the string anew on each call; the result is not cached.
            return ByteString.copyFromUtf8(sUserId_);
        }

        private void setSUserId(
                String value) {
            // Null is rejected so the never-null rule on the fields holds. Clear the field instead
            // to get "".
            if (value == null) { throw new NullPointerException(); }

            sUserId_ = value;
        }

        private void clearSUserId() {

            // The default instance holds "", so this is the same as setting the empty string.
            sUserId_ = getDefaultInstance().getSUserId();
        }

        private void setSUserIdBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes that are not valid UTF-8 are rejected before storing, so the field always
            // holds text that converts back to the same bytes.
            checkByteStringIsUtf8(value);
            sUserId_ = value.toStringUtf8();

        }

        public static final int SMSGID_FIELD_NUMBER = 2;
        private String sMsgId_;

        @Override
        public String getSMsgId() {
            return sMsgId_;
        }

        @Override
        public ByteString
        getSMsgIdBytes() {
            return ByteString.copyFromUtf8(sMsgId_);
        }

        private void setSMsgId(
                String value) {
            if (value == null) { throw new NullPointerException(); }

            sMsgId_ = value;
        }

        private void clearSMsgId() {

            sMsgId_ = getDefaultInstance().getSMsgId();
        }

        private void setSMsgIdBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            sMsgId_ = value.toStringUtf8();

        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // An empty string is not written, so a reader gets "" back, which is the same as the
            // field never being set.
            if (!(sUserId_).isEmpty()) {
                output.writeString(1, getSUserId());
            }
            if (!(sMsgId_).isEmpty()) {
                output.writeString(2, getSMsgId());
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. Once stored, the cached value is
            // returned without recomputing.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!(sUserId_).isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getSUserId());
            }
            if (!(sMsgId_).isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getSMsgId());
            }
            // The cache is never reset in this class. It stays valid only because setters are
            // private and reached through the Builder, which calls copyOnWrite before changing
            // anything.
            memoizedSerializedSize = size;
            return size;
        }

        public static SIGSponsorCallDeliverAck parseFrom(
                ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SIGSponsorCallDeliverAck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SIGSponsorCallDeliverAck parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SIGSponsorCallDeliverAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGSponsorCallDeliverAck parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallDeliverAck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGSponsorCallDeliverAck parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallDeliverAck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGSponsorCallDeliverAck parseFrom(
                CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallDeliverAck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from a copy of the default and merges the prototype into it, so the prototype
         * itself is never modified.
         */
        public static Builder newBuilder(SIGSponsorCallDeliverAck prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder())
                    .mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<SIGSponsorCallDeliverAck, Builder>
                implements SIGSponsorCallDeliverAckOrBuilder {
            /**
             * Private; obtain builders through newBuilder or toBuilder.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getSUserId() {
                return ((SIGSponsorCallDeliverAck) instance).getSUserId();
            }
            @Override
            public ByteString
            getSUserIdBytes() {
                return ((SIGSponsorCallDeliverAck) instance).getSUserIdBytes();
            }
            public Builder setSUserId(
                    String value) {
                // copyOnWrite runs before every change, so a message already handed out from
                // build() is never modified.
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }
            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                return this;
            }
            public Builder setSUserIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSUserIdBytes(value);
                return this;
            }

            @Override
            public String getSMsgId() {
                return ((SIGSponsorCallDeliverAck) instance).getSMsgId();
            }
            @Override
            public ByteString
            getSMsgIdBytes() {
                return ((SIGSponsorCallDeliverAck) instance).getSMsgIdBytes();
            }
            public Builder setSMsgId(
                    String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
            public Builder clearSMsgId() {
                copyOnWrite();
                instance.clearSMsgId();
                return this;
            }
            public Builder setSMsgIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSMsgIdBytes(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SIGSponsorCallDeliverAck();
                }
                // Returning a non-null value reports the message as initialized; these messages
                // have no required fields, so the check always passes.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing needs freezing, because the message has only scalar and string fields.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SIGSponsorCallDeliverAck other = (SIGSponsorCallDeliverAck) arg1;
                    // In merges an empty string counts as unset, so an empty value in other does
                    // not override a non-empty value here.
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(
                            !sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tag = (field number << 3) | wire type; 0 marks the end of input.
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Tags not matched below, including known field numbers with
                                    // an unexpected wire type, go to input.b; a false result ends
                                    // the loop just as tag 0 does.
                                    if (!input.b(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is (1 << 3) | 2: field 1 as a length-delimited value, so
                                // sUserId_. A different wire type for field 1 gives another tag
                                // and goes to the default branch.
                                case 10: {
                                    String s = input.l();

                                    sUserId_ = s;
                                    break;
                                }
                                // Tag 18 is (2 << 3) | 2: field 2 as a length-delimited value, so
                                // sMsgId_.
                                case 18: {
                                    String s = input.l();

                                    sMsgId_ = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The exception is wrapped with this partly filled instance attached,
                            // so a caller catching it can see the fields read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are turned into InvalidProtocolBufferException
                            // first, so callers get one exception type carrying the partial
                            // message.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return, so when its loop ends control falls into this
                // case and returns the default instance. The parsed values live in this instance,
                // not in the returned object.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: PARSER is volatile, so the parser is built once and
                    // every thread sees it fully set up.
                    if (PARSER == null) {
                        synchronized (SIGSponsorCallDeliverAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * The shared default is made immutable when the class loads, so builders and the clear*
         * methods can read from it safely.
         */
        private static final SIGSponsorCallDeliverAck DEFAULT_INSTANCE = new SIGSponsorCallDeliverAck();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static SIGSponsorCallDeliverAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<SIGSponsorCallDeliverAck> PARSER;

        public static Parser<SIGSponsorCallDeliverAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by the message and its Builder.
     */
    public interface SIGSponsorCallDeliverAckOrBuilder extends
            MessageLiteOrBuilder {

        String getSUserId();
        ByteString
        getSUserIdBytes();

        String getSMsgId();
        ByteString
        getSMsgIdBytes();
    }

    /**
     * Immutable message with sToId (field 1), sMsgId (field 2) and an error code (field 3).
     * Changes go through Builder.
     */
    public static final class SIGSponsorCallAck extends GeneratedMessageLite<SIGSponsorCallAck, SIGSponsorCallAck.Builder> implements SIGSponsorCallAckOrBuilder {
        /**
         * Strings start as "" and the error code as 0. Setters reject null, so the string fields
         * are never null.
         */
        private SIGSponsorCallAck() {
            sToId_ = "";
            sMsgId_ = "";
            errcode_ = 0;
        }

        public static final int STOID_FIELD_NUMBER = 1;
        private String sToId_;

        @Override
        public String getSToId() {
            return sToId_;
        }

        @Override
        public ByteString
        getSToIdBytes() {
            return ByteString.copyFromUtf8(sToId_);
        }

        private void setSToId(
                String value) {
            if (value == null) { throw new NullPointerException(); }

            sToId_ = value;
        }

        private void clearSToId() {

            sToId_ = getDefaultInstance().getSToId();
        }

        private void setSToIdBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            sToId_ = value.toStringUtf8();

        }

        public static final int SMSGID_FIELD_NUMBER = 2;
        private String sMsgId_;

        @Override
        public String getSMsgId() {
            return sMsgId_;
        }

        @Override
        public ByteString
        getSMsgIdBytes() {
            return ByteString.copyFromUtf8(sMsgId_);
        }

        private void setSMsgId(
                String value) {
            if (value == null) { throw new NullPointerException(); }

            sMsgId_ = value;
        }

        private void clearSMsgId() {

            sMsgId_ = getDefaultInstance().getSMsgId();
        }

        private void setSMsgIdBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            sMsgId_ = value.toStringUtf8();

        }

        /**
         * Field 3 as a varint gives tag 24 in MERGE_FROM_STREAM.
         */
        public static final int ERRCODE_FIELD_NUMBER = 3;
        // Raw number of an ImPub.ErrCode value.
        private int errcode_;

        @Override
        public int getErrcodeValue() {
            return errcode_;
        }

        @Override
        public ImPub.ErrCode getErrcode() {
            // Numbers with no matching constant come back as UNRECOGNIZED rather than null. Use
            // getErrcodeValue to see the actual number.
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        /**
         * Any int is accepted, including numbers that ImPub.ErrCode does not define.
         */
        private void setErrcodeValue(int value) {
            errcode_ = value;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }

            errcode_ = value.getNumber();
        }

        private void clearErrcode() {

            // Resets to 0, the value the constructor sets and VISIT treats as unset.
            errcode_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!(sToId_).isEmpty()) {
                output.writeString(1, getSToId());
            }
            if (!(sMsgId_).isEmpty()) {
                output.writeString(2, getSMsgId());
            }
            // An errcode equal to EXCEPT_ERR's number is left off the wire, and a reader then gets
            // the constructor default of 0. getSerializedSize must use the same test, or the
            // computed size will not match the bytes written.
            if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                output.e(3, errcode_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!(sToId_).isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getSToId());
            }
            if (!(sMsgId_).isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getSMsgId());
            }
            // Must match the condition in writeTo exactly, or the cached size will not match the
            // bytes written.
            if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                size += CodedOutputStream
                        .i(3, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static SIGSponsorCallAck parseFrom(
                ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SIGSponsorCallAck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SIGSponsorCallAck parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SIGSponsorCallAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGSponsorCallAck parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallAck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGSponsorCallAck parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallAck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGSponsorCallAck parseFrom(
                CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallAck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SIGSponsorCallAck prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder())
                    .mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<SIGSponsorCallAck, Builder>
                implements SIGSponsorCallAckOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getSToId() {
                return ((SIGSponsorCallAck) instance).getSToId();
            }
            @Override
            public ByteString
            getSToIdBytes() {
                return ((SIGSponsorCallAck) instance).getSToIdBytes();
            }
            public Builder setSToId(
                    String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }
            public Builder clearSToId() {
                copyOnWrite();
                instance.clearSToId();
                return this;
            }
            public Builder setSToIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSToIdBytes(value);
                return this;
            }

            @Override
            public String getSMsgId() {
                return ((SIGSponsorCallAck) instance).getSMsgId();
            }
            @Override
            public ByteString
            getSMsgIdBytes() {
                return ((SIGSponsorCallAck) instance).getSMsgIdBytes();
            }
            public Builder setSMsgId(
                    String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
            public Builder clearSMsgId() {
                copyOnWrite();
                instance.clearSMsgId();
                return this;
            }
            public Builder setSMsgIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSMsgIdBytes(value);
                return this;
            }

            @Override
            public int getErrcodeValue() {
                return ((SIGSponsorCallAck) instance).getErrcodeValue();
            }
            public Builder setErrcodeValue(int value) {
                copyOnWrite();
                instance.setErrcodeValue(value);
                return this;
            }
            @Override
            public ImPub.ErrCode getErrcode() {
                return ((SIGSponsorCallAck) instance).getErrcode();
            }
            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
            public Builder clearErrcode() {
                copyOnWrite();
                instance.clearErrcode();
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SIGSponsorCallAck();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SIGSponsorCallAck other = (SIGSponsorCallAck) arg1;
                    sToId_ = visitor.visitString(
                            !sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(
                            !sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    // Here a code counts as present only when it is non-zero, the constructor
                    // default. This is a different test from the EXCEPT_ERR comparison in writeTo
                    // and getSerializedSize.
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tag = (field number << 3) | wire type; 0 marks the end of input.
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.b(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.l();

                                    sToId_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.l();

                                    sMsgId_ = s;
                                    break;
                                }
                                // Tag 24 is (3 << 3) | 0: field 3 as a varint, the error code.
                                case 24: {
                                    // The raw number is stored without checking it against
                                    // ImPub.ErrCode, so unknown codes are kept and stay visible
                                    // through getErrcodeValue.
                                    int rawValue = input.o();

                                    errcode_ = rawValue;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM falls through to here once its loop ends, so parsing also
                // returns the default instance while the fields are filled in this instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (SIGSponsorCallAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final SIGSponsorCallAck DEFAULT_INSTANCE = new SIGSponsorCallAck();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static SIGSponsorCallAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<SIGSponsorCallAck> PARSER;

        public static Parser<SIGSponsorCallAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by the message and its Builder.
     */
    public interface SIGSponsorCallAckOrBuilder extends
            MessageLiteOrBuilder {

        String getSToId();
        ByteString
        getSToIdBytes();

        String getSMsgId();
        ByteString
        getSMsgIdBytes();

        int getErrcodeValue();
        ImPub.ErrCode getErrcode();
    }

}
