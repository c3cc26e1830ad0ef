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
 * Holds the hang-up acknowledgement message types. Each message is immutable once built and is
 * changed only through its Builder.
 */
public final class ImSig {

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
}
