/*
 * Holds one immutable protobuf message with four fields and converts it to and from the wire
 * format: a required string at field 1, an optional string at field 2, and optional int32 values
 * at fields 3 and 4. The private stream constructor reads tags, stores each value and sets one bit
 * per field in bitField0_. The has-methods, writeTo and getSerializedSize all read those same
 * bits, so a field is written only when it was present. A shared default instance holds empty
 * strings and zeros.
 */
package com.stock.rador.model.request.stock;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$Builder;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class DailyInfoProto$DailyInfo extends GeneratedMessage implements DailyInfoProto$DailyInfoOrBuilder {
	public static final int CONNECT_HK_FIELD_NUMBER = 3;
	public static final int NAV_FIELD_NUMBER = 2;
	public static final int SECURITIES_MARGIN_FIELD_NUMBER = 4;
	public static final int SECU_CODE_FIELD_NUMBER = 1;
	private static final DailyInfoProto$DailyInfo defaultInstance;
	private static final long serialVersionUID = 0L;
	/**
	 * Shared parser that every static parseFrom and parseDelimitedFrom overload hands its input
	 * to; the result message also uses it to read each nested entry.
	 */
	public static Parser<DailyInfoProto$DailyInfo> PARSER = new DailyInfoParser();
	private byte memoizedIsInitialized = -1;

	/**
	 * Cached result of getSerializedSize, -1 until first computed; nothing in this class resets
	 * it, so the size is computed once and reused by every later writeTo.
	 */
	private int memoizedSerializedSize = -1;

	/**
	 * Presence bits: 1 secuCode, 2 nav, 4 connectHk, 8 securitiesMargin, set while parsing and
	 * read by the has-methods, writeTo and getSerializedSize.
	 */
	int bitField0_;

	Object secuCode_;

	Object nav_;

	int connectHk_;

	int securitiesMargin_;

	private final UnknownFieldSet unknownFields;

	static {
		// Built by the constructor that reads no stream and then given defaults, so both strings
		// are empty, both ints are 0 and no presence bit is set.
		defaultInstance = new DailyInfoProto$DailyInfo(true);

		defaultInstance.initFields();
	}

	private DailyInfoProto$DailyInfo(GeneratedMessage$Builder<?> builder) {
		super(builder);

		this.unknownFields = builder.getUnknownFields();
	}

	private DailyInfoProto$DailyInfo(boolean noInit) {
		this.unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	public static DailyInfoProto$DailyInfo getDefaultInstance() {
		return defaultInstance;
	}

	public DailyInfoProto$DailyInfo getDefaultInstanceForType() {
		return defaultInstance;
	}

	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	private DailyInfoProto$DailyInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Defaults come first, so a field missing from the input reads as an empty string or 0
		// while its presence bit stays clear.
		initFields();
		UnknownFieldSet$Builder unknownFields = UnknownFieldSet.newBuilder();
		boolean done = false;
		try {
			while (!done) {
				int tag = input.readTag();
				// A tag is the field number shifted left by three plus the wire type: 10 = 1<<3|2
				// and 18 = 2<<3|2 are length-delimited strings, 24 = 3<<3|0 and 32 = 4<<3|0 are
				// varints, and 0 means the input ended.
				switch (tag) {
				case 0:
					done = true;
					break;
				case 10:
					ByteString bs = input.readBytes();
					this.bitField0_ |= 1;
					this.secuCode_ = bs;
					break;
				case 18:
					bs = input.readBytes();
					this.bitField0_ |= 2;
					this.nav_ = bs;
					break;
				case 24:
					this.bitField0_ |= 4;
					this.connectHk_ = input.readInt32();
					break;
				case 32:
					this.bitField0_ |= 8;
					this.securitiesMargin_ = input.readInt32();
					break;
				default:
					// Other tags are kept in the unknown-field set so writeTo emits them again; a
					// false return, as for an end-group tag, stops the loop.
					if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
			}

		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly filled message to the exception so the caller can see what was
			// read before the failure; the finally block still runs, so the unknown fields read so
			// far are kept.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptors$Descriptor getDescriptor() {
		return DailyInfoProto.dailyInfoDescriptor;
	}

	protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
		return DailyInfoProto.dailyInfoFieldAccessorTable.ensureFieldAccessorsInitialized(DailyInfoProto$DailyInfo.class, DailyInfoProto$DailyInfo$Builder.class);
	}

	public Parser<DailyInfoProto$DailyInfo> getParserForType() {
		return PARSER;
	}

	public boolean hasSecuCode() {
		return (this.bitField0_ & 0x1) == 1;
	}

	/**
	 * Decodes the bytes on first call and stores the String only when they are valid UTF-8;
	 * invalid bytes stay stored as they arrived, so getSecuCodeBytes and writeTo still send them
	 * unchanged.
	 */
	public String getSecuCode() {
		Object ref = this.secuCode_;
		if ((ref instanceof String)) {
			return (String) ref;
		}
		ByteString bs = (ByteString) ref;

		String s = bs.toStringUtf8();

		if (bs.isValidUtf8()) {
			this.secuCode_ = s;
		}
		return s;
	}

	/**
	 * Encodes a String as UTF-8 once and stores the ByteString, which writeTo and
	 * getSerializedSize then reuse.
	 */
	public ByteString getSecuCodeBytes() {
		Object ref = this.secuCode_;
		if ((ref instanceof String)) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			this.secuCode_ = b;
			return b;
		}
		return (ByteString) ref;
	}

	public boolean hasNav() {
		return (this.bitField0_ & 0x2) == 2;
	}

	public String getNav() {
		Object ref = this.nav_;
		if ((ref instanceof String)) {
			return (String) ref;
		}
		ByteString bs = (ByteString) ref;

		String s = bs.toStringUtf8();

		if (bs.isValidUtf8()) {
			this.nav_ = s;
		}
		return s;
	}

	public ByteString getNavBytes() {
		Object ref = this.nav_;
		if ((ref instanceof String)) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			this.nav_ = b;
			return b;
		}
		return (ByteString) ref;
	}

	public boolean hasConnectHk() {
		return (this.bitField0_ & 0x4) == 4;
	}

	/**
	 * Reads 0 when the field is absent; hasConnectHk tells that case apart from a sent 0.
	 */
	public int getConnectHk() {
		return this.connectHk_;
	}

	public boolean hasSecuritiesMargin() {
		return (this.bitField0_ & 0x8) == 8;
	}

	public int getSecuritiesMargin() {
		return this.securitiesMargin_;
	}

	private void initFields() {
		this.secuCode_ = "";
		this.nav_ = "";
		this.connectHk_ = 0;
		this.securitiesMargin_ = 0;
	}

	/**
	 * Complete only when field 1 is present, as fields 2 to 4 are optional; the answer is cached
	 * in memoizedIsInitialized (-1 unknown, 0 false, 1 true).
	 */
	public final boolean isInitialized() {
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0) {
			return false;
		}
		if (!hasSecuCode()) {
			this.memoizedIsInitialized = 0;
			return false;
		}
		this.memoizedIsInitialized = 1;
		return true;
	}

	public void writeTo(CodedOutputStream output) throws IOException {
		getSerializedSize();
		// Computing the size first memoizes it; the fields then go out in number order, each only
		// when its presence bit is set, followed by the kept unknown fields.
		if ((this.bitField0_ & 0x1) == 1) {
			output.writeBytes(1, getSecuCodeBytes());
		}
		if ((this.bitField0_ & 0x2) == 2) {
			output.writeBytes(2, getNavBytes());
		}
		if ((this.bitField0_ & 0x4) == 4) {
			output.writeInt32(3, this.connectHk_);
		}
		if ((this.bitField0_ & 0x8) == 8) {
			output.writeInt32(4, this.securitiesMargin_);
		}
		getUnknownFields().writeTo(output);
	}

	/**
	 * Sums the tag, length and value bytes of each present field plus the unknown fields. Example:
	 * secuCode "ABC" alone gives 1 + 1 + 3 = 5; a connectHk of -1 adds 1 + 10 = 11, because a
	 * negative int32 takes ten varint bytes.
	 */
	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if ((this.bitField0_ & 0x1) == 1) {
			size += CodedOutputStream.computeBytesSize(1, getSecuCodeBytes());
		}
		if ((this.bitField0_ & 0x2) == 2) {
			size += CodedOutputStream.computeBytesSize(2, getNavBytes());
		}
		if ((this.bitField0_ & 0x4) == 4) {
			size += CodedOutputStream.computeInt32Size(3, this.connectHk_);
		}
		if ((this.bitField0_ & 0x8) == 8) {
			size += CodedOutputStream.computeInt32Size(4, this.securitiesMargin_);
		}
		size += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	protected Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	public static DailyInfoProto$DailyInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static DailyInfoProto$DailyInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static DailyInfoProto$DailyInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static DailyInfoProto$DailyInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static DailyInfoProto$DailyInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static DailyInfoProto$DailyInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	/**
	 * Reads a varint length first and then exactly that many bytes, so several messages can follow
	 * one another in one stream.
	 */
	public static DailyInfoProto$DailyInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input);
	}

	public static DailyInfoProto$DailyInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)

			throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static DailyInfoProto$DailyInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static DailyInfoProto$DailyInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static DailyInfoProto$DailyInfo$Builder newBuilder() {
		return DailyInfoProto$DailyInfo$Builder.create();
	}

	public DailyInfoProto$DailyInfo$Builder newBuilderForType() {
		return newBuilder();
	}

	/**
	 * Starts an empty builder and merges the prototype into it; toBuilder uses this to begin from
	 * this message's values.
	 */
	public static DailyInfoProto$DailyInfo$Builder newBuilder(DailyInfoProto$DailyInfo prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	public DailyInfoProto$DailyInfo$Builder toBuilder() {
		return newBuilder(this);
	}

	protected DailyInfoProto$DailyInfo$Builder newBuilderForType(GeneratedMessage$BuilderParent parent) {
		DailyInfoProto$DailyInfo$Builder builder = new DailyInfoProto$DailyInfo$Builder(parent);
		return builder;
	}
}
