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
 * Holder class for the signalling messages. It is never instantiated; each message is a nested
 * static class.
 */
public final class ImSig {

/**
 * Protobuf type {@code SIGHangUp}
 */
public static final class SIGHangUp extends
        GeneratedMessageLite<SIGHangUp, SIGHangUp.Builder> implements SIGHangUpOrBuilder {
    /**
     * All strings start as "" rather than null. The isEmpty checks in writeTo, getSerializedSize
     * and VISIT rely on this to avoid a null dereference.
     */
    private SIGHangUp() {
        sFromId_ = "";
        sToId_ = "";
        sMsgId_ = "";
        scallId_ = "";
    }
    public static final int SFROMID_FIELD_NUMBER = 1;
    private String sFromId_;
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    @Override
    public String getSFromId() {
        return sFromId_;
    }
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    @Override
    public ByteString getSFromIdBytes() {
        // Encodes to UTF-8 on every call and returns a new ByteString each time. Prefer getSFromId
        // when the String form is enough.
        return ByteString.copyFromUtf8(sFromId_);
    }
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    private void setSFromId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sFromId_ = value;
    }
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    private void clearSFromId() {

        // Resets to the default instance's value, which is "", so the field is omitted from the
        // output again.
        sFromId_ = getDefaultInstance().getSFromId();
    }
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    private void setSFromIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects byte sequences that are not valid UTF-8 before storing, so the String field
        // never holds a lossy decode.
        checkByteStringIsUtf8(value);
        sFromId_ = value.toStringUtf8();

    }

    public static final int STOID_FIELD_NUMBER = 2;
    private String sToId_;
    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    @Override
    public String getSToId() {
        return sToId_;
    }
    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    @Override
    public ByteString getSToIdBytes() {
        return ByteString.copyFromUtf8(sToId_);
    }
    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    private void setSToId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sToId_ = value;
    }
    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    private void clearSToId() {

        sToId_ = getDefaultInstance().getSToId();
    }
    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    private void setSToIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        sToId_ = value.toStringUtf8();

    }

    public static final int SMSGID_FIELD_NUMBER = 3;
    private String sMsgId_;
    /**
     * <pre>
     * Msg的唯一ID
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    @Override
    public String getSMsgId() {
        return sMsgId_;
    }
    /**
     * <pre>
     * Msg的唯一ID
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    @Override
    public ByteString getSMsgIdBytes() {
        return ByteString.copyFromUtf8(sMsgId_);
    }
    /**
     * <pre>
     * Msg的唯一ID
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    private void setSMsgId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sMsgId_ = value;
    }
    /**
     * <pre>
     * Msg的唯一ID
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    private void clearSMsgId() {

        sMsgId_ = getDefaultInstance().getSMsgId();
    }
    /**
     * <pre>
     * Msg的唯一ID
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    private void setSMsgIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        sMsgId_ = value.toStringUtf8();

    }

    public static final int MSGTIME_FIELD_NUMBER = 4;
    private long msgTime_;
    /**
     * <pre>
     * 发送时间
     * </pre>
     */
    @Override
    public long getMsgTime() {
        return msgTime_;
    }
    /**
     * <pre>
     * 发送时间
     * </pre>
     */
    private void setMsgTime(long value) {

        msgTime_ = value;
    }
    /**
     * <pre>
     * 发送时间
     * </pre>
     */
    private void clearMsgTime() {

        // 0 is the unset value, so after clearing, field 4 is no longer written.
        msgTime_ = 0L;
    }

    public static final int SCALLID_FIELD_NUMBER = 5;
    private String scallId_;
    /**
     * <pre>
     * 通话ID
     * </pre>
     *
     * <code>string scallId = 5;</code>
     */
    @Override
    public String getScallId() {
        return scallId_;
    }
    /**
     * <pre>
     * 通话ID
     * </pre>
     *
     * <code>string scallId = 5;</code>
     */
    @Override
    public ByteString getScallIdBytes() {
        return ByteString.copyFromUtf8(scallId_);
    }
    /**
     * <pre>
     * 通话ID
     * </pre>
     *
     * <code>string scallId = 5;</code>
     */
    private void setScallId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        scallId_ = value;
    }
    /**
     * <pre>
     * 通话ID
     * </pre>
     *
     * <code>string scallId = 5;</code>
     */
    private void clearScallId() {

        scallId_ = getDefaultInstance().getScallId();
    }
    /**
     * <pre>
     * 通话ID
     * </pre>
     *
     * <code>string scallId = 5;</code>
     */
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
        // Empty strings and a zero time are the default values and are never written. A receiver
        // therefore cannot tell an empty value from an absent one.
        if (!sFromId_.isEmpty()) {
            output.writeString(1, getSFromId());
        }
        if (!sToId_.isEmpty()) {
            output.writeString(2, getSToId());
        }
        if (!sMsgId_.isEmpty()) {
            output.writeString(3, getSMsgId());
        }
        // A msgTime of 0 is indistinguishable from unset, so a real time of 0 is never sent.
        if (msgTime_ != 0L) {
            output.b(4, msgTime_);
        }
        if (!scallId_.isEmpty()) {
            output.writeString(5, getScallId());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. Caching is sound only because a built
        // message is never mutated; builders copy before writing.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Every branch here must mirror writeTo exactly. A field counted here but not written, or
        // the other way round, breaks length-prefixed output.
        size = 0;
        if (!sFromId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getSFromId());
        }
        if (!sToId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getSToId());
        }
        if (!sMsgId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getSMsgId());
        }
        if (msgTime_ != 0L) {
            size += CodedOutputStream
                    .e(4, msgTime_);
        }
        if (!scallId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getScallId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parseFrom variants parse into a fresh instance derived from the default. Malformed input
     * raises InvalidProtocolBufferException.
     */
    public static SIGHangUp parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static SIGHangUp parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGHangUp parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static SIGHangUp parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGHangUp parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static SIGHangUp parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length before the message bytes. Use this only for streams written with a
     * matching length prefix.
     */
    public static SIGHangUp parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SIGHangUp parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SIGHangUp parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static SIGHangUp parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Each builder starts from the shared default and copies it before its first change, so
     * builders never alter the default or each other.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default and merges the prototype in. Only the prototype's non-default fields
     * are copied, which gives the same result as a full copy.
     */
    public static Builder newBuilder(SIGHangUp prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code SIGHangUp}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SIGHangUp, Builder> implements
            SIGHangUpOrBuilder {
        /**
         * Private: builders are created only through newBuilder or toBuilder, which start from
         * DEFAULT_INSTANCE.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 发送者
         * </pre>
         *
         * <code>string sFromId = 1;</code>
         */
        @Override
        public String getSFromId() {
            return instance.getSFromId();
        }
        /**
         * <pre>
         * 发送者
         * </pre>
         *
         * <code>string sFromId = 1;</code>
         */
        @Override
        public ByteString getSFromIdBytes() {
            return instance.getSFromIdBytes();
        }
        /**
         * <pre>
         * 发送者
         * </pre>
         *
         * <code>string sFromId = 1;</code>
         */
        public Builder setSFromId(
                String value) {
            // Copies the wrapped instance before the change, so a message already returned by
            // build is not altered through this builder.
            copyOnWrite();
            instance.setSFromId(value);
            return this;
        }
        /**
         * <pre>
         * 发送者
         * </pre>
         *
         * <code>string sFromId = 1;</code>
         */
        public Builder clearSFromId() {
            copyOnWrite();
            instance.clearSFromId();
            return this;
        }
        /**
         * <pre>
         * 发送者
         * </pre>
         *
         * <code>string sFromId = 1;</code>
         */
        public Builder setSFromIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSFromIdBytes(value);
            return this;
        }

        /**
         * <pre>
         * 接收者
         * </pre>
         *
         * <code>string sToId = 2;</code>
         */
        @Override
        public String getSToId() {
            return instance.getSToId();
        }
        /**
         * <pre>
         * 接收者
         * </pre>
         *
         * <code>string sToId = 2;</code>
         */
        @Override
        public ByteString getSToIdBytes() {
            return instance.getSToIdBytes();
        }
        /**
         * <pre>
         * 接收者
         * </pre>
         *
         * <code>string sToId = 2;</code>
         */
        public Builder setSToId(
                String value) {
            copyOnWrite();
            instance.setSToId(value);
            return this;
        }
        /**
         * <pre>
         * 接收者
         * </pre>
         *
         * <code>string sToId = 2;</code>
         */
        public Builder clearSToId() {
            copyOnWrite();
            instance.clearSToId();
            return this;
        }
        /**
         * <pre>
         * 接收者
         * </pre>
         *
         * <code>string sToId = 2;</code>
         */
        public Builder setSToIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSToIdBytes(value);
            return this;
        }

        /**
         * <pre>
         * Msg的唯一ID
         * </pre>
         *
         * <code>string sMsgId = 3;</code>
         */
        @Override
        public String getSMsgId() {
            return instance.getSMsgId();
        }
        /**
         * <pre>
         * Msg的唯一ID
         * </pre>
         *
         * <code>string sMsgId = 3;</code>
         */
        @Override
        public ByteString getSMsgIdBytes() {
            return instance.getSMsgIdBytes();
        }
        /**
         * <pre>
         * Msg的唯一ID
         * </pre>
         *
         * <code>string sMsgId = 3;</code>
         */
        public Builder setSMsgId(
                String value) {
            copyOnWrite();
            instance.setSMsgId(value);
            return this;
        }
        /**
         * <pre>
         * Msg的唯一ID
         * </pre>
         *
         * <code>string sMsgId = 3;</code>
         */
        public Builder clearSMsgId() {
            copyOnWrite();
            instance.clearSMsgId();
            return this;
        }
        /**
         * <pre>
         * Msg的唯一ID
         * </pre>
         *
         * <code>string sMsgId = 3;</code>
         */
        public Builder setSMsgIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSMsgIdBytes(value);
            return this;
        }

        /**
         * <pre>
         * 发送时间
         * </pre>
         */
        @Override
        public long getMsgTime() {
            return instance.getMsgTime();
        }
        /**
         * <pre>
         * 发送时间
         * </pre>
         */
        public Builder setMsgTime(long value) {
            copyOnWrite();
            instance.setMsgTime(value);
            return this;
        }
        /**
         * <pre>
         * 发送时间
         * </pre>
         */
        public Builder clearMsgTime() {
            copyOnWrite();
            instance.clearMsgTime();
            return this;
        }

        /**
         * <pre>
         * 通话ID
         * </pre>
         *
         * <code>string scallId = 5;</code>
         */
        @Override
        public String getScallId() {
            return instance.getScallId();
        }
        /**
         * <pre>
         * 通话ID
         * </pre>
         *
         * <code>string scallId = 5;</code>
         */
        @Override
        public ByteString getScallIdBytes() {
            return instance.getScallIdBytes();
        }
        /**
         * <pre>
         * 通话ID
         * </pre>
         *
         * <code>string scallId = 5;</code>
         */
        public Builder setScallId(
                String value) {
            copyOnWrite();
            instance.setScallId(value);
            return this;
        }
        /**
         * <pre>
         * 通话ID
         * </pre>
         *
         * <code>string scallId = 5;</code>
         */
        public Builder clearScallId() {
            copyOnWrite();
            instance.clearScallId();
            return this;
        }
        /**
         * <pre>
         * 通话ID
         * </pre>
         *
         * <code>string scallId = 5;</code>
         */
        public Builder setScallIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setScallIdBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single dispatch point that the protobuf runtime calls for creating, merging, parsing and
        // freezing this type. Any case not listed ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SIGHangUp();
            }
            case IS_INITIALIZED: {
                // Any non-null result means initialized. The message has no required fields, so it
                // is always initialized.
                return DEFAULT_INSTANCE;
            }
            // There are no repeated or message fields to freeze, so there is nothing to do here.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // VISIT implements merge and equality. A field counts as present only when it is
                // non-empty or non-zero, so merging never overwrites a set value with a default.
                Visitor visitor = (Visitor) arg0;
                SIGHangUp other = (SIGHangUp) arg1;
                sFromId_ = visitor.visitString(
                        !sFromId_.isEmpty(), sFromId_,
                        !other.sFromId_.isEmpty(), other.sFromId_);
                sToId_ = visitor.visitString(
                        !sToId_.isEmpty(), sToId_,
                        !other.sToId_.isEmpty(), other.sToId_);
                sMsgId_ = visitor.visitString(
                        !sMsgId_.isEmpty(), sMsgId_,
                        !other.sMsgId_.isEmpty(), other.sMsgId_);
                msgTime_ = visitor.visitLong(
                        msgTime_ != 0L, msgTime_,
                        other.msgTime_ != 0L, other.msgTime_);
                scallId_ = visitor.visitString(
                        !scallId_.isEmpty(), scallId_,
                        !other.scallId_.isEmpty(), other.scallId_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Each tag is the field number shifted left by three, ORed with the wire
                        // type. For example 10 = 1<<3|2 is length-delimited field 1, and 32 =
                        // 4<<3|0 is varint field 4. Renumbering a field without updating these
                        // cases makes parsing silently ignore it.
                        switch (tag) {
                            // readTag yields 0 only at end of input, so this is the normal way out
                            // of the loop.
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                String s = input.l();

                                // Fields are assigned, not appended, so if a tag repeats in the
                                // stream the last occurrence wins.
                                sFromId_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.l();

                                sToId_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.l();

                                sMsgId_ = s;
                                break;
                            }
                            case 32: {

                                msgTime_ = input.e();
                                break;
                            }
                            case 42: {
                                String s = input.l();

                                scallId_ = s;
                                break;
                            }
                            // Unknown tags are skipped and their data is dropped, not kept.
                            // skipField returns false on an end-group tag, which also ends this
                            // message.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors are
                        // wrapped in a RuntimeException. The partly filled message is attached to
                        // the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Once MERGE_FROM_STREAM finishes its loop it falls through to here. The parsed values
            // already live in this instance, and the return value is the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation. PARSER is volatile so other threads see the fully
                // built parser, and the lock ensures only one is created.
                if (PARSER == null) {
                    synchronized (SIGHangUp.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<SIGHangUp>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Shared immutable default. Parsing and newBuilder start from it, and clear methods read their
     * defaults from it.
     */
    private static final SIGHangUp DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new SIGHangUp();
        // Frozen here so code holding the shared default can never change it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static SIGHangUp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SIGHangUp> PARSER;

    /**
     * Returns the same lazily created parser that the GET_PARSER case builds.
     */
    public static Parser<SIGHangUp> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

/**
 * Read-only view shared by the message and its Builder, so callers can read fields from either one
 * without building.
 */
public interface SIGHangUpOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    String getSFromId();
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    ByteString
    getSFromIdBytes();

    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    String getSToId();
    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    ByteString
    getSToIdBytes();

    /**
     * <pre>
     * Msg的唯一ID
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    String getSMsgId();
    /**
     * <pre>
     * Msg的唯一ID
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    ByteString
    getSMsgIdBytes();

    /**
     * <pre>
     * 发送时间
     * </pre>
     */
    long getMsgTime();

    /**
     * <pre>
     * 通话ID
     * </pre>
     *
     * <code>string scallId = 5;</code>
     */
    String getScallId();
    /**
     * <pre>
     * 通话ID
     * </pre>
     *
     * <code>string scallId = 5;</code>
     */
    ByteString
    getScallIdBytes();
}
}
