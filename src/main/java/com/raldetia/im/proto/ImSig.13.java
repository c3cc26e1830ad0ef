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
 * Holder class for the SIGSponsorCall message and its read-only interface.
 */
public final class ImSig {

/**
 * Protobuf type {@code SIGSponsorCall}
 */
public static final class SIGSponsorCall extends
        GeneratedMessageLite<SIGSponsorCall, SIGSponsorCall.Builder> implements
        SIGSponsorCallOrBuilder {
    /**
     * Every string starts as "" rather than null, so the isEmpty checks in writeTo,
     * getSerializedSize and VISIT never see null.
     */
    private SIGSponsorCall() {
        sFromId_ = "";
        sInviteId_ = "";
        sMsgId_ = "";
        sContent_ = "";
        scallId_ = "";
    }

    public static final int SFROMID_FIELD_NUMBER = 1;
    private String sFromId_;
    public String getSFromId() {
        return sFromId_;
    }
    public ByteString
    getSFromIdBytes() {
        // Builds a new ByteString by encoding to UTF-8 on every call; the result is not cached.
        return ByteString.copyFromUtf8(sFromId_);
    }
    private void setSFromId(
            String value) {
        // Null is rejected here, because the serialization checks call isEmpty on the field.
        if (value == null) {
            throw new NullPointerException();
        }

        sFromId_ = value;
    }
    private void clearSFromId() {

        // Resets to "", the value the default instance received in its constructor.
        sFromId_ = getDefaultInstance().getSFromId();
    }
    private void setSFromIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws if value is not valid UTF-8, so the string field holds only text that can be
        // encoded back to the same bytes.
        checkByteStringIsUtf8(value);

        sFromId_ = value.toStringUtf8();
    }

    public static final int SINVITEID_FIELD_NUMBER = 2;
    private String sInviteId_;
    public String getSInviteId() {
        return sInviteId_;
    }
    public ByteString
    getSInviteIdBytes() {
        return ByteString.copyFromUtf8(sInviteId_);
    }
    private void setSInviteId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sInviteId_ = value;
    }
    private void clearSInviteId() {

        sInviteId_ = getDefaultInstance().getSInviteId();
    }
    private void setSInviteIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        sInviteId_ = value.toStringUtf8();
    }

    public static final int SMSGID_FIELD_NUMBER = 3;
    private String sMsgId_;
    public String getSMsgId() {
        return sMsgId_;
    }
    public ByteString
    getSMsgIdBytes() {
        return ByteString.copyFromUtf8(sMsgId_);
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
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        sMsgId_ = value.toStringUtf8();
    }

    /**
     * Field 4 holds a long and field 5 an int. Zero is their default and is never written.
     */
    public static final int MSGTIME_FIELD_NUMBER = 4;
    private long msgTime_;
    public long getMsgTime() {
        return msgTime_;
    }
    private void setMsgTime(long value) {

        msgTime_ = value;
    }
    private void clearMsgTime() {

        msgTime_ = 0L;
    }

    public static final int ENCRYPT_FIELD_NUMBER = 5;
    private int encrypt_;
    public int getEncrypt() {
        return encrypt_;
    }
    private void setEncrypt(int value) {

        encrypt_ = value;
    }
    private void clearEncrypt() {

        encrypt_ = 0;
    }

    public static final int SCONTENT_FIELD_NUMBER = 6;
    private String sContent_;
    public String getSContent() {
        return sContent_;
    }
    public ByteString
    getSContentBytes() {
        return ByteString.copyFromUtf8(sContent_);
    }
    private void setSContent(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sContent_ = value;
    }
    private void clearSContent() {

        sContent_ = getDefaultInstance().getSContent();
    }
    private void setSContentBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        sContent_ = value.toStringUtf8();
    }

    public static final int CALLTYPE_FIELD_NUMBER = 7;
    private int callType_;
    public int getCallType() {
        return callType_;
    }
    private void setCallType(int value) {

        callType_ = value;
    }
    private void clearCallType() {

        callType_ = 0;
    }

    public static final int SCALLID_FIELD_NUMBER = 8;
    private String scallId_;
    public String getScallId() {
        return scallId_;
    }
    public ByteString
    getScallIdBytes() {
        return ByteString.copyFromUtf8(scallId_);
    }
    private void setScallId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        scallId_ = value;
    }
    private void clearScallId() {

        scallId_ = getDefaultInstance().getScallId();
    }
    private void setScallIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        scallId_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty strings and zero numbers are not written, so they read back as the defaults. This
        // is why "" and 0 cannot be told apart from an unset field after a round trip.
        if (!sFromId_.isEmpty()) {
            output.writeString(1, getSFromId());
        }
        if (!sInviteId_.isEmpty()) {
            output.writeString(2, getSInviteId());
        }
        if (!sMsgId_.isEmpty()) {
            output.writeString(3, getSMsgId());
        }
        if (msgTime_ != 0L) {
            output.b(4, msgTime_);
        }
        if (encrypt_ != 0) {
            output.c(5, encrypt_);
        }
        if (!sContent_.isEmpty()) {
            output.writeString(6, getSContent());
        }
        if (callType_ != 0) {
            output.c(7, callType_);
        }
        if (!scallId_.isEmpty()) {
            output.writeString(8, getScallId());
        }
    }

    /**
     * This must check the same fields under the same conditions as writeTo, or the size will not
     * match the bytes written. The value -1 means not yet computed, and the result is cached for
     * later calls.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!sFromId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getSFromId());
        }
        if (!sInviteId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getSInviteId());
        }
        if (!sMsgId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getSMsgId());
        }
        if (msgTime_ != 0L) {
            size += CodedOutputStream
                    .e(4, msgTime_);
        }
        if (encrypt_ != 0) {
            size += CodedOutputStream
                    .g(5, encrypt_);
        }
        if (!sContent_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getSContent());
        }
        if (callType_ != 0) {
            size += CodedOutputStream
                    .g(7, callType_);
        }
        if (!scallId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(8, getScallId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static SIGSponsorCall parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SIGSponsorCall parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGSponsorCall parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SIGSponsorCall parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGSponsorCall parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SIGSponsorCall parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SIGSponsorCall parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes as one message, so
        // several messages can share a stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SIGSponsorCall parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SIGSponsorCall parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SIGSponsorCall parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SIGSponsorCall prototype) {
        // Fields of prototype that are non-empty or non-zero are copied into a fresh builder.
        // Fields that are empty or zero stay at their defaults.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code SIGSponsorCall}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SIGSponsorCall, Builder> implements
            SIGSponsorCallOrBuilder {
        // Construct using SIGSponsorCall.newBuilder()
        private Builder() {
            // The builder starts from the immutable default instance. Each mutator calls
            // copyOnWrite first, so the shared instance is never changed in place.
            super(DEFAULT_INSTANCE);
        }


        public String getSFromId() {
            return instance.getSFromId();
        }
        public ByteString
        getSFromIdBytes() {
            return instance.getSFromIdBytes();
        }
        public Builder setSFromId(
                String value) {
            // Copies the instance if it is still shared before any change, so messages already
            // built stay unchanged.
            copyOnWrite();
            instance.setSFromId(value);
            return this;
        }
        public Builder clearSFromId() {
            copyOnWrite();
            instance.clearSFromId();
            return this;
        }
        public Builder setSFromIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSFromIdBytes(value);
            return this;
        }

        public String getSInviteId() {
            return instance.getSInviteId();
        }
        public ByteString
        getSInviteIdBytes() {
            return instance.getSInviteIdBytes();
        }
        public Builder setSInviteId(
                String value) {
            copyOnWrite();
            instance.setSInviteId(value);
            return this;
        }
        public Builder clearSInviteId() {
            copyOnWrite();
            instance.clearSInviteId();
            return this;
        }
        public Builder setSInviteIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSInviteIdBytes(value);
            return this;
        }

        public String getSMsgId() {
            return instance.getSMsgId();
        }
        public ByteString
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
                ByteString value) {
            copyOnWrite();
            instance.setSMsgIdBytes(value);
            return this;
        }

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

        public int getEncrypt() {
            return instance.getEncrypt();
        }
        public Builder setEncrypt(int value) {
            copyOnWrite();
            instance.setEncrypt(value);
            return this;
        }
        public Builder clearEncrypt() {
            copyOnWrite();
            instance.clearEncrypt();
            return this;
        }

        public String getSContent() {
            return instance.getSContent();
        }
        public ByteString
        getSContentBytes() {
            return instance.getSContentBytes();
        }
        public Builder setSContent(
                String value) {
            copyOnWrite();
            instance.setSContent(value);
            return this;
        }
        public Builder clearSContent() {
            copyOnWrite();
            instance.clearSContent();
            return this;
        }
        public Builder setSContentBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSContentBytes(value);
            return this;
        }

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

        public String getScallId() {
            return instance.getScallId();
        }
        public ByteString
        getScallIdBytes() {
            return instance.getScallIdBytes();
        }
        public Builder setScallId(
                String value) {
            copyOnWrite();
            instance.setScallId(value);
            return this;
        }
        public Builder clearScallId() {
            copyOnWrite();
            instance.clearScallId();
            return this;
        }
        public Builder setScallIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setScallIdBytes(value);
            return this;
        }
    }

    /**
     * Single entry point that GeneratedMessageLite calls for creating instances and builders,
     * merging, parsing and getting the parser. Any other operation throws
     * UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SIGSponsorCall();
            }
            // A non-null result means the message counts as initialized; this message has no
            // required fields to check.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Each field's "present" flag is non-empty or non-zero, so "" and 0 count as unset. A
            // merge therefore can never set a field back to empty or zero.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                SIGSponsorCall other = (SIGSponsorCall) arg1;
                sFromId_ = visitor.visitString(
                        !sFromId_.isEmpty(), sFromId_,
                        !other.sFromId_.isEmpty(), other.sFromId_);
                sInviteId_ = visitor.visitString(
                        !sInviteId_.isEmpty(), sInviteId_,
                        !other.sInviteId_.isEmpty(), other.sInviteId_);
                sMsgId_ = visitor.visitString(
                        !sMsgId_.isEmpty(), sMsgId_,
                        !other.sMsgId_.isEmpty(), other.sMsgId_);
                msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
                        other.msgTime_ != 0L, other.msgTime_);
                encrypt_ = visitor.visitInt(encrypt_ != 0, encrypt_,
                        other.encrypt_ != 0, other.encrypt_);
                sContent_ = visitor.visitString(
                        !sContent_.isEmpty(), sContent_,
                        !other.sContent_.isEmpty(), other.sContent_);
                callType_ = visitor.visitInt(callType_ != 0, callType_,
                        other.callType_ != 0, other.callType_);
                scallId_ = visitor.visitString(
                        !scallId_.isEmpty(), scallId_,
                        !other.scallId_.isEmpty(), other.scallId_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                        GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // Wire tags are (field number << 3) | wire type: 10 = 1<<3|2 and 66 = 8<<3|2 are
            // length-delimited string fields, while 32 = 4<<3|0, 40 = 5<<3|0 and 56 = 7<<3|0 are
            // varint fields. Renumbering a field means changing its case label here as well.
            case MERGE_FROM_STREAM: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        switch (tag) {
                            // Field number 0 is never valid in protobuf, so a tag of 0 cannot
                            // belong to a real field and ends the loop.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // unknown fields are skipped; stop when the field cannot be skipped
                                if (!input.b(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                sFromId_ = input.l();

                                break;
                            }
                            case 18: {
                                sInviteId_ = input.l();

                                break;
                            }
                            case 26: {
                                sMsgId_ = input.l();

                                break;
                            }
                            case 32: {

                                msgTime_ = input.e();
                                break;
                            }
                            case 40: {

                                encrypt_ = input.n();
                                break;
                            }
                            case 50: {
                                sContent_ = input.l();

                                break;
                            }
                            case 56: {

                                callType_ = input.n();
                                break;
                            }
                            case 66: {
                                scallId_ = input.l();

                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, so fields read
                        // before the failure stay reachable from it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // The stream case has no return of its own; after its loop ends, control falls through
            // into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so a thread skipping the lock sees a
                // fully built parser. The second check stops two threads that both saw null from
                // each creating one.
                if (PARSER == null) {    synchronized (SIGSponsorCall.class) {
                    if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<
                                SIGSponsorCall>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * The shared default instance is made immutable at class load. It is the template for every
     * builder and parser, and the value that the clear methods copy.
     */
    private static final SIGSponsorCall DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new SIGSponsorCall();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static SIGSponsorCall getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SIGSponsorCall> PARSER;

    public static Parser<SIGSponsorCall> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

/**
 * Read-only view shared by the message and its Builder, so callers can read fields from either
 * one.
 */
public interface SIGSponsorCallOrBuilder extends
        MessageLiteOrBuilder {

    String getSFromId();
    ByteString
    getSFromIdBytes();

    String getSInviteId();
    ByteString
    getSInviteIdBytes();

    String getSMsgId();
    ByteString
    getSMsgIdBytes();

    long getMsgTime();

    int getEncrypt();

    String getSContent();
    ByteString
    getSContentBytes();

    int getCallType();

    String getScallId();
    ByteString
    getScallIdBytes();
}
}
