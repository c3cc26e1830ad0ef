/*
 * Defines seven protobuf-lite message types, each pairing an immutable message with a nested
 * Builder and a read interface that both of them implement. A Builder runs copyOnWrite and then
 * calls the message's private setter, so a message already returned from build() is not changed by
 * later builder calls. Output goes through writeTo and a memoized getSerializedSize, and both skip
 * any field still at its default. Parsing starts in the static parseFrom overloads, which give
 * GeneratedMessageLite the type's frozen DEFAULT_INSTANCE; the library then calls dynamicMethod to
 * create, fill and merge instances. Each type builds one shared parser lazily, under its class
 * lock.
 */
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
 * Acts only as a namespace that groups the message types and their read interfaces. The private
 * constructor on the next line keeps it from being instantiated, and every member is static or
 * nested.
 */
public final class ImCm {
    private ImCm() {}

    /**
     * Leaves the registry unchanged because none of the message types below declares an extension
     * field. A caller that assembles a shared registry can still pass it here, with no effect.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view implemented by both CMLogin and CMLogin.Builder. Code that only inspects
     * fields can therefore accept either a finished message or one still being built. Each string
     * field is offered twice: as a Java String and as its UTF-8 encoded ByteString.
     */
    public interface CMLoginOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        String getSUserId();

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        ByteString
                getSUserIdBytes();

        /**
         * <pre>
         登入Token
         * </pre>
         *
         * <code>string sLoginToken = 2;</code>
         */
        String getSLoginToken();

        /**
         * <pre>
         登入Token
         * </pre>
         *
         * <code>string sLoginToken = 2;</code>
         */
        ByteString
                getSLoginTokenBytes();

        /**
         * <pre>
         設備Token
         * </pre>
         *
         * <code>string sDeviceToken = 3;</code>
         */
        String getSDeviceToken();

        /**
         * <pre>
         設備Token
         * </pre>
         *
         * <code>string sDeviceToken = 3;</code>
         */
        ByteString
                getSDeviceTokenBytes();

        /**
         * <pre>
         推播類型
         * </pre>
         *
         * <code>int32 nPushType = 4;</code>
         */
        int getNPushType();

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 5;</code>
         */
        String getSPushToken();

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 5;</code>
         */
        ByteString
                getSPushTokenBytes();

        /**
         * <pre>
         版本號
         * </pre>
         *
         * <code>string sVersionCode = 6;</code>
         */
        String getSVersionCode();

        /**
         * <pre>
         版本號
         * </pre>
         *
         * <code>string sVersionCode = 6;</code>
         */
        ByteString
                getSVersionCodeBytes();
    }

    /**
     * Immutable message holding five strings and one int32 at field numbers 1 to 6. Callers obtain
     * instances only through newBuilder or the parse methods. All setters are private, so a
     * message has no public way to change once it leaves its builder.
     */
    public static final class CMLogin extends
            GeneratedMessageLite<
                    CMLogin, CMLogin.Builder> implements
            CMLoginOrBuilder {
        /**
         * Every string starts as "" rather than null. writeTo, getSerializedSize and the VISIT
         * branch all call isEmpty() on these fields with no null check and depend on this.
         * nPushType_ keeps Java's default of 0.
         */
        private CMLogin() {
            sUserId_ = "";
            sLoginToken_ = "";
            sDeviceToken_ = "";
            sPushToken_ = "";
            sVersionCode_ = "";
        }

        /**
         * Field number written into the tag by writeTo. Field 1 shifted left three bits, plus wire
         * type 2 for length-delimited data, gives the tag 10 that MERGE_FROM_STREAM matches.
         */
        public static final int SUSERID_FIELD_NUMBER = 1;
        /**
         * Never null. The constructor sets "", both setters reject null, clearing copies the
         * default's "", parsing yields a decoded string, and merging picks one of two non-null
         * strings.
         */
        private String sUserId_;
        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */

        public String getSUserId() {
            // Returns the stored reference directly, with no copy or conversion. This is cheap
            // because Java strings cannot be altered.
            return sUserId_;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        public ByteString
        getSUserIdBytes() {
            // Encodes the stored String again on every call, so each call allocates a new
            // ByteString. For example, "ab" gives two bytes, while a single CJK character gives
            // three bytes.
            return ByteString.copyFromUtf8(sUserId_);
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserId(
                String value) {
            // The null check keeps the non-null invariant. Without it, a later isEmpty() in
            // writeTo or getSerializedSize would throw a NullPointerException far from the call
            // that caused it.
            if (value == null) {
                throw new NullPointerException();
            }

            sUserId_ = value;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void clearSUserId() {

            // Reads the default instance instead of writing "" directly, so clearing restores
            // whatever the constructor gave DEFAULT_INSTANCE. After clearing, the field is empty
            // and drops out of the serialized output.
            sUserId_ = getDefaultInstance().getSUserId();
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates before converting. Malformed UTF-8 then fails here with an exception,
            // rather than being decoded lossily by toStringUtf8 and stored in altered form.
            checkByteStringIsUtf8(value);

            sUserId_ = value.toStringUtf8();
        }

        /**
         * Field 2, length-delimited, gives tag 2 × 8 + 2 = 18 in MERGE_FROM_STREAM.
         */
        public static final int SLOGINTOKEN_FIELD_NUMBER = 2;
        private String sLoginToken_;
        /**
         * <pre>
         登入Token
         * </pre>
         *
         * <code>string sLoginToken = 2;</code>
         */

        public String getSLoginToken() {
            return sLoginToken_;
        }

        /**
         * <pre>
         登入Token
         * </pre>
         *
         * <code>string sLoginToken = 2;</code>
         */
        public ByteString
        getSLoginTokenBytes() {
            // Same encoding path as getSUserIdBytes. An empty token yields an empty ByteString,
            // not null.
            return ByteString.copyFromUtf8(sLoginToken_);
        }

        /**
         * <pre>
         登入Token
         * </pre>
         *
         * <code>string sLoginToken = 2;</code>
         */
        private void setSLoginToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Assigned only after the null check above, so a rejected call leaves the previous
            // token in place.
            sLoginToken_ = value;
        }

        /**
         * <pre>
         登入Token
         * </pre>
         *
         * <code>string sLoginToken = 2;</code>
         */
        private void clearSLoginToken() {

            // A cleared token and a token explicitly set to "" cannot be told apart once
            // serialized: writeTo omits both.
            sLoginToken_ = getDefaultInstance().getSLoginToken();
        }

        /**
         * <pre>
         登入Token
         * </pre>
         *
         * <code>string sLoginToken = 2;</code>
         */
        private void setSLoginTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Uses the same UTF-8 gate as the other byte setters. Anything stored here is
            // therefore something readStringRequireUtf8 would also have accepted on the parsing
            // side.
            checkByteStringIsUtf8(value);

            sLoginToken_ = value.toStringUtf8();
        }

        /**
         * Field 3, length-delimited, gives tag 3 × 8 + 2 = 26.
         */
        public static final int SDEVICETOKEN_FIELD_NUMBER = 3;
        private String sDeviceToken_;
        /**
         * <pre>
         設備Token
         * </pre>
         *
         * <code>string sDeviceToken = 3;</code>
         */

        public String getSDeviceToken() {
            return sDeviceToken_;
        }

        /**
         * <pre>
         設備Token
         * </pre>
         *
         * <code>string sDeviceToken = 3;</code>
         */
        public ByteString
        getSDeviceTokenBytes() {
            // Gives a fresh encoding on every call. Callers that need the bytes repeatedly should
            // keep the returned ByteString rather than call again.
            return ByteString.copyFromUtf8(sDeviceToken_);
        }

        /**
         * <pre>
         設備Token
         * </pre>
         *
         * <code>string sDeviceToken = 3;</code>
         */
        private void setSDeviceToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Stores the string as given. No length or format rule is applied here; only null is
            // refused.
            sDeviceToken_ = value;
        }

        /**
         * <pre>
         設備Token
         * </pre>
         *
         * <code>string sDeviceToken = 3;</code>
         */
        private void clearSDeviceToken() {

            sDeviceToken_ = getDefaultInstance().getSDeviceToken();
        }

        /**
         * <pre>
         設備Token
         * </pre>
         *
         * <code>string sDeviceToken = 3;</code>
         */
        private void setSDeviceTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sDeviceToken_ = value.toStringUtf8();
        }

        /**
         * Field 4 is a varint, so its tag is 4 × 8 + 0 = 32. This is the one CMLogin field whose
         * tag does not end in wire type 2.
         */
        public static final int NPUSHTYPE_FIELD_NUMBER = 4;
        /**
         * Plain int32 with no range check. A negative value is accepted but costs ten value bytes
         * on the wire, because int32 is sign-extended to 64 bits before varint encoding.
         */
        private int nPushType_;
        /**
         * <pre>
         推播類型
         * </pre>
         *
         * <code>int32 nPushType = 4;</code>
         */

        public int getNPushType() {
            return nPushType_;
        }

        /**
         * <pre>
         推播類型
         * </pre>
         *
         * <code>int32 nPushType = 4;</code>
         */
        private void setNPushType(int value) {

            // No validation is applied. The value is emitted unless it is 0, and 0 is
            // indistinguishable on the wire from never having set the field.
            nPushType_ = value;
        }

        /**
         * <pre>
         推播類型
         * </pre>
         *
         * <code>int32 nPushType = 4;</code>
         */
        private void clearNPushType() {

            // Zero is the default, so clearing and calling setNPushType(0) have the same
            // serialized effect: the field is omitted.
            nPushType_ = 0;
        }

        /**
         * Field 5, length-delimited, gives tag 5 × 8 + 2 = 42.
         */
        public static final int SPUSHTOKEN_FIELD_NUMBER = 5;
        private String sPushToken_;
        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 5;</code>
         */

        public String getSPushToken() {
            return sPushToken_;
        }

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 5;</code>
         */
        public ByteString
        getSPushTokenBytes() {
            // Encodes the push token on demand. The message keeps only the String form, so there
            // is no cached byte copy to fall out of sync.
            return ByteString.copyFromUtf8(sPushToken_);
        }

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 5;</code>
         */
        private void setSPushToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sPushToken_ = value;
        }

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 5;</code>
         */
        private void clearSPushToken() {

            // Restores the empty string from DEFAULT_INSTANCE, after which writeTo no longer
            // writes field 5.
            sPushToken_ = getDefaultInstance().getSPushToken();
        }

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 5;</code>
         */
        private void setSPushTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sPushToken_ = value.toStringUtf8();
        }

        /**
         * Field 6, length-delimited, gives tag 6 × 8 + 2 = 50.
         */
        public static final int SVERSIONCODE_FIELD_NUMBER = 6;
        private String sVersionCode_;
        /**
         * <pre>
         版本號
         * </pre>
         *
         * <code>string sVersionCode = 6;</code>
         */

        public String getSVersionCode() {
            return sVersionCode_;
        }

        /**
         * <pre>
         版本號
         * </pre>
         *
         * <code>string sVersionCode = 6;</code>
         */
        public ByteString
        getSVersionCodeBytes() {
            return ByteString.copyFromUtf8(sVersionCode_);
        }

        /**
         * <pre>
         版本號
         * </pre>
         *
         * <code>string sVersionCode = 6;</code>
         */
        private void setSVersionCode(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Any non-null string is accepted. The version text is kept verbatim, with no parsing
            // or comparison here.
            sVersionCode_ = value;
        }

        /**
         * <pre>
         版本號
         * </pre>
         *
         * <code>string sVersionCode = 6;</code>
         */
        private void clearSVersionCode() {

            sVersionCode_ = getDefaultInstance().getSVersionCode();
        }

        /**
         * <pre>
         版本號
         * </pre>
         *
         * <code>string sVersionCode = 6;</code>
         */
        private void setSVersionCodeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            // Converted only after the UTF-8 check above has passed, so the stored String
            // round-trips to the same bytes.
            sVersionCode_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(
                CodedOutputStream output)
                throws IOException {
                    // Writes the fields in ascending field-number order and skips each one still
                    // at its default, so an all-default message writes zero bytes. Each condition
                    // here has a twin in getSerializedSize. The two must stay in step, or the
                    // reported size will differ from the bytes actually written.
                    if (!sUserId_.isEmpty()) {
                        output.writeString(1, getSUserId());
                    }
                    if (!sLoginToken_.isEmpty()) {
                        output.writeString(2, getSLoginToken());
                    }
                    if (!sDeviceToken_.isEmpty()) {
                        output.writeString(3, getSDeviceToken());
                    }
                    if (nPushType_ != 0) {
                        output.writeInt32(4, nPushType_);
                    }
                    if (!sPushToken_.isEmpty()) {
                        output.writeString(5, getSPushToken());
                    }
                    if (!sVersionCode_.isEmpty()) {
                        output.writeString(6, getSVersionCode());
                    }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize is -1 until the first full computation; after that, the
            // cached total is returned at once. Caching is sound because a message's fields have
            // no public setter that could change them after the size is stored.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example: sUserId "u1" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all. If
            // nPushType is 1, it adds 1 tag byte and 1 value byte, for a total of 6 when those are
            // the only set fields.
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getSUserId());
            }
            if (!sLoginToken_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getSLoginToken());
            }
            if (!sDeviceToken_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getSDeviceToken());
            }
            if (nPushType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(4, nPushType_);
            }
            if (!sPushToken_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getSPushToken());
            }
            if (!sVersionCode_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(6, getSVersionCode());
            }
            // Caches the result so later callers, such as code that writes a length prefix before
            // the body, get it without walking the fields again.
            memoizedSerializedSize = size;
            return size;
        }

        public static CMLogin parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Gives the library DEFAULT_INSTANCE as a prototype. The library obtains a blank
            // instance through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM.
            // Malformed input or invalid UTF-8 in a string field surfaces as
            // InvalidProtocolBufferException.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMLogin parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // The registry is passed along, but MERGE_FROM_STREAM never consults it, so the parsed
            // result is the same as without it.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMLogin parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            // Same as the ByteString overload, but reads from an array. The array is treated as
            // exactly one message, with no length prefix.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMLogin parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMLogin parseFrom(InputStream input)
                throws IOException {
            // Reads until the stream ends and treats everything as one message. To read several
            // messages from one stream, use parseDelimitedFrom.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLogin parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMLogin parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length prefix, then exactly that many bytes, so several messages can
            // follow one another in the same stream. It returns null when the stream is already at
            // its end before any prefix.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLogin parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMLogin parseFrom(
                CodedInputStream input) throws IOException {
            // Reads from the current position of the caller's stream until a zero tag is returned.
            // The stream is left just past what was consumed.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLogin parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the frozen default. The builder's first mutation makes a private copy,
            // so DEFAULT_INSTANCE itself is never written to.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(CMLogin prototype) {
            // Merges the prototype through the VISIT branch, which takes only the prototype's
            // non-default fields. Because the builder starts all-default, the result equals the
            // prototype field for field.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         - 登入
         * </pre>
         * <p>
         * Protobuf type {@code CMLogin}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CMLogin, Builder> implements
                CMLoginOrBuilder {
            /**
             * Private, so the only route to a builder is NEW_BUILDER in dynamicMethod. It begins
             * by wrapping DEFAULT_INSTANCE, which copyOnWrite replaces with a mutable copy before
             * the first change.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public String getSUserId() {
                // Reads from the builder's current instance, so it reflects every setter call made
                // so far.
                return instance.getSUserId();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public ByteString
            getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserId(
                    String value) {
                // Must run before the mutation. If this builder's instance was already handed out
                // by build(), it is copied first, so that earlier message keeps its values.
                copyOnWrite();
                // The private setter throws NullPointerException for null. The copy above has
                // already happened by then, but the field keeps its old value.
                instance.setSUserId(value);
                // Returning the builder allows chaining, for example
                // newBuilder().setSUserId("u1").setNPushType(2).build().
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                // Clearing also goes through copyOnWrite, so clearing after build() does not empty
                // the field of the message already built.
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserIdBytes(
                    ByteString value) {
                copyOnWrite();
                // Routes through checkByteStringIsUtf8, so a builder cannot hold a user ID that
                // readStringRequireUtf8 would refuse on parse.
                instance.setSUserIdBytes(value);
                return this;
            }


            /**
             * <pre>
             登入Token
             * </pre>
             *
             * <code>string sLoginToken = 2;</code>
             */

            public String getSLoginToken() {
                // Delegates to the instance getter, which keeps the builder's view and the
                // eventual message's view identical.
                return instance.getSLoginToken();
            }

            /**
             * <pre>
             登入Token
             * </pre>
             *
             * <code>string sLoginToken = 2;</code>
             */

            public ByteString
            getSLoginTokenBytes() {
                return instance.getSLoginTokenBytes();
            }

            /**
             * <pre>
             登入Token
             * </pre>
             *
             * <code>string sLoginToken = 2;</code>
             */
            public Builder setSLoginToken(
                    String value) {
                copyOnWrite();
                // Same copy-then-set order as every other builder setter. Swapping the two calls
                // would write into an instance that may already belong to a built message.
                instance.setSLoginToken(value);
                return this;
            }

            /**
             * <pre>
             登入Token
             * </pre>
             *
             * <code>string sLoginToken = 2;</code>
             */
            public Builder clearSLoginToken() {
                copyOnWrite();
                instance.clearSLoginToken();
                return this;
            }

            /**
             * <pre>
             登入Token
             * </pre>
             *
             * <code>string sLoginToken = 2;</code>
             */
            public Builder setSLoginTokenBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSLoginTokenBytes(value);
                return this;
            }


            /**
             * <pre>
             設備Token
             * </pre>
             *
             * <code>string sDeviceToken = 3;</code>
             */

            public String getSDeviceToken() {
                return instance.getSDeviceToken();
            }

            /**
             * <pre>
             設備Token
             * </pre>
             *
             * <code>string sDeviceToken = 3;</code>
             */

            public ByteString
            getSDeviceTokenBytes() {
                return instance.getSDeviceTokenBytes();
            }

            /**
             * <pre>
             設備Token
             * </pre>
             *
             * <code>string sDeviceToken = 3;</code>
             */
            public Builder setSDeviceToken(
                    String value) {
                copyOnWrite();
                // Stores the device token on the private copy. Reading it back through
                // getSDeviceToken before build() returns this value.
                instance.setSDeviceToken(value);
                return this;
            }

            /**
             * <pre>
             設備Token
             * </pre>
             *
             * <code>string sDeviceToken = 3;</code>
             */
            public Builder clearSDeviceToken() {
                copyOnWrite();
                instance.clearSDeviceToken();
                return this;
            }

            /**
             * <pre>
             設備Token
             * </pre>
             *
             * <code>string sDeviceToken = 3;</code>
             */
            public Builder setSDeviceTokenBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSDeviceTokenBytes(value);
                return this;
            }


            /**
             * <pre>
             推播類型
             * </pre>
             *
             * <code>int32 nPushType = 4;</code>
             */

            public int getNPushType() {
                // Returns the current int, 0 if it was never set or was cleared.
                return instance.getNPushType();
            }

            /**
             * <pre>
             推播類型
             * </pre>
             *
             * <code>int32 nPushType = 4;</code>
             */
            public Builder setNPushType(int value) {
                copyOnWrite();
                // Any int is accepted, including negatives. Only 0 is left out of the output.
                instance.setNPushType(value);
                return this;
            }

            /**
             * <pre>
             推播類型
             * </pre>
             *
             * <code>int32 nPushType = 4;</code>
             */
            public Builder clearNPushType() {
                copyOnWrite();
                instance.clearNPushType();
                return this;
            }


            /**
             * <pre>
             推播Token
             * </pre>
             *
             * <code>string sPushToken = 5;</code>
             */

            public String getSPushToken() {
                return instance.getSPushToken();
            }

            /**
             * <pre>
             推播Token
             * </pre>
             *
             * <code>string sPushToken = 5;</code>
             */

            public ByteString
            getSPushTokenBytes() {
                return instance.getSPushTokenBytes();
            }

            /**
             * <pre>
             推播Token
             * </pre>
             *
             * <code>string sPushToken = 5;</code>
             */
            public Builder setSPushToken(
                    String value) {
                copyOnWrite();
                // Sets the push token on the private copy and rejects null, like the other string
                // setters.
                instance.setSPushToken(value);
                return this;
            }

            /**
             * <pre>
             推播Token
             * </pre>
             *
             * <code>string sPushToken = 5;</code>
             */
            public Builder clearSPushToken() {
                copyOnWrite();
                instance.clearSPushToken();
                return this;
            }

            /**
             * <pre>
             推播Token
             * </pre>
             *
             * <code>string sPushToken = 5;</code>
             */
            public Builder setSPushTokenBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSPushTokenBytes(value);
                return this;
            }


            /**
             * <pre>
             版本號
             * </pre>
             *
             * <code>string sVersionCode = 6;</code>
             */

            public String getSVersionCode() {
                return instance.getSVersionCode();
            }

            /**
             * <pre>
             版本號
             * </pre>
             *
             * <code>string sVersionCode = 6;</code>
             */

            public ByteString
            getSVersionCodeBytes() {
                return instance.getSVersionCodeBytes();
            }

            /**
             * <pre>
             版本號
             * </pre>
             *
             * <code>string sVersionCode = 6;</code>
             */
            public Builder setSVersionCode(
                    String value) {
                copyOnWrite();
                // Sets the version string. Only the null check applies, and the value is stored
                // verbatim.
                instance.setSVersionCode(value);
                return this;
            }

            /**
             * <pre>
             版本號
             * </pre>
             *
             * <code>string sVersionCode = 6;</code>
             */
            public Builder clearSVersionCode() {
                copyOnWrite();
                instance.clearSVersionCode();
                return this;
            }

            /**
             * <pre>
             版本號
             * </pre>
             *
             * <code>string sVersionCode = 6;</code>
             */
            public Builder setSVersionCodeBytes(
                    ByteString value) {
                copyOnWrite();
                // The UTF-8 check runs inside the message setter, after copyOnWrite. Invalid bytes
                // leave the copied instance unchanged and throw.
                instance.setSVersionCodeBytes(value);
                return this;
            }
        }
        /**
         * Single entry point that GeneratedMessageLite uses to ask this type for a blank instance,
         * a builder, a merge, a parse, its default or its parser. Any operation not listed falls
         * through to the UnsupportedOperationException at the end.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Produces the blank instance that parsing fills and that builders use as
                    // their private copy. The private constructor gives it empty strings and 0.
                    return new CMLogin();
                }
                case IS_INITIALIZED: {
                    // No field is required, so every instance counts as initialized. Returning the
                    // non-null default instance signals that.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Every field is a String or a primitive, with no list or map to freeze, so
                    // making the message immutable needs no extra work here.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // Each visit call passes whether this side and the other side hold a
                    // non-default value. When the visitor merges, this side keeps its value unless
                    // the other has one. Example: this sUserId "a" with other "" stays "a"; with
                    // other "b" it becomes "b".
                    GeneratedMessageLite.Visitor
                            visitor = (GeneratedMessageLite.Visitor) arg0;
                    CMLogin other = (CMLogin) arg1;
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    sLoginToken_ = visitor.visitString(
                            !sLoginToken_.isEmpty(), sLoginToken_,
                            !other.sLoginToken_.isEmpty(), other.sLoginToken_);
                    sDeviceToken_ = visitor.visitString(
                            !sDeviceToken_.isEmpty(), sDeviceToken_,
                            !other.sDeviceToken_.isEmpty(), other.sDeviceToken_);
                    // Zero counts as unset. Merging in a message whose nPushType is 0 therefore
                    // cannot reset a non-zero value; clearNPushType does that.
                    nPushType_ = visitor.visitInt(
                            nPushType_ != 0, nPushType_,
                            other.nPushType_ != 0, other.nPushType_);
                    sPushToken_ = visitor.visitString(
                            !sPushToken_.isEmpty(), sPushToken_,
                            !other.sPushToken_.isEmpty(), other.sPushToken_);
                    sVersionCode_ = visitor.visitString(
                            !sVersionCode_.isEmpty(), sVersionCode_,
                            !other.sVersionCode_.isEmpty(), other.sVersionCode_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    // Returns the instance that was modified in place, which is the merge target.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    // Processes one field per pass until readTag returns 0, which is how the input
                    // reports its end.
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag packs the field number and wire type as field × 8 + type.
                            // The cases below compare the whole tag, so both parts must match.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, length-delimited. If field 1 appears twice,
                                // the later value overwrites the earlier one, so the last
                                // occurrence wins.
                                case 10: {
                                    // Throws InvalidProtocolBufferException for invalid UTF-8; the
                                    // catch below wraps that exception.
                                    String s = input.readStringRequireUtf8();

                                    sUserId_ = s;
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    sLoginToken_ = s;
                                    break;
                                }
                                // Tag 26 is field 3, length-delimited.
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    sDeviceToken_ = s;
                                    break;
                                }
                                // Tag 32 is field 4 as a varint. If field 4 arrives with any other
                                // wire type, it does not match here and is skipped by the default
                                // branch.
                                case 32: {
                                    int rawValue = input.readInt32();

                                    nPushType_ = rawValue;
                                    break;
                                }
                                // Tag 42 is field 5, length-delimited.
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    sPushToken_ = s;
                                    break;
                                }
                                // Tag 50 is field 6, length-delimited.
                                case 50: {
                                    String s = input.readStringRequireUtf8();

                                    sVersionCode_ = s;
                                    break;
                                }
                                // Unknown field numbers, and known numbers with an unexpected wire
                                // type, are skipped and not kept, so re-serializing a parsed
                                // message drops them. skipField returns false for an end-group
                                // tag, which also ends the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped in a RuntimeException. setUnfinishedMessage attaches this
                            // partly filled instance, so the fields read before the failure stay
                            // available.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException is first turned into
                            // InvalidProtocolBufferException, so every parse failure carries the
                            // same exception type inside the wrapper.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return of its own, so once its loop ends, control falls
                // through into this case. The parsed fields live on this instance, not on the
                // default that is returned.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Uses double-checked locking. The unsynchronized read avoids the class lock
                    // once the parser exists, and the second check inside the lock stops two
                    // threads that both saw null from creating two parsers.
                    if (PARSER == null) {    synchronized (CMLogin.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Reached for any operation not matched above.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared, frozen instance with every field at its default. Builders and parsers start from
         * it, and the clear methods read their string defaults from it.
         */
        private static final CMLogin DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CMLogin();
            // Freezes the instance inside the static initializer, before getDefaultInstance can
            // publish it. It is therefore never seen in a mutable state by other code.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static CMLogin getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile so that a thread which reads it as non-null also sees a fully constructed
         * parser. It stays null until the first GET_PARSER request.
         */
        private static volatile Parser<CMLogin> PARSER;

        public static Parser<CMLogin> parser() {
            // getParserForType asks dynamicMethod for GET_PARSER, so the first call here creates
            // the shared parser and later calls reuse it.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for CMLoginAck and its builder. The error field is exposed both as the raw int and
     * as an ImPub.ErrCode constant.
     */
    public interface CMLoginAckOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        String getSUserId();

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        ByteString
                getSUserIdBytes();

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */
        int getNErrValue();

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */
        ImPub.ErrCode getNErr();

        /**
         * <pre>
         最後登入時間
         * </pre>
         *
         * <code>int64 nLastLoginTime = 3;</code>
         */
        long getNLastLoginTime();
    }

    /**
     * Reply message with a string at field 1, an ErrCode enum at field 2 and an int64 at field 3.
     * Its layout follows the same builder and parsing pattern as CMLogin.
     */
    public static final class CMLoginAck extends
            GeneratedMessageLite<
                    CMLoginAck, CMLoginAck.Builder> implements
            CMLoginAckOrBuilder {
        /**
         * Only the string needs setting here. nErr_ and nLastLoginTime_ start at Java's 0.
         */
        private CMLoginAck() {
            sUserId_ = "";
        }

        /**
         * Field 1, length-delimited, gives tag 10.
         */
        public static final int SUSERID_FIELD_NUMBER = 1;
        private String sUserId_;
        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */

        public String getSUserId() {
            return sUserId_;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        public ByteString
        getSUserIdBytes() {
            return ByteString.copyFromUtf8(sUserId_);
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sUserId_ = value;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void clearSUserId() {

            // Restores "" from the default instance, which removes field 1 from the output.
            sUserId_ = getDefaultInstance().getSUserId();
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sUserId_ = value.toStringUtf8();
        }

        /**
         * Field 2 is an enum, sent as a varint, so its tag is 2 × 8 + 0 = 16.
         */
        public static final int NERR_FIELD_NUMBER = 2;
        /**
         * Holds the enum as its raw number rather than as a constant. A number that ErrCode has no
         * constant for therefore survives a parse and a re-serialize unchanged.
         */
        private int nErr_;
        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */

        public int getNErrValue() {
            // Returns the raw number, which may have no matching ErrCode constant.
            return nErr_;
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */

        public ImPub.ErrCode getNErr() {
            // forNumber gives null for a number with no constant. The next line maps that case to
            // UNRECOGNIZED, so this getter does not return null, while getNErrValue still reports
            // the original number.
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(nErr_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */
        private void setNErrValue(int value) {
            // Stores any int without checking it against ErrCode, which is how unknown codes can
            // be set on purpose.
            nErr_ = value;
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */
        private void setNErr(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Keeps only the constant's number, so getNErr reconstructs the constant through
            // forNumber on every call.
            nErr_ = value.getNumber();
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */
        private void clearNErr() {

            // Resets the raw number to 0.
            nErr_ = 0;
        }

        /**
         * Field 3, varint, gives tag 3 × 8 + 0 = 24.
         */
        public static final int NLASTLOGINTIME_FIELD_NUMBER = 3;
        /**
         * int64 value. Any long is accepted, and a negative one takes ten value bytes on the wire.
         */
        private long nLastLoginTime_;
        /**
         * <pre>
         最後登入時間
         * </pre>
         *
         * <code>int64 nLastLoginTime = 3;</code>
         */

        public long getNLastLoginTime() {
            return nLastLoginTime_;
        }

        /**
         * <pre>
         最後登入時間
         * </pre>
         *
         * <code>int64 nLastLoginTime = 3;</code>
         */
        private void setNLastLoginTime(long value) {

            // No range check applies. Only 0 is left out of the output.
            nLastLoginTime_ = value;
        }

        /**
         * <pre>
         最後登入時間
         * </pre>
         *
         * <code>int64 nLastLoginTime = 3;</code>
         */
        private void clearNLastLoginTime() {

            nLastLoginTime_ = 0L;
        }

        @Override
        public void writeTo(
                CodedOutputStream output)
                throws IOException {
                    // Writes field 1, then 2, then 3, skipping each one whose condition says it
                    // holds its default.
                    if (!sUserId_.isEmpty()) {
                        output.writeString(1, getSUserId());
                    }
                    // The enum is omitted when it equals ImPub.ErrCode.EXCEPT_ERR's number. This
                    // condition must stay identical to the matching one in getSerializedSize.
                    if (nErr_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                        output.writeEnum(2, nErr_);
                    }
                    // Written as a varint of the full 64-bit value.
                    if (nLastLoginTime_ != 0L) {
                        output.writeInt64(3, nLastLoginTime_);
                    }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Example: nLastLoginTime 300 adds computeInt64Size(3, 300) = 3 bytes, one tag byte
            // plus two value bytes, because 300 needs nine bits.
            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getSUserId());
            }
            // computeEnumSize sizes the number like an int32, so a negative code would cost ten
            // value bytes plus the tag.
            if (nErr_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(2, nErr_);
            }
            if (nLastLoginTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, nLastLoginTime_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static CMLoginAck parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses a CMLoginAck from bytes. A stream carrying CMLogin data would mostly be
            // skipped, because fields 2 and 3 have different wire types here.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMLoginAck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMLoginAck parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMLoginAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMLoginAck parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLoginAck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMLoginAck parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a length prefix, then the body, and returns null if the stream is already at
            // its end.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLoginAck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMLoginAck parseFrom(
                CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLoginAck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the frozen default, like every other newBuilder here.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(CMLoginAck prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         - 登入回應
         * </pre>
         * <p>
         * Protobuf type {@code CMLoginAck}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CMLoginAck, Builder> implements
                CMLoginAckOrBuilder {
            /**
             * Wraps DEFAULT_INSTANCE until the first change makes a private copy.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public String getSUserId() {
                return instance.getSUserId();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public ByteString
            getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserId(
                    String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserIdBytes(
                    ByteString value) {
                copyOnWrite();
                // Accepts only valid UTF-8, checked inside the message setter after the copy has
                // been made.
                instance.setSUserIdBytes(value);
                return this;
            }


            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 2;</code>
             */

            public int getNErrValue() {
                // Returns the raw code stored in the builder's current instance.
                return instance.getNErrValue();
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 2;</code>
             */
            public Builder setNErrValue(int value) {
                copyOnWrite();
                // Allows a number with no ErrCode constant, for which getNErr then reports
                // UNRECOGNIZED.
                instance.setNErrValue(value);
                return this;
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 2;</code>
             */

            public ImPub.ErrCode getNErr() {
                return instance.getNErr();
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 2;</code>
             */
            public Builder setNErr(ImPub.ErrCode value) {
                copyOnWrite();
                // Null makes the message setter throw after copyOnWrite has already run. The field
                // keeps its previous code.
                instance.setNErr(value);
                return this;
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 2;</code>
             */
            public Builder clearNErr() {
                copyOnWrite();
                instance.clearNErr();
                return this;
            }


            /**
             * <pre>
             最後登入時間
             * </pre>
             *
             * <code>int64 nLastLoginTime = 3;</code>
             */

            public long getNLastLoginTime() {
                return instance.getNLastLoginTime();
            }

            /**
             * <pre>
             最後登入時間
             * </pre>
             *
             * <code>int64 nLastLoginTime = 3;</code>
             */
            public Builder setNLastLoginTime(long value) {
                copyOnWrite();
                // Stores the long on the private copy. Values other than 0 will be written as
                // field 3.
                instance.setNLastLoginTime(value);
                return this;
            }

            /**
             * <pre>
             最後登入時間
             * </pre>
             *
             * <code>int64 nLastLoginTime = 3;</code>
             */
            public Builder clearNLastLoginTime() {
                copyOnWrite();
                instance.clearNLastLoginTime();
                return this;
            }
        }
        /**
         * Same dispatch as CMLogin's dynamicMethod, with merge and parse branches for this type's
         * three fields.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CMLoginAck();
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
                    GeneratedMessageLite.Visitor
                            visitor = (GeneratedMessageLite.Visitor) arg0;
                    CMLoginAck other = (CMLoginAck) arg1;
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    // When merging, 0 counts as unset, so an other message whose nErr is 0 leaves
                    // this side's code in place.
                    nErr_ = visitor.visitInt(
                            nErr_ != 0, nErr_,
                            other.nErr_ != 0, other.nErr_);
                    // Same rule for the long: only a non-zero value from the other side replaces
                    // this side's value.
                    nLastLoginTime_ = visitor.visitLong(
                            nLastLoginTime_ != 0L, nLastLoginTime_,
                            other.nLastLoginTime_ != 0L, other.nLastLoginTime_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads fields until readTag reports 0, overwriting on duplicates.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, the user ID, as a length-delimited UTF-8
                                // string.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    sUserId_ = s;
                                    break;
                                }
                                // Tag 16 is field 2 as a varint. readEnum returns the raw number,
                                // which is kept even when ErrCode has no constant for it.
                                case 16: {
                                    int rawValue = input.readEnum();

                                    nErr_ = rawValue;
                                    break;
                                }
                                // Tag 24 is field 3 as a varint, read as a signed 64-bit value.
                                case 24: {

                                    nLastLoginTime_ = input.readInt64();
                                    break;
                                }
                                // Other tags are skipped and discarded. An end-group tag stops the
                                // loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error with the partly filled message attached,
                            // because this method declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // The parse branch falls through to here. Its result is in this instance, and the
                // default returned is not the parsed message.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation of the shared parser under CMLoginAck's class lock.
                    if (PARSER == null) {    synchronized (CMLoginAck.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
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
         * Frozen all-default reply used as the seed for builders and parsing.
         */
        private static final CMLoginAck DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CMLoginAck();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static CMLoginAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CMLoginAck> PARSER;

        public static Parser<CMLoginAck> parser() {
            // Returns the lazily created shared parser for this type.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for CMLogout and its builder: one string and one int32.
     */
    public interface CMLogoutOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        String getSUserId();

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        ByteString
                getSUserIdBytes();

        /**
         * <pre>
         登出設備類型
         * </pre>
         *
         * <code>int32 nDeviceType = 2;</code>
         */
        int getNDeviceType();
    }

    /**
     * Two-field message: a string at field 1 and an int32 at field 2.
     */
    public static final class CMLogout extends
            GeneratedMessageLite<
                    CMLogout, CMLogout.Builder> implements
            CMLogoutOrBuilder {
        /**
         * Only the string needs an explicit "" here. nDeviceType_ starts at 0.
         */
        private CMLogout() {
            sUserId_ = "";
        }

        /**
         * Field 1, length-delimited, gives tag 10.
         */
        public static final int SUSERID_FIELD_NUMBER = 1;
        private String sUserId_;
        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */

        public String getSUserId() {
            return sUserId_;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        public ByteString
        getSUserIdBytes() {
            return ByteString.copyFromUtf8(sUserId_);
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sUserId_ = value;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void clearSUserId() {

            sUserId_ = getDefaultInstance().getSUserId();
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sUserId_ = value.toStringUtf8();
        }

        /**
         * Field 2, varint, gives tag 2 × 8 + 0 = 16.
         */
        public static final int NDEVICETYPE_FIELD_NUMBER = 2;
        /**
         * Any int32 is accepted, with no check against a list of known device kinds.
         */
        private int nDeviceType_;
        /**
         * <pre>
         登出設備類型
         * </pre>
         *
         * <code>int32 nDeviceType = 2;</code>
         */

        public int getNDeviceType() {
            return nDeviceType_;
        }

        /**
         * <pre>
         登出設備類型
         * </pre>
         *
         * <code>int32 nDeviceType = 2;</code>
         */
        private void setNDeviceType(int value) {

            // Stored as given. A value of 0 is not written by writeTo.
            nDeviceType_ = value;
        }

        /**
         * <pre>
         登出設備類型
         * </pre>
         *
         * <code>int32 nDeviceType = 2;</code>
         */
        private void clearNDeviceType() {

            // Resets to 0, which writeTo treats the same as never set.
            nDeviceType_ = 0;
        }

        @Override
        public void writeTo(
                CodedOutputStream output)
                throws IOException {
                    // Writes at most two fields. An all-default logout serializes to zero bytes.
                    if (!sUserId_.isEmpty()) {
                        output.writeString(1, getSUserId());
                    }
                    if (nDeviceType_ != 0) {
                        output.writeInt32(2, nDeviceType_);
                    }
        }

        @Override
        public int getSerializedSize() {
            // Example: a 10-character ASCII user ID costs 1 + 1 + 10 = 12 bytes. nDeviceType 2
            // adds 2 more, for a total of 14.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getSUserId());
            }
            if (nDeviceType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, nDeviceType_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static CMLogout parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses with DEFAULT_INSTANCE as the prototype. Invalid UTF-8 in field 1 ends in
            // InvalidProtocolBufferException.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMLogout parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMLogout parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMLogout parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMLogout parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLogout parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMLogout parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads one length-prefixed CMLogout and stops there, leaving any following messages
            // in the stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLogout parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMLogout parseFrom(
                CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLogout parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // New builder over the frozen default. Nothing is copied until the first setter or
            // clear runs.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(CMLogout prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         - 登出
         * </pre>
         * <p>
         * Protobuf type {@code CMLogout}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CMLogout, Builder> implements
                CMLogoutOrBuilder {
            /**
             * Private, so builders come only from newBuilder via NEW_BUILDER.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public String getSUserId() {
                return instance.getSUserId();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public ByteString
            getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserId(
                    String value) {
                // Copies first, so any message already built from this builder keeps its user ID.
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSUserIdBytes(value);
                return this;
            }


            /**
             * <pre>
             登出設備類型
             * </pre>
             *
             * <code>int32 nDeviceType = 2;</code>
             */

            public int getNDeviceType() {
                return instance.getNDeviceType();
            }

            /**
             * <pre>
             登出設備類型
             * </pre>
             *
             * <code>int32 nDeviceType = 2;</code>
             */
            public Builder setNDeviceType(int value) {
                copyOnWrite();
                // Sets the device type on the private copy. 0 will be omitted when serialized.
                instance.setNDeviceType(value);
                return this;
            }

            /**
             * <pre>
             登出設備類型
             * </pre>
             *
             * <code>int32 nDeviceType = 2;</code>
             */
            public Builder clearNDeviceType() {
                copyOnWrite();
                instance.clearNDeviceType();
                return this;
            }
        }
        /**
         * Dispatch point for the library's requests on CMLogout.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CMLogout();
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
                    GeneratedMessageLite.Visitor
                            visitor = (GeneratedMessageLite.Visitor) arg0;
                    CMLogout other = (CMLogout) arg1;
                    // Merges field by field, taking the other side's user ID only when it is
                    // non-empty.
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    // Takes the other side's device type only when it is non-zero.
                    nDeviceType_ = visitor.visitInt(
                            nDeviceType_ != 0, nDeviceType_,
                            other.nDeviceType_ != 0, other.nDeviceType_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Loops until readTag returns 0, handling one tag per pass.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, the user ID string.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    sUserId_ = s;
                                    break;
                                }
                                // Tag 16 is field 2, read as a signed 32-bit varint.
                                case 16: {
                                    int rawValue = input.readInt32();

                                    nDeviceType_ = rawValue;
                                    break;
                                }
                                // Unknown or mismatched tags are skipped and not stored. An
                                // end-group tag ends the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Converts the checked parse error into an unchecked one that carries
                            // the partial message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // The parse branch falls through to this return of the default. The parsed data
                // stays on this instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Creates the parser at most once, guarded by CMLogout's class lock and the
                    // volatile field.
                    if (PARSER == null) {    synchronized (CMLogout.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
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
         * All-default frozen instance. clearSUserId reads its "" from here.
         */
        private static final CMLogout DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CMLogout();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static CMLogout getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CMLogout> PARSER;

        public static Parser<CMLogout> parser() {
            // Returns the single shared parser, creating it on the first call.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for CMLogoutAck and its builder. Here the error code comes first, at field 1.
     */
    public interface CMLogoutAckOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 1;</code>
         */
        int getNErrValue();

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 1;</code>
         */
        ImPub.ErrCode getNErr();

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 2;</code>
         */
        String getSUserId();

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 2;</code>
         */
        ByteString
                getSUserIdBytes();
    }

    /**
     * Reply message whose error code is field 1 and whose user ID is field 2, the reverse of
     * CMLoginAck's order. The two replies are therefore not interchangeable on the wire, even
     * though they share these fields.
     */
    public static final class CMLogoutAck extends
            GeneratedMessageLite<
                    CMLogoutAck, CMLogoutAck.Builder> implements
            CMLogoutAckOrBuilder {
        /**
         * Only sUserId_ needs "" here. nErr_ starts at 0.
         */
        private CMLogoutAck() {
            sUserId_ = "";
        }

        /**
         * Field 1 as a varint gives tag 1 × 8 + 0 = 8.
         */
        public static final int NERR_FIELD_NUMBER = 1;
        private int nErr_;
        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 1;</code>
         */

        public int getNErrValue() {
            // Returns the raw stored number.
            return nErr_;
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 1;</code>
         */

        public ImPub.ErrCode getNErr() {
            // A number with no ErrCode constant comes back from forNumber as null, and is then
            // reported as UNRECOGNIZED.
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(nErr_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 1;</code>
         */
        private void setNErrValue(int value) {
            // Stores any int as the code, with no lookup.
            nErr_ = value;
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 1;</code>
         */
        private void setNErr(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Saves only the constant's number. getNErr reverses this through forNumber.
            nErr_ = value.getNumber();
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 1;</code>
         */
        private void clearNErr() {

            // Resets the code to 0.
            nErr_ = 0;
        }

        /**
         * Field 2, length-delimited, gives tag 2 × 8 + 2 = 18.
         */
        public static final int SUSERID_FIELD_NUMBER = 2;
        private String sUserId_;
        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 2;</code>
         */

        public String getSUserId() {
            return sUserId_;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 2;</code>
         */
        public ByteString
        getSUserIdBytes() {
            return ByteString.copyFromUtf8(sUserId_);
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 2;</code>
         */
        private void setSUserId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sUserId_ = value;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 2;</code>
         */
        private void clearSUserId() {

            // Empties the user ID, which removes field 2 from the output.
            sUserId_ = getDefaultInstance().getSUserId();
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 2;</code>
         */
        private void setSUserIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sUserId_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(
                CodedOutputStream output)
                throws IOException {
                    // Omits the code when it equals EXCEPT_ERR's number, the same test that
                    // getSerializedSize applies below.
                    if (nErr_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                        output.writeEnum(1, nErr_);
                    }
                    // Writes the user ID after the code, following field-number order.
                    if (!sUserId_.isEmpty()) {
                        output.writeString(2, getSUserId());
                    }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when it is not -1. Otherwise it adds up the same two
            // conditional fields that writeTo writes.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (nErr_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, nErr_);
            }
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getSUserId());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static CMLogoutAck parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses a CMLogoutAck. A string arriving as field 1 has the wrong wire type for tag 8
            // and is skipped.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMLogoutAck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMLogoutAck parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMLogoutAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMLogoutAck parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLogoutAck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMLogoutAck parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLogoutAck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMLogoutAck parseFrom(
                CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMLogoutAck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builder starting from the frozen default.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(CMLogoutAck prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         - 登出回應
         * </pre>
         * <p>
         * Protobuf type {@code CMLogoutAck}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CMLogoutAck, Builder> implements
                CMLogoutAckOrBuilder {
            /**
             * Wraps the default until the first change copies it.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 1;</code>
             */

            public int getNErrValue() {
                return instance.getNErrValue();
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 1;</code>
             */
            public Builder setNErrValue(int value) {
                // Copy, then store the raw code. No lookup in ErrCode happens.
                copyOnWrite();
                instance.setNErrValue(value);
                return this;
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 1;</code>
             */

            public ImPub.ErrCode getNErr() {
                return instance.getNErr();
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 1;</code>
             */
            public Builder setNErr(ImPub.ErrCode value) {
                // Stores the constant's number on the copied instance. Null is rejected by the
                // message setter.
                copyOnWrite();
                instance.setNErr(value);
                return this;
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 1;</code>
             */
            public Builder clearNErr() {
                copyOnWrite();
                instance.clearNErr();
                return this;
            }


            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 2;</code>
             */

            public String getSUserId() {
                return instance.getSUserId();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 2;</code>
             */

            public ByteString
            getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 2;</code>
             */
            public Builder setSUserId(
                    String value) {
                // Sets the user ID on the private copy after copyOnWrite.
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 2;</code>
             */
            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 2;</code>
             */
            public Builder setSUserIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSUserIdBytes(value);
                return this;
            }
        }
        /**
         * Dispatch for CMLogoutAck, with branches for two fields in error-first order.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CMLogoutAck();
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
                    GeneratedMessageLite.Visitor
                            visitor = (GeneratedMessageLite.Visitor) arg0;
                    CMLogoutAck other = (CMLogoutAck) arg1;
                    // Merges the code only when the other side's raw value is non-zero.
                    nErr_ = visitor.visitInt(
                            nErr_ != 0, nErr_,
                            other.nErr_ != 0, other.nErr_);
                    // Merges the user ID only when the other side's string is non-empty.
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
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
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint. The raw enum number is kept as
                                // read.
                                case 8: {
                                    int rawValue = input.readEnum();

                                    nErr_ = rawValue;
                                    break;
                                }
                                // Tag 18 is field 2, the UTF-8 user ID.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    sUserId_ = s;
                                    break;
                                }
                                // Skips and drops any other tag. skipField returning false ends
                                // the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the error with the partly read reply attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // The parse branch falls through to here, and the returned default is not the
                // parse result.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily creates this type's parser under its own class lock.
                    if (PARSER == null) {    synchronized (CMLogoutAck.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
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
         * Frozen default reply that seeds builders and parsing.
         */
        private static final CMLogoutAck DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CMLogoutAck();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static CMLogoutAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CMLogoutAck> PARSER;

        public static Parser<CMLogoutAck> parser() {
            // Entry point for code that needs a Parser for CMLogoutAck.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for CMKickoutNotification and its builder: a user ID, an ip string and an int32
     * port.
     */
    public interface CMKickoutNotificationOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        String getSUserId();

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        ByteString
                getSUserIdBytes();

        /**
         * <code>string ip = 2;</code>
         */
        String getIp();

        /**
         * <code>string ip = 2;</code>
         */
        ByteString
                getIpBytes();

        /**
         * <code>int32 port = 3;</code>
         */
        int getPort();
    }

    /**
     * Three-field message: two strings at fields 1 and 2, and an int32 at field 3.
     */
    public static final class CMKickoutNotification extends
            GeneratedMessageLite<
                    CMKickoutNotification, CMKickoutNotification.Builder> implements
            CMKickoutNotificationOrBuilder {
        /**
         * Both strings start as "", which keeps isEmpty() safe in writeTo, getSerializedSize and
         * VISIT.
         */
        private CMKickoutNotification() {
            sUserId_ = "";
            ip_ = "";
        }

        /**
         * Field 1, length-delimited, gives tag 10.
         */
        public static final int SUSERID_FIELD_NUMBER = 1;
        private String sUserId_;
        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */

        public String getSUserId() {
            return sUserId_;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        public ByteString
        getSUserIdBytes() {
            return ByteString.copyFromUtf8(sUserId_);
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sUserId_ = value;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void clearSUserId() {

            sUserId_ = getDefaultInstance().getSUserId();
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sUserId_ = value.toStringUtf8();
        }

        /**
         * Field 2, length-delimited, gives tag 18.
         */
        public static final int IP_FIELD_NUMBER = 2;
        /**
         * Held as free text. Nothing in this class checks that it has any particular format.
         */
        private String ip_;
        /**
         * <code>string ip = 2;</code>
         */

        public String getIp() {
            // Returns the stored ip text, or "" if it was never set.
            return ip_;
        }

        /**
         * <code>string ip = 2;</code>
         */
        public ByteString
        getIpBytes() {
            // Encodes ip_ to UTF-8 on each call.
            return ByteString.copyFromUtf8(ip_);
        }

        /**
         * <code>string ip = 2;</code>
         */
        private void setIp(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Any non-null string is stored unchanged.
            ip_ = value;
        }

        /**
         * <code>string ip = 2;</code>
         */
        private void clearIp() {

            // Restores "" from the default instance, which removes field 2 from the output.
            ip_ = getDefaultInstance().getIp();
        }

        /**
         * <code>string ip = 2;</code>
         */
        private void setIpBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Refuses bytes that are not valid UTF-8 before they are stored.
            checkByteStringIsUtf8(value);

            ip_ = value.toStringUtf8();
        }

        /**
         * Field 3, varint, gives tag 3 × 8 + 0 = 24.
         */
        public static final int PORT_FIELD_NUMBER = 3;
        /**
         * An int32 with no range check. Whatever value is set is sent as given, and 0 is omitted.
         */
        private int port_;
        /**
         * <code>int32 port = 3;</code>
         */

        public int getPort() {
            return port_;
        }

        /**
         * <code>int32 port = 3;</code>
         */
        private void setPort(int value) {

            // Stores the port without bounds checking.
            port_ = value;
        }

        /**
         * <code>int32 port = 3;</code>
         */
        private void clearPort() {

            // Resets to 0, which is left out of the output.
            port_ = 0;
        }

        @Override
        public void writeTo(
                CodedOutputStream output)
                throws IOException {
                    // Writes user ID, ip and port in field order, skipping defaults.
                    if (!sUserId_.isEmpty()) {
                        output.writeString(1, getSUserId());
                    }
                    if (!ip_.isEmpty()) {
                        output.writeString(2, getIp());
                    }
                    if (port_ != 0) {
                        output.writeInt32(3, port_);
                    }
        }

        @Override
        public int getSerializedSize() {
            // Example: a 9-character ip string costs 1 + 1 + 9 = 11 bytes. Port 8080 needs 13
            // bits, so it costs one tag byte plus two value bytes, 3 in all.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getSUserId());
            }
            if (!ip_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getIp());
            }
            if (port_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(3, port_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static CMKickoutNotification parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses a notification from bytes, using DEFAULT_INSTANCE as the prototype.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMKickoutNotification parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMKickoutNotification parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMKickoutNotification parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMKickoutNotification parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMKickoutNotification parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMKickoutNotification parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CMKickoutNotification parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMKickoutNotification parseFrom(
                CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMKickoutNotification parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // New builder over the frozen default.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(CMKickoutNotification prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         - 踢除通知
         * </pre>
         * <p>
         * Protobuf type {@code CMKickoutNotification}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CMKickoutNotification, Builder> implements
                CMKickoutNotificationOrBuilder {
            /**
             * Private constructor reached through NEW_BUILDER.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public String getSUserId() {
                return instance.getSUserId();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public ByteString
            getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserId(
                    String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSUserIdBytes(value);
                return this;
            }


            /**
             * <code>string ip = 2;</code>
             */

            public String getIp() {
                return instance.getIp();
            }

            /**
             * <code>string ip = 2;</code>
             */

            public ByteString
            getIpBytes() {
                return instance.getIpBytes();
            }

            /**
             * <code>string ip = 2;</code>
             */
            public Builder setIp(
                    String value) {
                copyOnWrite();
                // Copies first, then stores the ip text. Null throws from the message setter.
                instance.setIp(value);
                return this;
            }

            /**
             * <code>string ip = 2;</code>
             */
            public Builder clearIp() {
                copyOnWrite();
                instance.clearIp();
                return this;
            }

            /**
             * <code>string ip = 2;</code>
             */
            public Builder setIpBytes(
                    ByteString value) {
                copyOnWrite();
                // Accepts only valid UTF-8 bytes for the ip field.
                instance.setIpBytes(value);
                return this;
            }


            /**
             * <code>int32 port = 3;</code>
             */

            public int getPort() {
                return instance.getPort();
            }

            /**
             * <code>int32 port = 3;</code>
             */
            public Builder setPort(int value) {
                copyOnWrite();
                // Stores the port on the private copy.
                instance.setPort(value);
                return this;
            }

            /**
             * <code>int32 port = 3;</code>
             */
            public Builder clearPort() {
                copyOnWrite();
                // Clears the port back to 0 after copying.
                instance.clearPort();
                return this;
            }
        }
        /**
         * Dispatch for CMKickoutNotification's library operations.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CMKickoutNotification();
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
                    GeneratedMessageLite.Visitor
                            visitor = (GeneratedMessageLite.Visitor) arg0;
                    CMKickoutNotification other = (CMKickoutNotification) arg1;
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    // Merges ip only if the other side's ip is non-empty.
                    ip_ = visitor.visitString(
                            !ip_.isEmpty(), ip_,
                            !other.ip_.isEmpty(), other.ip_);
                    // Merges port only if the other side's port is non-zero. A port of 0 on the
                    // other side cannot overwrite this side's port.
                    port_ = visitor.visitInt(
                            port_ != 0, port_,
                            other.port_ != 0, other.port_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads tags until 0, and the last value for each field wins.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, the user ID.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    sUserId_ = s;
                                    break;
                                }
                                // Tag 18 is field 2, the ip string.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    ip_ = s;
                                    break;
                                }
                                // Tag 24 is field 3 as a varint, read directly into port_.
                                case 24: {

                                    port_ = input.readInt32();
                                    break;
                                }
                                // Skips unknown tags without keeping them. An end-group tag ends
                                // the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error, attaching the partly filled notification.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // The parse branch falls through to here. The parsed fields stay on this instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Creates the parser once, even under concurrent first calls, using
                    // double-checked locking.
                    if (PARSER == null) {    synchronized (CMKickoutNotification.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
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
         * Frozen default notification with empty strings and port 0.
         */
        private static final CMKickoutNotification DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CMKickoutNotification();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static CMKickoutNotification getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CMKickoutNotification> PARSER;

        public static Parser<CMKickoutNotification> parser() {
            // Returns the shared parser for this type.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for CMPushTokenSync and its builder: a user ID, two int32 values and a push token
     * string.
     */
    public interface CMPushTokenSyncOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        String getSUserId();

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        ByteString
                getSUserIdBytes();

        /**
         * <pre>
         推播類型
         * </pre>
         *
         * <code>int32 nPushType = 2;</code>
         */
        int getNPushType();

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 3;</code>
         */
        String getSPushToken();

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 3;</code>
         */
        ByteString
                getSPushTokenBytes();

        /**
         * <pre>
         推播Token類型
         * </pre>
         *
         * <code>int32 nPushTokenType = 4;</code>
         */
        int getNPushTokenType();
    }

    /**
     * Four-field message. Its push type and push token sit at fields 2 and 3, whereas CMLogin
     * places fields with the same names at 4 and 5, so the two layouts do not line up on the wire.
     */
    public static final class CMPushTokenSync extends
            GeneratedMessageLite<
                    CMPushTokenSync, CMPushTokenSync.Builder> implements
            CMPushTokenSyncOrBuilder {
        /**
         * Both strings start as "". The two int fields start at 0.
         */
        private CMPushTokenSync() {
            sUserId_ = "";
            sPushToken_ = "";
        }

        /**
         * Field 1, length-delimited, gives tag 10.
         */
        public static final int SUSERID_FIELD_NUMBER = 1;
        private String sUserId_;
        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */

        public String getSUserId() {
            return sUserId_;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        public ByteString
        getSUserIdBytes() {
            return ByteString.copyFromUtf8(sUserId_);
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sUserId_ = value;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void clearSUserId() {

            sUserId_ = getDefaultInstance().getSUserId();
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sUserId_ = value.toStringUtf8();
        }

        /**
         * Field 2, varint, gives tag 16.
         */
        public static final int NPUSHTYPE_FIELD_NUMBER = 2;
        private int nPushType_;
        /**
         * <pre>
         推播類型
         * </pre>
         *
         * <code>int32 nPushType = 2;</code>
         */

        public int getNPushType() {
            // Returns the stored int, 0 when unset.
            return nPushType_;
        }

        /**
         * <pre>
         推播類型
         * </pre>
         *
         * <code>int32 nPushType = 2;</code>
         */
        private void setNPushType(int value) {

            // No range check. Only 0 is omitted when written.
            nPushType_ = value;
        }

        /**
         * <pre>
         推播類型
         * </pre>
         *
         * <code>int32 nPushType = 2;</code>
         */
        private void clearNPushType() {

            nPushType_ = 0;
        }

        /**
         * Field 3, length-delimited, gives tag 26.
         */
        public static final int SPUSHTOKEN_FIELD_NUMBER = 3;
        private String sPushToken_;
        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 3;</code>
         */

        public String getSPushToken() {
            return sPushToken_;
        }

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 3;</code>
         */
        public ByteString
        getSPushTokenBytes() {
            return ByteString.copyFromUtf8(sPushToken_);
        }

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 3;</code>
         */
        private void setSPushToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Stores the token after the null check.
            sPushToken_ = value;
        }

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 3;</code>
         */
        private void clearSPushToken() {

            // Clearing restores "" from DEFAULT_INSTANCE.
            sPushToken_ = getDefaultInstance().getSPushToken();
        }

        /**
         * <pre>
         推播Token
         * </pre>
         *
         * <code>string sPushToken = 3;</code>
         */
        private void setSPushTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Refuses invalid UTF-8 before storing the token.
            checkByteStringIsUtf8(value);

            sPushToken_ = value.toStringUtf8();
        }

        /**
         * Field 4, varint, gives tag 4 × 8 + 0 = 32.
         */
        public static final int NPUSHTOKENTYPE_FIELD_NUMBER = 4;
        private int nPushTokenType_;
        /**
         * <pre>
         推播Token類型
         * </pre>
         *
         * <code>int32 nPushTokenType = 4;</code>
         */

        public int getNPushTokenType() {
            return nPushTokenType_;
        }

        /**
         * <pre>
         推播Token類型
         * </pre>
         *
         * <code>int32 nPushTokenType = 4;</code>
         */
        private void setNPushTokenType(int value) {

            // Stores the value unchanged. Negative values cost ten bytes on the wire.
            nPushTokenType_ = value;
        }

        /**
         * <pre>
         推播Token類型
         * </pre>
         *
         * <code>int32 nPushTokenType = 4;</code>
         */
        private void clearNPushTokenType() {

            // Resets to 0, which is left out of the output.
            nPushTokenType_ = 0;
        }

        @Override
        public void writeTo(
                CodedOutputStream output)
                throws IOException {
                    // Writes up to four fields in order, each only when it is non-default.
                    if (!sUserId_.isEmpty()) {
                        output.writeString(1, getSUserId());
                    }
                    if (nPushType_ != 0) {
                        output.writeInt32(2, nPushType_);
                    }
                    if (!sPushToken_.isEmpty()) {
                        output.writeString(3, getSPushToken());
                    }
                    if (nPushTokenType_ != 0) {
                        output.writeInt32(4, nPushTokenType_);
                    }
        }

        @Override
        public int getSerializedSize() {
            // Returns the memoized total if one exists; otherwise it sums the four conditional
            // fields the same way writeTo decides them.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example: user ID "u1" costs 4 bytes, and nPushType 1 and nPushTokenType 1 cost 2
            // each. A 20-character ASCII token costs 1 + 1 + 20 = 22, for 30 bytes in all.
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getSUserId());
            }
            if (nPushType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, nPushType_);
            }
            if (!sPushToken_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getSPushToken());
            }
            if (nPushTokenType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(4, nPushTokenType_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static CMPushTokenSync parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses a CMPushTokenSync with DEFAULT_INSTANCE as the prototype.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMPushTokenSync parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMPushTokenSync parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CMPushTokenSync parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CMPushTokenSync parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMPushTokenSync parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMPushTokenSync parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads one length-prefixed message, or returns null at end of stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CMPushTokenSync parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CMPushTokenSync parseFrom(
                CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CMPushTokenSync parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builder seeded with the frozen default.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(CMPushTokenSync prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         - 推播Token同步
         * </pre>
         * <p>
         * Protobuf type {@code CMPushTokenSync}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CMPushTokenSync, Builder> implements
                CMPushTokenSyncOrBuilder {
            /**
             * Private constructor used by NEW_BUILDER.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public String getSUserId() {
                return instance.getSUserId();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public ByteString
            getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserId(
                    String value) {
                copyOnWrite();
                // Sets the user ID on the copied instance.
                instance.setSUserId(value);
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSUserIdBytes(value);
                return this;
            }


            /**
             * <pre>
             推播類型
             * </pre>
             *
             * <code>int32 nPushType = 2;</code>
             */

            public int getNPushType() {
                return instance.getNPushType();
            }

            /**
             * <pre>
             推播類型
             * </pre>
             *
             * <code>int32 nPushType = 2;</code>
             */
            public Builder setNPushType(int value) {
                copyOnWrite();
                // Copies, then stores the push type.
                instance.setNPushType(value);
                return this;
            }

            /**
             * <pre>
             推播類型
             * </pre>
             *
             * <code>int32 nPushType = 2;</code>
             */
            public Builder clearNPushType() {
                copyOnWrite();
                instance.clearNPushType();
                return this;
            }


            /**
             * <pre>
             推播Token
             * </pre>
             *
             * <code>string sPushToken = 3;</code>
             */

            public String getSPushToken() {
                return instance.getSPushToken();
            }

            /**
             * <pre>
             推播Token
             * </pre>
             *
             * <code>string sPushToken = 3;</code>
             */

            public ByteString
            getSPushTokenBytes() {
                return instance.getSPushTokenBytes();
            }

            /**
             * <pre>
             推播Token
             * </pre>
             *
             * <code>string sPushToken = 3;</code>
             */
            public Builder setSPushToken(
                    String value) {
                copyOnWrite();
                // Copies, then stores the token. A null value throws and the token keeps its old
                // value.
                instance.setSPushToken(value);
                return this;
            }

            /**
             * <pre>
             推播Token
             * </pre>
             *
             * <code>string sPushToken = 3;</code>
             */
            public Builder clearSPushToken() {
                copyOnWrite();
                instance.clearSPushToken();
                return this;
            }

            /**
             * <pre>
             推播Token
             * </pre>
             *
             * <code>string sPushToken = 3;</code>
             */
            public Builder setSPushTokenBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSPushTokenBytes(value);
                return this;
            }


            /**
             * <pre>
             推播Token類型
             * </pre>
             *
             * <code>int32 nPushTokenType = 4;</code>
             */

            public int getNPushTokenType() {
                return instance.getNPushTokenType();
            }

            /**
             * <pre>
             推播Token類型
             * </pre>
             *
             * <code>int32 nPushTokenType = 4;</code>
             */
            public Builder setNPushTokenType(int value) {
                copyOnWrite();
                // Copies, then stores the token type.
                instance.setNPushTokenType(value);
                return this;
            }

            /**
             * <pre>
             推播Token類型
             * </pre>
             *
             * <code>int32 nPushTokenType = 4;</code>
             */
            public Builder clearNPushTokenType() {
                copyOnWrite();
                // Clears the token type back to 0 after copying.
                instance.clearNPushTokenType();
                return this;
            }
        }
        /**
         * Dispatch for CMPushTokenSync, with branches for four fields.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CMPushTokenSync();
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
                    GeneratedMessageLite.Visitor
                            visitor = (GeneratedMessageLite.Visitor) arg0;
                    CMPushTokenSync other = (CMPushTokenSync) arg1;
                    // Merges the user ID when the other side's is non-empty.
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    // A zero push type on the other side does not overwrite this side's value.
                    nPushType_ = visitor.visitInt(
                            nPushType_ != 0, nPushType_,
                            other.nPushType_ != 0, other.nPushType_);
                    sPushToken_ = visitor.visitString(
                            !sPushToken_.isEmpty(), sPushToken_,
                            !other.sPushToken_.isEmpty(), other.sPushToken_);
                    // Same rule for the token type: only a non-zero value replaces this side's
                    // value.
                    nPushTokenType_ = visitor.visitInt(
                            nPushTokenType_ != 0, nPushTokenType_,
                            other.nPushTokenType_ != 0, other.nPushTokenType_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Loops until readTag returns 0, one field per pass.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, the user ID.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    sUserId_ = s;
                                    break;
                                }
                                // Tag 16 is field 2 as a varint, read straight into nPushType_.
                                case 16: {

                                    nPushType_ = input.readInt32();
                                    break;
                                }
                                // Tag 26 is field 3, the push token as UTF-8.
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    sPushToken_ = s;
                                    break;
                                }
                                // Tag 32 is field 4 as a varint, read straight into
                                // nPushTokenType_.
                                case 32: {

                                    nPushTokenType_ = input.readInt32();
                                    break;
                                }
                                // Skips and discards other tags. skipField returning false ends
                                // the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Carries the partial message out with the wrapped error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // The parse branch falls through to this return of the default. The parsed fields
                // remain on this instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation under the class lock.
                    if (PARSER == null) {    synchronized (CMPushTokenSync.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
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
         * Frozen default with both strings empty and both ints 0.
         */
        private static final CMPushTokenSync DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CMPushTokenSync();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static CMPushTokenSync getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CMPushTokenSync> PARSER;

        public static Parser<CMPushTokenSync> parser() {
            // Returns the lazily created shared parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for CCMPushTokenSyncAck and its builder: a user ID and an ErrCode.
     */
    public interface CCMPushTokenSyncAckOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        String getSUserId();

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        ByteString
                getSUserIdBytes();

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */
        int getNErrValue();

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */
        ImPub.ErrCode getNErr();
    }

    /**
     * Reply message laid out like CMLoginAck's first two fields: a user ID at 1 and an enum code
     * at 2, and nothing else.
     */
    public static final class CCMPushTokenSyncAck extends
            GeneratedMessageLite<
                    CCMPushTokenSyncAck, CCMPushTokenSyncAck.Builder> implements
            CCMPushTokenSyncAckOrBuilder {
        /**
         * Only the string needs "" here. nErr_ starts at 0.
         */
        private CCMPushTokenSyncAck() {
            sUserId_ = "";
        }

        /**
         * Field 1, length-delimited, gives tag 10.
         */
        public static final int SUSERID_FIELD_NUMBER = 1;
        private String sUserId_;
        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */

        public String getSUserId() {
            return sUserId_;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        public ByteString
        getSUserIdBytes() {
            return ByteString.copyFromUtf8(sUserId_);
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sUserId_ = value;
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void clearSUserId() {

            sUserId_ = getDefaultInstance().getSUserId();
        }

        /**
         * <pre>
         使用者ID
         * </pre>
         *
         * <code>string sUserId = 1;</code>
         */
        private void setSUserIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            sUserId_ = value.toStringUtf8();
        }

        /**
         * Field 2 as a varint gives tag 16.
         */
        public static final int NERR_FIELD_NUMBER = 2;
        private int nErr_;
        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */

        public int getNErrValue() {
            // Returns the raw stored code.
            return nErr_;
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */

        public ImPub.ErrCode getNErr() {
            // forNumber gives null for an unknown number, which the next line turns into
            // UNRECOGNIZED.
            ImPub.ErrCode result = ImPub.ErrCode.forNumber(nErr_);
            return result == null ? ImPub.ErrCode.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */
        private void setNErrValue(int value) {
            // Stores any raw code without checking it.
            nErr_ = value;
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */
        private void setNErr(ImPub.ErrCode value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Keeps only the constant's number.
            nErr_ = value.getNumber();
        }

        /**
         * <pre>
         錯誤代碼
         * </pre>
         *
         * <code>.ErrCode nErr = 2;</code>
         */
        private void clearNErr() {

            // Resets the code to 0.
            nErr_ = 0;
        }

        @Override
        public void writeTo(
                CodedOutputStream output)
                throws IOException {
                    // Writes the user ID first, when it is non-empty.
                    if (!sUserId_.isEmpty()) {
                        output.writeString(1, getSUserId());
                    }
                    // Omits the code when it equals EXCEPT_ERR's number, matching
                    // getSerializedSize.
                    if (nErr_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                        output.writeEnum(2, nErr_);
                    }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Recomputes from zero only when nothing is cached yet.
            size = 0;
            if (!sUserId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getSUserId());
            }
            // Sizes the code as an int32 varint plus one tag byte. For example, code 5 costs 2
            // bytes.
            if (nErr_ != ImPub.ErrCode.EXCEPT_ERR.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(2, nErr_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static CCMPushTokenSyncAck parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses a CCMPushTokenSyncAck from bytes.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CCMPushTokenSyncAck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CCMPushTokenSyncAck parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CCMPushTokenSyncAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CCMPushTokenSyncAck parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CCMPushTokenSyncAck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CCMPushTokenSyncAck parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CCMPushTokenSyncAck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CCMPushTokenSyncAck parseFrom(
                CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CCMPushTokenSyncAck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // New builder over the frozen default.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(CCMPushTokenSyncAck prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         - 推播Token回應
         * </pre>
         * <p>
         * Protobuf type {@code CCMPushTokenSyncAck}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CCMPushTokenSyncAck, Builder> implements
                CCMPushTokenSyncAckOrBuilder {
            /**
             * Private constructor reached through NEW_BUILDER.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public String getSUserId() {
                return instance.getSUserId();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */

            public ByteString
            getSUserIdBytes() {
                return instance.getSUserIdBytes();
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserId(
                    String value) {
                copyOnWrite();
                instance.setSUserId(value);
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder clearSUserId() {
                copyOnWrite();
                instance.clearSUserId();
                return this;
            }

            /**
             * <pre>
             使用者ID
             * </pre>
             *
             * <code>string sUserId = 1;</code>
             */
            public Builder setSUserIdBytes(
                    ByteString value) {
                copyOnWrite();
                // Checks the bytes are valid UTF-8 before storing them as the user ID.
                instance.setSUserIdBytes(value);
                return this;
            }


            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 2;</code>
             */

            public int getNErrValue() {
                return instance.getNErrValue();
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 2;</code>
             */
            public Builder setNErrValue(int value) {
                copyOnWrite();
                // Copies, then stores a raw code, which may have no matching constant.
                instance.setNErrValue(value);
                return this;
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 2;</code>
             */

            public ImPub.ErrCode getNErr() {
                return instance.getNErr();
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 2;</code>
             */
            public Builder setNErr(ImPub.ErrCode value) {
                copyOnWrite();
                // Copies, then stores the constant's number. Null throws from the message setter.
                instance.setNErr(value);
                return this;
            }

            /**
             * <pre>
             錯誤代碼
             * </pre>
             *
             * <code>.ErrCode nErr = 2;</code>
             */
            public Builder clearNErr() {
                copyOnWrite();
                instance.clearNErr();
                return this;
            }
        }
        /**
         * Dispatch for CCMPushTokenSyncAck's library operations.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CCMPushTokenSyncAck();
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
                    GeneratedMessageLite.Visitor
                            visitor = (GeneratedMessageLite.Visitor) arg0;
                    CCMPushTokenSyncAck other = (CCMPushTokenSyncAck) arg1;
                    // Takes the other side's user ID only when it is non-empty.
                    sUserId_ = visitor.visitString(
                            !sUserId_.isEmpty(), sUserId_,
                            !other.sUserId_.isEmpty(), other.sUserId_);
                    // Takes the other side's code only when its raw value is non-zero.
                    nErr_ = visitor.visitInt(
                            nErr_ != 0, nErr_,
                            other.nErr_ != 0, other.nErr_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Matches on the full tag, so both the field number and the wire type
                            // must agree.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, the user ID string.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    sUserId_ = s;
                                    break;
                                }
                                // Tag 16 is field 2 as a varint. The raw enum number is stored
                                // unchanged.
                                case 16: {
                                    int rawValue = input.readEnum();

                                    nErr_ = rawValue;
                                    break;
                                }
                                // Unknown tags are skipped and not kept.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error with this partly filled reply attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // The parse branch falls through to here, and the default is returned in place of
                // the parsed instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Builds the parser at most once, under CCMPushTokenSyncAck's class lock.
                    if (PARSER == null) {    synchronized (CCMPushTokenSyncAck.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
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
         * Frozen default reply with an empty user ID and code 0.
         */
        private static final CCMPushTokenSyncAck DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CCMPushTokenSyncAck();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static CCMPushTokenSyncAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CCMPushTokenSyncAck> PARSER;

        public static Parser<CCMPushTokenSyncAck> parser() {
            // Returns the single shared parser for this type.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
