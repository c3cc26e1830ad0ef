package com.raldetia.im.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ImSig {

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
        output.b(5, msgTime_);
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
          .e(5, msgTime_);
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
              int tag = input.a();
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
                  java.lang.String s = input.l();

                  // A field that appears twice in the input keeps the last value read, as the
                  // protobuf format expects for singular fields.
                  sFromId_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.l();

                  sToId_ = s;
                  break;
                }
                case 26: {
                  java.lang.String s = input.l();

                  sMsgId_ = s;
                  break;
                }
                case 34: {
                  java.lang.String s = input.l();

                  sContent_ = s;
                  break;
                }
                // Tag 40 is field 5 with wire type 0 (5 << 3 | 0), the varint type used for a
                // 64-bit integer.
                case 40: {

                  msgTime_ = input.e();
                  break;
                }
                case 50: {
                  java.lang.String s = input.l();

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

}
