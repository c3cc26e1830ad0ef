package com.raldetia.im.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Holds the generated lite message types for two call-state messages, along with their read-only
 * interfaces.
 */
public final class ImSig {
    /**
     * A message with two string fields, sUserId (field 1) and sMsgId (field 2). Instances are
     * changed only through Builder, which copies the message before writing to it.
     */
    public static final class SIGP2PCallStateNotifyDeliverAck extends
            GeneratedMessageLite<
            SIGP2PCallStateNotifyDeliverAck, SIGP2PCallStateNotifyDeliverAck.Builder> implements
            SIGP2PCallStateNotifyDeliverAckOrBuilder {
        /**
         * Both strings start non-null, and the setters reject null. That keeps isEmpty() in
         * writeTo, getSerializedSize and VISIT from ever failing on a null field.
         */
        private SIGP2PCallStateNotifyDeliverAck() {
            sUserId_ = "";
            sMsgId_ = "";
        }
        /**
         * Field numbers must match the tag cases in MERGE_FROM_STREAM, where tag = (number << 3) |
         * wire type.
         */
        public static final int SUSERID_FIELD_NUMBER = 1;
        private String sUserId_;
        /**
         * <code>string sUserId = 1;</code>
         * @return The sUserId.
         */
        @Override
        public String getSUserId() {
            return sUserId_;
        }
        /**
         * <code>string sUserId = 1;</code>
         * @return The bytes for sUserId.
         */
        @Override
        public com.google.protobuf.ByteString
        getSUserIdBytes() {
            // The string is encoded afresh on every call, and the result is not cached.
            return com.google.protobuf.ByteString.copyFromUtf8(sUserId_);
        }
        /**
         * <code>string sUserId = 1;</code>
         * @param value The sUserId to set.
         */
        private void setSUserId(
                String value) {
            // Rejecting null keeps the field non-null, which the isEmpty checks elsewhere rely on.
            if (value == null) {
                throw new NullPointerException();
            }

            sUserId_ = value;
        }
        /**
         * <code>string sUserId = 1;</code>
         */
        private void clearSUserId() {

            // Resets the field to the default instance's value, the same value a freshly
            // constructed message has.
            sUserId_ = getDefaultInstance().getSUserId();
        }
        /**
         * <code>string sUserId = 1;</code>
         * @param value The bytes for sUserId to set.
         */
        private void setSUserIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected before the assignment, so the field
            // keeps its old value when the check fails.
            checkByteStringIsUtf8(value);
            sUserId_ = value.toStringUtf8();

        }

        public static final int SMSGID_FIELD_NUMBER = 2;
        private String sMsgId_;
        /**
         * <code>string sMsgId = 2;</code>
         * @return The sMsgId.
         */
        @Override
        public String getSMsgId() {
            return sMsgId_;
        }
        /**
         * <code>string sMsgId = 2;</code>
         * @return The bytes for sMsgId.
         */
        @Override
        public com.google.protobuf.ByteString
        getSMsgIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sMsgId_);
        }
        /**
         * <code>string sMsgId = 2;</code>
         * @param value The sMsgId to set.
         */
        private void setSMsgId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sMsgId_ = value;
        }
        /**
         * <code>string sMsgId = 2;</code>
         */
        private void clearSMsgId() {

            sMsgId_ = getDefaultInstance().getSMsgId();
        }
        /**
         * <code>string sMsgId = 2;</code>
         * @param value The bytes for sMsgId to set.
         */
        private void setSMsgIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sMsgId_ = value.toStringUtf8();

        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // Empty strings are not written at all, so a message with both fields empty serializes
            // to zero bytes. Fields are written in ascending field-number order.
            if (!sUserId_.isEmpty()) {
                output.writeString(1, getSUserId());
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, getSMsgId());
            }
        }

        @Override
        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet. After the first call the
            // result is cached, so the conditions below must match writeTo exactly. For example,
            // sUserId "abc" alone gives 1 tag byte + 1 length byte + 3 data bytes = 5.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getSUserId());
            }
            if (!sMsgId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getSMsgId());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static SIGP2PCallStateNotifyDeliverAck parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SIGP2PCallStateNotifyDeliverAck parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SIGP2PCallStateNotifyDeliverAck parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SIGP2PCallStateNotifyDeliverAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SIGP2PCallStateNotifyDeliverAck parseFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SIGP2PCallStateNotifyDeliverAck parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SIGP2PCallStateNotifyDeliverAck parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            // Reads a length prefix before the message body, matching data written in delimited
            // form.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static SIGP2PCallStateNotifyDeliverAck parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SIGP2PCallStateNotifyDeliverAck parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SIGP2PCallStateNotifyDeliverAck parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the shared default instance. The builder copies it before the first
            // change, so DEFAULT_INSTANCE itself stays unchanged.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(SIGP2PCallStateNotifyDeliverAck prototype) {
            // Merge follows the VISIT rules, so only the non-empty fields of prototype are copied
            // in.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code SIGP2PCallStateNotifyDeliverAck}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SIGP2PCallStateNotifyDeliverAck, Builder> implements
                SIGP2PCallStateNotifyDeliverAckOrBuilder {
            // Construct using SIGP2PCallStateNotifyDeliverAck.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string sUserId = 1;</code>
             * @return The sUserId.
             */
            @Override
            public String getSUserId() {
                return instance.getSUserId();
            }
            /**
             * <code>string sUserId = 1;</code>
             * @return The bytes for sUserId.
             */
            @Override
            public com.google.protobuf.ByteString
            getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }
            /**
             * <code>string sUserId = 1;</code>
             * @param value The sUserId to set.
             * @return This builder for chaining.
             */
            public Builder setSUserId(
                    String value) {
                // copyOnWrite runs before every change, so messages already built from this
                // builder are not altered by later edits.
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }
            /**
             * <code>string sUserId = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                return this;
            }
            /**
             * <code>string sUserId = 1;</code>
             * @param value The bytes for sUserId to set.
             * @return This builder for chaining.
             */
            public Builder setSUserIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSUserIdBytes(value);
                return this;
            }

            /**
             * <code>string sMsgId = 2;</code>
             * @return The sMsgId.
             */
            @Override
            public String getSMsgId() {
                return instance.getSMsgId();
            }
            /**
             * <code>string sMsgId = 2;</code>
             * @return The bytes for sMsgId.
             */
            @Override
            public com.google.protobuf.ByteString
            getSMsgIdBytes() {
                return instance.getSMsgIdBytes();
            }
            /**
             * <code>string sMsgId = 2;</code>
             * @param value The sMsgId to set.
             * @return This builder for chaining.
             */
            public Builder setSMsgId(
                    String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
            /**
             * <code>string sMsgId = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearSMsgId() {
                copyOnWrite();
                instance.clearSMsgId();
                return this;
            }
            /**
             * <code>string sMsgId = 2;</code>
             * @param value The bytes for sMsgId to set.
             * @return This builder for chaining.
             */
            public Builder setSMsgIdBytes(
                    com.google.protobuf.ByteString value) {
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
                    return new SIGP2PCallStateNotifyDeliverAck();
                }
                // A non-null result marks the message as initialized. None of the fields is
                // required, so every instance passes.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Only strings and an int are held, and these need no freezing, so there is
                // nothing to do here.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SIGP2PCallStateNotifyDeliverAck other = (SIGP2PCallStateNotifyDeliverAck) arg1;
                    // A field counts as present only when it is non-empty, so an empty string in
                    // other never replaces a value already set here.
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(
                            !sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.a();
                            // Each tag is (field number << 3) | wire type. Here 10 = (1 << 3) | 2
                            // is field 1, length-delimited, and 18 = (2 << 3) | 2 is field 2,
                            // length-delimited. A tag of 0 is never a valid field tag, so it ends
                            // the loop.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Tags with any other field number are skipped and not stored,
                                    // so a message read here and written out again loses them.
                                    // skipField returns false for an end-group tag, which also
                                    // stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // If field 1 appears more than once in the input, each occurrence
                                // overwrites the previous one, so the last value read wins.
                                case 10: {
                                    String s = input.l();

                                    sUserId_ = s;
                                    break;
                                }
                                // Same last-one-wins rule for field 2 as for field 1.
                                case 18: {
                                    String s = input.l();

                                    sMsgId_ = s;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached so a caller can see what was read
                        // before the failure. The checked exception is wrapped because
                        // dynamicMethod cannot declare it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are turned into the protobuf parse exception first,
                        // so callers only have to handle one kind of cause.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // MERGE_FROM_STREAM has no return of its own. When its loop ends, control falls
                // into this case, as the fallthrough suppression above allows. The parsed values
                // are already held in this instance, and the return value here is the default
                // instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<SIGP2PCallStateNotifyDeliverAck> parser = PARSER;
                    // This is double-checked creation of the shared parser. PARSER is volatile so
                    // that a parser created by one thread is seen fully built by other threads,
                    // and the lock makes sure only one parser is ever stored.
                    if (parser == null) {
                        synchronized (SIGP2PCallStateNotifyDeliverAck.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Reached only for a MethodToInvoke value that none of the cases above handles.
            throw new UnsupportedOperationException();
        }


        private static final SIGP2PCallStateNotifyDeliverAck DEFAULT_INSTANCE;
        static {
            // The default instance is made immutable once and then shared by getDefaultInstance,
            // newBuilder and the parsers, so it must never be changed.
            DEFAULT_INSTANCE = new SIGP2PCallStateNotifyDeliverAck();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static SIGP2PCallStateNotifyDeliverAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<SIGP2PCallStateNotifyDeliverAck> PARSER;

        public static com.google.protobuf.Parser<SIGP2PCallStateNotifyDeliverAck> parser() {
            // Returns the same lazily created instance that GET_PARSER hands out.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Implemented by both the message and its Builder, so code that only reads the fields can take
     * either one.
     */
    public interface SIGP2PCallStateNotifyDeliverAckOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>string sUserId = 1;</code>
         * @return The sUserId.
         */
        String getSUserId();
        /**
         * <code>string sUserId = 1;</code>
         * @return The bytes for sUserId.
         */
        com.google.protobuf.ByteString
        getSUserIdBytes();

        /**
         * <code>string sMsgId = 2;</code>
         * @return The sMsgId.
         */
        String getSMsgId();
        /**
         * <code>string sMsgId = 2;</code>
         * @return The bytes for sMsgId.
         */
        com.google.protobuf.ByteString
        getSMsgIdBytes();
    }

    /**
     * A message with sToId (field 1), sMsgId (field 2) and an ErrCode errcode (field 3), stored as
     * its raw wire number.
     */
    public static final class SIGP2PCallStateNotifyACK extends
            GeneratedMessageLite<
            SIGP2PCallStateNotifyACK, SIGP2PCallStateNotifyACK.Builder> implements
            SIGP2PCallStateNotifyACKOrBuilder {
        /**
         * Fields start as empty strings and errcode as 0. The setters below reject null, so the
         * string fields are never null.
         */
        private SIGP2PCallStateNotifyACK() {
            sToId_ = "";
            sMsgId_ = "";
        }
        public static final int STOID_FIELD_NUMBER = 1;
        private String sToId_;
        /**
         * <code>string sToId = 1;</code>
         * @return The sToId.
         */
        @Override
        public String getSToId() {
            return sToId_;
        }
        /**
         * <code>string sToId = 1;</code>
         * @return The bytes for sToId.
         */
        @Override
        public com.google.protobuf.ByteString
        getSToIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sToId_);
        }
        /**
         * <code>string sToId = 1;</code>
         * @param value The sToId to set.
         */
        private void setSToId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sToId_ = value;
        }
        /**
         * <code>string sToId = 1;</code>
         */
        private void clearSToId() {

            sToId_ = getDefaultInstance().getSToId();
        }
        /**
         * <code>string sToId = 1;</code>
         * @param value The bytes for sToId to set.
         */
        private void setSToIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sToId_ = value.toStringUtf8();

        }

        public static final int SMSGID_FIELD_NUMBER = 2;
        private String sMsgId_;
        /**
         * <code>string sMsgId = 2;</code>
         * @return The sMsgId.
         */
        @Override
        public String getSMsgId() {
            return sMsgId_;
        }
        /**
         * <code>string sMsgId = 2;</code>
         * @return The bytes for sMsgId.
         */
        @Override
        public com.google.protobuf.ByteString
        getSMsgIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sMsgId_);
        }
        /**
         * <code>string sMsgId = 2;</code>
         * @param value The sMsgId to set.
         */
        private void setSMsgId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sMsgId_ = value;
        }
        /**
         * <code>string sMsgId = 2;</code>
         */
        private void clearSMsgId() {

            sMsgId_ = getDefaultInstance().getSMsgId();
        }
        /**
         * <code>string sMsgId = 2;</code>
         * @param value The bytes for sMsgId to set.
         */
        private void setSMsgIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sMsgId_ = value.toStringUtf8();

        }

        /**
         * Field 3 is read with tag 24, which is (3 << 3) | 0, the varint wire type.
         */
        public static final int ERRCODE_FIELD_NUMBER = 3;
        private int errcode_;
        /**
         * <code>.ErrCode errcode = 3;</code>
         * @return The enum numeric value on the wire for errcode.
         */
        @Override
        public int getErrcodeValue() {
            return errcode_;
        }
        /**
         * <code>.ErrCode errcode = 3;</code>
         * @return The errcode.
         */
        @Override
        public ImPub.ErrCode getErrcode() {
            // forNumber gives null for a number with no matching constant. Such values are
            // reported as UNRECOGNIZED here, while getErrcodeValue still returns the exact number
            // that was received.
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }
        /**
         * <code>.ErrCode errcode = 3;</code>
         * @param value The enum numeric value on the wire for errcode to set.
         */
        private void setErrcodeValue(int value) {
            errcode_ = value;
        }
        /**
         * <code>.ErrCode errcode = 3;</code>
         * @param value The errcode to set.
         */
        private void setErrcode(ImPub.ErrCode value) {
            // Rejects null. UNRECOGNIZED itself is not a valid input to getNumber in generated
            // enums, so set a raw number through setErrcodeValue instead.
            if (value == null) {
                throw new NullPointerException();
            }

            errcode_ = value.getNumber();
        }
        /**
         * <code>.ErrCode errcode = 3;</code>
         */
        private void clearErrcode() {

            // Clearing sets 0, the same starting value the constructor leaves in errcode.
            errcode_ = 0;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!sToId_.isEmpty()) {
                output.writeString(1, getSToId());
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, getSMsgId());
            }
            // Field 3 is left out whenever it equals EXCEPT_ERR's number. getSerializedSize tests
            // the same condition, and the two checks must stay identical, otherwise the cached
            // size will not match the bytes written.
            if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                output.e(3, errcode_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Reuses the cached size after the first call. The field checks below must keep the
            // same skip rules as writeTo, including the EXCEPT_ERR test for field 3.
            if (size != -1) return size;

            size = 0;
            if (!sToId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getSToId());
            }
            if (!sMsgId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getSMsgId());
            }
            if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .i(3, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static SIGP2PCallStateNotifyACK parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SIGP2PCallStateNotifyACK parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SIGP2PCallStateNotifyACK parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SIGP2PCallStateNotifyACK parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SIGP2PCallStateNotifyACK parseFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SIGP2PCallStateNotifyACK parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SIGP2PCallStateNotifyACK parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static SIGP2PCallStateNotifyACK parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SIGP2PCallStateNotifyACK parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SIGP2PCallStateNotifyACK parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(SIGP2PCallStateNotifyACK prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code SIGP2PCallStateNotifyACK}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SIGP2PCallStateNotifyACK, Builder> implements
                SIGP2PCallStateNotifyACKOrBuilder {
            // Construct using SIGP2PCallStateNotifyACK.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string sToId = 1;</code>
             * @return The sToId.
             */
            @Override
            public String getSToId() {
                return instance.getSToId();
            }
            /**
             * <code>string sToId = 1;</code>
             * @return The bytes for sToId.
             */
            @Override
            public com.google.protobuf.ByteString
            getSToIdBytes() {
                return instance.getSToIdBytes();
            }
            /**
             * <code>string sToId = 1;</code>
             * @param value The sToId to set.
             * @return This builder for chaining.
             */
            public Builder setSToId(
                    String value) {
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }
            /**
             * <code>string sToId = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearSToId() {
                copyOnWrite();
                instance.clearSToId();
                return this;
            }
            /**
             * <code>string sToId = 1;</code>
             * @param value The bytes for sToId to set.
             * @return This builder for chaining.
             */
            public Builder setSToIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSToIdBytes(value);
                return this;
            }

            /**
             * <code>string sMsgId = 2;</code>
             * @return The sMsgId.
             */
            @Override
            public String getSMsgId() {
                return instance.getSMsgId();
            }
            /**
             * <code>string sMsgId = 2;</code>
             * @return The bytes for sMsgId.
             */
            @Override
            public com.google.protobuf.ByteString
            getSMsgIdBytes() {
                return instance.getSMsgIdBytes();
            }
            /**
             * <code>string sMsgId = 2;</code>
             * @param value The sMsgId to set.
             * @return This builder for chaining.
             */
            public Builder setSMsgId(
                    String value) {
                copyOnWrite();
                instance.setSMsgId(value);
                return this;
            }
            /**
             * <code>string sMsgId = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearSMsgId() {
                copyOnWrite();
                instance.clearSMsgId();
                return this;
            }
            /**
             * <code>string sMsgId = 2;</code>
             * @param value The bytes for sMsgId to set.
             * @return This builder for chaining.
             */
            public Builder setSMsgIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSMsgIdBytes(value);
                return this;
            }

            /**
             * <code>.ErrCode errcode = 3;</code>
             * @return The enum numeric value on the wire for errcode.
             */
            @Override
            public int getErrcodeValue() {
                return instance.getErrcodeValue();
            }
            /**
             * <code>.ErrCode errcode = 3;</code>
             * @param value The enum numeric value on the wire for errcode to set.
             * @return This builder for chaining.
             */
            public Builder setErrcodeValue(int value) {
                // The raw number is stored as given, even if it has no ErrCode constant.
                // getErrcode then reports it as UNRECOGNIZED.
                copyOnWrite();
                instance.setErrcodeValue(value);
                return this;
            }
            /**
             * <code>.ErrCode errcode = 3;</code>
             * @return The errcode.
             */
            @Override
            public ImPub.ErrCode getErrcode() {
                return instance.getErrcode();
            }
            /**
             * <code>.ErrCode errcode = 3;</code>
             * @param value The errcode to set.
             * @return This builder for chaining.
             */
            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                instance.setErrcode(value);
                return this;
            }
            /**
             * <code>.ErrCode errcode = 3;</code>
             * @return This builder for chaining.
             */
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
                    return new SIGP2PCallStateNotifyACK();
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
                    SIGP2PCallStateNotifyACK other = (SIGP2PCallStateNotifyACK) arg1;
                    sToId_ = visitor.visitString(
                            !sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(
                            !sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    // For merging, errcode counts as set only when it is non-zero. This test is
                    // separate from the EXCEPT_ERR test that writeTo uses.
                    errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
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
                                // 24 = (3 << 3) | 0, which is field 3 as a varint. The raw number
                                // is stored without checking it against ErrCode, so numbers this
                                // build does not know still survive a read and write round trip.
                                case 24: {
                                    int rawValue = input.o();

                                    errcode_ = rawValue;
                                    break;
                                }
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
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<SIGP2PCallStateNotifyACK> parser = PARSER;
                    // Same lazy, locked creation as in the other message. Threads that find PARSER
                    // already set never take the lock.
                    if (parser == null) {
                        synchronized (SIGP2PCallStateNotifyACK.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final SIGP2PCallStateNotifyACK DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new SIGP2PCallStateNotifyACK();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static SIGP2PCallStateNotifyACK getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<SIGP2PCallStateNotifyACK> PARSER;

        public static com.google.protobuf.Parser<SIGP2PCallStateNotifyACK> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Shared read-only view of SIGP2PCallStateNotifyACK and its Builder. errcode can be read
     * either as the enum or as its raw number.
     */
    public interface SIGP2PCallStateNotifyACKOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>string sToId = 1;</code>
         * @return The sToId.
         */
        String getSToId();
        /**
         * <code>string sToId = 1;</code>
         * @return The bytes for sToId.
         */
        com.google.protobuf.ByteString
        getSToIdBytes();

        /**
         * <code>string sMsgId = 2;</code>
         * @return The sMsgId.
         */
        String getSMsgId();
        /**
         * <code>string sMsgId = 2;</code>
         * @return The bytes for sMsgId.
         */
        com.google.protobuf.ByteString
        getSMsgIdBytes();

        /**
         * <code>.ErrCode errcode = 3;</code>
         * @return The enum numeric value on the wire for errcode.
         */
        int getErrcodeValue();
        /**
         * <code>.ErrCode errcode = 3;</code>
         * @return The errcode.
         */
        ImPub.ErrCode getErrcode();
    }
}
