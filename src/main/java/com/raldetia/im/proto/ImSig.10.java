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
 * Holder for two signalling messages. Each message has a read-only interface that both the message
 * and its Builder implement, so callers can read fields from either one.
 */
public final class ImSig {

    /**
     * Read-only view of a SIGSponsorCallAnsDeliverACK. String fields read as "" when unset, never
     * null.
     */
    public interface SIGSponsorCallAnsDeliverACKOrBuilder extends MessageLiteOrBuilder {
        String getSUserId();

        ByteString getSUserIdBytes();

        String getSMsgId();

        ByteString getSMsgIdBytes();
    }

    /**
     * Read-only view of a SIGSponsorCallAnsAck. The error code can be read as a raw int or as an
     * ImPub.ErrCode.
     */
    public interface SIGSponsorCallAnsAckOrBuilder extends MessageLiteOrBuilder {
        String getSToId();

        ByteString getSToIdBytes();

        String getSMsgId();

        ByteString getSMsgIdBytes();

        int getErrcodeValue();

        ImPub.ErrCode getErrcode();
    }

    /**
     * Immutable message with two string fields, numbered 1 and 2. All changes go through Builder.
     * The private setters are reached only after copyOnWrite(), so a message that has already been
     * handed out is never changed.
     */
    public static final class SIGSponsorCallAnsDeliverACK extends
            GeneratedMessageLite<SIGSponsorCallAnsDeliverACK, SIGSponsorCallAnsDeliverACK.Builder> implements SIGSponsorCallAnsDeliverACKOrBuilder {

        private SIGSponsorCallAnsDeliverACK() {
        }

        public static final int SUSERID_FIELD_NUMBER = 1;
        private String sUserId_ = "";

        public String getSUserId() {
            return sUserId_;
        }

        public ByteString getSUserIdBytes() {
            // Encodes the current string again on every call, so the result is not cached and not
            // shared.
            return ByteString.copyFromUtf8(sUserId_);
        }

        /**
         * Null is rejected here, so the field always holds a string and the isEmpty() checks in
         * writeTo and VISIT can never throw.
         */
        private void setSUserId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sUserId_ = value;
        }

        private void clearSUserId() {

            // Resets to the default instance's value, which is "". An empty field is treated as
            // unset and is not serialized.
            sUserId_ = getDefaultInstance().getSUserId();
        }

        private void setSUserIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is rejected before decoding, so the stored string always round-trips
            // to the same bytes.
            checkByteStringIsUtf8(value);

            sUserId_ = value.toStringUtf8();
        }

        public static final int SMSGID_FIELD_NUMBER = 2;
        private String sMsgId_ = "";

        public String getSMsgId() {
            return sMsgId_;
        }

        public ByteString getSMsgIdBytes() {
            return ByteString.copyFromUtf8(sMsgId_);
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sMsgId_ = value;
        }

        private void clearSMsgId() {

            sMsgId_ = getDefaultInstance().getSMsgId();
        }

        private void setSMsgIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sMsgId_ = value.toStringUtf8();
        }

        /**
         * Empty strings are skipped, which is how proto3 leaves defaults off the wire. A parser
         * then sees an absent field and leaves "". Fields are written in ascending number order.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {

            if (!sUserId_.isEmpty()) {
                output.writeString(1, getSUserId());
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, getSMsgId());
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. The cached value stays valid only
            // because a built message's fields never change.
            int size = memoizedSerializedSize;
            if (size != -1) return size;


            size = 0;
            // The conditions here must match writeTo exactly, or a length-delimited write would
            // declare a size that differs from the bytes actually emitted.
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getSUserId());
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getSMsgId());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static SIGSponsorCallAnsDeliverACK parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SIGSponsorCallAnsDeliverACK parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGSponsorCallAnsDeliverACK parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SIGSponsorCallAnsDeliverACK parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGSponsorCallAnsDeliverACK parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallAnsDeliverACK parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGSponsorCallAnsDeliverACK parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallAnsDeliverACK parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGSponsorCallAnsDeliverACK parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallAnsDeliverACK parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SIGSponsorCallAnsDeliverACK prototype) {
            // The prototype is merged through VISIT, so only its non-empty fields are copied onto
            // the empty default.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code SIGSponsorCallAnsDeliverACK}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<SIGSponsorCallAnsDeliverACK, Builder> implements SIGSponsorCallAnsDeliverACKOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public String getSUserId() {
                return instance.getSUserId();
            }

            @Override
            public ByteString getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }

            public Builder setSUserId(String value) {
                // Copies the underlying instance first if it was already built, so messages
                // returned earlier keep their values.
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                return this;
            }

            public Builder setSUserIdBytes(ByteString value) {
                copyOnWrite();
                instance.setSUserIdBytes(value);
                return this;
            }

            @Override
            public String getSMsgId() {
                return instance.getSMsgId();
            }

            @Override
            public ByteString getSMsgIdBytes() {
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

            public Builder setSMsgIdBytes(ByteString value) {
                copyOnWrite();
                instance.setSMsgIdBytes(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh mutable instance, used by the library as the target for builders and
                    // parsing.
                    return new SIGSponsorCallAnsDeliverACK();
                }
                case IS_INITIALIZED: {
                    // A non-null result reports the message as initialized. There are no required
                    // fields, so every instance qualifies.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: the fields are Strings, which cannot be changed in place.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SIGSponsorCallAnsDeliverACK other = (SIGSponsorCallAnsDeliverACK) arg1;
                    // A field counts as present only when it is non-empty. When merging, a
                    // non-empty value from other replaces this one, and an empty one leaves this
                    // one as it is.
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(
                            !sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads tags until the end of input. Unknown fields are skipped rather than
                // failing, so messages from peers with newer field numbers still parse.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 is returned at the end of the input and ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // skipField returns false on an end-group tag, which also ends
                                    // this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 = field 1 << 3 | wire type 2 (length-delimited), i.e.
                                // sUserId.
                                case 10: {
                                    String s = input.l();

                                    sUserId_ = s;
                                    break;
                                }
                                // Tag 18 = field 2 << 3 | wire type 2, i.e. sMsgId. If a field is
                                // repeated in the input, the last occurrence wins.
                                case 18: {
                                    String s = input.l();

                                    sMsgId_ = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot declare checked exceptions, so the parse error
                            // is wrapped. setUnfinishedMessage attaches the partly filled message
                            // for diagnostics.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are turned into InvalidProtocolBufferException
                            // first, so callers see one exception type for both cases.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM falls through to here once the loop ends (hence the
                // "fallthrough" suppression), returning DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation. The volatile field makes the parser built
                    // under the lock visible to other threads, and the second null check ensures
                    // only one parser is created.
                    if (PARSER == null) {
                        synchronized (SIGSponsorCallAnsDeliverACK.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<SIGSponsorCallAnsDeliverACK>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final SIGSponsorCallAnsDeliverACK DEFAULT_INSTANCE;

        static {
            // The shared default is created and frozen once, at class load. Every Builder starts
            // from it, and copyOnWrite keeps it unmodified.
            SIGSponsorCallAnsDeliverACK defaultInstance = new SIGSponsorCallAnsDeliverACK();

            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        private static volatile Parser<SIGSponsorCallAnsDeliverACK> PARSER;

        public static SIGSponsorCallAnsDeliverACK getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SIGSponsorCallAnsDeliverACK> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Immutable message with two string fields (1 and 2) and an error code (3), stored as a raw
     * enum number so unknown codes survive a round trip.
     */
    public static final class SIGSponsorCallAnsAck extends
            GeneratedMessageLite<SIGSponsorCallAnsAck, SIGSponsorCallAnsAck.Builder> implements SIGSponsorCallAnsAckOrBuilder {

        private SIGSponsorCallAnsAck() {
        }

        public static final int STOID_FIELD_NUMBER = 1;
        private String sToId_ = "";

        public String getSToId() {
            return sToId_;
        }

        public ByteString getSToIdBytes() {
            return ByteString.copyFromUtf8(sToId_);
        }

        private void setSToId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sToId_ = value;
        }

        private void clearSToId() {

            sToId_ = getDefaultInstance().getSToId();
        }

        private void setSToIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sToId_ = value.toStringUtf8();
        }

        public static final int SMSGID_FIELD_NUMBER = 2;
        private String sMsgId_ = "";

        public String getSMsgId() {
            return sMsgId_;
        }

        public ByteString getSMsgIdBytes() {
            return ByteString.copyFromUtf8(sMsgId_);
        }

        private void setSMsgId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sMsgId_ = value;
        }

        private void clearSMsgId() {

            sMsgId_ = getDefaultInstance().getSMsgId();
        }

        private void setSMsgIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sMsgId_ = value.toStringUtf8();
        }

        public static final int ERRCODE_FIELD_NUMBER = 3;
        private int errcode_;

        @Override
        public int getErrcodeValue() {
            return errcode_;
        }

        @Override
        public ImPub.ErrCode getErrcode() {
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
            // Numbers that have no ErrCode constant map to UNRECOGNIZED instead of null. Use
            // getErrcodeValue() to see the actual number.
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        /**
         * Accepts any int, including numbers with no ErrCode constant. Those read back as
         * UNRECOGNIZED from getErrcode().
         */
        private void setErrcodeValue(int value) {
            errcode_ = value;
        }

        private void setErrcode(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Only the enum's number is stored, so the setter and the raw-value setter share one
            // representation.
            errcode_ = value.getNumber();
        }

        private void clearErrcode() {

            // 0 is the proto3 default for an enum field, and VISIT treats 0 as "not set".
            errcode_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {

            if (!sToId_.isEmpty()) {
                output.writeString(1, getSToId());
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, getSMsgId());
            }
            // The error code is left off the wire when it equals EXCEPT_ERR's number.
            // getSerializedSize must test the same condition so the computed size matches the
            // bytes written.
            if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                output.e(3, errcode_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sToId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getSToId());
            }
            if (!sMsgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getSMsgId());
            }
            // Same condition as writeTo. Changing one without the other breaks the size cached in
            // memoizedSerializedSize.
            if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                size += CodedOutputStream.i(3, errcode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static SIGSponsorCallAnsAck parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SIGSponsorCallAnsAck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGSponsorCallAnsAck parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SIGSponsorCallAnsAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SIGSponsorCallAnsAck parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallAnsAck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGSponsorCallAnsAck parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallAnsAck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SIGSponsorCallAnsAck parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SIGSponsorCallAnsAck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SIGSponsorCallAnsAck prototype) {
            // Only the prototype's non-empty strings and non-zero error code are copied, through
            // VISIT.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code SIGSponsorCallAnsAck}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<SIGSponsorCallAnsAck, Builder> implements SIGSponsorCallAnsAckOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public String getSToId() {
                return instance.getSToId();
            }

            @Override
            public ByteString getSToIdBytes() {
                return instance.getSToIdBytes();
            }

            public Builder setSToId(String value) {
                // Copies the underlying instance first if it was already built, so earlier build()
                // results are unaffected.
                copyOnWrite();
                instance.setSToId(value);
                return this;
            }

            public Builder clearSToId() {
                copyOnWrite();
                instance.clearSToId();
                return this;
            }

            public Builder setSToIdBytes(ByteString value) {
                copyOnWrite();
                instance.setSToIdBytes(value);
                return this;
            }

            @Override
            public String getSMsgId() {
                return instance.getSMsgId();
            }

            @Override
            public ByteString getSMsgIdBytes() {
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

            public Builder setSMsgIdBytes(ByteString value) {
                copyOnWrite();
                instance.setSMsgIdBytes(value);
                return this;
            }

            @Override
            public int getErrcodeValue() {
                return instance.getErrcodeValue();
            }

            public Builder setErrcodeValue(int value) {
                copyOnWrite();
                instance.setErrcodeValue(value);
                return this;
            }

            @Override
            public ImPub.ErrCode getErrcode() {
                return instance.getErrcode();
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
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SIGSponsorCallAnsAck();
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
                    SIGSponsorCallAnsAck other = (SIGSponsorCallAnsAck) arg1;
                    sToId_ = visitor.visitString(
                            !sToId_.isEmpty(), sToId_,
                            !other.sToId_.isEmpty(), other.sToId_);
                    sMsgId_ = visitor.visitString(
                            !sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    // A non-zero code from other replaces this one, and 0 in other leaves this one
                    // as it is.
                    errcode_ = visitor.visitInt(
                            errcode_ != 0, errcode_,
                            other.errcode_ != 0, other.errcode_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Same loop as in SIGSponsorCallAnsDeliverACK: unknown tags are skipped, and tag 0
                // or an end-group tag stops it.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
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
                                // Tag 10 = field 1 << 3 | wire type 2, i.e. sToId.
                                case 10: {
                                    String s = input.l();

                                    sToId_ = s;
                                    break;
                                }
                                // Tag 18 = field 2 << 3 | wire type 2, i.e. sMsgId.
                                case 18: {
                                    String s = input.l();

                                    sMsgId_ = s;
                                    break;
                                }
                                // Tag 24 = field 3 << 3 | wire type 0 (varint), i.e. errcode. The
                                // raw number is kept even when ErrCode has no matching constant.
                                case 24: {
                                    int rawValue = input.o();

                                    errcode_ = rawValue;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions. The
                            // partly parsed message travels with the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Reached by fall-through from MERGE_FROM_STREAM as well as directly.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy, thread-safe creation of a single parser, published through the
                    // volatile PARSER field.
                    if (PARSER == null) {
                        synchronized (SIGSponsorCallAnsAck.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<SIGSponsorCallAnsAck>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final SIGSponsorCallAnsAck DEFAULT_INSTANCE;

        static {
            // Built and frozen once, at class load. Every Builder starts from this shared default.
            SIGSponsorCallAnsAck defaultInstance = new SIGSponsorCallAnsAck();

            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        private static volatile Parser<SIGSponsorCallAnsAck> PARSER;

        public static SIGSponsorCallAnsAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SIGSponsorCallAnsAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
