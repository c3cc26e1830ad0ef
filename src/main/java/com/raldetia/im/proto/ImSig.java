package com.raldetia.im.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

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


  /**
   * Read-only view shared by the message and its Builder, so code can read fields without caring
   * which one it holds.
   */
  public interface SIGSPonsorGroupCallOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string sFromId = 1;</code>
     * @return The sFromId.
     */
    String getSFromId();
    /**
     * <code>string sFromId = 1;</code>
     * @return The bytes for sFromId.
     */
    ByteString
        getSFromIdBytes();

    /**
     * <code>string sGroupId = 2;</code>
     * @return The sGroupId.
     */
    String getSGroupId();
    /**
     * <code>string sGroupId = 2;</code>
     * @return The bytes for sGroupId.
     */
    ByteString
        getSGroupIdBytes();

    /**
     * <code>string sMsgId = 3;</code>
     * @return The sMsgId.
     */
    String getSMsgId();
    /**
     * <code>string sMsgId = 3;</code>
     * @return The bytes for sMsgId.
     */
    ByteString
        getSMsgIdBytes();

    /**
     * @return The msgTime.
     */
    long getMsgTime();

    /**
     * @return The callType.
     */
    int getCallType();

    /**
     * <code>string sCallId = 6;</code>
     * @return The sCallId.
     */
    String getSCallId();
    /**
     * <code>string sCallId = 6;</code>
     * @return The bytes for sCallId.
     */
    ByteString
        getSCallIdBytes();

    /**
     * <code>repeated string sToIds = 7;</code>
     * @return A list containing the sToIds.
     */
    List<String>
        getSToIdsList();
    /**
     * <code>repeated string sToIds = 7;</code>
     * @return The count of sToIds.
     */
    int getSToIdsCount();
    /**
     * <code>repeated string sToIds = 7;</code>
     * @param index The index of the element to return.
     * @return The sToIds at the given index.
     */
    String getSToIds(int index);
    /**
     * <code>repeated string sToIds = 7;</code>
     * @param index The index of the value to return.
     * @return The bytes of the sToIds at the given index.
     */
    ByteString
        getSToIdsBytes(int index);

    /**
     * <code>string sToId = 8;</code>
     * @return The sToId.
     */
    String getSToId();
    /**
     * <code>string sToId = 8;</code>
     * @return The bytes for sToId.
     */
    ByteString
        getSToIdBytes();

    /**
     * <code>string extend = 9;</code>
     * @return The extend.
     */
    String getExtend();
    /**
     * <code>string extend = 9;</code>
     * @return The bytes for extend.
     */
    ByteString
        getExtendBytes();
  }

  /**
   * Immutable message with nine fields numbered 1 to 9. Strings and numbers use default-is-absent
   * rules: an empty string or a zero counts as unset, is never written, and reads back the same as
   * a field that was never sent.
   */
  public  static final class SIGSPonsorGroupCall extends
      GeneratedMessageLite<
          SIGSPonsorGroupCall, SIGSPonsorGroupCall.Builder> implements
      SIGSPonsorGroupCallOrBuilder {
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


    /**
     * Fields go out in field-number order, each skipped when it holds its default. Any change here
     * must be matched in getSerializedSize, or the byte count promised to callers will not match
     * what is written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!sFromId_.isEmpty()) {
        output.writeString(1, getSFromId());
      }
      if (!sGroupId_.isEmpty()) {
        output.writeString(2, getSGroupId());
      }
      if (!sMsgId_.isEmpty()) {
        output.writeString(3, getSMsgId());
      }
      // A msgTime of 0 is not written, so a receiver cannot tell an explicit 0 from no time at
      // all.
      if (msgTime_ != 0L) {
        output.writeInt64(4, msgTime_);
      }
      if (callType_ != 0) {
        output.writeInt32(5, callType_);
      }
      if (!sCallId_.isEmpty()) {
        output.writeString(6, getSCallId());
      }
      // Every element gets its own tag-7 entry, and empty strings in the list are written too;
      // only the single-valued fields skip empty values.
      for (int i = 0; i < sToIds_.size(); i++) {
        output.writeString(7, sToIds_.get(i));
      }
      if (!sToId_.isEmpty()) {
        output.writeString(8, getSToId());
      }
      if (!extend_.isEmpty()) {
        output.writeString(9, getExtend());
      }
    }

    @Override
    public int getSerializedSize() {
      // A value of -1 means the size has not been computed yet. The cached value is reused after
      // that, which relies on the message not changing once built.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!sFromId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, getSFromId());
      }
      if (!sGroupId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getSGroupId());
      }
      if (!sMsgId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getSMsgId());
      }
      if (msgTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(4, msgTime_);
      }
      if (callType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(5, callType_);
      }
      if (!sCallId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(6, getSCallId());
      }
      {
        // Counts only the length prefix and bytes of each element; the tags are added below.
        int dataSize = 0;
        for (int i = 0; i < sToIds_.size(); i++) {
          dataSize += CodedOutputStream
            .computeStringSizeNoTag(sToIds_.get(i));
        }
        size += dataSize;
        // Field 7 with length-delimited type has tag (7 << 3) | 2 = 58, which fits in one varint
        // byte, so each element costs exactly one tag byte. For ["ab", "c"]: 3 + 2 data bytes plus
        // 2 tag bytes = 7.
        size += 1 * getSToIdsList().size();
      }
      if (!sToId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(8, getSToId());
      }
      if (!extend_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(9, getExtend());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SIGSPonsorGroupCall parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SIGSPonsorGroupCall parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGSPonsorGroupCall parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SIGSPonsorGroupCall parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGSPonsorGroupCall parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SIGSPonsorGroupCall parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so it can pull several messages one after another from
     * one stream.
     */
    public static SIGSPonsorGroupCall parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SIGSPonsorGroupCall parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SIGSPonsorGroupCall parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SIGSPonsorGroupCall parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the shared default instance; the Builder copies it before the first change, so
     * the default is never modified.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Fields of prototype are merged onto an empty message, so unset fields in prototype stay at
     * their defaults.
     */
    public static Builder newBuilder(SIGSPonsorGroupCall prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every setter, adder and clear calls copyOnWrite first, so a message already returned from
     * this builder is not changed by later edits.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            SIGSPonsorGroupCall, Builder> implements
        SIGSPonsorGroupCallOrBuilder {
      // Construct using com.raldetia.im.proto.ImSig.SIGSPonsorGroupCall.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string sFromId = 1;</code>
       * @return The sFromId.
       */
      @Override
      public String getSFromId() {
        return instance.getSFromId();
      }
      /**
       * <code>string sFromId = 1;</code>
       * @return The bytes for sFromId.
       */
      @Override
      public ByteString
          getSFromIdBytes() {
        return instance.getSFromIdBytes();
      }
      /**
       * <code>string sFromId = 1;</code>
       * @param value The sFromId to set.
       * @return This builder for chaining.
       */
      public Builder setSFromId(
          String value) {
        copyOnWrite();
        instance.setSFromId(value);
        return this;
      }
      /**
       * <code>string sFromId = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearSFromId() {
        copyOnWrite();
        instance.clearSFromId();
        return this;
      }
      /**
       * <code>string sFromId = 1;</code>
       * @param value The bytes for sFromId to set.
       * @return This builder for chaining.
       */
      public Builder setSFromIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSFromIdBytes(value);
        return this;
      }

      /**
       * <code>string sGroupId = 2;</code>
       * @return The sGroupId.
       */
      @Override
      public String getSGroupId() {
        return instance.getSGroupId();
      }
      /**
       * <code>string sGroupId = 2;</code>
       * @return The bytes for sGroupId.
       */
      @Override
      public ByteString
          getSGroupIdBytes() {
        return instance.getSGroupIdBytes();
      }
      /**
       * <code>string sGroupId = 2;</code>
       * @param value The sGroupId to set.
       * @return This builder for chaining.
       */
      public Builder setSGroupId(
          String value) {
        copyOnWrite();
        instance.setSGroupId(value);
        return this;
      }
      /**
       * <code>string sGroupId = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearSGroupId() {
        copyOnWrite();
        instance.clearSGroupId();
        return this;
      }
      /**
       * <code>string sGroupId = 2;</code>
       * @param value The bytes for sGroupId to set.
       * @return This builder for chaining.
       */
      public Builder setSGroupIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSGroupIdBytes(value);
        return this;
      }

      /**
       * <code>string sMsgId = 3;</code>
       * @return The sMsgId.
       */
      @Override
      public String getSMsgId() {
        return instance.getSMsgId();
      }
      /**
       * <code>string sMsgId = 3;</code>
       * @return The bytes for sMsgId.
       */
      @Override
      public ByteString
          getSMsgIdBytes() {
        return instance.getSMsgIdBytes();
      }
      /**
       * <code>string sMsgId = 3;</code>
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
       * <code>string sMsgId = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearSMsgId() {
        copyOnWrite();
        instance.clearSMsgId();
        return this;
      }
      /**
       * <code>string sMsgId = 3;</code>
       * @param value The bytes for sMsgId to set.
       * @return This builder for chaining.
       */
      public Builder setSMsgIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSMsgIdBytes(value);
        return this;
      }

      /**
       * @return The msgTime.
       */
      @Override
      public long getMsgTime() {
        return instance.getMsgTime();
      }
      /**
       * @param value The msgTime to set.
       * @return This builder for chaining.
       */
      public Builder setMsgTime(long value) {
        copyOnWrite();
        instance.setMsgTime(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearMsgTime() {
        copyOnWrite();
        instance.clearMsgTime();
        return this;
      }

      /**
       * @return The callType.
       */
      @Override
      public int getCallType() {
        return instance.getCallType();
      }
      /**
       * @param value The callType to set.
       * @return This builder for chaining.
       */
      public Builder setCallType(int value) {
        copyOnWrite();
        instance.setCallType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearCallType() {
        copyOnWrite();
        instance.clearCallType();
        return this;
      }

      /**
       * <code>string sCallId = 6;</code>
       * @return The sCallId.
       */
      @Override
      public String getSCallId() {
        return instance.getSCallId();
      }
      /**
       * <code>string sCallId = 6;</code>
       * @return The bytes for sCallId.
       */
      @Override
      public ByteString
          getSCallIdBytes() {
        return instance.getSCallIdBytes();
      }
      /**
       * <code>string sCallId = 6;</code>
       * @param value The sCallId to set.
       * @return This builder for chaining.
       */
      public Builder setSCallId(
          String value) {
        copyOnWrite();
        instance.setSCallId(value);
        return this;
      }
      /**
       * <code>string sCallId = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearSCallId() {
        copyOnWrite();
        instance.clearSCallId();
        return this;
      }
      /**
       * <code>string sCallId = 6;</code>
       * @param value The bytes for sCallId to set.
       * @return This builder for chaining.
       */
      public Builder setSCallIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSCallIdBytes(value);
        return this;
      }

      /**
       * <code>repeated string sToIds = 7;</code>
       * @return A list containing the sToIds.
       */
      @Override
      public List<String>
          getSToIdsList() {
        // Wrapped so callers cannot add to the list directly and skip the copyOnWrite step.
        return Collections.unmodifiableList(
            instance.getSToIdsList());
      }
      /**
       * <code>repeated string sToIds = 7;</code>
       * @return The count of sToIds.
       */
      @Override
      public int getSToIdsCount() {
        return instance.getSToIdsCount();
      }
      /**
       * <code>repeated string sToIds = 7;</code>
       * @param index The index of the element to return.
       * @return The sToIds at the given index.
       */
      @Override
      public String getSToIds(int index) {
        return instance.getSToIds(index);
      }
      /**
       * <code>repeated string sToIds = 7;</code>
       * @param index The index of the value to return.
       * @return The bytes of the sToIds at the given index.
       */
      @Override
      public ByteString
          getSToIdsBytes(int index) {
        return instance.getSToIdsBytes(index);
      }
      /**
       * <code>repeated string sToIds = 7;</code>
       * @param index The index to set the value at.
       * @param value The sToIds to set.
       * @return This builder for chaining.
       */
      public Builder setSToIds(
          int index, String value) {
        copyOnWrite();
        instance.setSToIds(index, value);
        return this;
      }
      /**
       * <code>repeated string sToIds = 7;</code>
       * @param value The sToIds to add.
       * @return This builder for chaining.
       */
      public Builder addSToIds(
          String value) {
        copyOnWrite();
        instance.addSToIds(value);
        return this;
      }
      /**
       * <code>repeated string sToIds = 7;</code>
       * @param values The sToIds to add.
       * @return This builder for chaining.
       */
      public Builder addAllSToIds(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllSToIds(values);
        return this;
      }
      /**
       * <code>repeated string sToIds = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearSToIds() {
        copyOnWrite();
        instance.clearSToIds();
        return this;
      }
      /**
       * <code>repeated string sToIds = 7;</code>
       * @param value The bytes of the sToIds to add.
       * @return This builder for chaining.
       */
      public Builder addSToIdsBytes(
          ByteString value) {
        copyOnWrite();
        instance.addSToIdsBytes(value);
        return this;
      }

      /**
       * <code>string sToId = 8;</code>
       * @return The sToId.
       */
      @Override
      public String getSToId() {
        return instance.getSToId();
      }
      /**
       * <code>string sToId = 8;</code>
       * @return The bytes for sToId.
       */
      @Override
      public ByteString
          getSToIdBytes() {
        return instance.getSToIdBytes();
      }
      /**
       * <code>string sToId = 8;</code>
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
       * <code>string sToId = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearSToId() {
        copyOnWrite();
        instance.clearSToId();
        return this;
      }
      /**
       * <code>string sToId = 8;</code>
       * @param value The bytes for sToId to set.
       * @return This builder for chaining.
       */
      public Builder setSToIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSToIdBytes(value);
        return this;
      }

      /**
       * <code>string extend = 9;</code>
       * @return The extend.
       */
      @Override
      public String getExtend() {
        return instance.getExtend();
      }
      /**
       * <code>string extend = 9;</code>
       * @return The bytes for extend.
       */
      @Override
      public ByteString
          getExtendBytes() {
        return instance.getExtendBytes();
      }
      /**
       * <code>string extend = 9;</code>
       * @param value The extend to set.
       * @return This builder for chaining.
       */
      public Builder setExtend(
          String value) {
        copyOnWrite();
        instance.setExtend(value);
        return this;
      }
      /**
       * <code>string extend = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearExtend() {
        copyOnWrite();
        instance.clearExtend();
        return this;
      }
      /**
       * <code>string extend = 9;</code>
       * @param value The bytes for extend to set.
       * @return This builder for chaining.
       */
      public Builder setExtendBytes(
          ByteString value) {
        copyOnWrite();
        instance.setExtendBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Lifecycle hook used by GeneratedMessageLite; cases not handled here throw
      // UnsupportedOperationException.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SIGSPonsorGroupCall();
        }
        // No field here has to be present, so there is nothing to check and a non-null result is
        // returned.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the list needs freezing; the other fields are Strings and primitives, which
          // cannot change in place.
          sToIds_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SIGSPonsorGroupCall other = (SIGSPonsorGroupCall) arg1;
          // Each value counts as set only when it is non-empty or non-zero, so during a merge an
          // empty or zero value in other never replaces a value already here.
          sFromId_ = visitor.visitString(
              !sFromId_.isEmpty(), sFromId_,
              !other.sFromId_.isEmpty(), other.sFromId_);
          sGroupId_ = visitor.visitString(
              !sGroupId_.isEmpty(), sGroupId_,
              !other.sGroupId_.isEmpty(), other.sGroupId_);
          sMsgId_ = visitor.visitString(
              !sMsgId_.isEmpty(), sMsgId_,
              !other.sMsgId_.isEmpty(), other.sMsgId_);
          msgTime_ = visitor.visitLong(
              msgTime_ != 0L, msgTime_,
              other.msgTime_ != 0L, other.msgTime_);
          callType_ = visitor.visitInt(
              callType_ != 0, callType_,
              other.callType_ != 0, other.callType_);
          sCallId_ = visitor.visitString(
              !sCallId_.isEmpty(), sCallId_,
              !other.sCallId_.isEmpty(), other.sCallId_);
          sToIds_= visitor.visitList(
              sToIds_, other.sToIds_);
          sToId_ = visitor.visitString(
              !sToId_.isEmpty(), sToId_,
              !other.sToId_.isEmpty(), other.sToId_);
          extend_ = visitor.visitString(
              !extend_.isEmpty(), extend_,
              !other.extend_.isEmpty(), other.extend_);
          // Presence bits are combined only for a merge, not for other visitors.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Reads until tag 0 or until skipField returns false. A scalar field that shows up
              // more than once keeps its last value; field 7 appends, so repeats and order are
              // kept.
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 is not a valid field, so it marks the end of the input.
                case 0:
                  done = true;
                  break;
                // Tags are (field << 3) | wire type: 10, 18, 26, 50, 66 and 74 are fields 1, 2, 3,
                // 6, 8 and 9 with length-delimited type 2.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  sFromId_ = s;
                  break;
                }
                case 18: {
                  String s = input.readStringRequireUtf8();

                  sGroupId_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  sMsgId_ = s;
                  break;
                }
                // Tag 32 = (4 << 3) | 0 and tag 40 = (5 << 3) | 0, so msgTime and callType are
                // varints.
                case 32: {

                  msgTime_ = input.readInt64();
                  break;
                }
                case 40: {

                  callType_ = input.readInt32();
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  sCallId_ = s;
                  break;
                }
                case 58: {
                  String s = input.readStringRequireUtf8();
                  // The list may still be the shared empty list or a frozen one, so a private
                  // mutable copy is made before the first add.
                  if (!sToIds_.isModifiable()) {
                    sToIds_ =
                        GeneratedMessageLite.mutableCopy(sToIds_);
                  }
                  sToIds_.add(s);
                  break;
                }
                case 66: {
                  String s = input.readStringRequireUtf8();

                  sToId_ = s;
                  break;
                }
                case 74: {
                  String s = input.readStringRequireUtf8();

                  extend_ = s;
                  break;
                }
                default: {
                  // Unknown fields are skipped and dropped. A false result from skipField ends the
                  // loop, which also happens at an end-group tag.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse errors are wrapped unchecked with this partly filled message attached, so
              // callers that unwrap them can still see the fields read so far.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // A stream merge also reaches this case by falling through once its loop ends, and returns
        // the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so one parser is built at most once and
          // every thread sees it fully built.
          Parser<SIGSPonsorGroupCall> parser = PARSER;
          if (parser == null) {
            synchronized (SIGSPonsorGroupCall.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SIGSPonsorGroupCall>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        default:
      }
      throw new UnsupportedOperationException();
    }



    public static SIGSPonsorGroupCall getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }


    /**
     * Goes through GET_PARSER, so the parser is created lazily on first use.
     */
    public static Parser<SIGSPonsorGroupCall> parser() {
      return DEFAULT_INSTANCE.getParserForType();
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
                            int tag = input.readTag();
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
                                    String s = input.readStringRequireUtf8();

                                    sUserId_ = s;
                                    break;
                                }
                                // Same last-one-wins rule for field 2 as for field 1.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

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
                output.writeEnum(3, errcode_);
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
                        .computeEnumSize(3, errcode_);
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
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    sToId_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    sMsgId_ = s;
                                    break;
                                }
                                // 24 = (3 << 3) | 0, which is field 3 as a varint. The raw number
                                // is stored without checking it against ErrCode, so numbers this
                                // build does not know still survive a read and write round trip.
                                case 24: {
                                    int rawValue = input.readEnum();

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


  public interface SIGP2PCallStateNotifyOrBuilder extends
      MessageLiteOrBuilder {

    String getSFromId();
    ByteString
        getSFromIdBytes();

    String getSToId();
    ByteString
        getSToIdBytes();

    String getSMsgId();
    ByteString
        getSMsgIdBytes();

    long getMsgTime();

    int getNotifyType();

    int getNotifyValue();

    String getScallId();
    ByteString
        getScallIdBytes();
  }

  /**
   * Every setter on the message is private. Outside this class, fields can change only through
   * Builder, and messages otherwise come from parsing or the default instance.
   */
  public  static final class SIGP2PCallStateNotify extends
      GeneratedMessageLite<
          SIGP2PCallStateNotify, SIGP2PCallStateNotify.Builder> implements
      SIGP2PCallStateNotifyOrBuilder {
    /**
     * Strings start as "" and never null, so the isEmpty checks in writeTo, getSerializedSize and
     * the merge cannot throw.
     */
    private SIGP2PCallStateNotify() {
      sFromId_ = "";
      sToId_ = "";
      sMsgId_ = "";
      scallId_ = "";
    }
    public static final int SFROMID_FIELD_NUMBER = 1;
    private String sFromId_;
    public String getSFromId() {
      return sFromId_;
    }
    /**
     * Each call encodes the String again and returns a new ByteString.
     */
    public ByteString
        getSFromIdBytes() {
      return ByteString.copyFromUtf8(sFromId_);
    }
    /**
     * A null value is rejected here, which keeps the field non-null. Use clearSFromId to reset it
     * to "".
     */
    private void setSFromId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      sFromId_ = value;
    }
    /**
     * This resets the field to the default instance's value, which is "".
     */
    private void clearSFromId() {

      sFromId_ = getDefaultInstance().getSFromId();
    }
    /**
     * Bytes that are not valid UTF-8 are rejected before decoding, so the stored String encodes
     * back to the same bytes.
     */
    private void setSFromIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      sFromId_ = value.toStringUtf8();
    }

    public static final int STOID_FIELD_NUMBER = 2;
    private String sToId_;
    public String getSToId() {
      return sToId_;
    }
    public ByteString
        getSToIdBytes() {
      return ByteString.copyFromUtf8(sToId_);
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
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      sToId_ = value.toStringUtf8();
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

    /**
     * Field numbers jump from 4 to 8. Changing any of these constants changes the wire format, and
     * must match the tag cases in MERGE_FROM_STREAM.
     */
    public static final int NOTIFYTYPE_FIELD_NUMBER = 8;
    private int notifyType_;
    public int getNotifyType() {
      return notifyType_;
    }
    private void setNotifyType(int value) {
      
      notifyType_ = value;
    }
    private void clearNotifyType() {
      
      notifyType_ = 0;
    }

    public static final int NOTIFYVALUE_FIELD_NUMBER = 9;
    private int notifyValue_;
    public int getNotifyValue() {
      return notifyValue_;
    }
    private void setNotifyValue(int value) {
      
      notifyValue_ = value;
    }
    private void clearNotifyValue() {
      
      notifyValue_ = 0;
    }

    public static final int SCALLID_FIELD_NUMBER = 10;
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
      // Empty strings and zero numbers are never written. A field set to "" or 0 therefore reads
      // back the same as one that was never set.
      if (!sFromId_.isEmpty()) {
        output.writeString(1, getSFromId());
      }
      if (!sToId_.isEmpty()) {
        output.writeString(2, getSToId());
      }
      if (!sMsgId_.isEmpty()) {
        output.writeString(3, getSMsgId());
      }
      if (msgTime_ != 0L) {
        output.writeInt64(4, msgTime_);
      }
      if (notifyType_ != 0) {
        output.writeInt32(8, notifyType_);
      }
      if (notifyValue_ != 0) {
        output.writeInt32(9, notifyValue_);
      }
      if (!scallId_.isEmpty()) {
        output.writeString(10, getScallId());
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. Once stored, the value is reused. writeTo
      // must skip exactly the same empty and zero fields that are counted here, or a length
      // written from this size will not match the bytes that follow.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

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
          .computeInt64Size(4, msgTime_);
      }
      if (notifyType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(8, notifyType_);
      }
      if (notifyValue_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(9, notifyValue_);
      }
      if (!scallId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(10, getScallId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SIGP2PCallStateNotify parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SIGP2PCallStateNotify parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGP2PCallStateNotify parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SIGP2PCallStateNotify parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGP2PCallStateNotify parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SIGP2PCallStateNotify parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * This reads a length prefix first, then exactly that many bytes, so several messages can
     * share one stream.
     */
    public static SIGP2PCallStateNotify parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SIGP2PCallStateNotify parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SIGP2PCallStateNotify parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SIGP2PCallStateNotify parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * The merge copies only the prototype's non-empty and non-zero fields onto a fresh builder.
     * Since the default has none set, the result equals the prototype.
     */
    public static Builder newBuilder(SIGP2PCallStateNotify prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each setter calls copyOnWrite first, so a message already built from this builder is not
     * changed by later edits.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SIGP2PCallStateNotify, Builder> implements
        SIGP2PCallStateNotifyOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public String getSFromId() {
        return ((SIGP2PCallStateNotify) instance).getSFromId();
      }
      public ByteString
          getSFromIdBytes() {
        return ((SIGP2PCallStateNotify) instance).getSFromIdBytes();
      }
      public Builder setSFromId(
          String value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setSFromId(value);
        return this;
      }
      public Builder clearSFromId() {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).clearSFromId();
        return this;
      }
      public Builder setSFromIdBytes(
          ByteString value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setSFromIdBytes(value);
        return this;
      }

      public String getSToId() {
        return ((SIGP2PCallStateNotify) instance).getSToId();
      }
      public ByteString
          getSToIdBytes() {
        return ((SIGP2PCallStateNotify) instance).getSToIdBytes();
      }
      public Builder setSToId(
          String value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setSToId(value);
        return this;
      }
      public Builder clearSToId() {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).clearSToId();
        return this;
      }
      public Builder setSToIdBytes(
          ByteString value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setSToIdBytes(value);
        return this;
      }

      public String getSMsgId() {
        return ((SIGP2PCallStateNotify) instance).getSMsgId();
      }
      public ByteString
          getSMsgIdBytes() {
        return ((SIGP2PCallStateNotify) instance).getSMsgIdBytes();
      }
      public Builder setSMsgId(
          String value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setSMsgId(value);
        return this;
      }
      public Builder clearSMsgId() {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).clearSMsgId();
        return this;
      }
      public Builder setSMsgIdBytes(
          ByteString value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setSMsgIdBytes(value);
        return this;
      }

      public long getMsgTime() {
        return ((SIGP2PCallStateNotify) instance).getMsgTime();
      }
      public Builder setMsgTime(long value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setMsgTime(value);
        return this;
      }
      public Builder clearMsgTime() {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).clearMsgTime();
        return this;
      }

      public int getNotifyType() {
        return ((SIGP2PCallStateNotify) instance).getNotifyType();
      }
      public Builder setNotifyType(int value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setNotifyType(value);
        return this;
      }
      public Builder clearNotifyType() {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).clearNotifyType();
        return this;
      }

      public int getNotifyValue() {
        return ((SIGP2PCallStateNotify) instance).getNotifyValue();
      }
      public Builder setNotifyValue(int value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setNotifyValue(value);
        return this;
      }
      public Builder clearNotifyValue() {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).clearNotifyValue();
        return this;
      }

      public String getScallId() {
        return ((SIGP2PCallStateNotify) instance).getScallId();
      }
      public ByteString
          getScallIdBytes() {
        return ((SIGP2PCallStateNotify) instance).getScallIdBytes();
      }
      public Builder setScallId(
          String value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setScallId(value);
        return this;
      }
      public Builder clearScallId() {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).clearScallId();
        return this;
      }
      public Builder setScallIdBytes(
          ByteString value) {
        copyOnWrite();
        ((SIGP2PCallStateNotify) instance).setScallIdBytes(value);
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
          return new SIGP2PCallStateNotify();
        }
        // Any non-null result counts as initialized. This message has no required fields, so the
        // check always passes.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // All fields are strings or primitives, so there is nothing nested to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SIGP2PCallStateNotify other = (SIGP2PCallStateNotify) arg1;
          // The merge treats a non-empty string or a non-zero number as present. A present value
          // in other can replace this one, but an empty or zero value in other never clears a
          // field here.
          sFromId_ = visitor.visitString(
              !sFromId_.isEmpty(), sFromId_,
              !other.sFromId_.isEmpty(), other.sFromId_);
          sToId_ = visitor.visitString(
              !sToId_.isEmpty(), sToId_,
              !other.sToId_.isEmpty(), other.sToId_);
          sMsgId_ = visitor.visitString(
              !sMsgId_.isEmpty(), sMsgId_,
              !other.sMsgId_.isEmpty(), other.sMsgId_);
          msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
              other.msgTime_ != 0L, other.msgTime_);
          notifyType_ = visitor.visitInt(notifyType_ != 0, notifyType_,
              other.notifyType_ != 0, other.notifyType_);
          notifyValue_ = visitor.visitInt(notifyValue_ != 0, notifyValue_,
              other.notifyValue_ != 0, other.notifyValue_);
          scallId_ = visitor.visitString(
              !scallId_.isEmpty(), scallId_,
              !other.scallId_.isEmpty(), other.scallId_);
          MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // tag = (field number << 3) | wire type; 0 marks the end of input
              int tag = input.readTag();
              // Each case value is the field number shifted left by three, plus the wire type. For
              // example, 10 = (1 << 3) | 2 for the string in field 1, 32 = (4 << 3) | 0 for field
              // 4, and 82 = (10 << 3) | 2 for field 10. Fields 5 to 7 have no case, so they fall
              // to the default branch and are skipped.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  String s = input.readStringRequireUtf8();

                  sFromId_ = s;
                  break;
                }
                case 18: {
                  String s = input.readStringRequireUtf8();

                  sToId_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  sMsgId_ = s;
                  break;
                }
                case 32: {

                  msgTime_ = input.readInt64();
                  break;
                }
                case 64: {

                  notifyType_ = input.readInt32();
                  break;
                }
                case 72: {

                  notifyValue_ = input.readInt32();
                  break;
                }
                case 82: {
                  String s = input.readStringRequireUtf8();

                  scallId_ = s;
                  break;
                }
                // An unknown tag is skipped, not rejected. When skipField reports false, this
                // message has ended, so the loop stops without reading more.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // A parse error escapes as an unchecked exception that carries this partly filled
              // message, so fields read before the error can still be seen.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Other I/O failures are turned into the same protobuf exception type, keeping only
              // the message text.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so a thread that sees it non-null outside
          // the lock also sees a fully built parser. At most one parser is kept.
          if (PARSER == null) {
            synchronized (SIGP2PCallStateNotify.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SIGP2PCallStateNotify>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * This instance is frozen in the static block. Builders and parsers start from it, and clear
     * methods read their defaults from it.
     */
    private static final SIGP2PCallStateNotify DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SIGP2PCallStateNotify();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SIGP2PCallStateNotify getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SIGP2PCallStateNotify> PARSER;

    public static Parser<SIGP2PCallStateNotify> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }



/**
 * Acknowledgement carrying a user id and a message id. Both default to the empty string.
 */
public  static final class SIGHangUpDeliverAck extends
		GeneratedMessageLite<SIGHangUpDeliverAck, SIGHangUpDeliverAck.Builder> implements
		SIGHangUpDeliverAckOrBuilder {

	private SIGHangUpDeliverAck() {
	}

	public static final int SUSERID_FIELD_NUMBER = 1;
	private String sUserId_ = "";
	/**
	 * <code>string sUserId = 1;</code>
	 */
	@Override
	public String getSUserId() {
		return sUserId_;
	}
	/**
	 * <code>string sUserId = 1;</code>
	 */
	@Override
	public ByteString
			getSUserIdBytes() {
		// Encodes on every call and returns a new ByteString each time.
		return ByteString.copyFromUtf8(sUserId_);
	}
	/**
	 * <code>string sUserId = 1;</code>
	 */
	private void setSUserId(
			String value) {
		// Null is refused so the field is never null; isEmpty is called on it without checks in
		// writeTo, getSerializedSize and VISIT.
		if (value == null) {
			throw new NullPointerException();
		}

		sUserId_ = value;
	}
	/**
	 * <code>string sUserId = 1;</code>
	 */
	private void clearSUserId() {

		// Resets the field to the default instance's empty value.
		sUserId_ = getDefaultInstance().getSUserId();
	}
	/**
	 * <code>string sUserId = 1;</code>
	 */
	private void setSUserIdBytes(
			ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Rejects bytes that are not valid UTF-8 before decoding, so the stored string always
		// round-trips.
		checkByteStringIsUtf8(value);

		sUserId_ = value.toStringUtf8();
	}

	public static final int SMSGID_FIELD_NUMBER = 2;
	private String sMsgId_ = "";
	/**
	 * <code>string sMsgId = 2;</code>
	 */
	@Override
	public String getSMsgId() {
		return sMsgId_;
	}
	/**
	 * <code>string sMsgId = 2;</code>
	 */
	@Override
	public ByteString
			getSMsgIdBytes() {
		return ByteString.copyFromUtf8(sMsgId_);
	}
	/**
	 * <code>string sMsgId = 2;</code>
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
	 */
	private void setSMsgIdBytes(
			ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		checkByteStringIsUtf8(value);

		sMsgId_ = value.toStringUtf8();
	}

	@Override
	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Empty strings are left off the wire, so an empty field and an unset field read back the
		// same.
		if (!sUserId_.isEmpty()) {
			output.writeString(1, getSUserId());
		}
		if (!sMsgId_.isEmpty()) {
			output.writeString(2, getSMsgId());
		}
	}

	@Override
	public int getSerializedSize() {
		// -1 means the size is not yet computed, and the cached value is reused afterwards. The
		// conditions here must match writeTo. Example: sUserId "abc" alone costs 1 tag byte, 1
		// length byte and 3 data bytes, 5 in all.
		int size = memoizedSerializedSize;
		if (size != -1) return size;

		size = 0;
		if (!sUserId_.isEmpty()) {
			size += CodedOutputStream
				.computeStringSize(1, getSUserId());
		}
		if (!sMsgId_.isEmpty()) {
			size += CodedOutputStream
				.computeStringSize(2, getSMsgId());
		}
		memoizedSerializedSize = size;
		return size;
	}

	public static SIGHangUpDeliverAck parseFrom(
			ByteString data)
					throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data);
	}
	public static SIGHangUpDeliverAck parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}
	public static SIGHangUpDeliverAck parseFrom(
			byte[] data)
					throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data);
	}
	public static SIGHangUpDeliverAck parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}
	public static SIGHangUpDeliverAck parseFrom(InputStream input)
			throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input);
	}
	public static SIGHangUpDeliverAck parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static SIGHangUpDeliverAck parseDelimitedFrom(InputStream input)
			throws IOException {
		// Expects a varint length prefix before the body, so one stream can carry several messages
		// in a row.
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}
	public static SIGHangUpDeliverAck parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static SIGHangUpDeliverAck parseFrom(
			CodedInputStream input)
					throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input);
	}
	public static SIGHangUpDeliverAck parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		// Every builder starts from the shared immutable default and copies it on first write.
		return (Builder) DEFAULT_INSTANCE.toBuilder();
	}
	public static Builder newBuilder(SIGHangUpDeliverAck prototype) {
		// Only the non-empty fields of prototype carry over, following the merge rules in VISIT.
		return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(
				prototype);
	}

	public  static final class Builder extends
			GeneratedMessageLite.Builder<
				SIGHangUpDeliverAck, Builder> implements
			SIGHangUpDeliverAckOrBuilder {
		private Builder() {
			super(DEFAULT_INSTANCE);
		}


		/**
		 * <code>string sUserId = 1;</code>
		 */
		@Override
		public String getSUserId() {
			return instance.getSUserId();
		}
		/**
		 * <code>string sUserId = 1;</code>
		 */
		@Override
		public ByteString
				getSUserIdBytes() {
			return instance.getSUserIdBytes();
		}
		/**
		 * <code>string sUserId = 1;</code>
		 */
		public Builder setSUserId(
				String value) {
			// copyOnWrite copies the wrapped message before changing it, so messages already built
			// from this builder stay unchanged.
			copyOnWrite();
			instance.setSUserId(value);
			return this;
		}
		/**
		 * <code>string sUserId = 1;</code>
		 */
		public Builder clearSUserId() {
			copyOnWrite();
			instance.clearSUserId();
			return this;
		}
		/**
		 * <code>string sUserId = 1;</code>
		 */
		public Builder setSUserIdBytes(
				ByteString value) {
			copyOnWrite();
			instance.setSUserIdBytes(value);
			return this;
		}

		/**
		 * <code>string sMsgId = 2;</code>
		 */
		@Override
		public String getSMsgId() {
			return instance.getSMsgId();
		}
		/**
		 * <code>string sMsgId = 2;</code>
		 */
		@Override
		public ByteString
				getSMsgIdBytes() {
			return instance.getSMsgIdBytes();
		}
		/**
		 * <code>string sMsgId = 2;</code>
		 */
		public Builder setSMsgId(
				String value) {
			copyOnWrite();
			instance.setSMsgId(value);
			return this;
		}
		/**
		 * <code>string sMsgId = 2;</code>
		 */
		public Builder clearSMsgId() {
			copyOnWrite();
			instance.clearSMsgId();
			return this;
		}
		/**
		 * <code>string sMsgId = 2;</code>
		 */
		public Builder setSMsgIdBytes(
				ByteString value) {
			copyOnWrite();
			instance.setSMsgIdBytes(value);
			return this;
		}
	}

	@Override
	protected final Object dynamicMethod(
			MethodToInvoke method,
			Object arg0, Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new SIGHangUpDeliverAck();
		}
		case IS_INITIALIZED: {
			// Any non-null result means initialized. These messages have no required fields, so
			// every instance qualifies.
			return DEFAULT_INSTANCE;
		}
		case MAKE_IMMUTABLE: {
			// There is nothing to freeze: all fields are immutable strings or ints.
			return null;
		}
		case NEW_BUILDER: {
			return new Builder();
		}
		case VISIT: {
			Visitor visitor = (Visitor) arg0;
			SIGHangUpDeliverAck other = (SIGHangUpDeliverAck) arg1;
			// A string counts as present only when non-empty. A merge therefore never overwrites a
			// value with an empty one, while a non-empty value from other replaces this one.
			sUserId_ = visitor.visitString(
					!sUserId_.isEmpty(), sUserId_,
					!other.sUserId_.isEmpty(), other.sUserId_);
			sMsgId_ = visitor.visitString(
					!sMsgId_.isEmpty(), sMsgId_,
					!other.sMsgId_.isEmpty(), other.sMsgId_);
			MergeFromVisitor visitInfo = MergeFromVisitor.INSTANCE;
			return this;
		}
		case MERGE_FROM_STREAM: {
			CodedInputStream input = (CodedInputStream) arg0;
			ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
			boolean done = false;
			while (!done) {
				try {
					int tag = input.readTag();
					// A tag is the field number shifted left three bits, ORed with the wire type.
					// 10 is field 1, length-delimited (1<<3|2), and 18 is field 2 (2<<3|2). Zero
					// marks the end of input.
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// Unknown fields are skipped rather than rejected. skipField returns false
						// at an end-group tag, which also ends this message.
						if (!input.skipField(tag)) {
							done = true;
						}
						break;
					}
					case 10: {
						sUserId_ = input.readStringRequireUtf8();
						break;
					}
					case 18: {
						sMsgId_ = input.readStringRequireUtf8();
						break;
					}
					}
				} catch (InvalidProtocolBufferException e) {
					// dynamicMethod declares no checked exceptions, so parse failures leave
					// unchecked. They carry the partly filled message.
					throw new RuntimeException(e.setUnfinishedMessage(this));
				} catch (IOException e) {
					throw new RuntimeException(new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this));
				} finally {
				}
			}
			// falls through: merging returns the default instance
		}
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			// Double-checked locking. The unlocked read skips the monitor once the parser exists,
			// and the volatile field makes a parser built by one thread fully visible to the
			// others.
			if (PARSER == null) {    synchronized (SIGHangUpDeliverAck.class) {
					if (PARSER == null) {
						PARSER = new DefaultInstanceBasedParser<
								SIGHangUpDeliverAck>(DEFAULT_INSTANCE);
					}
				}
			}
			return PARSER;
		}
		default: {
			throw new UnsupportedOperationException();
		}
		}
		// unreachable
	}

	private static final SIGHangUpDeliverAck DEFAULT_INSTANCE = new SIGHangUpDeliverAck();

	static {
		// Must run after DEFAULT_INSTANCE is assigned. The shared default is frozen so no caller
		// can change it.
		DEFAULT_INSTANCE.makeImmutable();
	}

	private static volatile Parser<SIGHangUpDeliverAck> PARSER;
	public static SIGHangUpDeliverAck getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static Parser<SIGHangUpDeliverAck> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}

}
/**
 * Acknowledgement carrying a target id, a message id and errcode in field 5.
 */
public  static final class SIGHangUpAck extends
		GeneratedMessageLite<SIGHangUpAck, SIGHangUpAck.Builder> implements
		SIGHangUpAckOrBuilder {

	private SIGHangUpAck() {
	}

	public static final int STOID_FIELD_NUMBER = 1;
	private String sToId_ = "";
	/**
	 * <code>string sToId = 1;</code>
	 */
	@Override
	public String getSToId() {
		return sToId_;
	}
	/**
	 * <code>string sToId = 1;</code>
	 */
	@Override
	public ByteString
			getSToIdBytes() {
		return ByteString.copyFromUtf8(sToId_);
	}
	/**
	 * <code>string sToId = 1;</code>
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
	 */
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
	/**
	 * <code>string sMsgId = 2;</code>
	 */
	@Override
	public String getSMsgId() {
		return sMsgId_;
	}
	/**
	 * <code>string sMsgId = 2;</code>
	 */
	@Override
	public ByteString
			getSMsgIdBytes() {
		return ByteString.copyFromUtf8(sMsgId_);
	}
	/**
	 * <code>string sMsgId = 2;</code>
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
	 */
	private void setSMsgIdBytes(
			ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		checkByteStringIsUtf8(value);

		sMsgId_ = value.toStringUtf8();
	}

	public static final int ERRCODE_FIELD_NUMBER = 5;
	private int errcode_;
	/**
	 * <code>ErrCode errcode = 5;</code>
	 */
	@Override public int getErrcodeValue() {
		return errcode_;
	}
	/**
	 * <code>ErrCode errcode = 5;</code>
	 */
	@Override public ImPub.ErrCode getErrcode() {
		// forNumber returns null for numbers with no ErrCode constant. Those map to UNRECOGNIZED,
		// while getErrcodeValue still gives the raw number.
		ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
		return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
	}
	/**
	 * <code>ErrCode errcode = 5;</code>
	 */
	private void setErrcodeValue(int value) {
		// Accepts any int, including numbers that have no ErrCode constant.
		errcode_ = value;
	}
	/**
	 * <code>ErrCode errcode = 5;</code>
	 */
	private void setErrcode(ImPub.ErrCode value) {
		if (value == null) {
			throw new NullPointerException();
		}

		errcode_ = value.getNumber();
	}
	/**
	 * <code>ErrCode errcode = 5;</code>
	 */
	private void clearErrcode() {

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
		// errcode is omitted when it equals EXCEPT_ERR's number. getSerializedSize tests the same
		// condition, and both must change together.
		if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
			output.writeEnum(5, errcode_);
		}
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1) return size;

		size = 0;
		if (!sToId_.isEmpty()) {
			size += CodedOutputStream
				.computeStringSize(1, getSToId());
		}
		if (!sMsgId_.isEmpty()) {
			size += CodedOutputStream
				.computeStringSize(2, getSMsgId());
		}
		if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
			size += CodedOutputStream
				.computeEnumSize(5, errcode_);
		}
		memoizedSerializedSize = size;
		return size;
	}

	public static SIGHangUpAck parseFrom(
			ByteString data)
					throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data);
	}
	public static SIGHangUpAck parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}
	public static SIGHangUpAck parseFrom(
			byte[] data)
					throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data);
	}
	public static SIGHangUpAck parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}
	public static SIGHangUpAck parseFrom(InputStream input)
			throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input);
	}
	public static SIGHangUpAck parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static SIGHangUpAck parseDelimitedFrom(InputStream input)
			throws IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}
	public static SIGHangUpAck parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static SIGHangUpAck parseFrom(
			CodedInputStream input)
					throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input);
	}
	public static SIGHangUpAck parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
					throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		return (Builder) DEFAULT_INSTANCE.toBuilder();
	}
	public static Builder newBuilder(SIGHangUpAck prototype) {
		return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(
				prototype);
	}

	public  static final class Builder extends
			GeneratedMessageLite.Builder<
				SIGHangUpAck, Builder> implements
			SIGHangUpAckOrBuilder {
		private Builder() {
			super(DEFAULT_INSTANCE);
		}


		/**
		 * <code>string sToId = 1;</code>
		 */
		@Override
		public String getSToId() {
			return instance.getSToId();
		}
		/**
		 * <code>string sToId = 1;</code>
		 */
		@Override
		public ByteString
				getSToIdBytes() {
			return instance.getSToIdBytes();
		}
		/**
		 * <code>string sToId = 1;</code>
		 */
		public Builder setSToId(
				String value) {
			copyOnWrite();
			instance.setSToId(value);
			return this;
		}
		/**
		 * <code>string sToId = 1;</code>
		 */
		public Builder clearSToId() {
			copyOnWrite();
			instance.clearSToId();
			return this;
		}
		/**
		 * <code>string sToId = 1;</code>
		 */
		public Builder setSToIdBytes(
				ByteString value) {
			copyOnWrite();
			instance.setSToIdBytes(value);
			return this;
		}

		/**
		 * <code>string sMsgId = 2;</code>
		 */
		@Override
		public String getSMsgId() {
			return instance.getSMsgId();
		}
		/**
		 * <code>string sMsgId = 2;</code>
		 */
		@Override
		public ByteString
				getSMsgIdBytes() {
			return instance.getSMsgIdBytes();
		}
		/**
		 * <code>string sMsgId = 2;</code>
		 */
		public Builder setSMsgId(
				String value) {
			copyOnWrite();
			instance.setSMsgId(value);
			return this;
		}
		/**
		 * <code>string sMsgId = 2;</code>
		 */
		public Builder clearSMsgId() {
			copyOnWrite();
			instance.clearSMsgId();
			return this;
		}
		/**
		 * <code>string sMsgId = 2;</code>
		 */
		public Builder setSMsgIdBytes(
				ByteString value) {
			copyOnWrite();
			instance.setSMsgIdBytes(value);
			return this;
		}

		/**
		 * <code>ErrCode errcode = 5;</code>
		 */
		@Override public int getErrcodeValue() {
			return instance.getErrcodeValue();
		}
		/**
		 * <code>ErrCode errcode = 5;</code>
		 */
		public Builder setErrcodeValue(int value) {
			copyOnWrite();
			instance.setErrcodeValue(value);
			return this;
		}
		/**
		 * <code>ErrCode errcode = 5;</code>
		 */
		@Override public ImPub.ErrCode getErrcode() {
			return instance.getErrcode();
		}
		/**
		 * <code>ErrCode errcode = 5;</code>
		 */
		public Builder setErrcode(ImPub.ErrCode value) {
			copyOnWrite();
			instance.setErrcode(value);
			return this;
		}
		/**
		 * <code>ErrCode errcode = 5;</code>
		 */
		public Builder clearErrcode() {
			copyOnWrite();
			instance.clearErrcode();
			return this;
		}
	}

	@Override
	protected final Object dynamicMethod(
			MethodToInvoke method,
			Object arg0, Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new SIGHangUpAck();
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
			SIGHangUpAck other = (SIGHangUpAck) arg1;
			sToId_ = visitor.visitString(
					!sToId_.isEmpty(), sToId_,
					!other.sToId_.isEmpty(), other.sToId_);
			sMsgId_ = visitor.visitString(
					!sMsgId_.isEmpty(), sMsgId_,
					!other.sMsgId_.isEmpty(), other.sMsgId_);
			// Same merge rule for errcode: zero counts as absent.
			errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
					other.errcode_ != 0, other.errcode_);
			MergeFromVisitor visitInfo = MergeFromVisitor.INSTANCE;
			return this;
		}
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
						// skipField returning false means an end-group tag, which ends this
						// message as well.
						if (!input.skipField(tag)) {
							done = true;
						}
						break;
					}
					case 10: {
						sToId_ = input.readStringRequireUtf8();
						break;
					}
					case 18: {
						sMsgId_ = input.readStringRequireUtf8();
						break;
					}
					// 40 is field 5 as a varint (5<<3|0). Numbers not in ErrCode are stored as
					// read, and getErrcode reports them as UNRECOGNIZED.
					case 40: {
						errcode_ = input.readEnum();
						break;
					}
					}
				} catch (InvalidProtocolBufferException e) {
					// Same unchecked wrapping as in SIGHangUpDeliverAck, with the partly read
					// message attached.
					throw new RuntimeException(e.setUnfinishedMessage(this));
				} catch (IOException e) {
					throw new RuntimeException(new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this));
				} finally {
				}
			}
			// falls through: merging returns the default instance
		}
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			if (PARSER == null) {    synchronized (SIGHangUpAck.class) {
					if (PARSER == null) {
						PARSER = new DefaultInstanceBasedParser<
								SIGHangUpAck>(DEFAULT_INSTANCE);
					}
				}
			}
			return PARSER;
		}
		default: {
			throw new UnsupportedOperationException();
		}
		}
		// unreachable
	}

	private static final SIGHangUpAck DEFAULT_INSTANCE = new SIGHangUpAck();

	static {
		DEFAULT_INSTANCE.makeImmutable();
	}

	private static volatile Parser<SIGHangUpAck> PARSER;
	public static SIGHangUpAck getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static Parser<SIGHangUpAck> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}

}
public interface SIGHangUpAckOrBuilder extends MessageLiteOrBuilder {

	/**
	 * <code>string sToId = 1;</code>
	 */
	String getSToId();
	/**
	 * <code>string sToId = 1;</code>
	 */
	ByteString
			getSToIdBytes();

	/**
	 * <code>string sMsgId = 2;</code>
	 */
	String getSMsgId();
	/**
	 * <code>string sMsgId = 2;</code>
	 */
	ByteString
			getSMsgIdBytes();

	/**
	 * <code>ErrCode errcode = 5;</code>
	 */
	ImPub.ErrCode getErrcode();
	/**
	 * <code>ErrCode errcode = 5;</code>
	 */
	int getErrcodeValue();
}
public interface SIGHangUpDeliverAckOrBuilder extends MessageLiteOrBuilder {

	/**
	 * <code>string sUserId = 1;</code>
	 */
	String getSUserId();
	/**
	 * <code>string sUserId = 1;</code>
	 */
	ByteString
			getSUserIdBytes();

	/**
	 * <code>string sMsgId = 2;</code>
	 */
	String getSMsgId();
	/**
	 * <code>string sMsgId = 2;</code>
	 */
	ByteString
			getSMsgIdBytes();
}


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
            output.writeInt64(4, msgTime_);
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
                    .computeInt64Size(4, msgTime_);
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
                                String s = input.readStringRequireUtf8();

                                // Fields are assigned, not appended, so if a tag repeats in the
                                // stream the last occurrence wins.
                                sFromId_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                sToId_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                sMsgId_ = s;
                                break;
                            }
                            case 32: {

                                msgTime_ = input.readInt64();
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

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
                            int tag = input.readTag();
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
                                    this.sUserId_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 18 is field 2 (sMsgId), also length-delimited: 2 << 3 | 2 =
                                // 18.
                                case 18:
                                    this.sMsgId_ = input.readStringRequireUtf8();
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
                output.writeEnum(3, this.errcode_);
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
                size += CodedOutputStream.computeEnumSize(3, this.errcode_);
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
                            int tag = input.readTag();
                            switch (tag) {
                                // A zero tag cannot belong to a field, so it ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                // Tags 10 and 18 carry fields 1 and 2 as length-delimited strings
                                // (1 << 3 | 2, 2 << 3 | 2). A repeated field overwrites the
                                // earlier value.
                                case 10:
                                    this.sToId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.sMsgId_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 24 is field 3 with wire type 0, a varint: 3 << 3 | 0 = 24.
                                // The raw number is stored even when no ErrCode constant matches
                                // it.
                                case 24:
                                    this.errcode_ = input.readEnum();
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


  /**
   * Read-only accessors shared by the message and its Builder, so code can read either one the
   * same way.
   */
  public interface SIGP2PCallExchangeNatInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <pre>
     *sFromId;
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    java.lang.String getSFromId();
    /**
     * <pre>
     *sFromId;
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    com.google.protobuf.ByteString
        getSFromIdBytes();

    /**
     * <pre>
     *sToId;
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    java.lang.String getSToId();
    /**
     * <pre>
     *sToId;
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    com.google.protobuf.ByteString
        getSToIdBytes();

    /**
     * <pre>
     *sMsgId;
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    java.lang.String getSMsgId();
    /**
     * <pre>
     *sMsgId;
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    com.google.protobuf.ByteString
        getSMsgIdBytes();

    /**
     * <pre>
     *sContent;
     * </pre>
     *
     * <code>string sContent = 4;</code>
     */
    java.lang.String getSContent();
    /**
     * <pre>
     *sContent;
     * </pre>
     *
     * <code>string sContent = 4;</code>
     */
    com.google.protobuf.ByteString
        getSContentBytes();

    long getMsgTime();

    /**
     * <code>string scallId = 6;</code>
     */
    java.lang.String getScallId();
    /**
     * <code>string scallId = 6;</code>
     */
    com.google.protobuf.ByteString
        getScallIdBytes();
  }
  /**
   * Message with five string fields and one long field. Only its Builder can change it, and
   * instances handed out are treated as unchangeable.
   */
  public  static final class SIGP2PCallExchangeNatInfo extends
      GeneratedMessageLite<
        SIGP2PCallExchangeNatInfo, SIGP2PCallExchangeNatInfo.Builder> implements
      SIGP2PCallExchangeNatInfoOrBuilder {
    /**
     * Every string starts as "" and never null. The isEmpty checks in writeTo, getSerializedSize
     * and VISIT depend on this, and the setters keep it true by rejecting null.
     */
    private SIGP2PCallExchangeNatInfo() {
      sFromId_ = "";
      sToId_ = "";
      sMsgId_ = "";
      sContent_ = "";
      scallId_ = "";
    }
    public static final int SFROMID_FIELD_NUMBER = 1;
    private java.lang.String sFromId_;
    /**
     * <pre>
     *sFromId;
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    @Override
    public java.lang.String getSFromId() {
      return sFromId_;
    }
    /**
     * <pre>
     *sFromId;
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getSFromIdBytes() {
      // A new UTF-8 ByteString is encoded on every call, so callers that need it repeatedly should
      // keep the result.
      return com.google.protobuf.ByteString.copyFromUtf8(sFromId_);
    }
    /**
     * <pre>
     *sFromId;
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    private void setSFromId(
        java.lang.String value) {
      // Rejecting null keeps the never-null rule that the isEmpty checks in serialization depend
      // on.
      if (value == null) { throw new NullPointerException(); }

      sFromId_ = value;
    }
    /**
     * <pre>
     *sFromId;
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    private void clearSFromId() {

      // The default instance is built by the private constructor, so this resets the field to ""
      // and the field is then omitted when written.
      sFromId_ = getDefaultInstance().getSFromId();
    }
    /**
     * <pre>
     *sFromId;
     * </pre>
     *
     * <code>string sFromId = 1;</code>
     */
    private void setSFromIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before it is stored, so the string value and its byte form
      // always agree.
      checkByteStringIsUtf8(value);
      sFromId_ = value.toStringUtf8();
    }

    /**
     * <pre>
     *sToId;
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    public static final int STOID_FIELD_NUMBER = 2;
    private java.lang.String sToId_;
    /**
     * <pre>
     *sToId;
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    @Override
    public java.lang.String getSToId() {
      return sToId_;
    }
    /**
     * <pre>
     *sToId;
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getSToIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sToId_);
    }
    /**
     * <pre>
     *sToId;
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    private void setSToId(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }

      sToId_ = value;
    }
    /**
     * <pre>
     *sToId;
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    private void clearSToId() {

      sToId_ = getDefaultInstance().getSToId();
    }
    /**
     * <pre>
     *sToId;
     * </pre>
     *
     * <code>string sToId = 2;</code>
     */
    private void setSToIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      sToId_ = value.toStringUtf8();
    }

    /**
     * <pre>
     *sMsgId;
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    public static final int SMSGID_FIELD_NUMBER = 3;
    private java.lang.String sMsgId_;
    /**
     * <pre>
     *sMsgId;
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    @Override
    public java.lang.String getSMsgId() {
      return sMsgId_;
    }
    /**
     * <pre>
     *sMsgId;
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getSMsgIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sMsgId_);
    }
    /**
     * <pre>
     *sMsgId;
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    private void setSMsgId(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }

      sMsgId_ = value;
    }
    /**
     * <pre>
     *sMsgId;
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    private void clearSMsgId() {

      sMsgId_ = getDefaultInstance().getSMsgId();
    }
    /**
     * <pre>
     *sMsgId;
     * </pre>
     *
     * <code>string sMsgId = 3;</code>
     */
    private void setSMsgIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      sMsgId_ = value.toStringUtf8();
    }

    /**
     * <pre>
     *sContent;
     * </pre>
     *
     * <code>string sContent = 4;</code>
     */
    public static final int SCONTENT_FIELD_NUMBER = 4;
    private java.lang.String sContent_;
    /**
     * <pre>
     *sContent;
     * </pre>
     *
     * <code>string sContent = 4;</code>
     */
    @Override
    public java.lang.String getSContent() {
      return sContent_;
    }
    /**
     * <pre>
     *sContent;
     * </pre>
     *
     * <code>string sContent = 4;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getSContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sContent_);
    }
    /**
     * <pre>
     *sContent;
     * </pre>
     *
     * <code>string sContent = 4;</code>
     */
    private void setSContent(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }

      sContent_ = value;
    }
    /**
     * <pre>
     *sContent;
     * </pre>
     *
     * <code>string sContent = 4;</code>
     */
    private void clearSContent() {

      sContent_ = getDefaultInstance().getSContent();
    }
    /**
     * <pre>
     *sContent;
     * </pre>
     *
     * <code>string sContent = 4;</code>
     */
    private void setSContentBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      sContent_ = value.toStringUtf8();
    }

    public static final int MSGTIME_FIELD_NUMBER = 5;
    private long msgTime_;
    @Override
    public long getMsgTime() {
      return msgTime_;
    }
    private void setMsgTime(long value) {

      msgTime_ = value;
    }
    private void clearMsgTime() {

      // Zero is the proto3 default, and writeTo skips it, so a cleared time is not sent at all.
      msgTime_ = 0L;
    }

    /**
     * <code>string scallId = 6;</code>
     */
    public static final int SCALLID_FIELD_NUMBER = 6;
    private java.lang.String scallId_;
    /**
     * <code>string scallId = 6;</code>
     */
    @Override
    public java.lang.String getScallId() {
      return scallId_;
    }
    /**
     * <code>string scallId = 6;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getScallIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(scallId_);
    }
    /**
     * <code>string scallId = 6;</code>
     */
    private void setScallId(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }

      scallId_ = value;
    }
    /**
     * <code>string scallId = 6;</code>
     */
    private void clearScallId() {

      scallId_ = getDefaultInstance().getScallId();
    }
    /**
     * <code>string scallId = 6;</code>
     */
    private void setScallIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      scallId_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Proto3 rule: an empty string or a zero time counts as unset and is not written. Fields are
      // written in ascending number order, 1 to 6. These conditions must stay identical to the
      // ones in getSerializedSize, or the computed size will not match the bytes written.
      if (!sFromId_.isEmpty()) {
        output.writeString(1, getSFromId());
      }
      if (!sToId_.isEmpty()) {
        output.writeString(2, getSToId());
      }
      if (!sMsgId_.isEmpty()) {
        output.writeString(3, getSMsgId());
      }
      if (!sContent_.isEmpty()) {
        output.writeString(4, getSContent());
      }
      if (msgTime_ != 0L) {
        output.writeInt64(5, msgTime_);
      }
      if (!scallId_.isEmpty()) {
        output.writeString(6, getScallId());
      }
    }

    @Override
    public int getSerializedSize() {
      // The size is cached after the first call, and -1 means it has not been computed yet. The
      // cache is only correct while the fields stay unchanged, which is why every builder setter
      // calls copyOnWrite before mutating.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!sFromId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getSFromId());
      }
      if (!sToId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getSToId());
      }
      if (!sMsgId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getSMsgId());
      }
      if (!sContent_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getSContent());
      }
      if (msgTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(5, msgTime_);
      }
      if (!scallId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getScallId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SIGP2PCallExchangeNatInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      // Parses the whole input as one message, starting from the default instance. A malformed
      // input fails with InvalidProtocolBufferException.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SIGP2PCallExchangeNatInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGP2PCallExchangeNatInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SIGP2PCallExchangeNatInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGP2PCallExchangeNatInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SIGP2PCallExchangeNatInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so several messages can be read in turn from one stream.
     */
    public static SIGP2PCallExchangeNatInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SIGP2PCallExchangeNatInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SIGP2PCallExchangeNatInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SIGP2PCallExchangeNatInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SIGP2PCallExchangeNatInfo prototype) {
      // The prototype is merged into a fresh copy of the default, so the prototype itself is not
      // changed.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable builder that wraps an instance. Reads go straight to that instance, and every write
     * first calls copyOnWrite.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SIGP2PCallExchangeNatInfo, Builder> implements
        SIGP2PCallExchangeNatInfoOrBuilder {
      /**
       * The builder starts from the shared default instance. That instance is never changed,
       * because the first write copies it.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *sFromId;
       * </pre>
       *
       * <code>string sFromId = 1;</code>
       */
      @Override
      public java.lang.String getSFromId() {
        return instance.getSFromId();
      }
      /**
       * <pre>
       *sFromId;
       * </pre>
       *
       * <code>string sFromId = 1;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getSFromIdBytes() {
        return instance.getSFromIdBytes();
      }
      /**
       * <pre>
       *sFromId;
       * </pre>
       *
       * <code>string sFromId = 1;</code>
       */
      public Builder setSFromId(
          java.lang.String value) {
        // copyOnWrite must run before the change, so a message already returned by build() and the
        // shared default are left untouched.
        copyOnWrite();instance.setSFromId(value);
        return this;
      }
      /**
       * <pre>
       *sFromId;
       * </pre>
       *
       * <code>string sFromId = 1;</code>
       */
      public Builder clearSFromId() {
        copyOnWrite();instance.clearSFromId();
        return this;
      }
      /**
       * <pre>
       *sFromId;
       * </pre>
       *
       * <code>string sFromId = 1;</code>
       */
      public Builder setSFromIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();instance.setSFromIdBytes(value);
        return this;
      }

      /**
       * <pre>
       *sToId;
       * </pre>
       *
       * <code>string sToId = 2;</code>
       */
      @Override
      public java.lang.String getSToId() {
        return instance.getSToId();
      }
      /**
       * <pre>
       *sToId;
       * </pre>
       *
       * <code>string sToId = 2;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getSToIdBytes() {
        return instance.getSToIdBytes();
      }
      /**
       * <pre>
       *sToId;
       * </pre>
       *
       * <code>string sToId = 2;</code>
       */
      public Builder setSToId(
          java.lang.String value) {
        copyOnWrite();instance.setSToId(value);
        return this;
      }
      /**
       * <pre>
       *sToId;
       * </pre>
       *
       * <code>string sToId = 2;</code>
       */
      public Builder clearSToId() {
        copyOnWrite();instance.clearSToId();
        return this;
      }
      /**
       * <pre>
       *sToId;
       * </pre>
       *
       * <code>string sToId = 2;</code>
       */
      public Builder setSToIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();instance.setSToIdBytes(value);
        return this;
      }

      /**
       * <pre>
       *sMsgId;
       * </pre>
       *
       * <code>string sMsgId = 3;</code>
       */
      @Override
      public java.lang.String getSMsgId() {
        return instance.getSMsgId();
      }
      /**
       * <pre>
       *sMsgId;
       * </pre>
       *
       * <code>string sMsgId = 3;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getSMsgIdBytes() {
        return instance.getSMsgIdBytes();
      }
      /**
       * <pre>
       *sMsgId;
       * </pre>
       *
       * <code>string sMsgId = 3;</code>
       */
      public Builder setSMsgId(
          java.lang.String value) {
        copyOnWrite();instance.setSMsgId(value);
        return this;
      }
      /**
       * <pre>
       *sMsgId;
       * </pre>
       *
       * <code>string sMsgId = 3;</code>
       */
      public Builder clearSMsgId() {
        copyOnWrite();instance.clearSMsgId();
        return this;
      }
      /**
       * <pre>
       *sMsgId;
       * </pre>
       *
       * <code>string sMsgId = 3;</code>
       */
      public Builder setSMsgIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();instance.setSMsgIdBytes(value);
        return this;
      }

      /**
       * <pre>
       *sContent;
       * </pre>
       *
       * <code>string sContent = 4;</code>
       */
      @Override
      public java.lang.String getSContent() {
        return instance.getSContent();
      }
      /**
       * <pre>
       *sContent;
       * </pre>
       *
       * <code>string sContent = 4;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getSContentBytes() {
        return instance.getSContentBytes();
      }
      /**
       * <pre>
       *sContent;
       * </pre>
       *
       * <code>string sContent = 4;</code>
       */
      public Builder setSContent(
          java.lang.String value) {
        copyOnWrite();instance.setSContent(value);
        return this;
      }
      /**
       * <pre>
       *sContent;
       * </pre>
       *
       * <code>string sContent = 4;</code>
       */
      public Builder clearSContent() {
        copyOnWrite();instance.clearSContent();
        return this;
      }
      /**
       * <pre>
       *sContent;
       * </pre>
       *
       * <code>string sContent = 4;</code>
       */
      public Builder setSContentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();instance.setSContentBytes(value);
        return this;
      }

      @Override
      public long getMsgTime() {
        return instance.getMsgTime();
      }
      public Builder setMsgTime(long value) {
        copyOnWrite();instance.setMsgTime(value);
        return this;
      }
      public Builder clearMsgTime() {
        copyOnWrite();instance.clearMsgTime();
        return this;
      }

      /**
       * <code>string scallId = 6;</code>
       */
      @Override
      public java.lang.String getScallId() {
        return instance.getScallId();
      }
      /**
       * <code>string scallId = 6;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getScallIdBytes() {
        return instance.getScallIdBytes();
      }
      /**
       * <code>string scallId = 6;</code>
       */
      public Builder setScallId(
          java.lang.String value) {
        copyOnWrite();instance.setScallId(value);
        return this;
      }
      /**
       * <code>string scallId = 6;</code>
       */
      public Builder clearScallId() {
        copyOnWrite();instance.clearScallId();
        return this;
      }
      /**
       * <code>string scallId = 6;</code>
       */
      public Builder setScallIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();instance.setScallIdBytes(value);
        return this;
      }

    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        // Returns a new instance with all-empty defaults, which the builder uses when it copies
        // before a write.
        case NEW_MUTABLE_INSTANCE: {
          return new SIGP2PCallExchangeNatInfo();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There is nothing to freeze, because every field is a String or a long and both are
          // already immutable.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // For each field the visitor receives whether this and the other value are set (non-empty
        // or non-zero) plus both values, and its result is written back to this instance.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SIGP2PCallExchangeNatInfo other = (SIGP2PCallExchangeNatInfo) arg1;
          sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
              !other.sFromId_.isEmpty(), other.sFromId_);
          sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
              !other.sToId_.isEmpty(), other.sToId_);
          sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
              !other.sMsgId_.isEmpty(), other.sMsgId_);
          sContent_ = visitor.visitString(!sContent_.isEmpty(), sContent_,
              !other.sContent_.isEmpty(), other.sContent_);
          msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
              other.msgTime_ != 0L, other.msgTime_);
          scallId_ = visitor.visitString(!scallId_.isEmpty(), scallId_,
              !other.scallId_.isEmpty(), other.scallId_);
          GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
              GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads tagged fields until the end of input or a tag that cannot be skipped.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                // A tag of 0 marks the end of the input, so the merge loop stops here.
                case 0:
                  done = true;
                  break;
                default: {
                  // Fields with unknown numbers are skipped so that newer senders can add fields.
                  // skipField returns false on an end-group tag, which also ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited type used
                // for strings; tags 18, 26, 34 and 50 follow the same rule for fields 2, 3, 4 and
                // 6.
                case 10: {
                  java.lang.String s = input.readStringRequireUtf8();

                  // A field that appears twice in the input keeps the last value read, as the
                  // protobuf format expects for singular fields.
                  sFromId_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readStringRequireUtf8();

                  sToId_ = s;
                  break;
                }
                case 26: {
                  java.lang.String s = input.readStringRequireUtf8();

                  sMsgId_ = s;
                  break;
                }
                case 34: {
                  java.lang.String s = input.readStringRequireUtf8();

                  sContent_ = s;
                  break;
                }
                // Tag 40 is field 5 with wire type 0 (5 << 3 | 0), the varint type used for a
                // 64-bit integer.
                case 40: {

                  msgTime_ = input.readInt64();
                  break;
                }
                case 50: {
                  java.lang.String s = input.readStringRequireUtf8();

                  scallId_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The partly merged message is attached to the exception, so callers can see the
              // fields read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Any other IOException is turned into an InvalidProtocolBufferException first, so
              // callers only need to handle one exception type.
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
          // Double-checked locking creates the parser only once. PARSER is volatile so that other
          // threads see the fully built parser.
          if (PARSER == null) {    synchronized (SIGP2PCallExchangeNatInfo.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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


    private static final SIGP2PCallExchangeNatInfo DEFAULT_INSTANCE;
    static {
      // Created once when the class loads and then made immutable. All builders and clear methods
      // rely on its empty values.
      DEFAULT_INSTANCE = new SIGP2PCallExchangeNatInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SIGP2PCallExchangeNatInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SIGP2PCallExchangeNatInfo> PARSER;

    public static Parser<SIGP2PCallExchangeNatInfo> parser() {
      // Goes through dynamicMethod GET_PARSER, so all callers share the single lazily created
      // parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }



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
                                    String s = input.readStringRequireUtf8();

                                    sUserId_ = s;
                                    break;
                                }
                                // Tag 18 = field 2 << 3 | wire type 2, i.e. sMsgId. If a field is
                                // repeated in the input, the last occurrence wins.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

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
                output.writeEnum(3, errcode_);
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
                size += CodedOutputStream.computeEnumSize(3, errcode_);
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
                                    String s = input.readStringRequireUtf8();

                                    sToId_ = s;
                                    break;
                                }
                                // Tag 18 = field 2 << 3 | wire type 2, i.e. sMsgId.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    sMsgId_ = s;
                                    break;
                                }
                                // Tag 24 = field 3 << 3 | wire type 0 (varint), i.e. errcode. The
                                // raw number is kept even when ErrCode has no matching constant.
                                case 24: {
                                    int rawValue = input.readEnum();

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




  /**
   * Protobuf-lite message {@code SIGSponsorCallAns}.
   */
  public  static final class SIGSponsorCallAns extends
      GeneratedMessageLite<
        SIGSponsorCallAns, SIGSponsorCallAns.Builder> implements
      SIGSponsorCallAnsOrBuilder {
    /**
     * Strings start as "" rather than null. The isEmpty tests in writeTo, getSerializedSize and
     * VISIT depend on that.
     */
    private SIGSponsorCallAns() {
      sFromId_ = "";
      sToId_ = "";
      sMsgId_ = "";
      sContent_ = "";
      scallId_ = "";
    }
    public static final int SFROMID_FIELD_NUMBER = 1;
    private String sFromId_;
    @Override
    public String getSFromId() {
      return sFromId_;
    }
    @Override
    public com.google.protobuf.ByteString
        getSFromIdBytes() {
      // Each call encodes a new ByteString from the stored String. Callers that need the bytes
      // more than once should keep the result.
      return com.google.protobuf.ByteString.copyFromUtf8(sFromId_);
    }
    private void setSFromId(
        String value) {
      // Null is rejected. Use clearSFromId to reset the field to "".
      if (value == null) {
    throw new NullPointerException();
  }
  
      sFromId_ = value;
    }
    private void clearSFromId() {
      
      // Reset to the default instance's value, which the constructor sets to "".
      sFromId_ = getDefaultInstance().getSFromId();
    }
    private void setSFromIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      // Bytes that are not valid UTF-8 are rejected here, before the field changes. This keeps
      // every stored string decodable.
      checkByteStringIsUtf8(value);
      sFromId_ = value.toStringUtf8();
      
    }

    public static final int STOID_FIELD_NUMBER = 2;
    private String sToId_;
    @Override
    public String getSToId() {
      return sToId_;
    }
    @Override
    public com.google.protobuf.ByteString
        getSToIdBytes() {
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

    public static final int SMSGID_FIELD_NUMBER = 3;
    private String sMsgId_;
    @Override
    public String getSMsgId() {
      return sMsgId_;
    }
    @Override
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

    public static final int MSGTIME_FIELD_NUMBER = 4;
    private long msgTime_;
    @Override
    public long getMsgTime() {
      return msgTime_;
    }
    private void setMsgTime(long value) {

      msgTime_ = value;
    }
    private void clearMsgTime() {

      // Zero is the default, so a cleared value is not written by writeTo.
      msgTime_ = 0L;
    }

    public static final int ENCRYPT_FIELD_NUMBER = 5;
    private int encrypt_;
    @Override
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
    @Override
    public String getSContent() {
      return sContent_;
    }
    @Override
    public com.google.protobuf.ByteString
        getSContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sContent_);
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
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      checkByteStringIsUtf8(value);
      sContent_ = value.toStringUtf8();
      
    }

    public static final int ERRCODE_FIELD_NUMBER = 7;
    private int errcode_;
    @Override
    public int getErrcodeValue() {
      return errcode_;
    }
    @Override
    public ImPub.ErrCode getErrcode() {
      // Numbers with no matching constant map to UNRECOGNIZED instead of null, so callers never
      // get null here.
      ImPub.ErrCode result = ImPub.ErrCode.forNumber(errcode_);
      return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
    }
    /**
     * No check is made. Any int is kept as is and round-trips through writeTo and parsing
     * unchanged.
     */
    private void setErrcodeValue(int value) {
      errcode_ = value;
    }
    private void setErrcode(ImPub.ErrCode value) {
      // Null is rejected. UNRECOGNIZED should not be passed here, since it has no wire number of
      // its own.
      if (value == null) {
    throw new NullPointerException();
  }
      
      errcode_ = value.getNumber();
    }
    private void clearErrcode() {
      
      errcode_ = 0;
    }

    public static final int SCALLID_FIELD_NUMBER = 8;
    private String scallId_;
    @Override
    public String getScallId() {
      return scallId_;
    }
    @Override
    public com.google.protobuf.ByteString
        getScallIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(scallId_);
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
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      checkByteStringIsUtf8(value);
      scallId_ = value.toStringUtf8();
      
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      // Empty strings and zero numbers are not written. On the wire, an unset field and a field
      // set to its default look the same. A reader gets "" or 0 back either way.
      if (!sFromId_.isEmpty()) {
        output.writeString(1, getSFromId());
      }
      if (!sToId_.isEmpty()) {
        output.writeString(2, getSToId());
      }
      if (!sMsgId_.isEmpty()) {
        output.writeString(3, getSMsgId());
      }
      if (msgTime_ != 0L) {
        output.writeInt64(4, msgTime_);
      }
      if (encrypt_ != 0) {
        output.writeInt32(5, encrypt_);
      }
      if (!sContent_.isEmpty()) {
        output.writeString(6, getSContent());
      }
      if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
        output.writeEnum(7, errcode_);
      }
      if (!scallId_.isEmpty()) {
        output.writeString(8, getScallId());
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The cached size stays correct only because
      // the fields never change after it is taken. The field setters are private and reached only
      // through Builder, which calls copyOnWrite first.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each condition here must match its counterpart in writeTo. Otherwise the computed size and
      // the bytes actually written disagree.
      if (!sFromId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getSFromId());
      }
      if (!sToId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getSToId());
      }
      if (!sMsgId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getSMsgId());
      }
      if (msgTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(4, msgTime_);
      }
      if (encrypt_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(5, encrypt_);
      }
      if (!sContent_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getSContent());
      }
      if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(7, errcode_);
      }
      if (!scallId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(8, getScallId());
      }
      memoizedSerializedSize = size;
      return size;
    }


    public static SIGSponsorCallAns parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SIGSponsorCallAns parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGSponsorCallAns parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SIGSponsorCallAns parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SIGSponsorCallAns parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SIGSponsorCallAns parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SIGSponsorCallAns parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a length prefix first, then exactly that many bytes as one message. This lets
      // several messages share one stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SIGSponsorCallAns parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SIGSponsorCallAns parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SIGSponsorCallAns parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Every builder starts from a copy of DEFAULT_INSTANCE, so unset fields read as "" or 0.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SIGSponsorCallAns prototype) {
      // Fields that are empty or zero in prototype stay at their defaults; see the merge rule in
      // VISIT.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for {@link SIGSponsorCallAns}.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SIGSponsorCallAns, Builder> implements
        SIGSponsorCallAnsOrBuilder {
      // Construct using SIGSponsorCallAns.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public String getSFromId() {
        return instance.getSFromId();
      }
      @Override
      public com.google.protobuf.ByteString
          getSFromIdBytes() {
        return instance.getSFromIdBytes();
      }
      public Builder setSFromId(
          String value) {
        // copyOnWrite must come before each change. A message already returned from this builder
        // must not see later edits, and its cached size must stay valid.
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
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSFromIdBytes(value);
        return this;
      }

      @Override
      public String getSToId() {
        return instance.getSToId();
      }
      @Override
      public com.google.protobuf.ByteString
          getSToIdBytes() {
        return instance.getSToIdBytes();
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
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSToIdBytes(value);
        return this;
      }

      @Override
      public String getSMsgId() {
        return instance.getSMsgId();
      }
      @Override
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

      @Override
      public String getSContent() {
        return instance.getSContent();
      }
      @Override
      public com.google.protobuf.ByteString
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
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSContentBytes(value);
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

      @Override
      public String getScallId() {
        return instance.getScallId();
      }
      @Override
      public com.google.protobuf.ByteString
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
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setScallIdBytes(value);
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SIGSponsorCallAns();
        }
        // A non-null result means initialized. This message has no required fields, so every
        // instance passes.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Every field is a String or a primitive, so there is nothing nested to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          SIGSponsorCallAns other = (SIGSponsorCallAns) arg1;
          sFromId_ = visitor.visitString(!sFromId_.isEmpty(), sFromId_,
              !other.sFromId_.isEmpty(), other.sFromId_);
          sToId_ = visitor.visitString(!sToId_.isEmpty(), sToId_,
              !other.sToId_.isEmpty(), other.sToId_);
          sMsgId_ = visitor.visitString(!sMsgId_.isEmpty(), sMsgId_,
              !other.sMsgId_.isEmpty(), other.sMsgId_);
          msgTime_ = visitor.visitLong(msgTime_ != 0L, msgTime_,
              other.msgTime_ != 0L, other.msgTime_);
          encrypt_ = visitor.visitInt(encrypt_ != 0, encrypt_,
              other.encrypt_ != 0, other.encrypt_);
          sContent_ = visitor.visitString(!sContent_.isEmpty(), sContent_,
              !other.sContent_.isEmpty(), other.sContent_);
          errcode_ = visitor.visitInt(errcode_ != 0, errcode_,
              other.errcode_ != 0, other.errcode_);
          scallId_ = visitor.visitString(!scallId_.isEmpty(), scallId_,
              !other.scallId_.isEmpty(), other.scallId_);
          // The "has value" flags passed to the visitor are the non-default tests (non-empty
          // string, non-zero number). When merging, a value set in other replaces this one, but an
          // empty or zero value in other leaves this field as it was. So a merge can never clear a
          // field.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Each tag is the field number shifted left by 3, or'ed with the wire type.
              int tag = input.readTag();
              // Worked tags: 10 = (1 << 3) | 2 and 66 = (8 << 3) | 2 are length-delimited fields 1
              // and 8. 32 = (4 << 3) | 0 and 56 = (7 << 3) | 0 are varint fields 4 and 7. Any
              // other field number or wire type falls to default.
              switch (tag) {
                // Tag 0 marks the end of the input and stops the loop.
                case 0:
                  done = true;
                  break;
                default: {
                  // Any tag not listed below is handed to input.skipField. A false result also ends the
                  // loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.readStringRequireUtf8();

                  // Plain assignment, so if the same field shows up twice in one stream, the last
                  // value wins. The same holds for every case below.
                  sFromId_ = s;
                  break;
                }
                case 18: {
                  String s = input.readStringRequireUtf8();

                  sToId_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  sMsgId_ = s;
                  break;
                }
                case 32: {

                  msgTime_ = input.readInt64();
                  break;
                }
                case 40: {

                  encrypt_ = input.readInt32();
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  sContent_ = s;
                  break;
                }
                case 56: {
                  int rawValue = input.readEnum();

                  // The raw number is stored even if ImPub.ErrCode has no constant for it.
                  // getErrcode then reports UNRECOGNIZED, while getErrcodeValue still returns the
                  // number.
                  errcode_ = rawValue;
                  break;
                }
                case 66: {
                  String s = input.readStringRequireUtf8();

                  scallId_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse errors leave this loop as unchecked exceptions. The partly filled message is
              // attached so the caller can inspect what was read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // A plain IOException is turned into InvalidProtocolBufferException so both failure
              // kinds carry the unfinished message.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // When the read loop ends, MERGE_FROM_STREAM has no return of its own. Control falls
        // through into this case and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so a thread that sees it non-null also
          // sees a fully built parser. Only one parser is ever created.
          if (PARSER == null) {              synchronized (SIGSponsorCallAns.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<
                    SIGSponsorCallAns>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final SIGSponsorCallAns DEFAULT_INSTANCE;
    static {
      // The shared default instance is made immutable once, here. newBuilder, the parse methods
      // and the clear methods all read from it.
      DEFAULT_INSTANCE = new SIGSponsorCallAns();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SIGSponsorCallAns getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SIGSponsorCallAns> PARSER;

    public static Parser<SIGSponsorCallAns> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read access shared by SIGSponsorCallAns and its Builder, so code can read fields without
   * knowing which one it holds.
   */
  public interface SIGSponsorCallAnsOrBuilder extends
      MessageLiteOrBuilder {

    String getSFromId();
    com.google.protobuf.ByteString
        getSFromIdBytes();

    String getSToId();
    com.google.protobuf.ByteString
        getSToIdBytes();

    String getSMsgId();
    com.google.protobuf.ByteString
        getSMsgIdBytes();

    long getMsgTime();

    int getEncrypt();

    String getSContent();
    com.google.protobuf.ByteString
        getSContentBytes();

    int getErrcodeValue();
    ImPub.ErrCode getErrcode();

    String getScallId();
    com.google.protobuf.ByteString
        getScallIdBytes();
  }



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
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Tags not matched below, including known field numbers with
                                    // an unexpected wire type, go to input.skipField; a false result ends
                                    // the loop just as tag 0 does.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is (1 << 3) | 2: field 1 as a length-delimited value, so
                                // sUserId_. A different wire type for field 1 gives another tag
                                // and goes to the default branch.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    sUserId_ = s;
                                    break;
                                }
                                // Tag 18 is (2 << 3) | 2: field 2 as a length-delimited value, so
                                // sMsgId_.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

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
                output.writeEnum(3, errcode_);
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
                        .computeEnumSize(3, errcode_);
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
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    sToId_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    sMsgId_ = s;
                                    break;
                                }
                                // Tag 24 is (3 << 3) | 0: field 3 as a varint, the error code.
                                case 24: {
                                    // The raw number is stored without checking it against
                                    // ImPub.ErrCode, so unknown codes are kept and stay visible
                                    // through getErrcodeValue.
                                    int rawValue = input.readEnum();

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
            output.writeInt64(4, msgTime_);
        }
        if (encrypt_ != 0) {
            output.writeInt32(5, encrypt_);
        }
        if (!sContent_.isEmpty()) {
            output.writeString(6, getSContent());
        }
        if (callType_ != 0) {
            output.writeInt32(7, callType_);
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
                    .computeInt64Size(4, msgTime_);
        }
        if (encrypt_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, encrypt_);
        }
        if (!sContent_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getSContent());
        }
        if (callType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(7, callType_);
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
                        int tag = input.readTag();
                        switch (tag) {
                            // Field number 0 is never valid in protobuf, so a tag of 0 cannot
                            // belong to a real field and ends the loop.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // unknown fields are skipped; stop when the field cannot be skipped
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                sFromId_ = input.readStringRequireUtf8();

                                break;
                            }
                            case 18: {
                                sInviteId_ = input.readStringRequireUtf8();

                                break;
                            }
                            case 26: {
                                sMsgId_ = input.readStringRequireUtf8();

                                break;
                            }
                            case 32: {

                                msgTime_ = input.readInt64();
                                break;
                            }
                            case 40: {

                                encrypt_ = input.readInt32();
                                break;
                            }
                            case 50: {
                                sContent_ = input.readStringRequireUtf8();

                                break;
                            }
                            case 56: {

                                callType_ = input.readInt32();
                                break;
                            }
                            case 66: {
                                scallId_ = input.readStringRequireUtf8();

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
