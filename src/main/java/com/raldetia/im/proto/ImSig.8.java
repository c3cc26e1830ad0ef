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

public final class ImSig {

    /**
     * Lite protobuf message with two proto3 string fields: sUserId (field 1) and sMsgId (field 2).
     * Its setters are private, so instances change only through Builder.
     */
    public static final class SIGP2PCallExchangeNatInfoDeliverAck extends GeneratedMessageLite<SIGP2PCallExchangeNatInfoDeliverAck, SIGP2PCallExchangeNatInfoDeliverAck.Builder> implements SIGP2PCallExchangeNatInfoDeliverAckOrBuilder {
        public static final int SUSERID_FIELD_NUMBER = 1;
        public static final int SMSGID_FIELD_NUMBER = 2;
        /**
         * Shared, immutable template. Parsing, newBuilder and getDefaultInstance all start from
         * it.
         */
        private static final SIGP2PCallExchangeNatInfoDeliverAck DEFAULT_INSTANCE = new SIGP2PCallExchangeNatInfoDeliverAck();
        /**
         * Built lazily in GET_PARSER. The field is volatile so the double-checked lock publishes a
         * fully built parser.
         */
        private static volatile Parser<SIGP2PCallExchangeNatInfoDeliverAck> PARSER;
        private String sUserId_ = "";
        private String sMsgId_ = "";

        private SIGP2PCallExchangeNatInfoDeliverAck() {
        }

        @Override
        public String getSUserId() {
            return this.sUserId_;
        }

        @Override
        public ByteString getSUserIdBytes() {
            // Encodes a new UTF-8 ByteString from the String on every call.
            return ByteString.copyFromUtf8(this.sUserId_);
        }

        /**
         * Private, so a message changes only through its Builder after copyOnWrite. Null throws
         * NullPointerException; clearSUserId sets the empty value.
         */
        private void setSUserId(String value) {
            if (value != null) {
                this.sUserId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSUserId() {
            // The default instance never has its fields set, so this restores "".
            this.sUserId_ = getDefaultInstance().getSUserId();
        }

        private void setSUserIdBytes(ByteString value) {
            if (value != null) {
                // Rejects bytes that are not valid UTF-8 before they are stored as a String.
                checkByteStringIsUtf8(value);
                this.sUserId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getSMsgId() {
            return this.sMsgId_;
        }

        @Override
        public ByteString getSMsgIdBytes() {
            return ByteString.copyFromUtf8(this.sMsgId_);
        }

        private void setSMsgId(String value) {
            if (value != null) {
                this.sMsgId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSMsgId() {
            this.sMsgId_ = getDefaultInstance().getSMsgId();
        }

        private void setSMsgIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.sMsgId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Empty strings are the proto3 default and are not written, so a reader gets ""
            // whether the field was empty or absent. These conditions must stay in step with
            // getSerializedSize, which gives the byte count written here.
            if (!this.sUserId_.isEmpty()) {
                output.writeString(1, getSUserId());
            }
            if (!this.sMsgId_.isEmpty()) {
                output.writeString(2, getSMsgId());
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 marks a size that has not been computed yet. After the first call the result is
            // cached. Example: sUserId "abc" alone takes 1 tag byte + 1 length byte + 3 bytes = 5.
            // Both strings empty take 0.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.sUserId_.isEmpty()) {
                size = 0 + CodedOutputStream.computeStringSize(1, getSUserId());
            }
            if (!this.sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getSMsgId());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SIGP2PCallExchangeNatInfoDeliverAck prototype) {
            // Starts from the empty default and merges in the prototype. Fields the prototype
            // leaves empty or zero stay at their defaults.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SIGP2PCallExchangeNatInfoDeliverAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag = field number << 3 | wire type
                            int tag = input.a();
                            switch (tag) {
                                // Field numbers start at 1, so no field tag is 0. A zero tag ends
                                // the loop.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 (sUserId) with wire type 2, length-delimited:
                                // 1 << 3 | 2 = 10. If the field appears twice, the later value
                                // overwrites the earlier one.
                                case 10:
                                    this.sUserId_ = input.l();
                                    break;
                                // Tag 18 is field 2 (sMsgId), also length-delimited: 2 << 3 | 2 =
                                // 18.
                                case 18:
                                    this.sMsgId_ = input.l();
                                    break;
                                // Unknown tags are skipped so that messages carrying extra fields
                                // still parse. When skipField returns false, the loop stops and
                                // the fields read so far are kept.
                                default:
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors leave
                            // wrapped in RuntimeException. The partly filled message is attached
                            // as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Plain I/O failures are first turned into
                            // InvalidProtocolBufferException, so the wrapped cause is always that
                            // type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case VISIT: {
                    GeneratedMessageLite.Visitor verifyError = (GeneratedMessageLite.Visitor) arg0;
                    SIGP2PCallExchangeNatInfoDeliverAck otherExtensions = (SIGP2PCallExchangeNatInfoDeliverAck) arg1;
                    // Under the merge visitor, a non-empty string from the other message replaces
                    // this one, and an empty one leaves this value as it is.
                    this.sUserId_ = verifyError.visitString(!this.sUserId_.isEmpty(), this.sUserId_, !otherExtensions.sUserId_.isEmpty(), otherExtensions.sUserId_);
                    this.sMsgId_ = verifyError.visitString(!this.sMsgId_.isEmpty(), this.sMsgId_, !otherExtensions.sMsgId_.isEmpty(), otherExtensions.sMsgId_);
                    GeneratedMessageLite.MergeFromVisitor info = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case GET_PARSER:
                    // Double-checked locking: only the first caller creates the parser, and later
                    // calls read the volatile field without taking the lock.
                    if (PARSER == null) {
                        synchronized (SIGP2PCallExchangeNatInfoDeliverAck.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static SIGP2PCallExchangeNatInfoDeliverAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SIGP2PCallExchangeNatInfoDeliverAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual
            // order. The shared instance must not change afterwards.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Mutable wrapper around a private copy of the message. Each setter copies the instance on
         * its first write.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SIGP2PCallExchangeNatInfoDeliverAck, Builder> implements SIGP2PCallExchangeNatInfoDeliverAckOrBuilder {
            private Builder() {
                super(SIGP2PCallExchangeNatInfoDeliverAck.DEFAULT_INSTANCE);
            }

            @Override
            public String getSUserId() {
                return ((SIGP2PCallExchangeNatInfoDeliverAck) this.instance).getSUserId();
            }

            @Override
            public ByteString getSUserIdBytes() {
                return ((SIGP2PCallExchangeNatInfoDeliverAck) this.instance).getSUserIdBytes();
            }

            public Builder setSUserId(String value) {
                // Copies the instance before the first change, so a message already built, or the
                // default instance, stays unchanged.
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoDeliverAck) this.instance).setSUserId(value);
                return this;
            }

            public Builder clearSUserId() {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoDeliverAck) this.instance).clearSUserId();
                return this;
            }

            public Builder setSUserIdBytes(ByteString value) {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoDeliverAck) this.instance).setSUserIdBytes(value);
                return this;
            }

            @Override
            public String getSMsgId() {
                return ((SIGP2PCallExchangeNatInfoDeliverAck) this.instance).getSMsgId();
            }

            @Override
            public ByteString getSMsgIdBytes() {
                return ((SIGP2PCallExchangeNatInfoDeliverAck) this.instance).getSMsgIdBytes();
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoDeliverAck) this.instance).setSMsgId(value);
                return this;
            }

            public Builder clearSMsgId() {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoDeliverAck) this.instance).clearSMsgId();
                return this;
            }

            public Builder setSMsgIdBytes(ByteString value) {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoDeliverAck) this.instance).setSMsgIdBytes(value);
                return this;
            }
        }
    }

    /**
     * Read-only accessors shared by the message and its Builder.
     */
    public interface SIGP2PCallExchangeNatInfoDeliverAckOrBuilder extends MessageLiteOrBuilder {
        String getSMsgId();

        ByteString getSMsgIdBytes();

        String getSUserId();

        ByteString getSUserIdBytes();
    }

    /**
     * Lite protobuf message with the strings sToId (field 1) and sMsgId (field 2), and the ErrCode
     * enum errcode (field 3), which is kept as its raw int.
     */
    public static final class SIGP2PCallExchangeNatInfoAck extends GeneratedMessageLite<SIGP2PCallExchangeNatInfoAck, com.raldetia.im.proto.ImSig.SIGP2PCallExchangeNatInfoAck.Builder> implements SIGP2PCallExchangeNatInfoAckOrBuilder {
        public static final int STOID_FIELD_NUMBER = 1;
        public static final int SMSGID_FIELD_NUMBER = 2;
        public static final int ERRCODE_FIELD_NUMBER = 3;
        /**
         * Shared, immutable template that parsing and builders start from.
         */
        private static final SIGP2PCallExchangeNatInfoAck DEFAULT_INSTANCE = new SIGP2PCallExchangeNatInfoAck();
        private static volatile Parser<SIGP2PCallExchangeNatInfoAck> PARSER;
        /**
         * Raw enum number. It may hold a value with no ErrCode constant, coming from parsing or
         * from setErrcodeValue.
         */
        private int errcode_;
        private String sToId_ = "";
        private String sMsgId_ = "";

        private SIGP2PCallExchangeNatInfoAck() {
        }

        @Override
        public String getSToId() {
            return this.sToId_;
        }

        @Override
        public ByteString getSToIdBytes() {
            return ByteString.copyFromUtf8(this.sToId_);
        }

        private void setSToId(String value) {
            if (value != null) {
                this.sToId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSToId() {
            // Restores "", the value the default instance holds.
            this.sToId_ = getDefaultInstance().getSToId();
        }

        private void setSToIdBytes(ByteString value) {
            if (value != null) {
                // Bytes that are not valid UTF-8 are rejected before anything is stored.
                checkByteStringIsUtf8(value);
                this.sToId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getSMsgId() {
            return this.sMsgId_;
        }

        @Override
        public ByteString getSMsgIdBytes() {
            return ByteString.copyFromUtf8(this.sMsgId_);
        }

        private void setSMsgId(String value) {
            if (value != null) {
                this.sMsgId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSMsgId() {
            this.sMsgId_ = getDefaultInstance().getSMsgId();
        }

        private void setSMsgIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.sMsgId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public int getErrcodeValue() {
            return this.errcode_;
        }

        @Override
        public ImPub.ErrCode getErrcode() {
            // Numbers unknown to ImPub.ErrCode give UNRECOGNIZED instead of null. getErrcodeValue
            // still returns the raw number.
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(this.errcode_);
            if (result == null) {
                return ImPub.ErrCode.UNRECOGNIZED;
            }
            return result;
        }

        /**
         * Accepts any int without checking it against ErrCode.
         */
        private void setErrcodeValue(int value) {
            this.errcode_ = value;
        }

        /**
         * Null is rejected; otherwise the constant's number is stored.
         */
        private void setErrcode(ImPub.ErrCode value) {
            if (value != null) {
                this.errcode_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearErrcode() {
            // Resets to 0, the proto3 enum default.
            this.errcode_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.sToId_.isEmpty()) {
                output.writeString(1, getSToId());
            }
            if (!this.sMsgId_.isEmpty()) {
                output.writeString(2, getSMsgId());
            }
            // Errcode is written only when it differs from the number of ImPub.ErrCode.EXCEPT_ERR.
            // getSerializedSize applies the same test, and the two must agree.
            if (this.errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                output.e(3, this.errcode_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached after the first call; -1 means not yet computed. Example: sToId "ab" alone
            // takes 1 tag byte + 1 length byte + 2 bytes = 4.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.sToId_.isEmpty()) {
                size = 0 + CodedOutputStream.computeStringSize(1, getSToId());
            }
            if (!this.sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getSMsgId());
            }
            if (this.errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                size += CodedOutputStream.i(3, this.errcode_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static SIGP2PCallExchangeNatInfoAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SIGP2PCallExchangeNatInfoAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGP2PCallExchangeNatInfoAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SIGP2PCallExchangeNatInfoAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGP2PCallExchangeNatInfoAck parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGP2PCallExchangeNatInfoAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGP2PCallExchangeNatInfoAck parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGP2PCallExchangeNatInfoAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGP2PCallExchangeNatInfoAck parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGP2PCallExchangeNatInfoAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.raldetia.im.proto.ImSig.SIGP2PCallExchangeNatInfoAck.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static com.raldetia.im.proto.ImSig.SIGP2PCallExchangeNatInfoAck.Builder newBuilder(SIGP2PCallExchangeNatInfoAck prototype) {
            return (com.raldetia.im.proto.ImSig.SIGP2PCallExchangeNatInfoAck.Builder) ((com.raldetia.im.proto.ImSig.SIGP2PCallExchangeNatInfoAck.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SIGP2PCallExchangeNatInfoAck();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag = field number << 3 | wire type
                            int tag = input.a();
                            switch (tag) {
                                // A zero tag cannot belong to a field, so it ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                // Tags 10 and 18 carry fields 1 and 2 as length-delimited strings
                                // (1 << 3 | 2, 2 << 3 | 2). A repeated field overwrites the
                                // earlier value.
                                case 10:
                                    this.sToId_ = input.l();
                                    break;
                                case 18:
                                    this.sMsgId_ = input.l();
                                    break;
                                // Tag 24 is field 3 with wire type 0, a varint: 3 << 3 | 0 = 24.
                                // The raw number is stored even when no ErrCode constant matches
                                // it.
                                case 24:
                                    this.errcode_ = input.o();
                                    break;
                                // Fields this type does not know are skipped. A false result from
                                // skipField stops parsing and keeps what was read.
                                default:
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are wrapped because dynamicMethod declares no checked
                            // exceptions. This partly read message travels with the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new com.raldetia.im.proto.ImSig.SIGP2PCallExchangeNatInfoAck.Builder();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case VISIT: {
                    GeneratedMessageLite.Visitor verifyError = (GeneratedMessageLite.Visitor) arg0;
                    SIGP2PCallExchangeNatInfoAck otherExtensions = (SIGP2PCallExchangeNatInfoAck) arg1;
                    this.sToId_ = verifyError.visitString(!this.sToId_.isEmpty(), this.sToId_, !otherExtensions.sToId_.isEmpty(), otherExtensions.sToId_);
                    this.sMsgId_ = verifyError.visitString(!this.sMsgId_.isEmpty(), this.sMsgId_, !otherExtensions.sMsgId_.isEmpty(), otherExtensions.sMsgId_);
                    // Errcode counts as set when it is non-zero. Under the merge visitor, a
                    // non-zero errcode from the other message replaces this one.
                    this.errcode_ = verifyError.visitInt(this.errcode_ != 0, this.errcode_, otherExtensions.errcode_ != 0, otherExtensions.errcode_);
                    GeneratedMessageLite.MergeFromVisitor info = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case GET_PARSER:
                    // Only the first caller builds the parser under the class lock. Later callers
                    // see it through the volatile field.
                    if (PARSER == null) {
                        synchronized (SIGP2PCallExchangeNatInfoAck.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static SIGP2PCallExchangeNatInfoAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SIGP2PCallExchangeNatInfoAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Freezes the shared default instance. It runs after DEFAULT_INSTANCE is assigned,
            // because static initializers run in textual order.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Mutable wrapper. Every setter calls copyOnWrite before changing the wrapped instance.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SIGP2PCallExchangeNatInfoAck, Builder> implements SIGP2PCallExchangeNatInfoAckOrBuilder {
            private Builder() {
                super(SIGP2PCallExchangeNatInfoAck.DEFAULT_INSTANCE);
            }

            @Override
            public String getSToId() {
                return ((SIGP2PCallExchangeNatInfoAck) this.instance).getSToId();
            }

            @Override
            public ByteString getSToIdBytes() {
                return ((SIGP2PCallExchangeNatInfoAck) this.instance).getSToIdBytes();
            }

            /**
             * copyOnWrite runs before the change so that messages built earlier are not altered.
             */
            public Builder setSToId(String value) {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoAck) this.instance).setSToId(value);
                return this;
            }

            public Builder clearSToId() {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoAck) this.instance).clearSToId();
                return this;
            }

            public Builder setSToIdBytes(ByteString value) {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoAck) this.instance).setSToIdBytes(value);
                return this;
            }

            @Override
            public String getSMsgId() {
                return ((SIGP2PCallExchangeNatInfoAck) this.instance).getSMsgId();
            }

            @Override
            public ByteString getSMsgIdBytes() {
                return ((SIGP2PCallExchangeNatInfoAck) this.instance).getSMsgIdBytes();
            }

            public Builder setSMsgId(String value) {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoAck) this.instance).setSMsgId(value);
                return this;
            }

            public Builder clearSMsgId() {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoAck) this.instance).clearSMsgId();
                return this;
            }

            public Builder setSMsgIdBytes(ByteString value) {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoAck) this.instance).setSMsgIdBytes(value);
                return this;
            }

            @Override
            public int getErrcodeValue() {
                return ((SIGP2PCallExchangeNatInfoAck) this.instance).getErrcodeValue();
            }

            /**
             * Stores the number unchecked. getErrcode then reports UNRECOGNIZED if no constant
             * matches.
             */
            public Builder setErrcodeValue(int value) {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoAck) this.instance).setErrcodeValue(value);
                return this;
            }

            @Override
            public ImPub.ErrCode getErrcode() {
                return ((SIGP2PCallExchangeNatInfoAck) this.instance).getErrcode();
            }

            public Builder setErrcode(ImPub.ErrCode value) {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoAck) this.instance).setErrcode(value);
                return this;
            }

            public Builder clearErrcode() {
                copyOnWrite();
                ((SIGP2PCallExchangeNatInfoAck) this.instance).clearErrcode();
                return this;
            }
        }
    }

    /**
     * Read-only accessors shared by the message and its Builder. The errcode is available both as
     * an enum and as its raw number.
     */
    public interface SIGP2PCallExchangeNatInfoAckOrBuilder extends MessageLiteOrBuilder {
        ImPub.ErrCode getErrcode();

        int getErrcodeValue();

        String getSMsgId();

        ByteString getSMsgIdBytes();

        String getSToId();

        ByteString getSToIdBytes();
    }
}
