package com.raldetia.im.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for the signalling messages in the com.raldetia.im.proto package. It has no instances of
 * its own.
 */
public final class ImSig {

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
        output.b(4, msgTime_);
      }
      if (encrypt_ != 0) {
        output.c(5, encrypt_);
      }
      if (!sContent_.isEmpty()) {
        output.writeString(6, getSContent());
      }
      if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
        output.e(7, errcode_);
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
          .e(4, msgTime_);
      }
      if (encrypt_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .g(5, encrypt_);
      }
      if (!sContent_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getSContent());
      }
      if (errcode_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .i(7, errcode_);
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
              int tag = input.a();
              // Worked tags: 10 = (1 << 3) | 2 and 66 = (8 << 3) | 2 are length-delimited fields 1
              // and 8. 32 = (4 << 3) | 0 and 56 = (7 << 3) | 0 are varint fields 4 and 7. Any
              // other field number or wire type falls to default.
              switch (tag) {
                // Tag 0 marks the end of the input and stops the loop.
                case 0:
                  done = true;
                  break;
                default: {
                  // Any tag not listed below is handed to input.b. A false result also ends the
                  // loop.
                  if (!input.b(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.l();

                  // Plain assignment, so if the same field shows up twice in one stream, the last
                  // value wins. The same holds for every case below.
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
                case 40: {

                  encrypt_ = input.n();
                  break;
                }
                case 50: {
                  String s = input.l();

                  sContent_ = s;
                  break;
                }
                case 56: {
                  int rawValue = input.o();

                  // The raw number is stored even if ImPub.ErrCode has no constant for it.
                  // getErrcode then reports UNRECOGNIZED, while getErrcodeValue still returns the
                  // number.
                  errcode_ = rawValue;
                  break;
                }
                case 66: {
                  String s = input.l();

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

}
