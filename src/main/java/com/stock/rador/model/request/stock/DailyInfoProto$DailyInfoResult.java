/*
 * Holds one response message, with a required int32 code, a repeated list of DailyInfo entries and
 * an optional error string, and converts it to and from the wire format. The private stream
 * constructor reads tags and parses each field-2 entry with the DailyInfo parser, appending it to
 * a list created on first use; the presence of code and errMsg is recorded in bitField0_. writeTo
 * and getSerializedSize go through the fields in number order, writing every list entry without
 * checking any bit. isInitialized checks the required code and then each entry in turn.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DailyInfoProto$DailyInfoResult extends GeneratedMessage implements DailyInfoProto$DailyInfoResultOrBuilder {
	public static final int CODE_FIELD_NUMBER = 1;
	public static final int DAILY_INFO_FIELD_NUMBER = 2;
	public static final int ERR_MSG_FIELD_NUMBER = 3;
	private static final DailyInfoProto$DailyInfoResult defaultInstance;
	private static final long serialVersionUID = 0L;
	public static Parser<DailyInfoProto$DailyInfoResult> PARSER = new DailyInfoResultParser();
	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	/**
	 * Presence bits: 1 code, 2 errMsg; the list has no bit, and its size says how many entries
	 * came in.
	 */
	int bitField0_;

	int code_;

	/**
	 * initFields sets the shared immutable empty list; a parse that reads an entry replaces it
	 * with an ArrayList and finally wraps that list as unmodifiable.
	 */
	List<DailyInfoProto$DailyInfo> dailyInfo_;

	Object errMsg_;

	private final UnknownFieldSet unknownFields;

	static {
		// Default instance: code 0, no entries, empty errMsg and no presence bit set.
		defaultInstance = new DailyInfoProto$DailyInfoResult(true);

		defaultInstance.initFields();
	}

	private DailyInfoProto$DailyInfoResult(GeneratedMessage$Builder<?> builder) {
		super(builder);

		this.unknownFields = builder.getUnknownFields();
	}

	private DailyInfoProto$DailyInfoResult(boolean noInit) {
		this.unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	public static DailyInfoProto$DailyInfoResult getDefaultInstance() {
		return defaultInstance;
	}

	public DailyInfoProto$DailyInfoResult getDefaultInstanceForType() {
		return defaultInstance;
	}

	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	private DailyInfoProto$DailyInfoResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		initFields();
		// Local bit 2 records whether dailyInfo_ has already been replaced by a writable ArrayList
		// in this parse; it is kept apart from bitField0_, where bit 2 means errMsg.
		int mutable_bitField0_ = 0;
		UnknownFieldSet$Builder unknownFields = UnknownFieldSet.newBuilder();
		boolean done = false;
		try {
			while (!done) {
				int tag = input.readTag();
				// Tags: 8 = 1<<3|0 is the varint code, 18 = 2<<3|2 is one length-delimited
				// DailyInfo entry per occurrence, 26 = 3<<3|2 is the errMsg bytes, and 0 means the
				// input ended.
				switch (tag) {
				case 0:
					done = true;
					break;
				case 8:
					this.bitField0_ |= 1;
					this.code_ = input.readInt32();
					break;
				case 18:
					// The first entry swaps the immutable empty list for an ArrayList and later
					// ones append, so three field-2 records give a list of three in stream order.
					if ((mutable_bitField0_ & 0x2) != 2) {
						this.dailyInfo_ = new ArrayList<>();
						mutable_bitField0_ |= 2;
					}
					// readMessage reads the entry's length prefix and hands exactly that many
					// bytes to the DailyInfo parser.
					this.dailyInfo_.add(input.readMessage(DailyInfoProto$DailyInfo.PARSER, extensionRegistry));
					break;
				case 26:
					ByteString bs = input.readBytes();
					this.bitField0_ |= 2;
					this.errMsg_ = bs;
					break;
				default:
					// Unknown tags are kept so writeTo emits them again; a false return stops the
					// loop.
					if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
			}

		} catch (InvalidProtocolBufferException e) {
			// Attaches the partial message so the caller can see the entries and fields read
			// before the failure; other I/O errors are rewrapped in the same way.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Freezes the list only if this parse created it, since otherwise it is still the
			// empty list; this step runs on failure as well.
			if ((mutable_bitField0_ & 0x2) == 2) {
				this.dailyInfo_ = Collections.unmodifiableList(this.dailyInfo_);
			}

			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptors$Descriptor getDescriptor() {
		return DailyInfoProto.dailyInfoResultDescriptor;
	}

	protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
		return DailyInfoProto.dailyInfoResultFieldAccessorTable.ensureFieldAccessorsInitialized(DailyInfoProto$DailyInfoResult.class, DailyInfoProto$DailyInfoResult$Builder.class);
	}

	public Parser<DailyInfoProto$DailyInfoResult> getParserForType() {
		return PARSER;
	}

	public boolean hasCode() {
		return (this.bitField0_ & 0x1) == 1;
	}

	public int getCode() {
		return this.code_;
	}

	/**
	 * Returns the stored list itself, not a copy; in a parsed message the list cannot be modified.
	 */
	public List<DailyInfoProto$DailyInfo> getDailyInfoList() {
		return this.dailyInfo_;
	}

	public List<? extends DailyInfoProto$DailyInfoOrBuilder> getDailyInfoOrBuilderList() {
		return this.dailyInfo_;
	}

	public int getDailyInfoCount() {
		return this.dailyInfo_.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to count - 1.
	 */
	public DailyInfoProto$DailyInfo getDailyInfo(int index) {
		return this.dailyInfo_.get(index);
	}

	public DailyInfoProto$DailyInfoOrBuilder getDailyInfoOrBuilder(int index) {
		return this.dailyInfo_.get(index);
	}

	public boolean hasErrMsg() {
		return (this.bitField0_ & 0x2) == 2;
	}

	/**
	 * Decodes the errMsg bytes on first call and stores the String only when they are valid UTF-8,
	 * so invalid bytes are written back unchanged.
	 */
	public String getErrMsg() {
		Object ref = this.errMsg_;
		if ((ref instanceof String)) {
			return (String) ref;
		}
		ByteString bs = (ByteString) ref;

		String s = bs.toStringUtf8();

		if (bs.isValidUtf8()) {
			this.errMsg_ = s;
		}
		return s;
	}

	/**
	 * Encodes a String as UTF-8 once and stores the ByteString for writeTo and getSerializedSize.
	 */
	public ByteString getErrMsgBytes() {
		Object ref = this.errMsg_;
		if ((ref instanceof String)) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			this.errMsg_ = b;
			return b;
		}
		return (ByteString) ref;
	}

	private void initFields() {
		this.code_ = 0;
		this.dailyInfo_ = Collections.emptyList();
		this.errMsg_ = "";
	}

	/**
	 * Fails when code is absent or when any entry lacks its own required field 1; an empty list
	 * passes. The answer is memoized.
	 */
	public final boolean isInitialized() {
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0) {
			return false;
		}
		if (!hasCode()) {
			this.memoizedIsInitialized = 0;
			return false;
		}
		for (int i = 0; i < getDailyInfoCount(); i++) {
			if (!getDailyInfo(i).isInitialized()) {
				this.memoizedIsInitialized = 0;
				return false;
			}
		}

		this.memoizedIsInitialized = 1;
		return true;
	}

	public void writeTo(CodedOutputStream output) throws IOException {
		// Computing the sizes first also memoizes the size of every entry, which writeMessage
		// reads again for each length prefix.
		getSerializedSize();
		if ((this.bitField0_ & 0x1) == 1) {
			output.writeInt32(1, this.code_);
		}
		// Each entry goes out under field 2 in list order with no presence check; an empty list
		// writes nothing.
		for (int i = 0; i < this.dailyInfo_.size(); i++) {
			output.writeMessage(2, this.dailyInfo_.get(i));
		}
		if ((this.bitField0_ & 0x2) == 2) {
			output.writeBytes(3, getErrMsgBytes());
		}
		getUnknownFields().writeTo(output);
	}

	/**
	 * Example: code 0 with one entry of size 5 gives (1 + 1) + (1 + 1 + 5) = 9 bytes, before the
	 * unknown fields are added.
	 */
	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if ((this.bitField0_ & 0x1) == 1) {
			size += CodedOutputStream.computeInt32Size(1, this.code_);
		}
		for (int i = 0; i < this.dailyInfo_.size(); i++) {
			size += CodedOutputStream.computeMessageSize(2, this.dailyInfo_.get(i));
		}

		if ((this.bitField0_ & 0x2) == 2) {
			size += CodedOutputStream.computeBytesSize(3, getErrMsgBytes());
		}
		size += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	protected Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	public static DailyInfoProto$DailyInfoResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static DailyInfoProto$DailyInfoResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static DailyInfoProto$DailyInfoResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static DailyInfoProto$DailyInfoResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static DailyInfoProto$DailyInfoResult parseFrom(InputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static DailyInfoProto$DailyInfoResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	/**
	 * Reads a varint length first and then exactly that many bytes, so several messages can follow
	 * one another in one stream.
	 */
	public static DailyInfoProto$DailyInfoResult parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input);
	}

	public static DailyInfoProto$DailyInfoResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)

			throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static DailyInfoProto$DailyInfoResult parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static DailyInfoProto$DailyInfoResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static DailyInfoProto$DailyInfoResult$Builder newBuilder() {
		return DailyInfoProto$DailyInfoResult$Builder.create();
	}

	public DailyInfoProto$DailyInfoResult$Builder newBuilderForType() {
		return newBuilder();
	}

	/**
	 * Starts an empty builder and merges the prototype into it; toBuilder uses this to begin from
	 * this message's values.
	 */
	public static DailyInfoProto$DailyInfoResult$Builder newBuilder(DailyInfoProto$DailyInfoResult prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	public DailyInfoProto$DailyInfoResult$Builder toBuilder() {
		return newBuilder(this);
	}

	protected DailyInfoProto$DailyInfoResult$Builder newBuilderForType(GeneratedMessage$BuilderParent parent) {
		DailyInfoProto$DailyInfoResult$Builder builder = new DailyInfoProto$DailyInfoResult$Builder(parent);
		return builder;
	}
}
