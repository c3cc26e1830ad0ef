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
        output.b(4, msgTime_);
      }
      if (notifyType_ != 0) {
        output.c(8, notifyType_);
      }
      if (notifyValue_ != 0) {
        output.c(9, notifyValue_);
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
          .e(4, msgTime_);
      }
      if (notifyType_ != 0) {
        size += CodedOutputStream
          .g(8, notifyType_);
      }
      if (notifyValue_ != 0) {
        size += CodedOutputStream
          .g(9, notifyValue_);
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
              int tag = input.a();
              // Each case value is the field number shifted left by three, plus the wire type. For
              // example, 10 = (1 << 3) | 2 for the string in field 1, 32 = (4 << 3) | 0 for field
              // 4, and 82 = (10 << 3) | 2 for field 10. Fields 5 to 7 have no case, so they fall
              // to the default branch and are skipped.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  String s = input.l();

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
                case 64: {

                  notifyType_ = input.n();
                  break;
                }
                case 72: {

                  notifyValue_ = input.n();
                  break;
                }
                case 82: {
                  String s = input.l();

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

}
