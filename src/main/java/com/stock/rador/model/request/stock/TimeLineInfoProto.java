/*
 * Defines two protocol buffer message types. TimeLineInfo carries three required fields: an
 * instant string, a vol count and a pub_time string. TimeLineInfoResult carries a required code
 * and end_time, a repeated list of TimeLineInfo entries and an optional err_msg. Each type has an
 * immutable message class and a mutable Builder. Bytes come in through the static parseFrom
 * methods, which go through each class's PARSER to its stream-reading constructor; Builders
 * produce messages through build or buildPartial. The static initializer at the end builds the
 * file descriptor and field accessor tables, which getDescriptor and reflective access need. Each
 * class tracks field presence in a private bitField0_ int, and stores string fields as a String or
 * a ByteString, converting lazily on access.
 */
package com.stock.rador.model.request.stock;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimeLineInfoProto {

  /**
   * The private constructor keeps the outer class from being created from outside; it only groups
   * the nested types and the static descriptor state.
   */
  private TimeLineInfoProto() {}

  /**
   * Neither message declares extensions, so this adds nothing to the registry it is given.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {}

  /**
   * Read view shared by TimeLineInfo and its Builder, so code can read the three fields from
   * either a finished message or one still being built.
   */
  public interface TimeLineInfoOrBuilder
      extends MessageOrBuilder {

    // required string instant = 1;

    boolean hasInstant();

    /**
     * Returns the empty string when the field is unset rather than null, so hasInstant is the only
     * way to tell an unset field from an explicitly empty one.
     */
    String getInstant();

    /**
     * The same value as UTF-8 bytes, which is the form written to the wire.
     */
    ByteString getInstantBytes();

    // required int64 vol = 2;

    boolean hasVol();

    /**
     * Returns 0 when unset; hasVol tells that apart from an explicit 0.
     */
    long getVol();

    // required string pub_time = 3;

    boolean hasPubTime();

    /**
     * Returns the empty string when unset, just like getInstant.
     */
    String getPubTime();

    ByteString getPubTimeBytes();

  }

  
  /**
   * Immutable message. Instances come from three places: the parsing constructor,
   * Builder.buildPartial, or the shared default instance built in the static block at the end of
   * this class.
   */
  public static final class TimeLineInfo extends GeneratedMessage
      implements TimeLineInfoOrBuilder {

    /**
     * Used by Builder.buildPartial, which then assigns the field values and presence bits
     * directly; only the unknown fields are taken from the builder here.
     */
    private TimeLineInfo(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Builds the default instance without reading input; the static block then calls initFields on
     * it, so every value is at its default and no presence bit is set.
     */
    private TimeLineInfo(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty instance; Builder.mergeFrom compares against it by identity and skips the
     * merge.
     */
    public static TimeLineInfo getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public TimeLineInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Fields whose tags this class does not recognise, kept so that writeTo emits them again and a
     * parse-then-write round trip loses nothing.
     */
    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    /**
     * Reads tag and value pairs until end of input or an end-group tag. A tag is the field number
     * shifted left by three, or-ed with the wire type: 10 is field 1 length-delimited, 16 is field
     * 2 varint, 26 is field 3 length-delimited. If a field appears twice, the later value
     * overwrites the earlier one. Missing required fields are not rejected here; that check is
     * left to isInitialized.
     */
    private TimeLineInfo(CodedInputStream input,
                         ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults are set before reading, so any field absent from the input reads as the empty
      // string or 0.
      initFields();
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop through case 0.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognised tags are stored in unknownFields; a false return means an end-group
              // tag closed this message, so reading stops.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // Strings are kept as raw bytes at parse time; decoding to String and UTF-8
              // validation wait until getInstant is called.
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              instant_ = bs;
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              vol_ = input.readInt64();
              break;
            }
            case 26: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              pubTime_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message rides on the exception, so Builder.mergeFrom(CodedInputStream,
        // ...) can still merge whatever was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O errors are rewrapped as the protobuf exception type, also carrying the partial
        // message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even a partial message handed out through an
        // exception has its unknown fields set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    /**
     * Returns the descriptor the outer static initializer assigned; it is null if called before
     * that initializer has finished.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
      return internal_static_TimeLineInfo_descriptor;
    }

    @Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds the reflective accessors to this class's getters and setters on first use, using the
      // field name table built in the outer static initializer.
      return internal_static_TimeLineInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TimeLineInfo.class, Builder.class);
    }

    /**
     * Every static parseFrom variant and the Builder's stream merge go through this parser to the
     * stream constructor. parsePartialFrom skips the required-field check; the library's parseFrom
     * methods run that check afterwards and throw if a required field is missing.
     */
    public static Parser<TimeLineInfo> PARSER =
        new AbstractParser<TimeLineInfo>() {
          @Override
          public TimeLineInfo parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return new TimeLineInfo(input, extensionRegistry);
          }
        };

    @Override
    public Parser<TimeLineInfo> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x1 is instant, 0x2 is vol, 0x4 is pub_time. A field counts as set only when
     * its bit is on, whatever its value.
     */
    private int bitField0_;
    // required string instant = 1;
    public static final int INSTANT_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the getters below replace the stored form with the
     * one they produce, so repeated calls of the same getter skip conversion.
     */
    private Object instant_;
    public boolean hasInstant() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes stored bytes as UTF-8 on demand.
     */
    public String getInstant() {
      Object ref = instant_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded String is cached only when the bytes are valid UTF-8. Invalid bytes stay
        // stored as is, so getInstantBytes still returns the exact bytes that were read, and each
        // getInstant call decodes them again.
        if (bs.isValidUtf8()) {
          instant_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes the String once and stores the ByteString in its place; a later getInstant then
     * decodes it again.
     */
    public ByteString
    getInstantBytes() {
      Object ref = instant_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        instant_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // required int64 vol = 2;
    public static final int VOL_FIELD_NUMBER = 2;
    /**
     * Defaults to 0; meaningful only when bit 0x2 is set.
     */
    private long vol_;
    public boolean hasVol() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public long getVol() {
      return vol_;
    }

    // required string pub_time = 3;
    public static final int PUB_TIME_FIELD_NUMBER = 3;
    /**
     * String or ByteString, converted the same way as instant_.
     */
    private Object pubTime_;
    public boolean hasPubTime() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Same lazy decode and valid-UTF-8 caching as getInstant.
     */
    public String getPubTime() {
      Object ref = pubTime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          pubTime_ = s;
        }
        return s;
      }
    }
    /**
     * Same encode-and-cache step as getInstantBytes.
     */
    public ByteString
    getPubTimeBytes() {
      Object ref = pubTime_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        pubTime_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Sets default values only and leaves bitField0_ alone, so every field still reports as unset
     * afterwards.
     */
    private void initFields() {
      instant_ = "";
      vol_ = 0L;
      pubTime_ = "";
    }
    /**
     * -1 means not yet computed, 0 means a required field is missing, and 1 means complete.
     * Caching works because the message's fields cannot change after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // All three fields are required, so the first missing presence bit settles the answer as
      // false.
      if (!hasInstant()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasVol()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPubTime()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Calls getSerializedSize first so the size is computed and cached before writing. Fields are
     * written in field-number order, each only if its presence bit is set, followed by the unknown
     * fields.
     */
    public void writeTo(CodedOutputStream output)
        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getInstantBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, vol_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getPubTimeBytes());
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 marks the size as not computed yet; any real size is 0 or more.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Sums the tag plus payload size of each present field. For example, vol = 300 takes 1 tag
     * byte plus a 2-byte varint, 3 bytes in all. An instant of five ASCII characters takes 1 tag
     * byte, 1 length byte and 5 data bytes, so 7.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(1, getInstantBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
            .computeInt64Size(2, vol_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(3, getPubTimeBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization uses the base class's replacement form instead of writing these fields
     * directly.
     */
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Each parseFrom overload reads its entire input as one message and fails if a required field
     * is missing. The ExtensionRegistryLite overloads accept a registry, although this type
     * declares no extensions.
     */
    public static TimeLineInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TimeLineInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TimeLineInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TimeLineInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TimeLineInfo parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static TimeLineInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream. The library returns null when the stream is already
     * at its end.
     */
    public static TimeLineInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static TimeLineInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static TimeLineInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static TimeLineInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Returns a fresh builder with every field unset.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the fields set in prototype, plus its unknown fields.
     */
    public static Builder newBuilder(TimeLineInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Used by the library when this type is edited as a nested builder; changes are reported to
     * the parent through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code TimeLineInfo}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
        implements TimeLineInfoOrBuilder {
      /**
       * Same descriptor as the message class; the builder and message share one schema.
       */
      public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
        return internal_static_TimeLineInfo_descriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return internal_static_TimeLineInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                TimeLineInfo.class, Builder.class);
      }

      // Construct using TimeLineInfoProto.TimeLineInfo.newBuilder()
      private Builder() {
        // Both constructors pass through here so the two creation paths set up the same state.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // TimeLineInfo has no message-typed fields, so there is no nested field builder to create
        // under this flag.
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its presence bit. After this, build() fails
       * until all three required fields are set again.
       */
      public Builder clear() {
        super.clear();
        instant_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        vol_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        pubTime_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      /**
       * Takes a snapshot through buildPartial, which skips the required-field check, so an
       * incomplete builder can still be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
        return internal_static_TimeLineInfo_descriptor;
      }

      public TimeLineInfo getDefaultInstanceForType() {
        return TimeLineInfo.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException if any of the three required fields is unset; use
       * buildPartial when a partial message is acceptable.
       */
      public TimeLineInfo build() {
        TimeLineInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every value, but copies presence bits only for fields that are set. The builder's
       * bits map one-to-one onto the message's (0x1, 0x2, 0x4). String fields are handed over in
       * whichever form, String or ByteString, they currently hold.
       */
      public TimeLineInfo buildPartial() {
        TimeLineInfo result = new TimeLineInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.instant_ = instant_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.vol_ = vol_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.pubTime_ = pubTime_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * A TimeLineInfo takes the typed path below; any other message goes through the library's
       * reflective merge by field descriptor.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof TimeLineInfo) {
          return mergeFrom((TimeLineInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * A field set in other overwrites this builder's value, and a field unset in other leaves it
       * alone. Passing the default instance returns at once, since nothing in it is set. The raw
       * instant_ and pubTime_ objects are copied, so no UTF-8 conversion takes place.
       */
      public Builder mergeFrom(TimeLineInfo other) {
        if (other == TimeLineInfo.getDefaultInstance()) return this;
        if (other.hasInstant()) {
          bitField0_ |= 0x00000001;
          instant_ = other.instant_;
          onChanged();
        }
        if (other.hasVol()) {
          setVol(other.getVol());
        }
        if (other.hasPubTime()) {
          bitField0_ |= 0x00000004;
          pubTime_ = other.pubTime_;
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Not cached, unlike the message's version, because builder fields can change between calls.
       */
      public final boolean isInitialized() {
        if (!hasInstant()) {

          return false;
        }
        if (!hasVol()) {

          return false;
        }
        if (!hasPubTime()) {

          return false;
        }
        return true;
      }

      /**
       * Parses into a temporary message and merges it in the finally block. If parsing fails, the
       * fields read before the error are still merged into this builder before the exception
       * propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        TimeLineInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (TimeLineInfo) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message: 0x1 instant, 0x2 vol, 0x4 pub_time.
       */
      private int bitField0_;

      // required string instant = 1;
      private Object instant_ = "";
      public boolean hasInstant() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getInstant() {
        Object ref = instant_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            instant_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
      getInstantBytes() {
        Object ref = instant_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          instant_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null throws NullPointerException; use clearInstant to unset the field.
       */
      public Builder setInstant(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        instant_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores the default instance's value, the empty string, and drops the presence bit.
       */
      public Builder clearInstant() {
        bitField0_ = (bitField0_ & ~0x00000001);
        instant_ = getDefaultInstance().getInstant();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without checking UTF-8; getInstant decodes them when asked.
       */
      public Builder setInstantBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        instant_ = value;
        onChanged();
        return this;
      }

      // required int64 vol = 2;
      private long vol_ ;
      public boolean hasVol() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public long getVol() {
        return vol_;
      }
      /**
       * Any long value, including 0, marks the field as present.
       */
      public Builder setVol(long value) {
        bitField0_ |= 0x00000002;
        vol_ = value;
        onChanged();
        return this;
      }
      /**
       * Back to 0 with the presence bit cleared, so build() will fail until vol is set again.
       */
      public Builder clearVol() {
        bitField0_ = (bitField0_ & ~0x00000002);
        vol_ = 0L;
        onChanged();
        return this;
      }

      // required string pub_time = 3;
      private Object pubTime_ = "";
      public boolean hasPubTime() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getPubTime() {
        Object ref = pubTime_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            pubTime_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
      getPubTimeBytes() {
        Object ref = pubTime_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          pubTime_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null throws NullPointerException; use clearPubTime to unset the field.
       */
      public Builder setPubTime(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        pubTime_ = value;
        onChanged();
        return this;
      }
      public Builder clearPubTime() {
        bitField0_ = (bitField0_ & ~0x00000004);
        pubTime_ = getDefaultInstance().getPubTime();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes unchecked, like setInstantBytes.
       */
      public Builder setPubTimeBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        pubTime_ = value;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:TimeLineInfo)
    }

    /**
     * Assigned once in the static block below, before any caller can reach getDefaultInstance.
     */
    private static final TimeLineInfo defaultInstance;

    static {
      defaultInstance = new TimeLineInfo(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:TimeLineInfo)
  }

  /**
   * Read view shared by TimeLineInfoResult and its Builder. The OrBuilder list and index accessors
   * let a builder expose nested entries that may still be under edit.
   */
  public interface TimeLineInfoResultOrBuilder
      extends MessageOrBuilder {

    // required int32 code = 1;

    boolean hasCode();

    int getCode();

    // required string end_time = 2;

    boolean hasEndTime();

    String getEndTime();

    ByteString getEndTimeBytes();

    // repeated .TimeLineInfo time_line = 3;

    List<TimeLineInfo>
    getTimeLineList();

    TimeLineInfo getTimeLine(int index);

    int getTimeLineCount();

    List<? extends TimeLineInfoOrBuilder>
    getTimeLineOrBuilderList();

    TimeLineInfoOrBuilder getTimeLineOrBuilder(
        int index);

    // optional string err_msg = 4;

    boolean hasErrMsg();

    String getErrMsg();

    ByteString getErrMsgBytes();

  }


  /**
   * Response wrapper made of a status code, an end_time string, a list of TimeLineInfo entries and
   * an optional error text. Parsed and built the same way as TimeLineInfo.
   */
  public static final class TimeLineInfoResult extends GeneratedMessage
      implements TimeLineInfoResultOrBuilder {

    private TimeLineInfoResult(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }

    private TimeLineInfoResult(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static TimeLineInfoResult getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public TimeLineInfoResult getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    /**
     * Tags 8, 18, 26 and 34 are fields 1 to 4: one varint followed by three length-delimited
     * fields. Each occurrence of tag 26 appends one nested TimeLineInfo, so the entries keep their
     * wire order.
     */
    private TimeLineInfoResult(CodedInputStream input,
                               ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      // Local flag recording whether timeLine_ has been replaced by a fresh ArrayList during this
      // parse. Its bit 0x4 means only that and is unrelated to bit 0x4 in bitField0_, which marks
      // err_msg.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              code_ = input.readInt32();
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              endTime_ = bs;
              break;
            }
            case 26: {
              // The list starts as the shared immutable empty list from initFields, so the first
              // entry must allocate a mutable list before it can be added.
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                timeLine_ = new ArrayList<TimeLineInfo>();
                mutable_bitField0_ |= 0x00000004;
              }
              // Reads the length prefix and parses the entry with TimeLineInfo.PARSER's partial
              // parse; the entry's own required fields are checked later, by this message's
              // isInitialized.
              timeLine_.add(input.readMessage(TimeLineInfo.PARSER, extensionRegistry));
              break;
            }
            case 34: {
              ByteString bs = input.readBytes();
              // err_msg uses bit 0x4 in the message, because the repeated field needs no presence
              // bit.
              bitField0_ |= 0x00000004;
              errMsg_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Freezes the list even when parsing failed, so the partial message carried by the
        // exception cannot be changed through getTimeLineList.
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          timeLine_ = Collections.unmodifiableList(timeLine_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
      return internal_static_TimeLineInfoResult_descriptor;
    }

    @Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
      return internal_static_TimeLineInfoResult_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TimeLineInfoResult.class, Builder.class);
    }

    public static Parser<TimeLineInfoResult> PARSER =
        new AbstractParser<TimeLineInfoResult>() {
          @Override
          public TimeLineInfoResult parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return new TimeLineInfoResult(input, extensionRegistry);
          }
        };

    @Override
    public Parser<TimeLineInfoResult> getParserForType() {
      return PARSER;
    }

    /**
     * 0x1 is code, 0x2 is end_time and 0x4 is err_msg; time_line has no bit, and its presence is
     * simply the list size.
     */
    private int bitField0_;
    // required int32 code = 1;
    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;
    public boolean hasCode() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getCode() {
      return code_;
    }

    // required string end_time = 2;
    public static final int END_TIME_FIELD_NUMBER = 2;
    private Object endTime_;
    public boolean hasEndTime() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getEndTime() {
      Object ref = endTime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          endTime_ = s;
        }
        return s;
      }
    }
    public ByteString
    getEndTimeBytes() {
      Object ref = endTime_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        endTime_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // repeated .TimeLineInfo time_line = 3;
    public static final int TIME_LINE_FIELD_NUMBER = 3;
    /**
     * After parsing or building this is either the empty list or an unmodifiable wrapper, so the
     * getters return it directly without copying.
     */
    private List<TimeLineInfo> timeLine_;
    public List<TimeLineInfo> getTimeLineList() {
      return timeLine_;
    }
    public List<? extends TimeLineInfoOrBuilder>
    getTimeLineOrBuilderList() {
      return timeLine_;
    }
    public int getTimeLineCount() {
      return timeLine_.size();
    }
    /**
     * Throws IndexOutOfBoundsException from the list for an index outside 0 to count minus 1.
     */
    public TimeLineInfo getTimeLine(int index) {
      return timeLine_.get(index);
    }
    public TimeLineInfoOrBuilder getTimeLineOrBuilder(
        int index) {
      return timeLine_.get(index);
    }

    // optional string err_msg = 4;
    public static final int ERR_MSG_FIELD_NUMBER = 4;
    private Object errMsg_;
    public boolean hasErrMsg() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getErrMsg() {
      Object ref = errMsg_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          errMsg_ = s;
        }
        return s;
      }
    }
    public ByteString
    getErrMsgBytes() {
      Object ref = errMsg_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        errMsg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * The empty list from Collections.emptyList is immutable, so a message that has no entries
     * cannot be modified through getTimeLineList.
     */
    private void initFields() {
      code_ = 0;
      endTime_ = "";
      timeLine_ = Collections.emptyList();
      errMsg_ = "";
    }
    /**
     * Same -1/0/1 caching as in TimeLineInfo.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Requires code and end_time, and requires every nested entry to have all three of its
     * required fields. err_msg is optional and is not checked; an empty time_line list passes.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasCode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasEndTime()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getTimeLineCount(); i++) {
        if (!getTimeLine(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1 and 2, then each entry as a separate length-delimited field 3 in list order,
     * then err_msg and the unknown fields. The earlier getSerializedSize call has already computed
     * and cached every entry's size.
     */
    public void writeTo(CodedOutputStream output)
        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, code_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getEndTimeBytes());
      }
      for (int i = 0; i < timeLine_.size(); i++) {
        output.writeMessage(3, timeLine_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(4, getErrMsgBytes());
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: code explicitly set to 0 still costs 2 bytes, a tag byte plus a one-byte varint. A
     * negative code is sign-extended to a 10-byte varint. Each entry adds a tag byte, a length
     * varint and its own size, so an entry of 10 bytes contributes 12.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(1, code_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(2, getEndTimeBytes());
      }
      for (int i = 0; i < timeLine_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(3, timeLine_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(4, getErrMsgBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization uses the base class's replacement form, as in TimeLineInfo.
     */
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Same parseFrom family as TimeLineInfo; all of them reject a message missing code, end_time
     * or a required field inside any entry.
     */
    public static TimeLineInfoResult parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TimeLineInfoResult parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TimeLineInfoResult parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TimeLineInfoResult parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TimeLineInfoResult parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static TimeLineInfoResult parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Length-prefixed read for taking several results from one stream; null at a clean end of
     * stream.
     */
    public static TimeLineInfoResult parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static TimeLineInfoResult parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static TimeLineInfoResult parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static TimeLineInfoResult parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the set fields of prototype and appends its entries to this builder's empty list.
     */
    public static Builder newBuilder(TimeLineInfoResult prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Used by the library when this type is edited as a nested builder of another message.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code TimeLineInfoResult}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
        implements TimeLineInfoResultOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
        return internal_static_TimeLineInfoResult_descriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return internal_static_TimeLineInfoResult_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                TimeLineInfoResult.class, Builder.class);
      }

      // Construct using TimeLineInfoProto.TimeLineInfoResult.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library's alwaysUseFieldBuilders flag is on, the entry field builder is created
       * at once, so the builder starts in builder mode rather than list mode.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getTimeLineFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * In builder mode, the field builder is emptied rather than dropped, so it stays in use. In
       * the builder, err_msg's presence bit is 0x8, not 0x4.
       */
      public Builder clear() {
        super.clear();
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        endTime_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        if (timeLineBuilder_ == null) {
          timeLine_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          timeLineBuilder_.clear();
        }
        errMsg_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * Snapshots through buildPartial, so an incomplete builder can be cloned without an
       * exception.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
        return internal_static_TimeLineInfoResult_descriptor;
      }

      public TimeLineInfoResult getDefaultInstanceForType() {
        return TimeLineInfoResult.getDefaultInstance();
      }

      /**
       * Throws if code or end_time is unset or if any entry is missing a required field.
       */
      public TimeLineInfoResult build() {
        TimeLineInfoResult result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Builder bits map onto message bits with a shift for err_msg: builder 0x8 becomes message
       * 0x4, because the builder's 0x4 is the list ownership flag. For example, builder bits 0xF
       * (code, end_time, owned list, err_msg) give message bits 0x7.
       */
      public TimeLineInfoResult buildPartial() {
        TimeLineInfoResult result = new TimeLineInfoResult(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.code_ = code_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.endTime_ = endTime_;
        if (timeLineBuilder_ == null) {
          // The owned list is frozen and its ownership bit cleared, so the message and the builder
          // share it. The builder's next edit copies it through ensureTimeLineIsMutable, and the
          // built message is left unchanged.
          if (((bitField0_ & 0x00000004) == 0x00000004)) {
            timeLine_ = Collections.unmodifiableList(timeLine_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.timeLine_ = timeLine_;
        } else {
          // In builder mode, any pending nested builders are built into an immutable list of
          // messages.
          result.timeLine_ = timeLineBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000004;
        }
        result.errMsg_ = errMsg_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof TimeLineInfoResult) {
          return mergeFrom((TimeLineInfoResult)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Scalars and strings in other overwrite this builder's values when present. time_line
       * entries are appended after the existing ones, never replaced.
       */
      public Builder mergeFrom(TimeLineInfoResult other) {
        if (other == TimeLineInfoResult.getDefaultInstance()) return this;
        if (other.hasCode()) {
          setCode(other.getCode());
        }
        if (other.hasEndTime()) {
          bitField0_ |= 0x00000002;
          endTime_ = other.endTime_;
          onChanged();
        }
        if (timeLineBuilder_ == null) {
          if (!other.timeLine_.isEmpty()) {
            // With no entries of its own, the builder adopts other's immutable list without
            // copying and clears the ownership bit, so its first later edit copies the list.
            if (timeLine_.isEmpty()) {
              timeLine_ = other.timeLine_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensureTimeLineIsMutable();
              timeLine_.addAll(other.timeLine_);
            }
            onChanged();
          }
        } else {
          if (!other.timeLine_.isEmpty()) {
            // An empty field builder is disposed and the builder falls back to list mode with
            // other's list. The field builder is created again only if alwaysUseFieldBuilders
            // requires it.
            if (timeLineBuilder_.isEmpty()) {
              timeLineBuilder_.dispose();
              timeLineBuilder_ = null;
              timeLine_ = other.timeLine_;
              bitField0_ = (bitField0_ & ~0x00000004);
              timeLineBuilder_ =
                  GeneratedMessage.alwaysUseFieldBuilders ?
                      getTimeLineFieldBuilder() : null;
            } else {
              timeLineBuilder_.addAllMessages(other.timeLine_);
            }
          }
        }
        if (other.hasErrMsg()) {
          // Builder presence bit for err_msg is 0x8; buildPartial maps it to 0x4.
          bitField0_ |= 0x00000008;
          errMsg_ = other.errMsg_;
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Not cached, since fields and entries can still change; an entry in builder mode is checked
       * in its current state.
       */
      public final boolean isInitialized() {
        if (!hasCode()) {

          return false;
        }
        if (!hasEndTime()) {

          return false;
        }
        for (int i = 0; i < getTimeLineCount(); i++) {
          if (!getTimeLine(i).isInitialized()) {

            return false;
          }
        }
        return true;
      }

      /**
       * Merges whatever was parsed before any error, then rethrows, as in TimeLineInfo.Builder.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        TimeLineInfoResult parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (TimeLineInfoResult) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * 0x1 is code, 0x2 is end_time, 0x4 means timeLine_ is a private mutable list, and 0x8 is
       * err_msg.
       */
      private int bitField0_;

      // required int32 code = 1;
      private int code_ ;
      public boolean hasCode() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getCode() {
        return code_;
      }
      /**
       * Any int, including 0, marks code as present.
       */
      public Builder setCode(int value) {
        bitField0_ |= 0x00000001;
        code_ = value;
        onChanged();
        return this;
      }
      public Builder clearCode() {
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        onChanged();
        return this;
      }

      // required string end_time = 2;
      private Object endTime_ = "";
      public boolean hasEndTime() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getEndTime() {
        Object ref = endTime_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            endTime_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
      getEndTimeBytes() {
        Object ref = endTime_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          endTime_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null throws NullPointerException; use clearEndTime to unset the field.
       */
      public Builder setEndTime(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        endTime_ = value;
        onChanged();
        return this;
      }
      public Builder clearEndTime() {
        bitField0_ = (bitField0_ & ~0x00000002);
        endTime_ = getDefaultInstance().getEndTime();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without checking UTF-8.
       */
      public Builder setEndTimeBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        endTime_ = value;
        onChanged();
        return this;
      }

      // repeated .TimeLineInfo time_line = 3;
      private List<TimeLineInfo> timeLine_ =
          Collections.emptyList();
      /**
       * In list mode, bit 0x4 means timeLine_ is an ArrayList this builder owns and may change.
       * Without that bit the list may be shared, for example the empty list or another message's
       * list, so it is copied before the first change.
       */
      private void ensureTimeLineIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          timeLine_ = new ArrayList<TimeLineInfo>(timeLine_);
          bitField0_ |= 0x00000004;
        }
      }

      /**
       * Null while entries live in timeLine_ (list mode). Once getTimeLineFieldBuilder creates it,
       * it holds the entries and timeLine_ becomes null, which is why every list method checks
       * which mode is active.
       */
      private RepeatedFieldBuilder<
          TimeLineInfo, TimeLineInfo.Builder, TimeLineInfoOrBuilder> timeLineBuilder_;

      /**
       * In list mode this returns a read-only view; callers change entries only through the add,
       * set and remove methods.
       */
      public List<TimeLineInfo> getTimeLineList() {
        if (timeLineBuilder_ == null) {
          return Collections.unmodifiableList(timeLine_);
        } else {
          return timeLineBuilder_.getMessageList();
        }
      }
      public int getTimeLineCount() {
        if (timeLineBuilder_ == null) {
          return timeLine_.size();
        } else {
          return timeLineBuilder_.getCount();
        }
      }
      public TimeLineInfo getTimeLine(int index) {
        if (timeLineBuilder_ == null) {
          return timeLine_.get(index);
        } else {
          return timeLineBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces the entry at index; an index outside the current list throws from the underlying
       * list. In list mode a null value throws NullPointerException before anything changes.
       */
      public Builder setTimeLine(
          int index, TimeLineInfo value) {
        if (timeLineBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTimeLineIsMutable();
          timeLine_.set(index, value);
          onChanged();
        } else {
          timeLineBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * The given builder is built at once, so later changes to it do not reach this list. Its
       * build() throws if a required field of the entry is unset.
       */
      public Builder setTimeLine(
          int index, TimeLineInfo.Builder builderForValue) {
        if (timeLineBuilder_ == null) {
          ensureTimeLineIsMutable();
          timeLine_.set(index, builderForValue.build());
          onChanged();
        } else {
          timeLineBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends at the end; in list mode, null throws NullPointerException before the list is
       * copied.
       */
      public Builder addTimeLine(TimeLineInfo value) {
        if (timeLineBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTimeLineIsMutable();
          timeLine_.add(value);
          onChanged();
        } else {
          timeLineBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * Inserts at index and shifts later entries up by one; index may equal the count to append.
       */
      public Builder addTimeLine(
          int index, TimeLineInfo value) {
        if (timeLineBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTimeLineIsMutable();
          timeLine_.add(index, value);
          onChanged();
        } else {
          timeLineBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * Builds the given builder immediately and appends the result.
       */
      public Builder addTimeLine(
          TimeLineInfo.Builder builderForValue) {
        if (timeLineBuilder_ == null) {
          ensureTimeLineIsMutable();
          timeLine_.add(builderForValue.build());
          onChanged();
        } else {
          timeLineBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addTimeLine(
          int index, TimeLineInfo.Builder builderForValue) {
        if (timeLineBuilder_ == null) {
          ensureTimeLineIsMutable();
          timeLine_.add(index, builderForValue.build());
          onChanged();
        } else {
          timeLineBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends the values in iteration order after the existing entries.
       */
      public Builder addAllTimeLine(
          Iterable<? extends TimeLineInfo> values) {
        if (timeLineBuilder_ == null) {
          ensureTimeLineIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, timeLine_);
          onChanged();
        } else {
          timeLineBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * In list mode this drops the list back to the shared empty one and clears the ownership
       * bit; in builder mode it empties the field builder.
       */
      public Builder clearTimeLine() {
        if (timeLineBuilder_ == null) {
          timeLine_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          onChanged();
        } else {
          timeLineBuilder_.clear();
        }
        return this;
      }
      /**
       * Removes the entry at index and shifts later entries down by one.
       */
      public Builder removeTimeLine(int index) {
        if (timeLineBuilder_ == null) {
          ensureTimeLineIsMutable();
          timeLine_.remove(index);
          onChanged();
        } else {
          timeLineBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches to builder mode and returns an editable builder for the entry; edits made through
       * it appear in the next build.
       */
      public TimeLineInfo.Builder getTimeLineBuilder(
          int index) {
        return getTimeLineFieldBuilder().getBuilder(index);
      }
      public TimeLineInfoOrBuilder getTimeLineOrBuilder(
          int index) {
        if (timeLineBuilder_ == null) {
          // In builder mode this returns the open nested builder for that index if there is one,
          // otherwise the built message.
          return timeLine_.get(index);  } else {
          return timeLineBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * In builder mode, entries with open builders appear as builders and the others as messages.
       */
      public List<? extends TimeLineInfoOrBuilder>
      getTimeLineOrBuilderList() {
        if (timeLineBuilder_ != null) {
          return timeLineBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(timeLine_);
        }
      }
      /**
       * Appends a new entry that starts from the default instance, so its required fields stay
       * unset until filled in through the returned builder.
       */
      public TimeLineInfo.Builder addTimeLineBuilder() {
        return getTimeLineFieldBuilder().addBuilder(
            TimeLineInfo.getDefaultInstance());
      }
      public TimeLineInfo.Builder addTimeLineBuilder(
          int index) {
        return getTimeLineFieldBuilder().addBuilder(
            index, TimeLineInfo.getDefaultInstance());
      }
      public List<TimeLineInfo.Builder>
      getTimeLineBuilderList() {
        return getTimeLineFieldBuilder().getBuilderList();
      }
      /**
       * Hands the current list to the new field builder, together with its ownership flag (whether
       * it may be changed in place), the parent for change notices and the clean state. It then
       * sets timeLine_ to null so list mode is no longer used.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          TimeLineInfo, TimeLineInfo.Builder, TimeLineInfoOrBuilder>
      getTimeLineFieldBuilder() {
        if (timeLineBuilder_ == null) {
          timeLineBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              TimeLineInfo, TimeLineInfo.Builder, TimeLineInfoOrBuilder>(
              timeLine_,
              ((bitField0_ & 0x00000004) == 0x00000004),
              getParentForChildren(),
              isClean());
          timeLine_ = null;
        }
        return timeLineBuilder_;
      }

      // optional string err_msg = 4;
      private Object errMsg_ = "";
      /**
       * Builder presence bit for err_msg is 0x8, unlike the message's 0x4.
       */
      public boolean hasErrMsg() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getErrMsg() {
        Object ref = errMsg_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            errMsg_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
      getErrMsgBytes() {
        Object ref = errMsg_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          errMsg_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null throws NullPointerException; use clearErrMsg to unset the field.
       */
      public Builder setErrMsg(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        errMsg_ = value;
        onChanged();
        return this;
      }
      /**
       * Unsetting is always allowed, since err_msg is optional and build() does not check it.
       */
      public Builder clearErrMsg() {
        bitField0_ = (bitField0_ & ~0x00000008);
        errMsg_ = getDefaultInstance().getErrMsg();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without checking UTF-8.
       */
      public Builder setErrMsgBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        errMsg_ = value;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:TimeLineInfoResult)
    }

    /**
     * Assigned once in the static block below; Builder.mergeFrom skips this instance by identity.
     */
    private static final TimeLineInfoResult defaultInstance;

    static {
      defaultInstance = new TimeLineInfoResult(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:TimeLineInfoResult)
  }

  /**
   * Set once by the static initializer at the end of the outer class; both message classes and
   * their builders read these for getDescriptor and reflective field access.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
      internal_static_TimeLineInfo_descriptor;

  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_TimeLineInfo_fieldAccessorTable;

  private static final Descriptors.Descriptor
      internal_static_TimeLineInfoResult_descriptor;

  private static GeneratedMessage.FieldAccessorTable
      internal_static_TimeLineInfoResult_fieldAccessorTable;

  /**
   * Not final, because it is assigned inside the assigner callback rather than directly in the
   * static block.
   */
  private static Descriptors.FileDescriptor descriptor;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  static {
    // The file's schema in serialized form, split into string pieces; the library rebuilds a
    // FileDescriptor from it.
    String[] descriptorData = {
        "\n\016timeline.proto\">\n\014TimeLineInfo\022\017\n\007inst"
            + "ant\030\001 \002(\t\022\013\n\003vol\030\002 \002(\003\022\020\n\010pub_time\030\003 \002(\t\""
            + "g\n\022TimeLineInfoResult\022\014\n\004code\030\001 \002(\005\022\020\n\010e"
            + "nd_time\030\002 \002(\t\022 \n\ttime_line\030\003 \003(\0132\r.TimeL"
            + "ineInfo\022\017\n\007err_msg\030\004 \001(\tB8\n#com.stock.ra"
            + "dor.model.request.stockB\021TimeLineInfoProto"
            + ""
    };
    // The library calls this once the descriptor is built. Storing root makes getDescriptor work,
    // and returning null means no extension registry is needed.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // The empty array lists no other descriptor files that this one depends on.
    Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
            new Descriptors.FileDescriptor[]{
            },
            assigner);
    // Message types are looked up by position, 0 and 1, which must match the order of the types in
    // the descriptor data.
    internal_static_TimeLineInfo_descriptor =
        getDescriptor().getMessageTypes().get(0);
    // The accessor table finds the getX, setX and hasX methods by these names, so they must match
    // the accessor method names exactly.
    internal_static_TimeLineInfo_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
        internal_static_TimeLineInfo_descriptor,
        new String[]{"Instant", "Vol", "PubTime",});
    internal_static_TimeLineInfoResult_descriptor =
        getDescriptor().getMessageTypes().get(1);
    // Same lookup for the result type; TimeLine is the repeated field and is reached through its
    // list accessors.
    internal_static_TimeLineInfoResult_fieldAccessorTable = new
        GeneratedMessage.FieldAccessorTable(
        internal_static_TimeLineInfoResult_descriptor,
        new String[]{"Code", "EndTime", "TimeLine", "ErrMsg",});
  }

  // @@protoc_insertion_point(outer_class_scope)
}
