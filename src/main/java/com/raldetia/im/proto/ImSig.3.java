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

/**
 * Holds the message types of this file; this one contains only SIGSPonsorGroupCall and its
 * read-only view.
 */
public final class ImSig {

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
    /**
     * Merged from the other message only when the merge visitor runs; none of the nine fields here
     * sets or reads it.
     */
    private int bitField0_;
    private String sFromId_ = "";

    private String sGroupId_ = "";

    private String sMsgId_ = "";

    private long msgTime_;

    private int callType_;

    private String sCallId_ = "";

    /**
     * Starts as the shared empty list; it is swapped for a mutable copy before the first add.
     */
    private Internal.ProtobufList<String> sToIds_ = emptyProtobufList();

    private String sToId_ = "";

    private String extend_ = "";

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
        output.b(4, msgTime_);
      }
      if (callType_ != 0) {
        output.c(5, callType_);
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
          .e(4, msgTime_);
      }
      if (callType_ != 0) {
        size += CodedOutputStream
          .g(5, callType_);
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
              int tag = input.a();
              switch (tag) {
                // Tag 0 is not a valid field, so it marks the end of the input.
                case 0:
                  done = true;
                  break;
                // Tags are (field << 3) | wire type: 10, 18, 26, 50, 66 and 74 are fields 1, 2, 3,
                // 6, 8 and 9 with length-delimited type 2.
                case 10: {
                  String s = input.l();

                  sFromId_ = s;
                  break;
                }
                case 18: {
                  String s = input.l();

                  sGroupId_ = s;
                  break;
                }
                case 26: {
                  String s = input.l();

                  sMsgId_ = s;
                  break;
                }
                // Tag 32 = (4 << 3) | 0 and tag 40 = (5 << 3) | 0, so msgTime and callType are
                // varints.
                case 32: {

                  msgTime_ = input.e();
                  break;
                }
                case 40: {

                  callType_ = input.n();
                  break;
                }
                case 50: {
                  String s = input.l();

                  sCallId_ = s;
                  break;
                }
                case 58: {
                  String s = input.l();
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
                  String s = input.l();

                  sToId_ = s;
                  break;
                }
                case 74: {
                  String s = input.l();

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


    /**
     * Shared empty message with every field at its default; parsing, builders and the parser all
     * start from it.
     */
    private static final SIGSPonsorGroupCall DEFAULT_INSTANCE = new SIGSPonsorGroupCall();

    public static SIGSPonsorGroupCall getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SIGSPonsorGroupCall> PARSER;

    /**
     * Goes through GET_PARSER, so the parser is created lazily on first use.
     */
    public static Parser<SIGSPonsorGroupCall> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
