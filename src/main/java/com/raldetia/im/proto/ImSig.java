package com.raldetia.im.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ImSig {
    private ImSig() {}
    /**
     * No extensions are declared, so there is nothing to register.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
    public interface SIGSPonsorGroupCallDeliverAckOrBuilder extends
            MessageLiteOrBuilder {
        String getSUserId();

        com.google.protobuf.ByteString
        getSUserIdBytes();
        String getSMsgId();
        com.google.protobuf.ByteString
        getSMsgIdBytes();
    }
    public  static final class SIGSPonsorGroupCallDeliverAck extends
            GeneratedMessageLite<
            SIGSPonsorGroupCallDeliverAck, SIGSPonsorGroupCallDeliverAck.Builder> implements
            SIGSPonsorGroupCallDeliverAckOrBuilder {
        /**
         * Both fields start as "" and the setters reject null, so isEmpty() elsewhere never meets
         * null.
         */
        private SIGSPonsorGroupCallDeliverAck() {
            sUserId_ = "";
            sMsgId_ = "";
        }
        public static final int SUSERID_FIELD_NUMBER = 1;
        private String sUserId_;
        public String getSUserId() {
            return sUserId_;
        }
        public com.google.protobuf.ByteString
        getSUserIdBytes() {
            // A new ByteString is encoded on every call. Callers that need it repeatedly should
            // keep the result.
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

            // This resets the field to "", the value the default instance gets from the
            // constructor.
            sUserId_ = getDefaultInstance().getSUserId();
        }
        private void setSUserIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8, so the field
            // never holds text that cannot round-trip.
            checkByteStringIsUtf8(value);

            sUserId_ = value.toStringUtf8();
        }
        public static final int SMSGID_FIELD_NUMBER = 2;
        private String sMsgId_;
        public String getSMsgId() {
            return sMsgId_;
        }
        public com.google.protobuf.ByteString
        getSMsgIdBytes() {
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

        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // Empty strings are the default and are never written, so an empty and an unset field
            // encode the same way.
            if (!sUserId_.isEmpty()) {
                output.writeString(1, getSUserId());
            }
            if (!sMsgId_.isEmpty()) {
                output.writeString(2, getSMsgId());
            }
        }

        public int getSerializedSize() {
            // -1 means not yet computed. The cached value stays valid because fields change only
            // through the Builder, which copies the instance before writing.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                // For example, "abc" on field 1 costs 1 tag byte + 1 length byte + 3 data bytes =
                // 5.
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

        public static SIGSPonsorGroupCallDeliverAck parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SIGSPonsorGroupCallDeliverAck parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SIGSPonsorGroupCallDeliverAck parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SIGSPonsorGroupCallDeliverAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SIGSPonsorGroupCallDeliverAck parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SIGSPonsorGroupCallDeliverAck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * A varint length prefix is read first, so several messages can share one stream.
         */
        public static SIGSPonsorGroupCallDeliverAck parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static SIGSPonsorGroupCallDeliverAck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SIGSPonsorGroupCallDeliverAck parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SIGSPonsorGroupCallDeliverAck parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(SIGSPonsorGroupCallDeliverAck prototype) {
            // The Builder starts from the empty default, and the prototype's non-empty fields are
            // merged over it.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SIGSPonsorGroupCallDeliverAck, Builder> implements
                SIGSPonsorGroupCallDeliverAckOrBuilder {


            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public String getSUserId() {
                return instance.getSUserId();
            }
            public com.google.protobuf.ByteString
            getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }
            public Builder setSUserId(
                    String value) {
                // copyOnWrite runs before each change, so messages already built from this Builder
                // are not altered.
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
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSUserIdBytes(value);
                return this;
            }

            public String getSMsgId() {
                return instance.getSMsgId();
            }
            public com.google.protobuf.ByteString
            getSMsgIdBytes() {
                return instance.getSMsgIdBytes();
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
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSMsgIdBytes(value);
                return this;
            }


        }

        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SIGSPonsorGroupCallDeliverAck();
                }
                // With no required fields, any non-null result marks every instance as
                // initialized.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // No repeated or map fields exist, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    SIGSPonsorGroupCallDeliverAck other = (SIGSPonsorGroupCallDeliverAck) arg1;
                    // An empty string counts as unset, so a merge takes the other message's value
                    // only when that value is non-empty.
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sMsgId_ = visitor.visitString(
                            !sMsgId_.isEmpty(), sMsgId_,
                            !other.sMsgId_.isEmpty(), other.sMsgId_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                            GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tag 0 means the input is exhausted. When the loop ends, control
                            // falls through to the next case and returns DEFAULT_INSTANCE.
                            if (tag == 0) {
                                done = true;
                            } else {
                                switch (tag) {
                                    // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10;
                                    // tag 18 is field 2, since (2 << 3) | 2 = 18. A change to a
                                    // field number must change these cases, writeTo and
                                    // getSerializedSize together.
                                    case 10: {
                                        // This rejects bytes that are not valid UTF-8 by throwing
                                        // InvalidProtocolBufferException. A repeated tag
                                        // overwrites the earlier value.
                                        String s = input.readStringRequireUtf8();

                                        sUserId_ = s;
                                        break;
                                    }
                                    case 18: {
                                        String s = input.readStringRequireUtf8();

                                        sMsgId_ = s;
                                        break;
                                    }
                                    default: {
                                        // skipField returns false on an end-group tag, which ends
                                        // this message's fields. Unknown fields are dropped, not
                                        // kept.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors leave
                            // wrapped in RuntimeException, with the partly read message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on a volatile field: at most one parser is stored,
                    // and readers outside the lock see a fully built one.
                    if (PARSER == null) {    synchronized (SIGSPonsorGroupCallDeliverAck.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }


        private static final SIGSPonsorGroupCallDeliverAck DEFAULT_INSTANCE;

        static {
            // The default instance is made immutable before any caller can reach it; clear methods
            // and parsers depend on its empty fields.
            DEFAULT_INSTANCE = new SIGSPonsorGroupCallDeliverAck();

            DEFAULT_INSTANCE.makeImmutable();
        }

        public static SIGSPonsorGroupCallDeliverAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<SIGSPonsorGroupCallDeliverAck> PARSER;

        public static Parser<SIGSPonsorGroupCallDeliverAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
