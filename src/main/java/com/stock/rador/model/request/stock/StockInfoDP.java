/*
 * Defines two protocol buffer message types with their builders: IndexInfo, whose six fields (four
 * strings and two int32s) must all be present, and MarketIndexResult, which holds a required int32
 * code, a repeated list of IndexInfo and an optional error string. Bytes enter through the static
 * parseFrom overloads, which go to each PARSER and then to a private stream constructor that reads
 * tagged fields into an immutable message. Messages go back to bytes through writeTo, which first
 * asks getSerializedSize so that sizes are cached. Builders keep their own field copies and
 * has-bit masks, and buildPartial copies these into a new message. Reflection-based methods read
 * descriptors and accessor tables that the outer class's static block fills from a serialized
 * descriptor.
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

import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only nested types and static descriptor state; the private constructor keeps it from being
 * instantiated.
 */
public final class StockInfoDP {
  private StockInfoDP() {}
  /**
   * The body is empty, so the given registry is left unchanged by this call.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view implemented by both IndexInfo and IndexInfo.Builder, which lets
   * MarketIndexResult hand out either one through getIndexInfoOrBuilder without building. Each
   * string field offers a has-method, a decoded String getter and a raw ByteString getter.
   */
  public interface IndexInfoOrBuilder extends
      MessageOrBuilder {

    boolean hasSecuCode();
    String getSecuCode();
    ByteString getSecuCodeBytes();

    boolean hasInstant();
    String getInstant();
    ByteString getInstantBytes();

    boolean hasChgRate();
    String getChgRate();
    ByteString getChgRateBytes();

    boolean hasChgQty();
    String getChgQty();
    ByteString getChgQtyBytes();

    boolean hasUp();
    int getUp();

    boolean hasDown();
    int getDown();
  }
  /**
   * Immutable message; fields are written only by the stream constructor, by buildPartial in the
   * Builder, and by initFields for defaults, and are never changed after construction, which is
   * what lets isInitialized and getSerializedSize cache their results.
   */
  public static final class IndexInfo extends
      GeneratedMessage
      implements IndexInfoOrBuilder {
    /**
     * Used by Builder.buildPartial, which assigns the field values and has-bits directly after
     * this returns; only the unknown fields are taken from the builder here.
     */
    private IndexInfo(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance in the static block; the fields stay null until
     * initFields runs there.
     */
    private IndexInfo(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    /**
     * Shared empty message: no has-bit is set, so every has-method returns false and isInitialized
     * returns false.
     */
    private static final IndexInfo defaultInstance;
    public static IndexInfo getDefaultInstance() {
      return defaultInstance;
    }
    
    public IndexInfo getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Tags this class does not recognize, kept so that re-serializing a parsed message writes them
     * back out unchanged.
     */
    private final UnknownFieldSet unknownFields;
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tags until tag 0 (end of input) or until parseUnknownField returns false. Each tag is
     * (field number << 3) | wire type, so 10 is field 1 length-delimited and 40 is field 5 varint.
     * Strings are stored as raw ByteString and decoded lazily by the getters. When reading fails,
     * the partly filled object is attached to the exception, so Builder.mergeFrom can still keep
     * what was read.
     */
    private IndexInfo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults must be set before reading so that fields absent from the input read as empty
      // strings or 0 instead of null.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognized tags are copied into the unknown-field set; a false return, which the
              // library gives for an end-group tag, ends the loop.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // Each field owns one has-bit, from 0x01 for field 1 to 0x20 for field 6, in the
              // same order as the cases below.
              bitField0_ |= 0x00000001;
              secuCode_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              instant_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              chgRate_ = input.readBytes();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              chgQty_ = input.readBytes();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000010;
              up_ = input.readInt32();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              down_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching this object lets a caller recover the fields parsed before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even a partial message carries the unknown fields
        // read up to that point.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return StockInfoDP.internal_static_com_stock_rador_model_request_stock_IndexInfo_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return StockInfoDP.internal_static_com_stock_rador_model_request_stock_IndexInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              IndexInfo.class, Builder.class);
    }
    
    /**
     * Every static parse overload delegates here. parsePartialFrom skips the required-field check;
     * the inherited parseFrom methods apply isInitialized afterwards and throw when it returns
     * false.
     */
    public static Parser<IndexInfo> PARSER =
        new AbstractParser<IndexInfo>() {
      public IndexInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new IndexInfo(input, extensionRegistry);
      }
    };
    
    public Parser<IndexInfo> getParserForType() {
      return PARSER;
    }
    
    /**
     * Has-bits: 0x01 secuCode, 0x02 instant, 0x04 chgRate, 0x08 chgQty, 0x10 up, 0x20 down. A set
     * bit means the field was read from the wire or set on the builder; getters return the stored
     * default whether or not the bit is set.
     */
    private int bitField0_;
    public static final int SECU_CODE_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the two getters below replace one form with the other
     * as a cache.
     */
    private Object secuCode_;
    public boolean hasSecuCode() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes the bytes on first call and caches the String only if they are valid UTF-8. Invalid
     * bytes are therefore decoded again on every call, and getSecuCodeBytes still returns the
     * exact original bytes instead of a lossy re-encoding.
     */
    public String getSecuCode() {
      Object ref = secuCode_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          secuCode_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String value once and caches the ByteString, so that getSerializedSize and writeTo
     * do not encode it twice.
     */
    public ByteString
        getSecuCodeBytes() {
      Object ref = secuCode_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        secuCode_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int INSTANT_FIELD_NUMBER = 2;
    private Object instant_;
    public boolean hasInstant() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Same lazy decode-and-cache rule as getSecuCode, applied to instant_.
     */
    public String getInstant() {
      Object ref = instant_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          instant_ = s;
        }
        return s;
      }
    }
    /**
     * Same encode-once caching as getSecuCodeBytes.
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
    public static final int CHG_RATE_FIELD_NUMBER = 3;
    private Object chgRate_;
    public boolean hasChgRate() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Same lazy UTF-8 decoding as getSecuCode, applied to chgRate_.
     */
    public String getChgRate() {
      Object ref = chgRate_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          chgRate_ = s;
        }
        return s;
      }
    }
    public ByteString
        getChgRateBytes() {
      Object ref = chgRate_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        chgRate_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int CHG_QTY_FIELD_NUMBER = 4;
    private Object chgQty_;
    public boolean hasChgQty() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Same lazy UTF-8 decoding as getSecuCode, applied to chgQty_.
     */
    public String getChgQty() {
      Object ref = chgQty_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          chgQty_ = s;
        }
        return s;
      }
    }
    public ByteString
        getChgQtyBytes() {
      Object ref = chgQty_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        chgQty_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int UP_FIELD_NUMBER = 5;
    private int up_;
    public boolean hasUp() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * Returns 0 when the field is absent; use hasUp to tell an explicit 0 from a missing value.
     */
    public int getUp() {
      return up_;
    }
    public static final int DOWN_FIELD_NUMBER = 6;
    private int down_;
    public boolean hasDown() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * Returns 0 when absent; use hasDown to tell the difference.
     */
    public int getDown() {
      return down_;
    }
    /**
     * Sets the default for each field; the has-bits are not touched, so defaults never count as
     * present.
     */
    private void initFields() {
      secuCode_ = "";
      instant_ = "";
      chgRate_ = "";
      chgQty_ = "";
      up_ = 0;
      down_ = 0;
    }
    /**
     * Cache of isInitialized: -1 not yet computed, 0 false, 1 true. The cache stays correct
     * because the fields never change after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
    
      // All six fields are required: if any one is missing, the message is uninitialized, so
      // build() throws and the parseFrom overloads reject the input.
      if (!hasSecuCode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasInstant()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasChgRate()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasChgQty()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUp()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasDown()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes the present fields in field-number order and then the unknown fields. An absent field
     * writes nothing, not its default.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fills memoizedSerializedSize before writing; the result is discarded here, but the cached
      // value is what an enclosing message reads when it writes this one's length prefix.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getSecuCodeBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getInstantBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getChgRateBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getChgQtyBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(5, up_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt32(6, down_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Sums each present field's tag, length and payload size. For example, a six-character ASCII
     * secuCode costs 1 tag byte + 1 length byte + 6 = 8 bytes, up = 5 costs 1 + 1 = 2, and a
     * negative int32 costs 1 + 10 = 11, because negative int32 values are sign-extended to 64-bit
     * varints.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getSecuCodeBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getInstantBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getChgRateBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, getChgQtyBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeInt32Size(5, up_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeInt32Size(6, down_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    /**
     * Delegates to GeneratedMessage, so Java serialization stores the message in its protobuf byte
     * form rather than its object fields.
     */
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * The parseFrom overloads differ only in input type and optional extension registry; each
     * reads to the end of the input and throws InvalidProtocolBufferException if a required field
     * is missing.
     */
    public static IndexInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static IndexInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static IndexInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static IndexInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static IndexInfo parseFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static IndexInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static IndexInfo parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static IndexInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static IndexInfo parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static IndexInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * Starts from an empty builder with all has-bits clear.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the fields that are present in the prototype, together with its unknown fields.
     */
    public static Builder newBuilder(IndexInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Used when this message is edited inside a parent builder, so that changes made in the child
     * builder are reported to the parent.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    
    /**
     * Mutable counterpart of IndexInfo. Setters set the has-bit and call onChanged; build checks
     * that all six fields are present, while buildPartial does not.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements IndexInfoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return StockInfoDP.internal_static_com_stock_rador_model_request_stock_IndexInfo_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return StockInfoDP.internal_static_com_stock_rador_model_request_stock_IndexInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                IndexInfo.class, Builder.class);
      }
      
      
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The body does nothing because IndexInfo has no message-typed fields that would need field
       * builders.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets each value to its default and clears its has-bit, so hasX returns false afterwards;
       * super.clear also drops the unknown fields.
       */
      public Builder clear() {
        super.clear();
        secuCode_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        instant_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        chgRate_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        chgQty_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        up_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        down_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }
      
      /**
       * Goes through buildPartial, so cloning a builder that still lacks required fields does not
       * throw.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return StockInfoDP.internal_static_com_stock_rador_model_request_stock_IndexInfo_descriptor;
      }
      
      public IndexInfo getDefaultInstanceForType() {
        return IndexInfo.getDefaultInstance();
      }
      
      /**
       * Throws UninitializedMessageException if any of the six fields is still unset.
       */
      public IndexInfo build() {
        IndexInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies values and has-bits into a new message. The bit layouts of the builder and the
       * message match one to one here. The String or ByteString objects are shared, not copied;
       * both types are immutable.
       */
      public IndexInfo buildPartial() {
        IndexInfo result = new IndexInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.secuCode_ = secuCode_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.instant_ = instant_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.chgRate_ = chgRate_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.chgQty_ = chgQty_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.up_ = up_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.down_ = down_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      /**
       * Uses the typed merge for IndexInfo and falls back to reflection-based merging for other
       * message types.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof IndexInfo) {
          return mergeFrom((IndexInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Overwrites only the fields that are present in other; absent ones keep this builder's
       * values. String fields are copied in their stored form without decoding.
       */
      public Builder mergeFrom(IndexInfo other) {
        // Merging the default instance would change nothing, since none of its has-bits are set,
        // so it returns early.
        if (other == IndexInfo.getDefaultInstance()) return this;
        if (other.hasSecuCode()) {
          bitField0_ |= 0x00000001;
          secuCode_ = other.secuCode_;
          onChanged();
        }
        if (other.hasInstant()) {
          bitField0_ |= 0x00000002;
          instant_ = other.instant_;
          onChanged();
        }
        if (other.hasChgRate()) {
          bitField0_ |= 0x00000004;
          chgRate_ = other.chgRate_;
          onChanged();
        }
        if (other.hasChgQty()) {
          bitField0_ |= 0x00000008;
          chgQty_ = other.chgQty_;
          onChanged();
        }
        // The int fields go through their setters, which set the has-bit and call onChanged the
        // same way the string branches above do inline.
        if (other.hasUp()) {
          setUp(other.getUp());
        }
        if (other.hasDown()) {
          setDown(other.getDown());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Same rule as IndexInfo.isInitialized, but not cached, because the builder's fields can
       * still change.
       */
      public final boolean isInitialized() {
        if (!hasSecuCode()) {
          
          return false;
        }
        if (!hasInstant()) {
          
          return false;
        }
        if (!hasChgRate()) {
          
          return false;
        }
        if (!hasChgQty()) {
          
          return false;
        }
        if (!hasUp()) {
          
          return false;
        }
        if (!hasDown()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Parses a whole message from the stream and then merges it. If parsing fails, the partial
       * message from the exception is still merged in the finally block before the exception
       * propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        IndexInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (IndexInfo) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Has-bit layout is identical to the message's: 0x01 through 0x20 for fields 1 through 6.
       */
      private int bitField0_;
      
      private Object secuCode_ = "";
      public boolean hasSecuCode() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getSecuCode() {
        Object ref = secuCode_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            secuCode_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getSecuCodeBytes() {
        Object ref = secuCode_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          secuCode_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Rejects null with NullPointerException before touching the has-bit, so a failed call
       * leaves the builder unchanged.
       */
      public Builder setSecuCode(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        secuCode_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the has-bit and restores the default instance's value, so getSecuCode and
       * hasSecuCode agree with a fresh builder.
       */
      public Builder clearSecuCode() {
        bitField0_ = (bitField0_ & ~0x00000001);
        secuCode_ = getDefaultInstance().getSecuCode();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without UTF-8 validation; getSecuCode decodes them later and caches the
       * String only if they are valid.
       */
      public Builder setSecuCodeBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        secuCode_ = value;
        onChanged();
        return this;
      }
      
      private Object instant_ = "";
      public boolean hasInstant() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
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
       * Same null check and has-bit handling as setSecuCode, using bit 0x02.
       */
      public Builder setInstant(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        instant_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores the default value and clears bit 0x02.
       */
      public Builder clearInstant() {
        bitField0_ = (bitField0_ & ~0x00000002);
        instant_ = getDefaultInstance().getInstant();
        onChanged();
        return this;
      }
      /**
       * Stores raw bytes without validation, like setSecuCodeBytes.
       */
      public Builder setInstantBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        instant_ = value;
        onChanged();
        return this;
      }
      
      private Object chgRate_ = "";
      public boolean hasChgRate() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getChgRate() {
        Object ref = chgRate_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            chgRate_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getChgRateBytes() {
        Object ref = chgRate_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          chgRate_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Same null check and has-bit handling as setSecuCode, using bit 0x04.
       */
      public Builder setChgRate(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        chgRate_ = value;
        onChanged();
        return this;
      }
      public Builder clearChgRate() {
        bitField0_ = (bitField0_ & ~0x00000004);
        chgRate_ = getDefaultInstance().getChgRate();
        onChanged();
        return this;
      }
      /**
       * Stores raw bytes without validation, like setSecuCodeBytes.
       */
      public Builder setChgRateBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        chgRate_ = value;
        onChanged();
        return this;
      }
      
      private Object chgQty_ = "";
      public boolean hasChgQty() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getChgQty() {
        Object ref = chgQty_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            chgQty_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getChgQtyBytes() {
        Object ref = chgQty_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          chgQty_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Same null check and has-bit handling as setSecuCode, using bit 0x08.
       */
      public Builder setChgQty(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        chgQty_ = value;
        onChanged();
        return this;
      }
      public Builder clearChgQty() {
        bitField0_ = (bitField0_ & ~0x00000008);
        chgQty_ = getDefaultInstance().getChgQty();
        onChanged();
        return this;
      }
      /**
       * Stores raw bytes without validation, like setSecuCodeBytes.
       */
      public Builder setChgQtyBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        chgQty_ = value;
        onChanged();
        return this;
      }
      
      private int up_ ;
      public boolean hasUp() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getUp() {
        return up_;
      }
      /**
       * Any int value is accepted, including 0 and negatives; setting 0 still marks the field
       * present.
       */
      public Builder setUp(int value) {
        bitField0_ |= 0x00000010;
        up_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets the value to 0 and clears bit 0x10, so hasUp returns false again.
       */
      public Builder clearUp() {
        bitField0_ = (bitField0_ & ~0x00000010);
        up_ = 0;
        onChanged();
        return this;
      }
      
      private int down_ ;
      public boolean hasDown() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getDown() {
        return down_;
      }
      /**
       * Any int value is accepted; setting the value marks bit 0x20 as present.
       */
      public Builder setDown(int value) {
        bitField0_ |= 0x00000020;
        down_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets the value to 0 and clears bit 0x20.
       */
      public Builder clearDown() {
        bitField0_ = (bitField0_ & ~0x00000020);
        down_ = 0;
        onChanged();
        return this;
      }
      
    }
    
    static {
      // Built with the no-init constructor and then given defaults; it must exist before any
      // getDefaultInstance or clear call reads it.
      defaultInstance = new IndexInfo(true);
      defaultInstance.initFields();
    }
    
  }
  
  /**
   * Read-only view shared by MarketIndexResult and its Builder. It exposes the repeated IndexInfo
   * field both as built messages and as read-only views, which on a builder may be live element
   * builders.
   */
  public interface MarketIndexResultOrBuilder extends
      MessageOrBuilder {

    boolean hasCode();
    int getCode();

    List<IndexInfo> 
        getIndexInfoList();
    IndexInfo getIndexInfo(int index);
    int getIndexInfoCount();
    List<? extends IndexInfoOrBuilder> 
        getIndexInfoOrBuilderList();
    IndexInfoOrBuilder getIndexInfoOrBuilder(
        int index);

    boolean hasErrMsg();
    String getErrMsg();
    ByteString getErrMsgBytes();
  }
  /**
   * Immutable result message: a required status code, zero or more IndexInfo entries in order, and
   * an optional error message.
   */
  public static final class MarketIndexResult extends
      GeneratedMessage
      implements MarketIndexResultOrBuilder {
    private MarketIndexResult(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private MarketIndexResult(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    private static final MarketIndexResult defaultInstance;
    public static MarketIndexResult getDefaultInstance() {
      return defaultInstance;
    }
    
    public MarketIndexResult getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * mutable_bitField0_ records whether a fresh ArrayList has been created for indexInfo_ during
     * this parse. It is a local because the message's own bit 0x02 means errMsg, not the list.
     */
    private MarketIndexResult(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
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
              // The first element read replaces the shared empty list from initFields with a new
              // list owned by this message.
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                indexInfo_ = new ArrayList<IndexInfo>();
                mutable_bitField0_ |= 0x00000002;
              }
              // readMessage reads the length prefix and parses one nested IndexInfo with its own
              // PARSER; the nested required fields are not checked at this point but later by
              // isInitialized.
              indexInfo_.add(input.readMessage(IndexInfo.PARSER, extensionRegistry));
              break;
            }
            case 26: {
              // errMsg takes message bit 0x02, because the repeated field needs no has-bit in the
              // built message.
              bitField0_ |= 0x00000002;
              errMsg_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Wraps the list so callers cannot change an immutable message through getIndexInfoList.
        // When no element was read, the list is left as the shared empty list.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          indexInfo_ = Collections.unmodifiableList(indexInfo_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return StockInfoDP.internal_static_com_stock_rador_model_request_stock_MarketIndexResult_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return StockInfoDP.internal_static_com_stock_rador_model_request_stock_MarketIndexResult_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              MarketIndexResult.class, Builder.class);
    }
    
    public static Parser<MarketIndexResult> PARSER =
        new AbstractParser<MarketIndexResult>() {
      public MarketIndexResult parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new MarketIndexResult(input, extensionRegistry);
      }
    };
    
    public Parser<MarketIndexResult> getParserForType() {
      return PARSER;
    }
    
    /**
     * Has-bits of the built message: 0x01 code, 0x02 errMsg. The repeated field has none; its
     * presence is its size.
     */
    private int bitField0_;
    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;
    public boolean hasCode() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getCode() {
      return code_;
    }
    public static final int INDEX_INFO_FIELD_NUMBER = 2;
    private List<IndexInfo> indexInfo_;
    /**
     * Returns the stored list itself, not a copy; it is never null because initFields, parsing and
     * buildPartial always assign a list.
     */
    public List<IndexInfo> getIndexInfoList() {
      return indexInfo_;
    }
    public List<? extends IndexInfoOrBuilder> 
        getIndexInfoOrBuilderList() {
      return indexInfo_;
    }
    public int getIndexInfoCount() {
      return indexInfo_.size();
    }
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getIndexInfoCount() - 1.
     */
    public IndexInfo getIndexInfo(int index) {
      return indexInfo_.get(index);
    }
    public IndexInfoOrBuilder getIndexInfoOrBuilder(
        int index) {
      return indexInfo_.get(index);
    }
    public static final int ERR_MSG_FIELD_NUMBER = 3;
    private Object errMsg_;
    public boolean hasErrMsg() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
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
     * The empty list is shared across messages and is immutable, so no per-message allocation is
     * needed when no entries are present.
     */
    private void initFields() {
      code_ = 0;
      indexInfo_ = Collections.emptyList();
      errMsg_ = "";
    }
    private byte memoizedIsInitialized = -1;
    /**
     * code must be present and every element must have all six of its fields; errMsg is optional.
     * For example, one entry out of ten missing its down field makes the whole result
     * uninitialized.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
    
      if (!hasCode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getIndexInfoCount(); i++) {
        if (!getIndexInfo(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes code, then each entry as its own length-delimited field 2 record in list order, then
     * errMsg and the unknown fields; an empty list writes nothing for field 2.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, code_);
      }
      for (int i = 0; i < indexInfo_.size(); i++) {
        output.writeMessage(2, indexInfo_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(3, getErrMsgBytes());
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * For each entry, computeMessageSize adds the tag byte, the varint length and the entry's own
     * cached size. For example, an entry of 30 bytes adds 1 + 1 + 30 = 32.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt32Size(1, code_);
      }
      for (int i = 0; i < indexInfo_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, indexInfo_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(3, getErrMsgBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    /**
     * Delegates to GeneratedMessage so Java serialization stores the protobuf bytes.
     */
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Like IndexInfo's overloads, each of these reads the full input and rejects a result whose
     * code is missing or that has an incomplete entry.
     */
    public static MarketIndexResult parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MarketIndexResult parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MarketIndexResult parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MarketIndexResult parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MarketIndexResult parseFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static MarketIndexResult parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static MarketIndexResult parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static MarketIndexResult parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static MarketIndexResult parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static MarketIndexResult parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(MarketIndexResult prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    
    /**
     * Mutable counterpart of MarketIndexResult. The list is kept in one of two modes: a plain List
     * in indexInfo_ while indexInfoBuilder_ is null, or a RepeatedFieldBuilder once any
     * nested-builder accessor is used. Every list method checks which mode is active.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements MarketIndexResultOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return StockInfoDP.internal_static_com_stock_rador_model_request_stock_MarketIndexResult_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return StockInfoDP.internal_static_com_stock_rador_model_request_stock_MarketIndexResult_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                MarketIndexResult.class, Builder.class);
      }
      
      
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library's alwaysUseFieldBuilders flag is set, this switches the list into builder
       * mode at construction.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getIndexInfoFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * In list mode the list is reset to the shared empty list; in builder mode the
       * RepeatedFieldBuilder is emptied but stays in use.
       */
      public Builder clear() {
        super.clear();
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        if (indexInfoBuilder_ == null) {
          indexInfo_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          indexInfoBuilder_.clear();
        }
        errMsg_ = "";
        // The builder stores errMsg's presence in bit 0x04, not 0x02; see buildPartial for the
        // mapping.
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      /**
       * Goes through buildPartial, so a builder still missing code can be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return StockInfoDP.internal_static_com_stock_rador_model_request_stock_MarketIndexResult_descriptor;
      }
      
      public MarketIndexResult getDefaultInstanceForType() {
        return MarketIndexResult.getDefaultInstance();
      }
      
      /**
       * Throws if code is unset or if any entry lacks one of its six fields.
       */
      public MarketIndexResult build() {
        MarketIndexResult result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Builder bits differ from message bits: in the builder 0x02 means this builder owns a
       * mutable list and 0x04 means errMsg is present, whereas the message uses 0x02 for errMsg.
       * For example, builder bits 0x07 (code, owned list, errMsg) become 0x01 | 0x02 = 0x03 in the
       * result.
       */
      public MarketIndexResult buildPartial() {
        MarketIndexResult result = new MarketIndexResult(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.code_ = code_;
        if (indexInfoBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // Freezes the list and gives up ownership, so the built message and this builder share
            // one list; the next edit makes a fresh copy in ensureIndexInfoIsMutable instead of
            // changing the built message.
            indexInfo_ = Collections.unmodifiableList(indexInfo_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.indexInfo_ = indexInfo_;
        } else {
          // In builder mode, each element builder is built and the result gets its own list.
          result.indexInfo_ = indexInfoBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000002;
        }
        result.errMsg_ = errMsg_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(Message other) {
        if (other instanceof MarketIndexResult) {
          return mergeFrom((MarketIndexResult)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * code and errMsg are replaced when present in other; list entries are appended after the
       * existing ones, never replacing them.
       */
      public Builder mergeFrom(MarketIndexResult other) {
        if (other == MarketIndexResult.getDefaultInstance()) return this;
        if (other.hasCode()) {
          setCode(other.getCode());
        }
        if (indexInfoBuilder_ == null) {
          if (!other.indexInfo_.isEmpty()) {
            if (indexInfo_.isEmpty()) {
              // When this builder's list is empty, it shares other's list and clears the ownership
              // bit, so no copy is made until the first edit.
              indexInfo_ = other.indexInfo_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              // A non-empty list is first copied if this builder does not own it, then extended.
              ensureIndexInfoIsMutable();
              indexInfo_.addAll(other.indexInfo_);
            }
            onChanged();
          }
        } else {
          if (!other.indexInfo_.isEmpty()) {
            // An empty field builder is discarded and other's list shared as in list mode; the
            // field builder is recreated only when alwaysUseFieldBuilders is on.
            if (indexInfoBuilder_.isEmpty()) {
              indexInfoBuilder_.dispose();
              indexInfoBuilder_ = null;
              indexInfo_ = other.indexInfo_;
              bitField0_ = (bitField0_ & ~0x00000002);
              indexInfoBuilder_ = 
                GeneratedMessage.alwaysUseFieldBuilders ?
                   getIndexInfoFieldBuilder() : null;
            } else {
              indexInfoBuilder_.addAllMessages(other.indexInfo_);
            }
          }
        }
        if (other.hasErrMsg()) {
          bitField0_ |= 0x00000004;
          errMsg_ = other.errMsg_;
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Same checks as MarketIndexResult.isInitialized, without caching, because the builder can
       * still change.
       */
      public final boolean isInitialized() {
        if (!hasCode()) {
          
          return false;
        }
        for (int i = 0; i < getIndexInfoCount(); i++) {
          if (!getIndexInfo(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Parses a complete message from the stream and merges it; on a parse error the partial
       * message is merged before the exception is rethrown.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        MarketIndexResult parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (MarketIndexResult) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder has-bits: 0x01 code, 0x02 this builder owns a mutable indexInfo_, 0x04 errMsg.
       */
      private int bitField0_;
      
      private int code_ ;
      public boolean hasCode() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getCode() {
        return code_;
      }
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
      
      /**
       * Used only in list mode. It is set to null when the field builder takes over, which is why
       * every accessor checks indexInfoBuilder_ first.
       */
      private List<IndexInfo> indexInfo_ =
        Collections.emptyList();
      /**
       * Copy-on-write: the first edit after construction, buildPartial or a shared merge copies
       * the list into a new ArrayList and marks it as owned; later edits reuse that copy.
       */
      private void ensureIndexInfoIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          indexInfo_ = new ArrayList<IndexInfo>(indexInfo_);
          bitField0_ |= 0x00000002;
         }
      }
      
      /**
       * Null until a nested-builder accessor or the alwaysUseFieldBuilders flag switches the list
       * to builder mode.
       */
      private RepeatedFieldBuilder<
          IndexInfo, IndexInfo.Builder, IndexInfoOrBuilder> indexInfoBuilder_;
      
      public List<IndexInfo> getIndexInfoList() {
        if (indexInfoBuilder_ == null) {
          // Returns an unmodifiable view, not a snapshot, so later edits through this builder show
          // up in a list already returned.
          return Collections.unmodifiableList(indexInfo_);
        } else {
          return indexInfoBuilder_.getMessageList();
        }
      }
      public int getIndexInfoCount() {
        if (indexInfoBuilder_ == null) {
          return indexInfo_.size();
        } else {
          return indexInfoBuilder_.getCount();
        }
      }
      public IndexInfo getIndexInfo(int index) {
        if (indexInfoBuilder_ == null) {
          return indexInfo_.get(index);
        } else {
          return indexInfoBuilder_.getMessage(index);
        }
      }
      public Builder setIndexInfo(
          int index, IndexInfo value) {
        // In builder mode the value goes straight to setMessage without the null check done here
        // in list mode.
        if (indexInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureIndexInfoIsMutable();
          indexInfo_.set(index, value);
          onChanged();
        } else {
          indexInfoBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * Builds builderForValue immediately, so later changes to it are not seen, and build throws
       * if that entry lacks a required field.
       */
      public Builder setIndexInfo(
          int index, IndexInfo.Builder builderForValue) {
        if (indexInfoBuilder_ == null) {
          ensureIndexInfoIsMutable();
          indexInfo_.set(index, builderForValue.build());
          onChanged();
        } else {
          indexInfoBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends at the end; in list mode null is rejected before the list is copied or changed.
       */
      public Builder addIndexInfo(IndexInfo value) {
        if (indexInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureIndexInfoIsMutable();
          indexInfo_.add(value);
          onChanged();
        } else {
          indexInfoBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * Inserts at index and shifts later entries; index may equal the current count to append.
       */
      public Builder addIndexInfo(
          int index, IndexInfo value) {
        if (indexInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureIndexInfoIsMutable();
          indexInfo_.add(index, value);
          onChanged();
        } else {
          indexInfoBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * Builds the given builder once at call time; the result is what is stored.
       */
      public Builder addIndexInfo(
          IndexInfo.Builder builderForValue) {
        if (indexInfoBuilder_ == null) {
          ensureIndexInfoIsMutable();
          indexInfo_.add(builderForValue.build());
          onChanged();
        } else {
          indexInfoBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addIndexInfo(
          int index, IndexInfo.Builder builderForValue) {
        if (indexInfoBuilder_ == null) {
          ensureIndexInfoIsMutable();
          indexInfo_.add(index, builderForValue.build());
          onChanged();
        } else {
          indexInfoBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends the values in iteration order after making sure this builder owns its list.
       */
      public Builder addAllIndexInfo(
          Iterable<? extends IndexInfo> values) {
        if (indexInfoBuilder_ == null) {
          ensureIndexInfoIsMutable();
          AbstractMessageLite.Builder.addAll(values, indexInfo_);
          onChanged();
        } else {
          indexInfoBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * In list mode this returns to the shared empty list and clears ownership; in builder mode
       * it empties the field builder but keeps builder mode.
       */
      public Builder clearIndexInfo() {
        if (indexInfoBuilder_ == null) {
          indexInfo_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          indexInfoBuilder_.clear();
        }
        return this;
      }
      /**
       * Removes one entry and shifts the later ones down; throws IndexOutOfBoundsException for a
       * bad index.
       */
      public Builder removeIndexInfo(int index) {
        if (indexInfoBuilder_ == null) {
          ensureIndexInfoIsMutable();
          indexInfo_.remove(index);
          onChanged();
        } else {
          indexInfoBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches to builder mode for good; edits on the returned builder show up in this builder's
       * entries and trigger change notices.
       */
      public IndexInfo.Builder getIndexInfoBuilder(
          int index) {
        return getIndexInfoFieldBuilder().getBuilder(index);
      }
      public IndexInfoOrBuilder getIndexInfoOrBuilder(
          int index) {
        if (indexInfoBuilder_ == null) {
          // In list mode the stored IndexInfo is returned, since a built message already satisfies
          // the read-only interface.
          return indexInfo_.get(index);  } else {
          return indexInfoBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends IndexInfoOrBuilder> 
           getIndexInfoOrBuilderList() {
        if (indexInfoBuilder_ != null) {
          return indexInfoBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(indexInfo_);
        }
      }
      /**
       * Appends an entry starting from the empty default instance; none of its six fields is set,
       * so build() fails until each one is set on the returned builder.
       */
      public IndexInfo.Builder addIndexInfoBuilder() {
        return getIndexInfoFieldBuilder().addBuilder(
            IndexInfo.getDefaultInstance());
      }
      /**
       * Same as addIndexInfoBuilder but inserts at index, shifting later entries.
       */
      public IndexInfo.Builder addIndexInfoBuilder(
          int index) {
        return getIndexInfoFieldBuilder().addBuilder(
            index, IndexInfo.getDefaultInstance());
      }
      /**
       * Switches to builder mode and returns the element builders in list order.
       */
      public List<IndexInfo.Builder> 
           getIndexInfoBuilderList() {
        return getIndexInfoFieldBuilder().getBuilderList();
      }
      /**
       * Hands the current list and its ownership bit to a new RepeatedFieldBuilder, with this
       * builder as the parent for change notices, then sets indexInfo_ to null so no path reads
       * the stale list. Once created it stays in use, except in mergeFrom's empty-builder case.
       */
      private RepeatedFieldBuilder<
          IndexInfo, IndexInfo.Builder, IndexInfoOrBuilder>
          getIndexInfoFieldBuilder() {
        if (indexInfoBuilder_ == null) {
          indexInfoBuilder_ = new RepeatedFieldBuilder<
              IndexInfo, IndexInfo.Builder, IndexInfoOrBuilder>(
                  indexInfo_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          indexInfo_ = null;
        }
        return indexInfoBuilder_;
      }
      
      /**
       * Holds a String or ByteString, like the string fields of IndexInfo.
       */
      private Object errMsg_ = "";
      public boolean hasErrMsg() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Decodes lazily and caches the String only for valid UTF-8, as in IndexInfo's getters.
       */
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
       * Rejects null, then sets builder bit 0x04, which buildPartial maps to message bit 0x02.
       */
      public Builder setErrMsg(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        errMsg_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x04 and restores the default instance's value.
       */
      public Builder clearErrMsg() {
        bitField0_ = (bitField0_ & ~0x00000004);
        errMsg_ = getDefaultInstance().getErrMsg();
        onChanged();
        return this;
      }
      /**
       * Stores raw bytes without UTF-8 validation; getErrMsg decodes them later.
       */
      public Builder setErrMsgBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        errMsg_ = value;
        onChanged();
        return this;
      }
      
    }
    
    static {
      // Default instance with no has-bits and an empty list; since code is absent, it fails
      // isInitialized.
      defaultInstance = new MarketIndexResult(true);
      defaultInstance.initFields();
    }
    
  }
  
  /**
   * These descriptor and accessor-table fields are assigned once, in the static block below, and
   * then read by both message classes and their builders.
   */
  private static final Descriptors.Descriptor
    internal_static_com_stock_rador_model_request_stock_IndexInfo_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_com_stock_rador_model_request_stock_IndexInfo_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_com_stock_rador_model_request_stock_MarketIndexResult_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_com_stock_rador_model_request_stock_MarketIndexResult_fieldAccessorTable;
  
  /**
   * Root descriptor for both message types; the assigner in the static block sets it while the
   * FileDescriptor is built.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor for both messages, split into string pieces and passed on as
    // opaque data.
    String[] descriptorData = {
      "\n\tmsg.proto\022#com.stock.rador.model.request" +
      ".stock\"l\n\tIndexInfo\022\021\n\tsecu_code\030\001 \002(\t\022" +
      "\017\n\007instant\030\002 \002(\t\022\020\n\010chg_rate\030\003 \002(\t\022\017\n\007ch" +
      "g_qty\030\004 \002(\t\022\n\n\002up\030\005 \002(\005\022\f\n\004down\030\006 \002(\005\"v" +
      "\n\021MarketIndexResult\022\014\n\004code\030\001 \002(\005\022B\n\nind" +
      "ex_info\030\002 \003(\0132..com.stock.rador.model.re" +
      "quest.stock.IndexInfo\022\017\n\007err_msg\030\003 \001(\tB2" +
      "\n#com.stock.rador.model.request.stockB\013St" +
      "ockInfoDP"
    };
    // The library calls this with the finished FileDescriptor; returning null means there is no
    // extension registry to fill in.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    // Builds and cross-links the FileDescriptor from the serialized data, with no dependency
    // files.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Indexes 0 and 1 follow the order of the message types in the descriptor. The name arrays
    // below are matched to descriptor fields by position and used to find getX and setX methods by
    // reflection, so they must list the fields in field order.
    internal_static_com_stock_rador_model_request_stock_IndexInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_com_stock_rador_model_request_stock_IndexInfo_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_stock_rador_model_request_stock_IndexInfo_descriptor,
        new String[] { "SecuCode", "Instant", "ChgRate", "ChgQty", "Up", "Down", });
    internal_static_com_stock_rador_model_request_stock_MarketIndexResult_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The three names line up with code, indexInfo and errMsg, fields 1 to 3 of MarketIndexResult.
    internal_static_com_stock_rador_model_request_stock_MarketIndexResult_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_stock_rador_model_request_stock_MarketIndexResult_descriptor,
        new String[] { "Code", "IndexInfo", "ErrMsg", });
  }
  
}
