/*
 * Defines two protobuf message types and the schema data they share. StockInstInfo is a flat
 * record of text, int64 and int32 fields numbered 1 to 68. StockInstInfoResult wraps a required
 * int32 code, a list of StockInstInfo records and an optional error text. Bytes come in through
 * each type's PARSER, whose constructor reads wire tags one by one and sets a presence bit for
 * every field it sees; writeTo writes back only fields whose bit is set. Builders hold the same
 * fields in mutable form, and buildPartial copies values and bits into a new message. The static
 * block at the end builds the file descriptor and reflection tables that both message classes
 * read.
 */
package com.stock.rador.model.request.stock;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static members and nested types; the private constructor below keeps it from being
 * instantiated.
 */
public final class StockInstInfoProto {

    /**
     * Descriptor of message index 0 in the file, assigned once by the static block at the end;
     * StockInstInfo.getDescriptor and its Builder both return it.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_StockInstInfo_descriptor;
    /**
     * Reflection table for StockInstInfo, created in the static block from the descriptor and a
     * list of property names and bound to the classes on first use through
     * ensureFieldAccessorsInitialized.
     */
    private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_StockInstInfo_fieldAccessorTable;

    /**
     * Descriptor of message index 1, used by StockInstInfoResult and its Builder.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_StockInstInfoResult_descriptor;
    /**
     * Reflection table for StockInstInfoResult; its three names Code, StockInfo and ErrMsg are
     * paired with that message's fields in order.
     */
    private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_StockInstInfoResult_fieldAccessorTable;

    /**
     * Nothing here needs an instance, so construction is closed off.
     */
    private StockInstInfoProto(){}

    /**
     * The body is empty, so any registry passed in comes back unchanged; neither message declares
     * extensions to register.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
    }
    /**
     * Read-only view shared by StockInstInfo and its Builder, so code can read a record whether it
     * is frozen or still being filled. Each text field has hasX, getX returning decoded UTF-8 text
     * and getXBytes returning the raw bytes; numeric fields have only hasX and getX, and getX
     * gives zero when hasX is false.
     */
    public interface StockInstInfoOrBuilder
            extends com.google.protobuf.MessageOrBuilder{

        /**
         * One of the three fields isInitialized requires, with chgRate and chgQty.
         */
        boolean hasCode();
        String getCode();
        com.google.protobuf.ByteString
        getCodeBytes();

        /**
         * Optional field; a false result does not stop build() from succeeding.
         */
        boolean hasInstant();
        String getInstant();
        com.google.protobuf.ByteString
        getInstantBytes();

        boolean hasOpen();
        String getOpen();
        com.google.protobuf.ByteString
        getOpenBytes();

        boolean hasHigh();
        String getHigh();
        com.google.protobuf.ByteString
        getHighBytes();

        boolean hasLow();
        String getLow();
        com.google.protobuf.ByteString
        getLowBytes();

        boolean hasClose();
        String getClose();
        com.google.protobuf.ByteString
        getCloseBytes();

        boolean hasVol();
        /**
         * A signed 64-bit value; it reads as 0 both when absent and when sent as zero, so hasVol
         * is the only way to tell them apart.
         */
        long getVol();

        boolean hasVolMoney();
        String getVolMoney();
        com.google.protobuf.ByteString
        getVolMoneyBytes();

        /**
         * Required, like code and chgQty.
         */
        boolean hasChgRate();
        String getChgRate();
        com.google.protobuf.ByteString
        getChgRateBytes();

        /**
         * Required; the last of the three fields a build checks for.
         */
        boolean hasChgQty();
        String getChgQty();
        com.google.protobuf.ByteString
        getChgQtyBytes();

        /**
         * First of the text fields b1 to b5, each followed by an int64 quantity field with its own
         * presence bit.
         */
        boolean hasB1();
        String getB1();
        com.google.protobuf.ByteString
        getB1Bytes();

        /**
         * int64, read as a varint on the wire.
         */
        boolean hasB1Qty();
        long getB1Qty();

        boolean hasB2();
        String getB2();
        com.google.protobuf.ByteString
        getB2Bytes();

        boolean hasB2Qty();
        long getB2Qty();

        boolean hasB3();
        String getB3();
        com.google.protobuf.ByteString
        getB3Bytes();

        boolean hasB3Qty();
        long getB3Qty();

        boolean hasB4();
        String getB4();
        com.google.protobuf.ByteString
        getB4Bytes();

        boolean hasB4Qty();
        long getB4Qty();

        boolean hasB5();
        String getB5();
        com.google.protobuf.ByteString
        getB5Bytes();

        boolean hasB5Qty();
        long getB5Qty();

        /**
         * First of the text fields s1 to s5, laid out in the same text-then-quantity pairs as b1
         * to b5.
         */
        boolean hasS1();
        String getS1();
        com.google.protobuf.ByteString
        getS1Bytes();

        boolean hasS1Qty();
        long getS1Qty();

        boolean hasS2();
        String getS2();
        com.google.protobuf.ByteString
        getS2Bytes();

        boolean hasS2Qty();
        long getS2Qty();

        boolean hasS3();
        String getS3();
        com.google.protobuf.ByteString
        getS3Bytes();

        boolean hasS3Qty();
        long getS3Qty();

        boolean hasS4();
        String getS4();
        com.google.protobuf.ByteString
        getS4Bytes();

        boolean hasS4Qty();
        long getS4Qty();

        boolean hasS5();
        String getS5();
        com.google.protobuf.ByteString
        getS5Bytes();

        boolean hasS5Qty();
        long getS5Qty();

        /**
         * int32 counters run from bigDeal through trend; each reads as 0 when unset.
         */
        boolean hasBigDeal();
        int getBigDeal();

        boolean hasHugeDeal();
        int getHugeDeal();

        boolean hasMediumDeal();
        int getMediumDeal();

        boolean hasSmallDeal();
        int getSmallDeal();

        /**
         * int32, read with the same varint rule as the other counters.
         */
        boolean hasUp();
        int getUp();

        boolean hasDown();
        int getDown();

        boolean hasGubaUp();
        int getGubaUp();

        boolean hasGubaDown();
        int getGubaDown();

        boolean hasNewsUp();
        int getNewsUp();

        boolean hasNewsDown();
        int getNewsDown();

        boolean hasWeiboUp();
        int getWeiboUp();

        boolean hasWeiboDown();
        int getWeiboDown();

        boolean hasReportUp();
        int getReportUp();

        boolean hasReportDown();
        int getReportDown();

        boolean hasSnsUp();
        int getSnsUp();

        boolean hasSnsDown();
        int getSnsDown();

        /**
         * Last of the int32 counters, field 47.
         */
        boolean hasTrend();
        int getTrend();

        /**
         * Text field 48; the fields after it continue the paired text and quantity layout up to
         * field 68.
         */
        boolean hasPubTime();
        java.lang.String getPubTime();
        com.google.protobuf.ByteString
                getPubTimeBytes();

        /**
         * b6 to b10 pick up the same pairing as b1 to b5 at field 49.
         */
        boolean hasB6();
        java.lang.String getB6();
        com.google.protobuf.ByteString
                getB6Bytes();

        boolean hasB6Qty();
        long getB6Qty();

        boolean hasB7();
        java.lang.String getB7();
        com.google.protobuf.ByteString
                getB7Bytes();

        boolean hasB7Qty();
        long getB7Qty();

        boolean hasB8();
        java.lang.String getB8();
        com.google.protobuf.ByteString
                getB8Bytes();

        boolean hasB8Qty();
        long getB8Qty();

        boolean hasB9();
        java.lang.String getB9();
        com.google.protobuf.ByteString
                getB9Bytes();

        boolean hasB9Qty();
        long getB9Qty();

        boolean hasB10();
        java.lang.String getB10();
        com.google.protobuf.ByteString
                getB10Bytes();

        boolean hasB10Qty();
        long getB10Qty();

        /**
         * s6 to s10 follow at field 59.
         */
        boolean hasS6();
        java.lang.String getS6();
        com.google.protobuf.ByteString
                getS6Bytes();

        boolean hasS6Qty();
        long getS6Qty();

        boolean hasS7();
        java.lang.String getS7();
        com.google.protobuf.ByteString
                getS7Bytes();

        boolean hasS7Qty();
        long getS7Qty();

        boolean hasS8();
        java.lang.String getS8();
        com.google.protobuf.ByteString
                getS8Bytes();

        boolean hasS8Qty();
        long getS8Qty();

        boolean hasS9();
        java.lang.String getS9();
        com.google.protobuf.ByteString
                getS9Bytes();

        boolean hasS9Qty();
        long getS9Qty();

        boolean hasS10();
        java.lang.String getS10();
        com.google.protobuf.ByteString
                getS10Bytes();

        /**
         * Field 68, the highest number in the record.
         */
        boolean hasS10Qty();
        long getS10Qty();
    }
    /**
     * Immutable record: after the parsing constructor or Builder.buildPartial fills it, field
     * values and presence bits are not changed again. Only the cached form of a text field (String
     * or ByteString) and the memoized size and initialization flags are written later. Three int
     * words, bitField0_, bitField1_ and bitField2_, hold one presence bit per field, and only
     * fields whose bit is set are written or counted in the size.
     */
    public static final class StockInstInfo extends
            com.google.protobuf.GeneratedMessage
            implements StockInstInfoOrBuilder {
        // Use StockInstInfo.newBuilder() to construct.
        private StockInstInfo(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            // Field values and bits are copied in by Builder.buildPartial after this returns; this
            // constructor only takes over the builder's unknown fields.
            super(builder);
            // Keeping unknown fields lets writeTo emit tags this class has no case for, so a round
            // trip does not drop them.
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Used only for the default instance; the boolean is ignored, unknown fields start empty,
         * and initFields supplies the field values afterwards.
         */
        private StockInstInfo(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

        /**
         * Shared empty record built in the static block; all its presence bits are zero, so every
         * hasX on it returns false.
         */
        private static final StockInstInfo defaultInstance;
        public static StockInstInfo getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Same object as getDefaultInstance, reached through an instance for code that only has a
         * message reference.
         */
        public StockInstInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Fields from the wire whose tags match no case below; writeTo and getSerializedSize
         * include them after the known fields.
         */
        private final com.google.protobuf.UnknownFieldSet unknownFields;
        @Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        /**
         * Decodes one message from input. Each pass reads a tag, which is the field number shifted
         * left three bits plus a wire type, and the matching case stores the value and sets that
         * field's presence bit. Reading stops on tag 0 at the end of input, or when
         * parseUnknownField reports an end-group tag. A field that appears twice keeps its later
         * value, since each case simply overwrites.
         */
        private StockInstInfo(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Defaults go in first so fields missing from the input read as empty or zero rather
            // than null.
            initFields();
            // Gathers unmatched fields; the finally block turns it into this.unknownFields.
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag gives 0 at the end of the input or the current limit, which ends the
                    // loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Java only takes the default branch when no case label matches, so
                        // placing it before the numbered cases changes nothing. parseUnknownField
                        // keeps the field in unknownFields, or returns false on an end-group tag
                        // so the loop stops.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 (1 shifted left 3 is 8) plus wire type 2,
                        // length-delimited. The raw bytes are stored and only turned into a String
                        // when getCode is first called.
                        case 10: {
                            code_ = input.readBytes();
                            // Field n from 1 to 32 uses bit n - 1 of bitField0_, so field 1 takes
                            // bit 0, mask 0x1.
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 18 = 2 << 3 | 2: instant arrives as length-prefixed bytes and takes
                        // bit 1, 0x2.
                        case 18: {
                            instant_ = input.readBytes();
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        // Tag 26 = 3 << 3 | 2 for open, stored undecoded, bit 0x4.
                        case 26: {
                            open_ = input.readBytes();
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        // Tag 34 = 4 << 3 | 2 for high, bit 0x8.
                        case 34: {
                            high_ = input.readBytes();
                            bitField0_ |= 0x00000008;
                            break;
                        }
                        // Tag 42 = 5 << 3 | 2 for low, bit 0x10.
                        case 42: {
                            low_ = input.readBytes();
                            bitField0_ |= 0x00000010;
                            break;
                        }
                        // Tag 50 = 6 << 3 | 2 for close, bit 0x20.
                        case 50: {
                            close_ = input.readBytes();
                            bitField0_ |= 0x00000020;
                            break;
                        }
                        // Tag 56 = 7 << 3 with wire type 0, a varint. In the numeric cases the
                        // presence bit is set before the value is read; the text cases read first.
                        case 56: {
                            bitField0_ |= 0x00000040;
                            // readInt64 accepts the full signed range; a negative value takes ten
                            // bytes on the wire.
                            vol_ = input.readInt64();
                            break;
                        }
                        // Tag 66 = 8 << 3 | 2 for vol_money, bit 7, 0x80; it is text, not a
                        // number, on the wire.
                        case 66: {
                            volMoney_ = input.readBytes();
                            bitField0_ |= 0x00000080;
                            break;
                        }
                        // Tag 74 = 9 << 3 | 2 for chg_rate, a required field; bit 0x100 is what
                        // hasChgRate and isInitialized test.
                        case 74: {
                            chgRate_ = input.readBytes();
                            bitField0_ |= 0x00000100;
                            break;
                        }
                        // Tag 82 = 10 << 3 | 2 for chg_qty, also required, bit 0x200.
                        case 82: {
                            chgQty_ = input.readBytes();
                            bitField0_ |= 0x00000200;
                            break;
                        }
                        // Tag 90 = 11 << 3 | 2 for b1, bit 10, 0x400.
                        case 90: {
                            b1_ = input.readBytes();
                            bitField0_ |= 0x00000400;
                            break;
                        }
                        // Tag 96 = 12 << 3 | 0 for b1_qty, a varint; bit 11 is 0x800.
                        case 96: {
                            bitField0_ |= 0x00000800;
                            b1Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 106 = 13 << 3 | 2 for b2, bit 0x1000.
                        case 106: {
                            b2_ = input.readBytes();
                            bitField0_ |= 0x00001000;
                            break;
                        }
                        // Tag 112 = 14 << 3 for b2_qty, bit 0x2000.
                        case 112: {
                            bitField0_ |= 0x00002000;
                            b2Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 122 = 15 << 3 | 2 for b3; it is the last tag below 128 here, so the
                        // last that fits in one varint byte.
                        case 122: {
                            b3_ = input.readBytes();
                            bitField0_ |= 0x00004000;
                            break;
                        }
                        // Tag 128 = 16 << 3 for b3_qty; from this field on each tag takes two
                        // varint bytes. Bit 15 is 0x8000.
                        case 128: {
                            bitField0_ |= 0x00008000;
                            b3Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 138 = 17 << 3 | 2 for b4, bit 0x10000.
                        case 138: {
                            b4_ = input.readBytes();
                            bitField0_ |= 0x00010000;
                            break;
                        }
                        // Tag 144 = 18 << 3 for b4_qty, bit 0x20000.
                        case 144: {
                            bitField0_ |= 0x00020000;
                            b4Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 154 = 19 << 3 | 2 for b5, bit 0x40000.
                        case 154: {
                            b5_ = input.readBytes();
                            bitField0_ |= 0x00040000;
                            break;
                        }
                        // Tag 160 = 20 << 3 for b5_qty, bit 0x80000.
                        case 160: {
                            bitField0_ |= 0x00080000;
                            b5Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 170 = 21 << 3 | 2 for s1, bit 20, 0x100000.
                        case 170: {
                            s1_ = input.readBytes();
                            bitField0_ |= 0x00100000;
                            break;
                        }
                        // Tag 176 = 22 << 3 for s1_qty, bit 0x200000.
                        case 176: {
                            bitField0_ |= 0x00200000;
                            s1Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 186 = 23 << 3 | 2 for s2, bit 0x400000.
                        case 186: {
                            s2_ = input.readBytes();
                            bitField0_ |= 0x00400000;
                            break;
                        }
                        // Tag 192 = 24 << 3 for s2_qty, bit 0x800000.
                        case 192: {
                            bitField0_ |= 0x00800000;
                            s2Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 202 = 25 << 3 | 2 for s3, bit 24, 0x1000000.
                        case 202: {
                            s3_ = input.readBytes();
                            bitField0_ |= 0x01000000;
                            break;
                        }
                        // Tag 208 = 26 << 3 for s3_qty, bit 0x2000000.
                        case 208: {
                            bitField0_ |= 0x02000000;
                            s3Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 218 = 27 << 3 | 2 for s4, bit 0x4000000.
                        case 218: {
                            s4_ = input.readBytes();
                            bitField0_ |= 0x04000000;
                            break;
                        }
                        // Tag 224 = 28 << 3 for s4_qty, bit 0x8000000.
                        case 224: {
                            bitField0_ |= 0x08000000;
                            s4Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 234 = 29 << 3 | 2 for s5, bit 0x10000000.
                        case 234: {
                            s5_ = input.readBytes();
                            bitField0_ |= 0x10000000;
                            break;
                        }
                        // Tag 240 = 30 << 3 for s5_qty, bit 0x20000000.
                        case 240: {
                            bitField0_ |= 0x20000000;
                            s5Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 248 = 31 << 3 for big_deal, an int32 varint; bit 30 is 0x40000000.
                        case 248: {
                            bitField0_ |= 0x40000000;
                            bigDeal_ = input.readInt32();
                            break;
                        }
                        // Tag 256 = 32 << 3 for huge_deal. Its bit, 0x80000000, is the sign bit of
                        // bitField0_, so the word turns negative once it is set; the has-checks
                        // still work because they compare the masked value for equality.
                        case 256: {
                            bitField0_ |= 0x80000000;
                            hugeDeal_ = input.readInt32();
                            break;
                        }
                        // Field 33 opens the second presence word: bit 0 of bitField1_. Tag 264 =
                        // 33 << 3.
                        case 264: {
                            bitField1_ |= 0x00000001;
                            mediumDeal_ = input.readInt32();
                            break;
                        }
                        // Tag 272 = 34 << 3 for small_deal, bit 1 of bitField1_.
                        case 272: {
                            bitField1_ |= 0x00000002;
                            smallDeal_ = input.readInt32();
                            break;
                        }
                        // Tag 280 = 35 << 3 for up; 35 - 33 = 2 gives mask 0x4.
                        case 280: {
                            bitField1_ |= 0x00000004;
                            up_ = input.readInt32();
                            break;
                        }
                        // Tag 288 = 36 << 3 for down, mask 0x8.
                        case 288: {
                            bitField1_ |= 0x00000008;
                            down_ = input.readInt32();
                            break;
                        }
                        // Tag 296 = 37 << 3 for guba_up, mask 0x10.
                        case 296: {
                            bitField1_ |= 0x00000010;
                            gubaUp_ = input.readInt32();
                            break;
                        }
                        // Tag 304 = 38 << 3 for guba_down, mask 0x20.
                        case 304: {
                            bitField1_ |= 0x00000020;
                            gubaDown_ = input.readInt32();
                            break;
                        }
                        // Tag 312 = 39 << 3 for news_up, mask 0x40.
                        case 312: {
                            bitField1_ |= 0x00000040;
                            newsUp_ = input.readInt32();
                            break;
                        }
                        // Tag 320 = 40 << 3 for news_down, mask 0x80.
                        case 320: {
                            bitField1_ |= 0x00000080;
                            newsDown_ = input.readInt32();
                            break;
                        }
                        // Tag 328 = 41 << 3 for weibo_up, mask 0x100.
                        case 328: {
                            bitField1_ |= 0x00000100;
                            weiboUp_ = input.readInt32();
                            break;
                        }
                        // Tag 336 = 42 << 3 for weibo_down, mask 0x200.
                        case 336: {
                            bitField1_ |= 0x00000200;
                            weiboDown_ = input.readInt32();
                            break;
                        }
                        // Tag 344 = 43 << 3 for report_up, mask 0x400.
                        case 344: {
                            bitField1_ |= 0x00000400;
                            reportUp_ = input.readInt32();
                            break;
                        }
                        // Tag 352 = 44 << 3 for report_down, mask 0x800.
                        case 352: {
                            bitField1_ |= 0x00000800;
                            reportDown_ = input.readInt32();
                            break;
                        }
                        // Tag 360 = 45 << 3 for sns_up, mask 0x1000.
                        case 360: {
                            bitField1_ |= 0x00001000;
                            snsUp_ = input.readInt32();
                            break;
                        }
                        // Tag 368 = 46 << 3 for sns_down, mask 0x2000.
                        case 368: {
                            bitField1_ |= 0x00002000;
                            snsDown_ = input.readInt32();
                            break;
                        }
                        // Tag 376 = 47 << 3 for trend, the last int32 field, mask 0x4000.
                        case 376: {
                            bitField1_ |= 0x00004000;
                            trend_ = input.readInt32();
                            break;
                        }
                        // Tag 386 = 48 << 3 | 2 for pub_time; 48 - 33 = 15 gives bit 0x8000 of
                        // bitField1_. Reading into a local before storing has the same result as
                        // the earlier text cases.
                        case 386: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField1_ |= 0x00008000;
                            pubTime_ = bs;
                            break;
                        }
                        // Tag 394 = 49 << 3 | 2 for b6, bit 16 of bitField1_, 0x10000.
                        case 394: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField1_ |= 0x00010000;
                            b6_ = bs;
                            break;
                        }
                        // Tag 400 = 50 << 3 for b6_qty, 0x20000.
                        case 400: {
                            bitField1_ |= 0x00020000;
                            b6Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 410 = 51 << 3 | 2 for b7, 0x40000.
                        case 410: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField1_ |= 0x00040000;
                            b7_ = bs;
                            break;
                        }
                        // Tag 416 = 52 << 3 for b7_qty, 0x80000.
                        case 416: {
                            bitField1_ |= 0x00080000;
                            b7Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 426 = 53 << 3 | 2 for b8, 0x100000.
                        case 426: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField1_ |= 0x00100000;
                            b8_ = bs;
                            break;
                        }
                        // Tag 432 = 54 << 3 for b8_qty, 0x200000.
                        case 432: {
                            bitField1_ |= 0x00200000;
                            b8Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 442 = 55 << 3 | 2 for b9, 0x400000.
                        case 442: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField1_ |= 0x00400000;
                            b9_ = bs;
                            break;
                        }
                        // Tag 448 = 56 << 3 for b9_qty, 0x800000.
                        case 448: {
                            bitField1_ |= 0x00800000;
                            b9Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 458 = 57 << 3 | 2 for b10, 0x1000000.
                        case 458: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField1_ |= 0x01000000;
                            b10_ = bs;
                            break;
                        }
                        // Tag 464 = 58 << 3 for b10_qty, 0x2000000.
                        case 464: {
                            bitField1_ |= 0x02000000;
                            b10Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 474 = 59 << 3 | 2 for s6, 0x4000000.
                        case 474: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField1_ |= 0x04000000;
                            s6_ = bs;
                            break;
                        }
                        // Tag 480 = 60 << 3 for s6_qty, 0x8000000.
                        case 480: {
                            bitField1_ |= 0x08000000;
                            s6Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 490 = 61 << 3 | 2 for s7, 0x10000000.
                        case 490: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField1_ |= 0x10000000;
                            s7_ = bs;
                            break;
                        }
                        // Tag 496 = 62 << 3 for s7_qty, 0x20000000.
                        case 496: {
                            bitField1_ |= 0x20000000;
                            s7Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 506 = 63 << 3 | 2 for s8, 0x40000000.
                        case 506: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField1_ |= 0x40000000;
                            s8_ = bs;
                            break;
                        }
                        // Tag 512 = 64 << 3 for s8_qty, which takes bit 31 of bitField1_, its sign
                        // bit.
                        case 512: {
                            bitField1_ |= 0x80000000;
                            s8Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 522 = 65 << 3 | 2 opens the third word, bitField2_, whose low four
                        // bits cover fields 65 to 68; s9 takes bit 0.
                        case 522: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField2_ |= 0x00000001;
                            s9_ = bs;
                            break;
                        }
                        // Tag 528 = 66 << 3 for s9_qty, bit 0x2 of bitField2_.
                        case 528: {
                            bitField2_ |= 0x00000002;
                            s9Qty_ = input.readInt64();
                            break;
                        }
                        // Tag 538 = 67 << 3 | 2 for s10, bit 0x4.
                        case 538: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField2_ |= 0x00000004;
                            s10_ = bs;
                            break;
                        }
                        // Tag 544 = 68 << 3 for s10_qty, the highest field number; 68 - 65 = 3
                        // gives mask 0x8.
                        case 544: {
                            bitField2_ |= 0x00000008;
                            s10Qty_ = input.readInt64();
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The partly filled object travels with the exception, so a caller such as
                // Builder.mergeFrom can still keep the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Any other I/O failure is wrapped into the same protobuf exception type, again
                // carrying the partial message.
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so an unfinished message handed out with
                // an exception still has its unknown fields in place.
                this.unknownFields = unknownFields.build();
                // This message declares no extension fields, so there is nothing for this call to
                // freeze.
                makeExtensionsImmutable();
            }
        }
        /**
         * Reading the outer class's static field forces that class to finish its static block
         * first, so the descriptor is built by the time it is returned.
         */
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return StockInstInfoProto.internal_static_StockInstInfo_descriptor;
        }

        /**
         * Binds the shared table to StockInstInfo and its Builder on the first call and returns
         * it; later calls find it already bound.
         */
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return StockInstInfoProto.internal_static_StockInstInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            StockInstInfo.class, Builder.class);
        }

        /**
         * Turns a CodedInputStream into a message by running the parsing constructor. The
         * inherited parseFrom methods of AbstractParser also check isInitialized and throw when a
         * required field is missing; parsePartialFrom itself does not check.
         */
        public static com.google.protobuf.Parser<StockInstInfo> PARSER =
                new com.google.protobuf.AbstractParser<StockInstInfo>() {
                    public StockInstInfo parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                            throws com.google.protobuf.InvalidProtocolBufferException {
                        return new StockInstInfo(input, extensionRegistry);
                    }
                };

        @Override
        public com.google.protobuf.Parser<StockInstInfo> getParserForType() {
            // Lets library code reach PARSER from an instance without knowing the concrete type.
            return PARSER;
        }

        /**
         * Presence bits for fields 1 to 32, one per field in field-number order.
         */
        private int bitField0_;
        // required string code = 1;
        public static final int CODE_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString: parsing stores bytes, getCode swaps in the
         * decoded String, and getCodeBytes swaps the bytes back.
         */
        private Object code_;
        /**
         * True only when bit 0 of bitField0_ is set, by parsing tag 10 or by a Builder that set
         * code; the default value from initFields does not count as present.
         */
        public boolean hasCode() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Decodes UTF-8 once and caches the String, but only when the bytes are valid UTF-8.
         * Invalid input is decoded again on each call, with replacement characters, and the stored
         * bytes stay as they were so writeTo emits them unchanged.
         */
        public String getCode() {
            Object ref = code_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    code_ = s;
                }
                return s;
            }
        }
        /**
         * Encodes a stored String to UTF-8 and caches the bytes in its place, so writing the
         * message again does not re-encode. For example, a record built with setCode("abc") holds
         * a String; the first getSerializedSize call swaps it for three bytes that writeTo then
         * reuses.
         */
        public com.google.protobuf.ByteString
        getCodeBytes() {
            Object ref = code_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                code_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional string instant = 2;
        public static final int INSTANT_FIELD_NUMBER = 2;
        private Object instant_;
        /**
         * Tests bit 1, 0x2; instant is optional, so a false result does not affect isInitialized.
         */
        public boolean hasInstant() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Same lazy decoding as getCode: the first call on parsed bytes keeps the decoded String
         * if the bytes are valid UTF-8.
         */
        public String getInstant() {
            Object ref = instant_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    instant_ = s;
                }
                return s;
            }
        }
        /**
         * Reverse swap of getInstant: a cached String is encoded back to bytes and stored for
         * later writes.
         */
        public com.google.protobuf.ByteString
        getInstantBytes() {
            Object ref = instant_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                instant_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional string open = 3;
        public static final int OPEN_FIELD_NUMBER = 3;
        private Object open_;
        /**
         * Bit 2, 0x4, of the first word.
         */
        public boolean hasOpen() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * Returns the stored String or decodes the stored bytes; when hasOpen is false this is the
         * default from initFields or from the Builder.
         */
        public String getOpen() {
            Object ref = open_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    open_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getOpenBytes() {
            Object ref = open_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                open_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional string high = 4;
        public static final int HIGH_FIELD_NUMBER = 4;
        private Object high_;
        /**
         * Bit 3, 0x8.
         */
        public boolean hasHigh() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * Same String-or-bytes caching as getOpen.
         */
        public String getHigh() {
            Object ref = high_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    high_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getHighBytes() {
            Object ref = high_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                high_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional string low = 5;
        public static final int LOW_FIELD_NUMBER = 5;
        private Object low_;
        /**
         * Bit 4, 0x10.
         */
        public boolean hasLow() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        public String getLow() {
            Object ref = low_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    low_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getLowBytes() {
            Object ref = low_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                low_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional string close = 6;
        public static final int CLOSE_FIELD_NUMBER = 6;
        private Object close_;
        /**
         * Bit 5, 0x20, the last of the six text fields from code to close.
         */
        public boolean hasClose() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        public String getClose() {
            Object ref = close_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    close_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getCloseBytes() {
            Object ref = close_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                close_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 vol = 7;
        public static final int VOL_FIELD_NUMBER = 7;
        /**
         * Plain long; numeric fields need no lazy conversion, the value is stored as read.
         */
        private long vol_;
        /**
         * Bit 6, 0x40. Needed to tell an absent vol from a real zero, since getVol returns 0 in
         * both cases.
         */
        public boolean hasVol() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        /**
         * Returns the stored value directly; 0 when unset.
         */
        public long getVol() {
            return vol_;
        }

        // optional string vol_money = 8;
        public static final int VOL_MONEY_FIELD_NUMBER = 8;
        private Object volMoney_;
        /**
         * Bit 7, 0x80. vol_money is carried as text, unlike vol, and nothing here checks that it
         * parses as a number.
         */
        public boolean hasVolMoney() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        public String getVolMoney() {
            Object ref = volMoney_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    volMoney_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getVolMoneyBytes() {
            Object ref = volMoney_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                volMoney_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // required string chg_rate = 9;
        public static final int CHG_RATE_FIELD_NUMBER = 9;
        private Object chgRate_;
        /**
         * Bit 8, 0x100; isInitialized requires it.
         */
        public boolean hasChgRate() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        /**
         * A required field still reads as the default text until set; only hasChgRate shows
         * whether it was supplied.
         */
        public String getChgRate() {
            Object ref = chgRate_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    chgRate_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getChgRateBytes() {
            Object ref = chgRate_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                chgRate_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // required string chg_qty = 10;
        public static final int CHG_QTY_FIELD_NUMBER = 10;
        private Object chgQty_;
        /**
         * Bit 9, 0x200, the last required field isInitialized checks.
         */
        public boolean hasChgQty() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }
        public String getChgQty() {
            Object ref = chgQty_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    chgQty_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getChgQtyBytes() {
            Object ref = chgQty_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                chgQty_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional string b1 = 11;
        public static final int B1_FIELD_NUMBER = 11;
        private Object b1_;
        /**
         * Bit 10, 0x400.
         */
        public boolean hasB1() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }
        public String getB1() {
            Object ref = b1_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    b1_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getB1Bytes() {
            Object ref = b1_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                b1_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 b1_qty = 12;
        public static final int B1_QTY_FIELD_NUMBER = 12;
        private long b1Qty_;
        /**
         * Bit 11, 0x800; each text field bN sits next to its int64 quantity, so their bits are
         * neighbours.
         */
        public boolean hasB1Qty() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }
        /**
         * Returns 0 when unset, the same as a sent zero; use hasB1Qty to tell them apart.
         */
        public long getB1Qty() {
            return b1Qty_;
        }

        // optional string b2 = 13;
        public static final int B2_FIELD_NUMBER = 13;
        private Object b2_;
        /**
         * Bit 12, 0x1000.
         */
        public boolean hasB2() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }
        public String getB2() {
            Object ref = b2_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    b2_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getB2Bytes() {
            Object ref = b2_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                b2_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 b2_qty = 14;
        public static final int B2_QTY_FIELD_NUMBER = 14;
        private long b2Qty_;
        /**
         * Bit 13, 0x2000.
         */
        public boolean hasB2Qty() {
            return ((bitField0_ & 0x00002000) == 0x00002000);
        }
        public long getB2Qty() {
            return b2Qty_;
        }

        // optional string b3 = 15;
        public static final int B3_FIELD_NUMBER = 15;
        private Object b3_;
        /**
         * Bit 14, 0x4000.
         */
        public boolean hasB3() {
            return ((bitField0_ & 0x00004000) == 0x00004000);
        }
        public String getB3() {
            Object ref = b3_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    b3_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getB3Bytes() {
            Object ref = b3_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                b3_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 b3_qty = 16;
        public static final int B3_QTY_FIELD_NUMBER = 16;
        private long b3Qty_;
        /**
         * Bit 15, 0x8000.
         */
        public boolean hasB3Qty() {
            return ((bitField0_ & 0x00008000) == 0x00008000);
        }
        public long getB3Qty() {
            return b3Qty_;
        }

        // optional string b4 = 17;
        public static final int B4_FIELD_NUMBER = 17;
        private Object b4_;
        /**
         * Bit 16, 0x10000.
         */
        public boolean hasB4() {
            return ((bitField0_ & 0x00010000) == 0x00010000);
        }
        public String getB4() {
            Object ref = b4_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    b4_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getB4Bytes() {
            Object ref = b4_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                b4_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 b4_qty = 18;
        public static final int B4_QTY_FIELD_NUMBER = 18;
        private long b4Qty_;
        /**
         * Bit 17, 0x20000.
         */
        public boolean hasB4Qty() {
            return ((bitField0_ & 0x00020000) == 0x00020000);
        }
        public long getB4Qty() {
            return b4Qty_;
        }

        // optional string b5 = 19;
        public static final int B5_FIELD_NUMBER = 19;
        private Object b5_;
        /**
         * Bit 18, 0x40000.
         */
        public boolean hasB5() {
            return ((bitField0_ & 0x00040000) == 0x00040000);
        }
        public String getB5() {
            Object ref = b5_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    b5_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getB5Bytes() {
            Object ref = b5_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                b5_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 b5_qty = 20;
        public static final int B5_QTY_FIELD_NUMBER = 20;
        private long b5Qty_;
        /**
         * Bit 19, 0x80000.
         */
        public boolean hasB5Qty() {
            return ((bitField0_ & 0x00080000) == 0x00080000);
        }
        public long getB5Qty() {
            return b5Qty_;
        }

        // optional string s1 = 21;
        public static final int S1_FIELD_NUMBER = 21;
        private Object s1_;
        /**
         * Bit 20, 0x100000; the sN fields follow the same text-then-quantity pairing as the bN
         * fields.
         */
        public boolean hasS1() {
            return ((bitField0_ & 0x00100000) == 0x00100000);
        }
        public String getS1() {
            Object ref = s1_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    s1_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getS1Bytes() {
            Object ref = s1_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                s1_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 s1_qty = 22;
        public static final int S1_QTY_FIELD_NUMBER = 22;
        private long s1Qty_;
        /**
         * Bit 21, 0x200000.
         */
        public boolean hasS1Qty() {
            return ((bitField0_ & 0x00200000) == 0x00200000);
        }
        public long getS1Qty() {
            return s1Qty_;
        }

        // optional string s2 = 23;
        public static final int S2_FIELD_NUMBER = 23;
        private Object s2_;
        /**
         * Bit 22, 0x400000.
         */
        public boolean hasS2() {
            return ((bitField0_ & 0x00400000) == 0x00400000);
        }
        public String getS2() {
            Object ref = s2_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    s2_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getS2Bytes() {
            Object ref = s2_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                s2_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 s2_qty = 24;
        public static final int S2_QTY_FIELD_NUMBER = 24;
        private long s2Qty_;
        /**
         * Bit 23, 0x800000.
         */
        public boolean hasS2Qty() {
            return ((bitField0_ & 0x00800000) == 0x00800000);
        }
        public long getS2Qty() {
            return s2Qty_;
        }

        // optional string s3 = 25;
        public static final int S3_FIELD_NUMBER = 25;
        private Object s3_;
        /**
         * Bit 24, 0x1000000.
         */
        public boolean hasS3() {
            return ((bitField0_ & 0x01000000) == 0x01000000);
        }
        public String getS3() {
            Object ref = s3_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    s3_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getS3Bytes() {
            Object ref = s3_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                s3_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 s3_qty = 26;
        public static final int S3_QTY_FIELD_NUMBER = 26;
        private long s3Qty_;
        /**
         * Bit 25, 0x2000000.
         */
        public boolean hasS3Qty() {
            return ((bitField0_ & 0x02000000) == 0x02000000);
        }
        public long getS3Qty() {
            return s3Qty_;
        }

        // optional string s4 = 27;
        public static final int S4_FIELD_NUMBER = 27;
        private Object s4_;
        /**
         * Bit 26, 0x4000000.
         */
        public boolean hasS4() {
            return ((bitField0_ & 0x04000000) == 0x04000000);
        }
        public String getS4() {
            Object ref = s4_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    s4_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getS4Bytes() {
            Object ref = s4_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                s4_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 s4_qty = 28;
        public static final int S4_QTY_FIELD_NUMBER = 28;
        private long s4Qty_;
        /**
         * Bit 27, 0x8000000.
         */
        public boolean hasS4Qty() {
            return ((bitField0_ & 0x08000000) == 0x08000000);
        }
        public long getS4Qty() {
            return s4Qty_;
        }

        // optional string s5 = 29;
        public static final int S5_FIELD_NUMBER = 29;
        private Object s5_;
        /**
         * Bit 28, 0x10000000.
         */
        public boolean hasS5() {
            return ((bitField0_ & 0x10000000) == 0x10000000);
        }
        public String getS5() {
            Object ref = s5_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    s5_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
        getS5Bytes() {
            Object ref = s5_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                s5_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional int64 s5_qty = 30;
        public static final int S5_QTY_FIELD_NUMBER = 30;
        private long s5Qty_;
        /**
         * Bit 29, 0x20000000.
         */
        public boolean hasS5Qty() {
            return ((bitField0_ & 0x20000000) == 0x20000000);
        }
        public long getS5Qty() {
            return s5Qty_;
        }

        // optional int32 big_deal = 31;
        public static final int BIG_DEAL_FIELD_NUMBER = 31;
        private int bigDeal_;
        /**
         * Bit 30, 0x40000000; big_deal is an int32 read as a varint.
         */
        public boolean hasBigDeal() {
            return ((bitField0_ & 0x40000000) == 0x40000000);
        }
        /**
         * int32, so its range is that of a Java int; 0 when unset.
         */
        public int getBigDeal() {
            return bigDeal_;
        }

        // optional int32 huge_deal = 32;
        public static final int HUGE_DEAL_FIELD_NUMBER = 32;
        private int hugeDeal_;
        /**
         * Bit 31, the sign bit. A word holding only this bit reads as -2147483648, but the masked
         * equality test still gives true.
         */
        public boolean hasHugeDeal() {
            return ((bitField0_ & 0x80000000) == 0x80000000);
        }
        public int getHugeDeal() {
            return hugeDeal_;
        }

        /**
         * Second presence word, for fields 33 to 64: field n uses bit n - 33.
         */
        private int bitField1_;
        /**
         * Third presence word; only its low four bits are used, for fields 65 to 68.
         */
        private int bitField2_;
        // optional int32 medium_deal = 33;
        public static final int MEDIUM_DEAL_FIELD_NUMBER = 33;
        private int mediumDeal_;
        /**
         * Field 33, so bit 0 of bitField1_.
         */
        public boolean hasMediumDeal() {
            return ((bitField1_ & 0x00000001) == 0x00000001);
        }
        public int getMediumDeal() {
            return mediumDeal_;
        }

        // optional int32 small_deal = 34;
        public static final int SMALL_DEAL_FIELD_NUMBER = 34;
        private int smallDeal_;
        /**
         * Field 34, bit 1, mask 0x2.
         */
        public boolean hasSmallDeal() {
            return ((bitField1_ & 0x00000002) == 0x00000002);
        }
        public int getSmallDeal() {
            return smallDeal_;
        }

        // optional int32 up = 35;
        public static final int UP_FIELD_NUMBER = 35;
        private int up_;
        /**
         * Field 35: 35 - 33 = 2, mask 0x4.
         */
        public boolean hasUp() {
            return ((bitField1_ & 0x00000004) == 0x00000004);
        }
        public int getUp() {
            return up_;
        }

        // optional int32 down = 36;
        public static final int DOWN_FIELD_NUMBER = 36;
        private int down_;
        /**
         * Field 36, mask 0x8.
         */
        public boolean hasDown() {
            return ((bitField1_ & 0x00000008) == 0x00000008);
        }
        public int getDown() {
            return down_;
        }

        // optional int32 guba_up = 37;
        public static final int GUBA_UP_FIELD_NUMBER = 37;
        private int gubaUp_;
        /**
         * Field 37, mask 0x10.
         */
        public boolean hasGubaUp() {
            return ((bitField1_ & 0x00000010) == 0x00000010);
        }
        public int getGubaUp() {
            return gubaUp_;
        }

        // optional int32 guba_down = 38;
        public static final int GUBA_DOWN_FIELD_NUMBER = 38;
        private int gubaDown_;
        /**
         * Field 38, mask 0x20.
         */
        public boolean hasGubaDown() {
            return ((bitField1_ & 0x00000020) == 0x00000020);
        }
        public int getGubaDown() {
            return gubaDown_;
        }

        // optional int32 news_up = 39;
        public static final int NEWS_UP_FIELD_NUMBER = 39;
        private int newsUp_;
        /**
         * Field 39, mask 0x40.
         */
        public boolean hasNewsUp() {
            return ((bitField1_ & 0x00000040) == 0x00000040);
        }
        public int getNewsUp() {
            return newsUp_;
        }

        // optional int32 news_down = 40;
        public static final int NEWS_DOWN_FIELD_NUMBER = 40;
        private int newsDown_;
        /**
         * Field 40, mask 0x80.
         */
        public boolean hasNewsDown() {
            return ((bitField1_ & 0x00000080) == 0x00000080);
        }
        public int getNewsDown() {
            return newsDown_;
        }

        // optional int32 weibo_up = 41;
        public static final int WEIBO_UP_FIELD_NUMBER = 41;
        private int weiboUp_;
        /**
         * Field 41, mask 0x100.
         */
        public boolean hasWeiboUp() {
            return ((bitField1_ & 0x00000100) == 0x00000100);
        }
        public int getWeiboUp() {
            return weiboUp_;
        }

        // optional int32 weibo_down = 42;
        public static final int WEIBO_DOWN_FIELD_NUMBER = 42;
        private int weiboDown_;
        /**
         * Field 42, mask 0x200.
         */
        public boolean hasWeiboDown() {
            return ((bitField1_ & 0x00000200) == 0x00000200);
        }
        public int getWeiboDown() {
            return weiboDown_;
        }

        // optional int32 report_up = 43;
        public static final int REPORT_UP_FIELD_NUMBER = 43;
        private int reportUp_;
        /**
         * Field 43, mask 0x400.
         */
        public boolean hasReportUp() {
            return ((bitField1_ & 0x00000400) == 0x00000400);
        }
        public int getReportUp() {
            return reportUp_;
        }

        // optional int32 report_down = 44;
        public static final int REPORT_DOWN_FIELD_NUMBER = 44;
        private int reportDown_;
        /**
         * Field 44, mask 0x800.
         */
        public boolean hasReportDown() {
            return ((bitField1_ & 0x00000800) == 0x00000800);
        }
        public int getReportDown() {
            return reportDown_;
        }

        // optional int32 sns_up = 45;
        public static final int SNS_UP_FIELD_NUMBER = 45;
        private int snsUp_;
        /**
         * Field 45, mask 0x1000.
         */
        public boolean hasSnsUp() {
            return ((bitField1_ & 0x00001000) == 0x00001000);
        }
        public int getSnsUp() {
            return snsUp_;
        }

        // optional int32 sns_down = 46;
        public static final int SNS_DOWN_FIELD_NUMBER = 46;
        private int snsDown_;
        /**
         * Field 46, mask 0x2000.
         */
        public boolean hasSnsDown() {
            return ((bitField1_ & 0x00002000) == 0x00002000);
        }
        public int getSnsDown() {
            return snsDown_;
        }

        // optional int32 trend = 47;
        public static final int TREND_FIELD_NUMBER = 47;
        private int trend_;
        /**
         * Field 47, mask 0x4000.
         */
        public boolean hasTrend() {
            return ((bitField1_ & 0x00004000) == 0x00004000);
        }
        public int getTrend() {
            return trend_;
        }
        /**
         * Field 48; its presence bit is bit 15 of bitField1_.
         */
        public static final int PUB_TIME_FIELD_NUMBER = 48;
        private java.lang.Object pubTime_;
        /**
         * Mask 0x8000 of bitField1_.
         */
        public boolean hasPubTime() {
            return ((bitField1_ & 0x00008000) == 0x00008000);
        }
        /**
         * Same String-or-bytes caching as the earlier text getters, written with fully qualified
         * type names.
         */
        public java.lang.String getPubTime() {
            java.lang.Object ref = pubTime_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    pubTime_ = s;
                }
                return s;
            }
        }
        /**
         * Caches the UTF-8 bytes in place of a String, as getCodeBytes does.
         */
        public com.google.protobuf.ByteString
                getPubTimeBytes() {
            java.lang.Object ref = pubTime_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                pubTime_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * b6 to b10 and then s6 to s10 continue the paired text and int64 layout from field 49.
         */
        public static final int B6_FIELD_NUMBER = 49;
        private java.lang.Object b6_;
        /**
         * Field 49, mask 0x10000 of bitField1_.
         */
        public boolean hasB6() {
            return ((bitField1_ & 0x00010000) == 0x00010000);
        }
        public java.lang.String getB6() {
            java.lang.Object ref = b6_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    b6_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
                getB6Bytes() {
            java.lang.Object ref = b6_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                b6_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int B6_QTY_FIELD_NUMBER = 50;
        private long b6Qty_;
        /**
         * Field 50, mask 0x20000.
         */
        public boolean hasB6Qty() {
            return ((bitField1_ & 0x00020000) == 0x00020000);
        }
        public long getB6Qty() {
            return b6Qty_;
        }

        public static final int B7_FIELD_NUMBER = 51;
        private java.lang.Object b7_;
        /**
         * Field 51, mask 0x40000.
         */
        public boolean hasB7() {
            return ((bitField1_ & 0x00040000) == 0x00040000);
        }
        public java.lang.String getB7() {
            java.lang.Object ref = b7_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    b7_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
                getB7Bytes() {
            java.lang.Object ref = b7_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                b7_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int B7_QTY_FIELD_NUMBER = 52;
        private long b7Qty_;
        /**
         * Field 52, mask 0x80000.
         */
        public boolean hasB7Qty() {
            return ((bitField1_ & 0x00080000) == 0x00080000);
        }
        public long getB7Qty() {
            return b7Qty_;
        }

        public static final int B8_FIELD_NUMBER = 53;
        private java.lang.Object b8_;
        /**
         * Field 53, mask 0x100000.
         */
        public boolean hasB8() {
            return ((bitField1_ & 0x00100000) == 0x00100000);
        }
        public java.lang.String getB8() {
            java.lang.Object ref = b8_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    b8_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
                getB8Bytes() {
            java.lang.Object ref = b8_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                b8_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int B8_QTY_FIELD_NUMBER = 54;
        private long b8Qty_;
        /**
         * Field 54, mask 0x200000.
         */
        public boolean hasB8Qty() {
            return ((bitField1_ & 0x00200000) == 0x00200000);
        }
        public long getB8Qty() {
            return b8Qty_;
        }

        public static final int B9_FIELD_NUMBER = 55;
        private java.lang.Object b9_;
        /**
         * Field 55, mask 0x400000.
         */
        public boolean hasB9() {
            return ((bitField1_ & 0x00400000) == 0x00400000);
        }
        public java.lang.String getB9() {
            java.lang.Object ref = b9_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    b9_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
                getB9Bytes() {
            java.lang.Object ref = b9_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                b9_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int B9_QTY_FIELD_NUMBER = 56;
        private long b9Qty_;
        /**
         * Field 56, mask 0x800000.
         */
        public boolean hasB9Qty() {
            return ((bitField1_ & 0x00800000) == 0x00800000);
        }
        public long getB9Qty() {
            return b9Qty_;
        }

        public static final int B10_FIELD_NUMBER = 57;
        private java.lang.Object b10_;
        /**
         * Field 57, mask 0x1000000.
         */
        public boolean hasB10() {
            return ((bitField1_ & 0x01000000) == 0x01000000);
        }
        public java.lang.String getB10() {
            java.lang.Object ref = b10_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    b10_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
                getB10Bytes() {
            java.lang.Object ref = b10_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                b10_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int B10_QTY_FIELD_NUMBER = 58;
        private long b10Qty_;
        /**
         * Field 58, mask 0x2000000.
         */
        public boolean hasB10Qty() {
            return ((bitField1_ & 0x02000000) == 0x02000000);
        }
        public long getB10Qty() {
            return b10Qty_;
        }

        public static final int S6_FIELD_NUMBER = 59;
        private java.lang.Object s6_;
        /**
         * Field 59, mask 0x4000000.
         */
        public boolean hasS6() {
            return ((bitField1_ & 0x04000000) == 0x04000000);
        }
        public java.lang.String getS6() {
            java.lang.Object ref = s6_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    s6_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
                getS6Bytes() {
            java.lang.Object ref = s6_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                s6_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int S6_QTY_FIELD_NUMBER = 60;
        private long s6Qty_;
        /**
         * Field 60, mask 0x8000000.
         */
        public boolean hasS6Qty() {
            return ((bitField1_ & 0x08000000) == 0x08000000);
        }
        public long getS6Qty() {
            return s6Qty_;
        }

        public static final int S7_FIELD_NUMBER = 61;
        private java.lang.Object s7_;
        /**
         * Field 61, mask 0x10000000.
         */
        public boolean hasS7() {
            return ((bitField1_ & 0x10000000) == 0x10000000);
        }
        public java.lang.String getS7() {
            java.lang.Object ref = s7_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    s7_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
                getS7Bytes() {
            java.lang.Object ref = s7_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                s7_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int S7_QTY_FIELD_NUMBER = 62;
        private long s7Qty_;
        /**
         * Field 62, mask 0x20000000.
         */
        public boolean hasS7Qty() {
            return ((bitField1_ & 0x20000000) == 0x20000000);
        }
        public long getS7Qty() {
            return s7Qty_;
        }

        public static final int S8_FIELD_NUMBER = 63;
        private java.lang.Object s8_;
        /**
         * Field 63, mask 0x40000000.
         */
        public boolean hasS8() {
            return ((bitField1_ & 0x40000000) == 0x40000000);
        }
        public java.lang.String getS8() {
            java.lang.Object ref = s8_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    s8_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
                getS8Bytes() {
            java.lang.Object ref = s8_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                s8_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int S8_QTY_FIELD_NUMBER = 64;
        private long s8Qty_;
        /**
         * Field 64, mask 0x80000000, the sign bit of bitField1_; the equality test handles it like
         * any other bit.
         */
        public boolean hasS8Qty() {
            return ((bitField1_ & 0x80000000) == 0x80000000);
        }
        public long getS8Qty() {
            return s8Qty_;
        }

        public static final int S9_FIELD_NUMBER = 65;
        private java.lang.Object s9_;
        /**
         * Field 65 moves to bitField2_: 65 - 65 = 0, mask 0x1.
         */
        public boolean hasS9() {
            return ((bitField2_ & 0x00000001) == 0x00000001);
        }
        public java.lang.String getS9() {
            java.lang.Object ref = s9_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    s9_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
                getS9Bytes() {
            java.lang.Object ref = s9_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                s9_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int S9_QTY_FIELD_NUMBER = 66;
        private long s9Qty_;
        /**
         * Field 66, mask 0x2.
         */
        public boolean hasS9Qty() {
            return ((bitField2_ & 0x00000002) == 0x00000002);
        }
        public long getS9Qty() {
            return s9Qty_;
        }

        public static final int S10_FIELD_NUMBER = 67;
        private java.lang.Object s10_;
        /**
         * Field 67, mask 0x4.
         */
        public boolean hasS10() {
            return ((bitField2_ & 0x00000004) == 0x00000004);
        }
        public java.lang.String getS10() {
            java.lang.Object ref = s10_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs = 
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    s10_ = s;
                }
                return s;
            }
        }
        public com.google.protobuf.ByteString
                getS10Bytes() {
            java.lang.Object ref = s10_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                s10_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int S10_QTY_FIELD_NUMBER = 68;
        private long s10Qty_;
        /**
         * Field 68, mask 0x8, the highest bit used in bitField2_.
         */
        public boolean hasS10Qty() {
            return ((bitField2_ & 0x00000008) == 0x00000008);
        }
        public long getS10Qty() {
            return s10Qty_;
        }


        /**
         * Puts every field at its default: text fields to the empty default and numbers to zero.
         * It leaves the presence words alone; both callers, the parsing constructor and the
         * default instance, start with all bits zero.
         */
        private void initFields() {
            code_ = "";
            instant_ = "";
            open_ = "";
            high_ = "";
            low_ = "";
            close_ = "";
            vol_ = 0L;
            volMoney_ = "";
            chgRate_ = "";
            chgQty_ = "";
            b1_ = "";
            b1Qty_ = 0L;
            b2_ = "";
            b2Qty_ = 0L;
            b3_ = "";
            b3Qty_ = 0L;
            b4_ = "";
            b4Qty_ = 0L;
            b5_ = "";
            b5Qty_ = 0L;
            s1_ = "";
            s1Qty_ = 0L;
            s2_ = "";
            s2Qty_ = 0L;
            s3_ = "";
            s3Qty_ = 0L;
            s4_ = "";
            s4Qty_ = 0L;
            s5_ = "";
            s5Qty_ = 0L;
            bigDeal_ = 0;
            hugeDeal_ = 0;
            mediumDeal_ = 0;
            smallDeal_ = 0;
            up_ = 0;
            down_ = 0;
            gubaUp_ = 0;
            gubaDown_ = 0;
            newsUp_ = 0;
            newsDown_ = 0;
            weiboUp_ = 0;
            weiboDown_ = 0;
            reportUp_ = 0;
            reportDown_ = 0;
            snsUp_ = 0;
            snsDown_ = 0;
            trend_ = 0;
            pubTime_ = "";
            b6_ = "";
            b6Qty_ = 0L;
            b7_ = "";
            b7Qty_ = 0L;
            b8_ = "";
            b8Qty_ = 0L;
            b9_ = "";
            b9Qty_ = 0L;
            b10_ = "";
            b10Qty_ = 0L;
            s6_ = "";
            s6Qty_ = 0L;
            s7_ = "";
            s7Qty_ = 0L;
            s8_ = "";
            s8Qty_ = 0L;
            s9_ = "";
            s9Qty_ = 0L;
            s10_ = "";
            s10Qty_ = 0L;
        }
        /**
         * -1 means not yet checked, 0 means a required field is missing, 1 means all are present.
         * Caching is sound because the presence bits do not change after construction.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Only code, chgRate and chgQty are required; missing any one makes build() and the
         * checked parse methods fail. Example: a record with code and chgRate but not chgQty fails
         * the third test and stores 0, so later calls return false at once.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1){
                return true;
            }
            if (isInitialized == 0){
                return false;
            }

            if (!hasCode()) {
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
            memoizedIsInitialized = 1;
            return true;
        }
        /**
         * Writes each present field in ascending field-number order, then the unknown fields. A
         * field with a clear bit is skipped even if its stored value is non-zero, and required
         * fields are not checked here.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Fills memoizedSerializedSize before any bytes go out; the returned value is not
            // needed here.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // getCodeBytes may replace a cached String with its bytes, which is the only
                // change writeTo makes to the object.
                output.writeBytes(1, getCodeBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getInstantBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getOpenBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getHighBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getLowBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getCloseBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                // Varint field 7; a negative vol_ takes ten bytes after its tag.
                output.writeInt64(7, vol_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(8, getVolMoneyBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                // The required fields are written the same way as optional ones; a partial message
                // simply omits them.
                output.writeBytes(9, getChgRateBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(10, getChgQtyBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBytes(11, getB1Bytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                // Field 12 is written right after field 11, so each text field is followed by its
                // quantity on the wire.
                output.writeInt64(12, b1Qty_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeBytes(13, getB2Bytes());
            }
            if (((bitField0_ & 0x00002000) == 0x00002000)) {
                output.writeInt64(14, b2Qty_);
            }
            if (((bitField0_ & 0x00004000) == 0x00004000)) {
                output.writeBytes(15, getB3Bytes());
            }
            if (((bitField0_ & 0x00008000) == 0x00008000)) {
                // Field 16, the first with a two-byte tag.
                output.writeInt64(16, b3Qty_);
            }
            if (((bitField0_ & 0x00010000) == 0x00010000)) {
                output.writeBytes(17, getB4Bytes());
            }
            if (((bitField0_ & 0x00020000) == 0x00020000)) {
                output.writeInt64(18, b4Qty_);
            }
            if (((bitField0_ & 0x00040000) == 0x00040000)) {
                output.writeBytes(19, getB5Bytes());
            }
            if (((bitField0_ & 0x00080000) == 0x00080000)) {
                output.writeInt64(20, b5Qty_);
            }
            if (((bitField0_ & 0x00100000) == 0x00100000)) {
                output.writeBytes(21, getS1Bytes());
            }
            if (((bitField0_ & 0x00200000) == 0x00200000)) {
                output.writeInt64(22, s1Qty_);
            }
            if (((bitField0_ & 0x00400000) == 0x00400000)) {
                output.writeBytes(23, getS2Bytes());
            }
            if (((bitField0_ & 0x00800000) == 0x00800000)) {
                output.writeInt64(24, s2Qty_);
            }
            if (((bitField0_ & 0x01000000) == 0x01000000)) {
                output.writeBytes(25, getS3Bytes());
            }
            if (((bitField0_ & 0x02000000) == 0x02000000)) {
                output.writeInt64(26, s3Qty_);
            }
            if (((bitField0_ & 0x04000000) == 0x04000000)) {
                output.writeBytes(27, getS4Bytes());
            }
            if (((bitField0_ & 0x08000000) == 0x08000000)) {
                output.writeInt64(28, s4Qty_);
            }
            if (((bitField0_ & 0x10000000) == 0x10000000)) {
                output.writeBytes(29, getS5Bytes());
            }
            if (((bitField0_ & 0x20000000) == 0x20000000)) {
                output.writeInt64(30, s5Qty_);
            }
            if (((bitField0_ & 0x40000000) == 0x40000000)) {
                // int32 values go out through writeInt32; a negative bigDeal_ is sign-extended and
                // takes ten varint bytes.
                output.writeInt32(31, bigDeal_);
            }
            // Mask 0x80000000 is the sign bit; the equality test works as for the other bits.
            if (((bitField0_ & 0x80000000) == 0x80000000)) {
                output.writeInt32(32, hugeDeal_);
            }
            // From field 33 on the checks read bitField1_.
            if (((bitField1_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(33, mediumDeal_);
            }
            if (((bitField1_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(34, smallDeal_);
            }
            if (((bitField1_ & 0x00000004) == 0x00000004)) {
                output.writeInt32(35, up_);
            }
            if (((bitField1_ & 0x00000008) == 0x00000008)) {
                output.writeInt32(36, down_);
            }
            if (((bitField1_ & 0x00000010) == 0x00000010)) {
                output.writeInt32(37, gubaUp_);
            }
            if (((bitField1_ & 0x00000020) == 0x00000020)) {
                output.writeInt32(38, gubaDown_);
            }
            if (((bitField1_ & 0x00000040) == 0x00000040)) {
                output.writeInt32(39, newsUp_);
            }
            if (((bitField1_ & 0x00000080) == 0x00000080)) {
                output.writeInt32(40, newsDown_);
            }
            if (((bitField1_ & 0x00000100) == 0x00000100)) {
                output.writeInt32(41, weiboUp_);
            }
            if (((bitField1_ & 0x00000200) == 0x00000200)) {
                output.writeInt32(42, weiboDown_);
            }
            if (((bitField1_ & 0x00000400) == 0x00000400)) {
                output.writeInt32(43, reportUp_);
            }
            if (((bitField1_ & 0x00000800) == 0x00000800)) {
                output.writeInt32(44, reportDown_);
            }
            if (((bitField1_ & 0x00001000) == 0x00001000)) {
                output.writeInt32(45, snsUp_);
            }
            if (((bitField1_ & 0x00002000) == 0x00002000)) {
                output.writeInt32(46, snsDown_);
            }
            if (((bitField1_ & 0x00004000) == 0x00004000)) {
                output.writeInt32(47, trend_);
            }
            if (((bitField1_ & 0x00008000) == 0x00008000)) {
                // pub_time, field 48, is written from its byte form, caching the bytes as a side
                // effect.
                output.writeBytes(48, getPubTimeBytes());
            }
            if (((bitField1_ & 0x00010000) == 0x00010000)) {
                output.writeBytes(49, getB6Bytes());
            }
            if (((bitField1_ & 0x00020000) == 0x00020000)) {
                output.writeInt64(50, b6Qty_);
            }
            if (((bitField1_ & 0x00040000) == 0x00040000)) {
                output.writeBytes(51, getB7Bytes());
            }
            if (((bitField1_ & 0x00080000) == 0x00080000)) {
                output.writeInt64(52, b7Qty_);
            }
            if (((bitField1_ & 0x00100000) == 0x00100000)) {
                output.writeBytes(53, getB8Bytes());
            }
            if (((bitField1_ & 0x00200000) == 0x00200000)) {
                output.writeInt64(54, b8Qty_);
            }
            if (((bitField1_ & 0x00400000) == 0x00400000)) {
                output.writeBytes(55, getB9Bytes());
            }
            if (((bitField1_ & 0x00800000) == 0x00800000)) {
                output.writeInt64(56, b9Qty_);
            }
            if (((bitField1_ & 0x01000000) == 0x01000000)) {
                output.writeBytes(57, getB10Bytes());
            }
            if (((bitField1_ & 0x02000000) == 0x02000000)) {
                output.writeInt64(58, b10Qty_);
            }
            if (((bitField1_ & 0x04000000) == 0x04000000)) {
                output.writeBytes(59, getS6Bytes());
            }
            if (((bitField1_ & 0x08000000) == 0x08000000)) {
                output.writeInt64(60, s6Qty_);
            }
            if (((bitField1_ & 0x10000000) == 0x10000000)) {
                output.writeBytes(61, getS7Bytes());
            }
            if (((bitField1_ & 0x20000000) == 0x20000000)) {
                output.writeInt64(62, s7Qty_);
            }
            if (((bitField1_ & 0x40000000) == 0x40000000)) {
                output.writeBytes(63, getS8Bytes());
            }
            if (((bitField1_ & 0x80000000) == 0x80000000)) {
                // Field 64 uses the sign bit of bitField1_.
                output.writeInt64(64, s8Qty_);
            }
            // Fields 65 to 68 read bitField2_.
            if (((bitField2_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(65, getS9Bytes());
            }
            if (((bitField2_ & 0x00000002) == 0x00000002)) {
                output.writeInt64(66, s9Qty_);
            }
            if (((bitField2_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(67, getS10Bytes());
            }
            if (((bitField2_ & 0x00000008) == 0x00000008)) {
                output.writeInt64(68, s10Qty_);
            }
            // Unknown fields go last, after field 68, in the order they were parsed.
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not computed yet; the cached value stays valid because values and bits are
         * fixed once the record is built.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Sums tag plus payload size for each present field and then the unknown fields. Example:
         * code holding three ASCII bytes costs 1 tag byte, 1 length byte and 3 data bytes, 5 in
         * all; b3Qty = 1 costs a two-byte tag plus one byte, 3 in all.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1){
                return size;
            }

            size = 0;
            // Each text field costs a tag, a varint length and its UTF-8 bytes; calling
            // getCodeBytes here also caches the encoded form that writeTo reuses.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(1, getCodeBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, getInstantBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(3, getOpenBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(4, getHighBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(5, getLowBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(6, getCloseBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                // A negative vol_ counts as ten bytes plus its one-byte tag.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(7, vol_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(8, getVolMoneyBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(9, getChgRateBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(10, getChgQtyBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                // Field 11's tag, 90, fits in one byte.
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(11, getB1Bytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(12, b1Qty_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(13, getB2Bytes());
            }
            if (((bitField0_ & 0x00002000) == 0x00002000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(14, b2Qty_);
            }
            if (((bitField0_ & 0x00004000) == 0x00004000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(15, getB3Bytes());
            }
            if (((bitField0_ & 0x00008000) == 0x00008000)) {
                // Field 16's tag, 128, is the first to need two bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(16, b3Qty_);
            }
            if (((bitField0_ & 0x00010000) == 0x00010000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(17, getB4Bytes());
            }
            if (((bitField0_ & 0x00020000) == 0x00020000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(18, b4Qty_);
            }
            if (((bitField0_ & 0x00040000) == 0x00040000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(19, getB5Bytes());
            }
            if (((bitField0_ & 0x00080000) == 0x00080000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(20, b5Qty_);
            }
            if (((bitField0_ & 0x00100000) == 0x00100000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(21, getS1Bytes());
            }
            if (((bitField0_ & 0x00200000) == 0x00200000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(22, s1Qty_);
            }
            if (((bitField0_ & 0x00400000) == 0x00400000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(23, getS2Bytes());
            }
            if (((bitField0_ & 0x00800000) == 0x00800000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(24, s2Qty_);
            }
            if (((bitField0_ & 0x01000000) == 0x01000000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(25, getS3Bytes());
            }
            if (((bitField0_ & 0x02000000) == 0x02000000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(26, s3Qty_);
            }
            if (((bitField0_ & 0x04000000) == 0x04000000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(27, getS4Bytes());
            }
            if (((bitField0_ & 0x08000000) == 0x08000000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(28, s4Qty_);
            }
            if (((bitField0_ & 0x10000000) == 0x10000000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(29, getS5Bytes());
            }
            if (((bitField0_ & 0x20000000) == 0x20000000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(30, s5Qty_);
            }
            if (((bitField0_ & 0x40000000) == 0x40000000)) {
                // A negative bigDeal_ counts as ten bytes plus its two-byte tag.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(31, bigDeal_);
            }
            if (((bitField0_ & 0x80000000) == 0x80000000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(32, hugeDeal_);
            }
            // Fields 33 to 64 are counted from bitField1_.
            if (((bitField1_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(33, mediumDeal_);
            }
            if (((bitField1_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(34, smallDeal_);
            }
            if (((bitField1_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(35, up_);
            }
            if (((bitField1_ & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(36, down_);
            }
            if (((bitField1_ & 0x00000010) == 0x00000010)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(37, gubaUp_);
            }
            if (((bitField1_ & 0x00000020) == 0x00000020)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(38, gubaDown_);
            }
            if (((bitField1_ & 0x00000040) == 0x00000040)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(39, newsUp_);
            }
            if (((bitField1_ & 0x00000080) == 0x00000080)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(40, newsDown_);
            }
            if (((bitField1_ & 0x00000100) == 0x00000100)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(41, weiboUp_);
            }
            if (((bitField1_ & 0x00000200) == 0x00000200)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(42, weiboDown_);
            }
            if (((bitField1_ & 0x00000400) == 0x00000400)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(43, reportUp_);
            }
            if (((bitField1_ & 0x00000800) == 0x00000800)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(44, reportDown_);
            }
            if (((bitField1_ & 0x00001000) == 0x00001000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(45, snsUp_);
            }
            if (((bitField1_ & 0x00002000) == 0x00002000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(46, snsDown_);
            }
            if (((bitField1_ & 0x00004000) == 0x00004000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(47, trend_);
            }
            if (((bitField1_ & 0x00008000) == 0x00008000)) {
                // Field 48's tag, 386, takes two bytes, like every tag here from 128 up.
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(48, getPubTimeBytes());
            }
            if (((bitField1_ & 0x00010000) == 0x00010000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(49, getB6Bytes());
            }
            if (((bitField1_ & 0x00020000) == 0x00020000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(50, b6Qty_);
            }
            if (((bitField1_ & 0x00040000) == 0x00040000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(51, getB7Bytes());
            }
            if (((bitField1_ & 0x00080000) == 0x00080000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(52, b7Qty_);
            }
            if (((bitField1_ & 0x00100000) == 0x00100000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(53, getB8Bytes());
            }
            if (((bitField1_ & 0x00200000) == 0x00200000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(54, b8Qty_);
            }
            if (((bitField1_ & 0x00400000) == 0x00400000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(55, getB9Bytes());
            }
            if (((bitField1_ & 0x00800000) == 0x00800000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(56, b9Qty_);
            }
            if (((bitField1_ & 0x01000000) == 0x01000000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(57, getB10Bytes());
            }
            if (((bitField1_ & 0x02000000) == 0x02000000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(58, b10Qty_);
            }
            if (((bitField1_ & 0x04000000) == 0x04000000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(59, getS6Bytes());
            }
            if (((bitField1_ & 0x08000000) == 0x08000000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(60, s6Qty_);
            }
            if (((bitField1_ & 0x10000000) == 0x10000000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(61, getS7Bytes());
            }
            if (((bitField1_ & 0x20000000) == 0x20000000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(62, s7Qty_);
            }
            if (((bitField1_ & 0x40000000) == 0x40000000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(63, getS8Bytes());
            }
            if (((bitField1_ & 0x80000000) == 0x80000000)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(64, s8Qty_);
            }
            // Fields 65 to 68 are counted from bitField2_.
            if (((bitField2_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(65, getS9Bytes());
            }
            if (((bitField2_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(66, s9Qty_);
            }
            if (((bitField2_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(67, getS10Bytes());
            }
            if (((bitField2_ & 0x00000008) == 0x00000008)) {
                // Tag 544 takes two varint bytes, plus the varint of the value.
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(68, s10Qty_);
            }
            // Unknown fields add their own encoded length.
            size += getUnknownFields().getSerializedSize();
            // Stored before returning, so writeTo and later calls reuse the total.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed value so the serialized class identity does not depend on this class's members.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Delegates to the superclass replacement, so Java serialization carries the protobuf form
         * rather than these fields.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses a whole ByteString; throws if the bytes are malformed or a required field is
         * missing.
         */
        public static StockInstInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        /**
         * Same, with a registry passed through; no extensions exist here to use it.
         */
        public static StockInstInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Parses a whole byte array with the same required-field check.
         */
        public static StockInstInfo parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static StockInstInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one message.
         */
        public static StockInstInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        public static StockInstInfo parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can share one stream; returns null when the stream is already at its end.
         */
        public static StockInstInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static StockInstInfo parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        /**
         * Parses from a stream already wrapped for protobuf reading, continuing at its current
         * position.
         */
        public static StockInstInfo parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        public static StockInstInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts from an empty builder with all presence bits clear.
         */
        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Copies every set field of prototype into a fresh builder through mergeFrom.
         */
        public static Builder newBuilder(StockInstInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        /**
         * The builder gets the same set fields as this record, while this record stays as it is.
         */
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Used when this record is edited as part of another builder, such as the stock_info list
         * of StockInstInfoResult.Builder; the parent learns of changes through onChanged.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Mutable counterpart with the same fields and the same presence-bit layout as
         * StockInstInfo. Setters store a value and set its bit, clear methods drop the bit and
         * restore the default, and buildPartial copies both into a new message. A Builder stays
         * usable after build, so it can be changed and built again.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessage.Builder<Builder>
                implements StockInstInfoOrBuilder {
            /**
             * Same descriptor as StockInstInfo.getDescriptor.
             */
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return StockInstInfoProto.internal_static_StockInstInfo_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return StockInstInfoProto.internal_static_StockInstInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                StockInstInfo.class, Builder.class);
            }

            // Construct using StockInstInfo.newBuilder()
            private Builder() {
                // Has no visible effect here, since this record has no nested message fields.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // The parent receives change notices when this builder is nested in another.
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * The body is empty because there is no nested builder to create.
             */
            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }
            private static Builder create() {
                return new Builder();
            }

            /**
             * Returns every field to its default and clears every presence bit, one pair of
             * statements per field.
             */
            public Builder clear() {
                // The superclass resets the unknown fields.
                super.clear();
                // After clear(), build() fails until code, chgRate and chgQty are set again.
                code_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                instant_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                open_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                high_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                low_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                close_ = "";
                bitField0_ = (bitField0_ & ~0x00000020);
                vol_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000040);
                volMoney_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                chgRate_ = "";
                bitField0_ = (bitField0_ & ~0x00000100);
                chgQty_ = "";
                bitField0_ = (bitField0_ & ~0x00000200);
                b1_ = "";
                bitField0_ = (bitField0_ & ~0x00000400);
                b1Qty_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000800);
                b2_ = "";
                bitField0_ = (bitField0_ & ~0x00001000);
                b2Qty_ = 0L;
                bitField0_ = (bitField0_ & ~0x00002000);
                b3_ = "";
                bitField0_ = (bitField0_ & ~0x00004000);
                b3Qty_ = 0L;
                bitField0_ = (bitField0_ & ~0x00008000);
                b4_ = "";
                bitField0_ = (bitField0_ & ~0x00010000);
                b4Qty_ = 0L;
                bitField0_ = (bitField0_ & ~0x00020000);
                b5_ = "";
                bitField0_ = (bitField0_ & ~0x00040000);
                b5Qty_ = 0L;
                bitField0_ = (bitField0_ & ~0x00080000);
                s1_ = "";
                bitField0_ = (bitField0_ & ~0x00100000);
                s1Qty_ = 0L;
                bitField0_ = (bitField0_ & ~0x00200000);
                s2_ = "";
                bitField0_ = (bitField0_ & ~0x00400000);
                s2Qty_ = 0L;
                bitField0_ = (bitField0_ & ~0x00800000);
                s3_ = "";
                bitField0_ = (bitField0_ & ~0x01000000);
                s3Qty_ = 0L;
                bitField0_ = (bitField0_ & ~0x02000000);
                s4_ = "";
                bitField0_ = (bitField0_ & ~0x04000000);
                s4Qty_ = 0L;
                bitField0_ = (bitField0_ & ~0x08000000);
                s5_ = "";
                bitField0_ = (bitField0_ & ~0x10000000);
                s5Qty_ = 0L;
                bitField0_ = (bitField0_ & ~0x20000000);
                bigDeal_ = 0;
                // Clearing bit 30 of bitField0_ removes big_deal.
                bitField0_ = (bitField0_ & ~0x40000000);
                hugeDeal_ = 0;
                // ~0x80000000 is 0x7FFFFFFF, so this clears only the top bit.
                bitField0_ = (bitField0_ & ~0x80000000);
                mediumDeal_ = 0;
                // First clear in the second word, for medium_deal.
                bitField1_ = (bitField1_ & ~0x00000001);
                smallDeal_ = 0;
                bitField1_ = (bitField1_ & ~0x00000002);
                up_ = 0;
                bitField1_ = (bitField1_ & ~0x00000004);
                down_ = 0;
                bitField1_ = (bitField1_ & ~0x00000008);
                gubaUp_ = 0;
                bitField1_ = (bitField1_ & ~0x00000010);
                gubaDown_ = 0;
                bitField1_ = (bitField1_ & ~0x00000020);
                newsUp_ = 0;
                bitField1_ = (bitField1_ & ~0x00000040);
                newsDown_ = 0;
                bitField1_ = (bitField1_ & ~0x00000080);
                weiboUp_ = 0;
                bitField1_ = (bitField1_ & ~0x00000100);
                weiboDown_ = 0;
                bitField1_ = (bitField1_ & ~0x00000200);
                reportUp_ = 0;
                bitField1_ = (bitField1_ & ~0x00000400);
                reportDown_ = 0;
                bitField1_ = (bitField1_ & ~0x00000800);
                snsUp_ = 0;
                bitField1_ = (bitField1_ & ~0x00001000);
                snsDown_ = 0;
                bitField1_ = (bitField1_ & ~0x00002000);
                trend_ = 0;
                bitField1_ = (bitField1_ & ~0x00004000);
                pubTime_ = "";
                bitField1_ = (bitField1_ & ~0x00008000);
                b6_ = "";
                bitField1_ = (bitField1_ & ~0x00010000);
                b6Qty_ = 0L;
                bitField1_ = (bitField1_ & ~0x00020000);
                b7_ = "";
                bitField1_ = (bitField1_ & ~0x00040000);
                b7Qty_ = 0L;
                bitField1_ = (bitField1_ & ~0x00080000);
                b8_ = "";
                bitField1_ = (bitField1_ & ~0x00100000);
                b8Qty_ = 0L;
                bitField1_ = (bitField1_ & ~0x00200000);
                b9_ = "";
                bitField1_ = (bitField1_ & ~0x00400000);
                b9Qty_ = 0L;
                bitField1_ = (bitField1_ & ~0x00800000);
                b10_ = "";
                bitField1_ = (bitField1_ & ~0x01000000);
                b10Qty_ = 0L;
                bitField1_ = (bitField1_ & ~0x02000000);
                s6_ = "";
                bitField1_ = (bitField1_ & ~0x04000000);
                s6Qty_ = 0L;
                bitField1_ = (bitField1_ & ~0x08000000);
                s7_ = "";
                bitField1_ = (bitField1_ & ~0x10000000);
                s7Qty_ = 0L;
                bitField1_ = (bitField1_ & ~0x20000000);
                s8_ = "";
                bitField1_ = (bitField1_ & ~0x40000000);
                s8Qty_ = 0L;
                bitField1_ = (bitField1_ & ~0x80000000);
                s9_ = "";
                // Only four bits of bitField2_ are used, cleared here for s9, s9_qty, s10 and
                // s10_qty.
                bitField2_ = (bitField2_ & ~0x00000001);
                s9Qty_ = 0L;
                bitField2_ = (bitField2_ & ~0x00000002);
                s10_ = "";
                bitField2_ = (bitField2_ & ~0x00000004);
                s10Qty_ = 0L;
                bitField2_ = (bitField2_ & ~0x00000008);
                return this;
            }

            /**
             * Copies through a partial build, so cloning works even while required fields are
             * missing; the clone has its own bit words and shares only String, ByteString and
             * number values, none of which can change.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * The instance-side route to the same descriptor.
             */
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return StockInstInfoProto.internal_static_StockInstInfo_descriptor;
            }

            @Override
            public StockInstInfo getDefaultInstanceForType() {
                // Lets generic code find the empty record from a builder.
                return StockInstInfo.getDefaultInstance();
            }

            /**
             * Same as buildPartial, but throws when code, chgRate or chgQty is missing.
             */
            @Override
            public StockInstInfo build() {
                StockInstInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every field value, set or not, and rebuilds the result's bit words from the
             * builder's bit for bit; the layout matches on both sides for this type. Values are
             * copied by reference, which works because String, ByteString and numbers cannot
             * change.
             */
            @Override
            public StockInstInfo buildPartial() {
                StockInstInfo result = new StockInstInfo(this);
                // Snapshots of the builder's words, so each bit is read from one fixed value.
                int from_bitField0_ = bitField0_;
                int from_bitField1_ = bitField1_;
                int from_bitField2_ = bitField2_;
                // The result's words start at zero and gain only the bits the builder has.
                int to_bitField0_ = 0;
                int to_bitField1_ = 0;
                int to_bitField2_ = 0;
                // Same bit, same word: builder and message use the same numbering for this type.
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Copied even when the bit is clear; then it holds the default from the field
                // initializer or clear().
                result.code_ = code_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.instant_ = instant_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.open_ = open_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.high_ = high_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.low_ = low_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.close_ = close_;
                // vol's bit 0x40 carries over the same way as the text fields' bits.
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.vol_ = vol_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.volMoney_ = volMoney_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.chgRate_ = chgRate_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.chgQty_ = chgQty_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.b1_ = b1_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.b1Qty_ = b1Qty_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.b2_ = b2_;
                if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
                    to_bitField0_ |= 0x00002000;
                }
                result.b2Qty_ = b2Qty_;
                if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
                    to_bitField0_ |= 0x00004000;
                }
                result.b3_ = b3_;
                if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
                    to_bitField0_ |= 0x00008000;
                }
                result.b3Qty_ = b3Qty_;
                if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
                    to_bitField0_ |= 0x00010000;
                }
                result.b4_ = b4_;
                if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
                    to_bitField0_ |= 0x00020000;
                }
                result.b4Qty_ = b4Qty_;
                if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
                    to_bitField0_ |= 0x00040000;
                }
                result.b5_ = b5_;
                if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
                    to_bitField0_ |= 0x00080000;
                }
                result.b5Qty_ = b5Qty_;
                if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
                    to_bitField0_ |= 0x00100000;
                }
                result.s1_ = s1_;
                if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
                    to_bitField0_ |= 0x00200000;
                }
                result.s1Qty_ = s1Qty_;
                if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
                    to_bitField0_ |= 0x00400000;
                }
                result.s2_ = s2_;
                if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
                    to_bitField0_ |= 0x00800000;
                }
                result.s2Qty_ = s2Qty_;
                if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
                    to_bitField0_ |= 0x01000000;
                }
                result.s3_ = s3_;
                if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
                    to_bitField0_ |= 0x02000000;
                }
                result.s3Qty_ = s3Qty_;
                if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
                    to_bitField0_ |= 0x04000000;
                }
                result.s4_ = s4_;
                if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
                    to_bitField0_ |= 0x08000000;
                }
                result.s4Qty_ = s4Qty_;
                if (((from_bitField0_ & 0x10000000) == 0x10000000)) {
                    to_bitField0_ |= 0x10000000;
                }
                result.s5_ = s5_;
                if (((from_bitField0_ & 0x20000000) == 0x20000000)) {
                    to_bitField0_ |= 0x20000000;
                }
                result.s5Qty_ = s5Qty_;
                if (((from_bitField0_ & 0x40000000) == 0x40000000)) {
                    to_bitField0_ |= 0x40000000;
                }
                result.bigDeal_ = bigDeal_;
                // The top bit is copied with |=, leaving to_bitField0_ negative when huge_deal is
                // set.
                if (((from_bitField0_ & 0x80000000) == 0x80000000)) {
                    to_bitField0_ |= 0x80000000;
                }
                result.hugeDeal_ = hugeDeal_;
                // The second word starts at medium_deal, bit 0 of bitField1_.
                if (((from_bitField1_ & 0x00000001) == 0x00000001)) {
                    to_bitField1_ |= 0x00000001;
                }
                result.mediumDeal_ = mediumDeal_;
                if (((from_bitField1_ & 0x00000002) == 0x00000002)) {
                    to_bitField1_ |= 0x00000002;
                }
                result.smallDeal_ = smallDeal_;
                if (((from_bitField1_ & 0x00000004) == 0x00000004)) {
                    to_bitField1_ |= 0x00000004;
                }
                result.up_ = up_;
                if (((from_bitField1_ & 0x00000008) == 0x00000008)) {
                    to_bitField1_ |= 0x00000008;
                }
                result.down_ = down_;
                if (((from_bitField1_ & 0x00000010) == 0x00000010)) {
                    to_bitField1_ |= 0x00000010;
                }
                result.gubaUp_ = gubaUp_;
                if (((from_bitField1_ & 0x00000020) == 0x00000020)) {
                    to_bitField1_ |= 0x00000020;
                }
                result.gubaDown_ = gubaDown_;
                if (((from_bitField1_ & 0x00000040) == 0x00000040)) {
                    to_bitField1_ |= 0x00000040;
                }
                result.newsUp_ = newsUp_;
                if (((from_bitField1_ & 0x00000080) == 0x00000080)) {
                    to_bitField1_ |= 0x00000080;
                }
                result.newsDown_ = newsDown_;
                if (((from_bitField1_ & 0x00000100) == 0x00000100)) {
                    to_bitField1_ |= 0x00000100;
                }
                result.weiboUp_ = weiboUp_;
                if (((from_bitField1_ & 0x00000200) == 0x00000200)) {
                    to_bitField1_ |= 0x00000200;
                }
                result.weiboDown_ = weiboDown_;
                if (((from_bitField1_ & 0x00000400) == 0x00000400)) {
                    to_bitField1_ |= 0x00000400;
                }
                result.reportUp_ = reportUp_;
                if (((from_bitField1_ & 0x00000800) == 0x00000800)) {
                    to_bitField1_ |= 0x00000800;
                }
                result.reportDown_ = reportDown_;
                if (((from_bitField1_ & 0x00001000) == 0x00001000)) {
                    to_bitField1_ |= 0x00001000;
                }
                result.snsUp_ = snsUp_;
                if (((from_bitField1_ & 0x00002000) == 0x00002000)) {
                    to_bitField1_ |= 0x00002000;
                }
                result.snsDown_ = snsDown_;
                if (((from_bitField1_ & 0x00004000) == 0x00004000)) {
                    to_bitField1_ |= 0x00004000;
                }
                result.trend_ = trend_;
                // pub_time's bit 0x8000 carries over into the result's second word.
                if (((from_bitField1_ & 0x00008000) == 0x00008000)) {
                    to_bitField1_ |= 0x00008000;
                }
                result.pubTime_ = pubTime_;
                if (((from_bitField1_ & 0x00010000) == 0x00010000)) {
                    to_bitField1_ |= 0x00010000;
                }
                result.b6_ = b6_;
                if (((from_bitField1_ & 0x00020000) == 0x00020000)) {
                    to_bitField1_ |= 0x00020000;
                }
                result.b6Qty_ = b6Qty_;
                if (((from_bitField1_ & 0x00040000) == 0x00040000)) {
                    to_bitField1_ |= 0x00040000;
                }
                result.b7_ = b7_;
                if (((from_bitField1_ & 0x00080000) == 0x00080000)) {
                    to_bitField1_ |= 0x00080000;
                }
                result.b7Qty_ = b7Qty_;
                if (((from_bitField1_ & 0x00100000) == 0x00100000)) {
                    to_bitField1_ |= 0x00100000;
                }
                result.b8_ = b8_;
                if (((from_bitField1_ & 0x00200000) == 0x00200000)) {
                    to_bitField1_ |= 0x00200000;
                }
                result.b8Qty_ = b8Qty_;
                if (((from_bitField1_ & 0x00400000) == 0x00400000)) {
                    to_bitField1_ |= 0x00400000;
                }
                result.b9_ = b9_;
                if (((from_bitField1_ & 0x00800000) == 0x00800000)) {
                    to_bitField1_ |= 0x00800000;
                }
                result.b9Qty_ = b9Qty_;
                if (((from_bitField1_ & 0x01000000) == 0x01000000)) {
                    to_bitField1_ |= 0x01000000;
                }
                result.b10_ = b10_;
                if (((from_bitField1_ & 0x02000000) == 0x02000000)) {
                    to_bitField1_ |= 0x02000000;
                }
                result.b10Qty_ = b10Qty_;
                if (((from_bitField1_ & 0x04000000) == 0x04000000)) {
                    to_bitField1_ |= 0x04000000;
                }
                result.s6_ = s6_;
                if (((from_bitField1_ & 0x08000000) == 0x08000000)) {
                    to_bitField1_ |= 0x08000000;
                }
                result.s6Qty_ = s6Qty_;
                if (((from_bitField1_ & 0x10000000) == 0x10000000)) {
                    to_bitField1_ |= 0x10000000;
                }
                result.s7_ = s7_;
                if (((from_bitField1_ & 0x20000000) == 0x20000000)) {
                    to_bitField1_ |= 0x20000000;
                }
                result.s7Qty_ = s7Qty_;
                if (((from_bitField1_ & 0x40000000) == 0x40000000)) {
                    to_bitField1_ |= 0x40000000;
                }
                result.s8_ = s8_;
                if (((from_bitField1_ & 0x80000000) == 0x80000000)) {
                    to_bitField1_ |= 0x80000000;
                }
                result.s8Qty_ = s8Qty_;
                // The third word has four bits, for s9 to s10_qty.
                if (((from_bitField2_ & 0x00000001) == 0x00000001)) {
                    to_bitField2_ |= 0x00000001;
                }
                result.s9_ = s9_;
                if (((from_bitField2_ & 0x00000002) == 0x00000002)) {
                    to_bitField2_ |= 0x00000002;
                }
                result.s9Qty_ = s9Qty_;
                if (((from_bitField2_ & 0x00000004) == 0x00000004)) {
                    to_bitField2_ |= 0x00000004;
                }
                result.s10_ = s10_;
                if (((from_bitField2_ & 0x00000008) == 0x00000008)) {
                    to_bitField2_ |= 0x00000008;
                }
                result.s10Qty_ = s10Qty_;
                // Bits are stored after all values, so the result's has-methods and getters agree.
                result.bitField0_ = to_bitField0_;
                result.bitField1_ = to_bitField1_;
                result.bitField2_ = to_bitField2_;
                // Tells the superclass a message was built, so it can reset its change tracking.
                onBuilt();
                return result;
            }

            /**
             * Takes the fast path for the same type; any other message goes through the
             * superclass, which merges by descriptor field.
             */
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof StockInstInfo) {
                    return mergeFrom((StockInstInfo)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Field-by-field overwrite: each field set in other replaces this builder's value and
             * sets its bit, and fields clear in other are left as they were. Example: this holds
             * code "A" and b1 "x", other holds only code "B"; afterwards code is "B" and b1 is
             * still "x".
             */
            public Builder mergeFrom(StockInstInfo other) {
                // An identity check against the shared default, which has no set fields and no
                // unknown fields, so merging it would change nothing.
                if (other == StockInstInfo.getDefaultInstance()) return this;
                if (other.hasCode()) {
                    bitField0_ |= 0x00000001;
                    // Copies the stored object directly, String or ByteString, so no UTF-8 work is
                    // done and bytes with invalid UTF-8 pass through unchanged.
                    code_ = other.code_;
                    onChanged();
                }
                if (other.hasInstant()) {
                    bitField0_ |= 0x00000002;
                    instant_ = other.instant_;
                    onChanged();
                }
                if (other.hasOpen()) {
                    bitField0_ |= 0x00000004;
                    open_ = other.open_;
                    onChanged();
                }
                if (other.hasHigh()) {
                    bitField0_ |= 0x00000008;
                    high_ = other.high_;
                    onChanged();
                }
                if (other.hasLow()) {
                    bitField0_ |= 0x00000010;
                    low_ = other.low_;
                    onChanged();
                }
                if (other.hasClose()) {
                    bitField0_ |= 0x00000020;
                    close_ = other.close_;
                    onChanged();
                }
                if (other.hasVol()) {
                    // Numeric fields go through their setters, which set the same bit and call
                    // onChanged.
                    setVol(other.getVol());
                }
                if (other.hasVolMoney()) {
                    bitField0_ |= 0x00000080;
                    volMoney_ = other.volMoney_;
                    onChanged();
                }
                // chg_rate is merged like any optional field; a merge can set it but never unset
                // it.
                if (other.hasChgRate()) {
                    bitField0_ |= 0x00000100;
                    chgRate_ = other.chgRate_;
                    onChanged();
                }
                if (other.hasChgQty()) {
                    bitField0_ |= 0x00000200;
                    chgQty_ = other.chgQty_;
                    onChanged();
                }
                if (other.hasB1()) {
                    bitField0_ |= 0x00000400;
                    b1_ = other.b1_;
                    onChanged();
                }
                if (other.hasB1Qty()) {
                    setB1Qty(other.getB1Qty());
                }
                if (other.hasB2()) {
                    bitField0_ |= 0x00001000;
                    b2_ = other.b2_;
                    onChanged();
                }
                if (other.hasB2Qty()) {
                    setB2Qty(other.getB2Qty());
                }
                if (other.hasB3()) {
                    bitField0_ |= 0x00004000;
                    b3_ = other.b3_;
                    onChanged();
                }
                if (other.hasB3Qty()) {
                    setB3Qty(other.getB3Qty());
                }
                if (other.hasB4()) {
                    bitField0_ |= 0x00010000;
                    b4_ = other.b4_;
                    onChanged();
                }
                if (other.hasB4Qty()) {
                    setB4Qty(other.getB4Qty());
                }
                if (other.hasB5()) {
                    bitField0_ |= 0x00040000;
                    b5_ = other.b5_;
                    onChanged();
                }
                if (other.hasB5Qty()) {
                    setB5Qty(other.getB5Qty());
                }
                if (other.hasS1()) {
                    bitField0_ |= 0x00100000;
                    s1_ = other.s1_;
                    onChanged();
                }
                if (other.hasS1Qty()) {
                    setS1Qty(other.getS1Qty());
                }
                if (other.hasS2()) {
                    bitField0_ |= 0x00400000;
                    s2_ = other.s2_;
                    onChanged();
                }
                if (other.hasS2Qty()) {
                    setS2Qty(other.getS2Qty());
                }
                if (other.hasS3()) {
                    bitField0_ |= 0x01000000;
                    s3_ = other.s3_;
                    onChanged();
                }
                if (other.hasS3Qty()) {
                    setS3Qty(other.getS3Qty());
                }
                if (other.hasS4()) {
                    bitField0_ |= 0x04000000;
                    s4_ = other.s4_;
                    onChanged();
                }
                if (other.hasS4Qty()) {
                    setS4Qty(other.getS4Qty());
                }
                if (other.hasS5()) {
                    bitField0_ |= 0x10000000;
                    s5_ = other.s5_;
                    onChanged();
                }
                if (other.hasS5Qty()) {
                    setS5Qty(other.getS5Qty());
                }
                // The int32 counters from big_deal to trend are all copied through their setters.
                if (other.hasBigDeal()) {
                    setBigDeal(other.getBigDeal());
                }
                if (other.hasHugeDeal()) {
                    setHugeDeal(other.getHugeDeal());
                }
                if (other.hasMediumDeal()) {
                    setMediumDeal(other.getMediumDeal());
                }
                if (other.hasSmallDeal()) {
                    setSmallDeal(other.getSmallDeal());
                }
                if (other.hasUp()) {
                    setUp(other.getUp());
                }
                if (other.hasDown()) {
                    setDown(other.getDown());
                }
                if (other.hasGubaUp()) {
                    setGubaUp(other.getGubaUp());
                }
                if (other.hasGubaDown()) {
                    setGubaDown(other.getGubaDown());
                }
                if (other.hasNewsUp()) {
                    setNewsUp(other.getNewsUp());
                }
                if (other.hasNewsDown()) {
                    setNewsDown(other.getNewsDown());
                }
                if (other.hasWeiboUp()) {
                    setWeiboUp(other.getWeiboUp());
                }
                if (other.hasWeiboDown()) {
                    setWeiboDown(other.getWeiboDown());
                }
                if (other.hasReportUp()) {
                    setReportUp(other.getReportUp());
                }
                if (other.hasReportDown()) {
                    setReportDown(other.getReportDown());
                }
                if (other.hasSnsUp()) {
                    setSnsUp(other.getSnsUp());
                }
                if (other.hasSnsDown()) {
                    setSnsDown(other.getSnsDown());
                }
                if (other.hasTrend()) {
                    setTrend(other.getTrend());
                }
                // From pub_time on, text fields again copy the raw stored object, now against
                // bitField1_.
                if (other.hasPubTime()) {
                    bitField1_ |= 0x00008000;
                    pubTime_ = other.pubTime_;
                    onChanged();
                }
                if (other.hasB6()) {
                    bitField1_ |= 0x00010000;
                    b6_ = other.b6_;
                    onChanged();
                }
                if (other.hasB6Qty()) {
                    setB6Qty(other.getB6Qty());
                }
                if (other.hasB7()) {
                    bitField1_ |= 0x00040000;
                    b7_ = other.b7_;
                    onChanged();
                }
                if (other.hasB7Qty()) {
                    setB7Qty(other.getB7Qty());
                }
                if (other.hasB8()) {
                    bitField1_ |= 0x00100000;
                    b8_ = other.b8_;
                    onChanged();
                }
                if (other.hasB8Qty()) {
                    setB8Qty(other.getB8Qty());
                }
                if (other.hasB9()) {
                    bitField1_ |= 0x00400000;
                    b9_ = other.b9_;
                    onChanged();
                }
                if (other.hasB9Qty()) {
                    setB9Qty(other.getB9Qty());
                }
                if (other.hasB10()) {
                    bitField1_ |= 0x01000000;
                    b10_ = other.b10_;
                    onChanged();
                }
                if (other.hasB10Qty()) {
                    setB10Qty(other.getB10Qty());
                }
                if (other.hasS6()) {
                    bitField1_ |= 0x04000000;
                    s6_ = other.s6_;
                    onChanged();
                }
                if (other.hasS6Qty()) {
                    setS6Qty(other.getS6Qty());
                }
                if (other.hasS7()) {
                    bitField1_ |= 0x10000000;
                    s7_ = other.s7_;
                    onChanged();
                }
                if (other.hasS7Qty()) {
                    setS7Qty(other.getS7Qty());
                }
                if (other.hasS8()) {
                    bitField1_ |= 0x40000000;
                    s8_ = other.s8_;
                    onChanged();
                }
                if (other.hasS8Qty()) {
                    setS8Qty(other.getS8Qty());
                }
                // s9 and s10 set bits in bitField2_.
                if (other.hasS9()) {
                    bitField2_ |= 0x00000001;
                    s9_ = other.s9_;
                    onChanged();
                }
                if (other.hasS9Qty()) {
                    setS9Qty(other.getS9Qty());
                }
                if (other.hasS10()) {
                    bitField2_ |= 0x00000004;
                    s10_ = other.s10_;
                    onChanged();
                }
                if (other.hasS10Qty()) {
                    setS10Qty(other.getS10Qty());
                }
                // Unknown fields from other are added to this builder's set.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Checks only the three required fields and caches nothing, since a builder can still
             * change.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasCode()) {

                    return false;
                }
                if (!hasChgRate()) {

                    return false;
                }
                if (!hasChgQty()) {

                    return false;
                }
                return true;
            }

            /**
             * Parses a whole message and merges it in. If parsing fails, the fields read before
             * the error are still merged from the unfinished message in the finally block, and
             * then the exception is rethrown, so this builder may end up partly updated.
             */
            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                StockInstInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The parsing constructor attached the partial record to the exception.
                    parsedMessage = (StockInstInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // null only when something other than InvalidProtocolBufferException escaped
                    // parsing, in which case nothing is merged.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * The builder's own presence words, numbered the same as the message's, so
             * buildPartial copies them unchanged.
             */
            private int bitField0_;
            private int bitField1_;
            private int bitField2_;

            // required string code = 1;
            private Object code_ = "";
            public boolean hasCode() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * Tests for the byte form first, the reverse order of the message getter, with the
             * same caching result.
             */
            public String getCode() {
                Object ref = code_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        code_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * Swaps a String for its UTF-8 bytes and keeps them.
             */
            public com.google.protobuf.ByteString
            getCodeBytes() {
                Object ref = code_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    code_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null with NullPointerException before touching the bit, so a failed call
             * leaves the builder as it was.
             */
            public Builder setCode(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                code_ = value;
                onChanged();
                return this;
            }
            /**
             * Restores the default instance's value and drops the bit; hasCode then returns false
             * and build() fails until code is set again.
             */
            public Builder clearCode() {
                bitField0_ = (bitField0_ & ~0x00000001);
                code_ = getDefaultInstance().getCode();
                onChanged();
                return this;
            }
            /**
             * Stores the bytes as given without checking UTF-8; getCode decodes them later and
             * writeTo emits them unchanged.
             */
            public Builder setCodeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                code_ = value;
                onChanged();
                return this;
            }

            // optional string instant = 2;
            private Object instant_ = "";
            /**
             * Same bit, 0x2, as the message's hasInstant.
             */
            public boolean hasInstant() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            public String getInstant() {
                Object ref = instant_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        instant_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getInstantBytes() {
                Object ref = instant_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    instant_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x2 and stores the String; null is rejected first.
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
             * Drops bit 0x2; unlike clearing code, this does not stop build() from succeeding.
             */
            public Builder clearInstant() {
                bitField0_ = (bitField0_ & ~0x00000002);
                instant_ = getDefaultInstance().getInstant();
                onChanged();
                return this;
            }
            /**
             * Raw bytes for instant, kept without validation.
             */
            public Builder setInstantBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                instant_ = value;
                onChanged();
                return this;
            }

            // optional string open = 3;
            private Object open_ = "";
            public boolean hasOpen() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            public String getOpen() {
                Object ref = open_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        open_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getOpenBytes() {
                Object ref = open_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    open_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x4 for open.
             */
            public Builder setOpen(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                open_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets open to the default instance's value and drops bit 0x4.
             */
            public Builder clearOpen() {
                bitField0_ = (bitField0_ & ~0x00000004);
                open_ = getDefaultInstance().getOpen();
                onChanged();
                return this;
            }
            public Builder setOpenBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                open_ = value;
                onChanged();
                return this;
            }

            // optional string high = 4;
            private Object high_ = "";
            public boolean hasHigh() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            public String getHigh() {
                Object ref = high_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        high_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getHighBytes() {
                Object ref = high_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    high_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x8 for high; a later call with another value simply replaces it.
             */
            public Builder setHigh(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                high_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x8; writeTo will then leave high out.
             */
            public Builder clearHigh() {
                bitField0_ = (bitField0_ & ~0x00000008);
                high_ = getDefaultInstance().getHigh();
                onChanged();
                return this;
            }
            public Builder setHighBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                high_ = value;
                onChanged();
                return this;
            }

            // optional string low = 5;
            private Object low_ = "";
            public boolean hasLow() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }
            public String getLow() {
                Object ref = low_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        low_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getLowBytes() {
                Object ref = low_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    low_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x10 for low.
             */
            public Builder setLow(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                low_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x10 and restores the default.
             */
            public Builder clearLow() {
                bitField0_ = (bitField0_ & ~0x00000010);
                low_ = getDefaultInstance().getLow();
                onChanged();
                return this;
            }
            public Builder setLowBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                low_ = value;
                onChanged();
                return this;
            }

            // optional string close = 6;
            private Object close_ = "";
            public boolean hasClose() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }
            public String getClose() {
                Object ref = close_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        close_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getCloseBytes() {
                Object ref = close_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    close_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x20 for close.
             */
            public Builder setClose(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                close_ = value;
                onChanged();
                return this;
            }
            public Builder clearClose() {
                bitField0_ = (bitField0_ & ~0x00000020);
                close_ = getDefaultInstance().getClose();
                onChanged();
                return this;
            }
            /**
             * Bytes for close are stored without a UTF-8 check.
             */
            public Builder setCloseBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                close_ = value;
                onChanged();
                return this;
            }

            // optional int64 vol = 7;
            private long vol_ ;
            /**
             * Bit 0x40, the only int64 field among the first ten.
             */
            public boolean hasVol() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }
            public long getVol() {
                return vol_;
            }
            /**
             * Any long is accepted, negative values included; sets bit 0x40.
             */
            public Builder setVol(long value) {
                bitField0_ |= 0x00000040;
                vol_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets vol to 0 and drops its bit, so hasVol becomes false while getVol still
             * returns 0.
             */
            public Builder clearVol() {
                bitField0_ = (bitField0_ & ~0x00000040);
                vol_ = 0L;
                onChanged();
                return this;
            }

            // optional string vol_money = 8;
            private Object volMoney_ = "";
            public boolean hasVolMoney() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }
            public String getVolMoney() {
                Object ref = volMoney_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        volMoney_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getVolMoneyBytes() {
                Object ref = volMoney_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    volMoney_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x80 for vol_money.
             */
            public Builder setVolMoney(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                volMoney_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x80 and restores the default text.
             */
            public Builder clearVolMoney() {
                bitField0_ = (bitField0_ & ~0x00000080);
                volMoney_ = getDefaultInstance().getVolMoney();
                onChanged();
                return this;
            }
            public Builder setVolMoneyBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                volMoney_ = value;
                onChanged();
                return this;
            }

            // required string chg_rate = 9;
            private Object chgRate_ = "";
            public boolean hasChgRate() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }
            public String getChgRate() {
                Object ref = chgRate_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        chgRate_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getChgRateBytes() {
                Object ref = chgRate_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    chgRate_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x100; chg_rate must be set before build() succeeds.
             */
            public Builder setChgRate(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                chgRate_ = value;
                onChanged();
                return this;
            }
            /**
             * Clearing chg_rate makes the builder fail build() until it is set again.
             */
            public Builder clearChgRate() {
                bitField0_ = (bitField0_ & ~0x00000100);
                chgRate_ = getDefaultInstance().getChgRate();
                onChanged();
                return this;
            }
            /**
             * Also satisfies the required check, since it sets the same bit as setChgRate.
             */
            public Builder setChgRateBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                chgRate_ = value;
                onChanged();
                return this;
            }

            // required string chg_qty = 10;
            private Object chgQty_ = "";
            public boolean hasChgQty() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }
            public String getChgQty() {
                Object ref = chgQty_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        chgQty_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getChgQtyBytes() {
                Object ref = chgQty_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    chgQty_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x200; chg_qty is the third required field.
             */
            public Builder setChgQty(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                chgQty_ = value;
                onChanged();
                return this;
            }
            /**
             * After this, build() throws until chg_qty is set again.
             */
            public Builder clearChgQty() {
                bitField0_ = (bitField0_ & ~0x00000200);
                chgQty_ = getDefaultInstance().getChgQty();
                onChanged();
                return this;
            }
            /**
             * Bytes are accepted for the required field too and count as present.
             */
            public Builder setChgQtyBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                chgQty_ = value;
                onChanged();
                return this;
            }

            // optional string b1 = 11;
            private Object b1_ = "";
            public boolean hasB1() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }
            public String getB1() {
                Object ref = b1_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        b1_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getB1Bytes() {
                Object ref = b1_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    b1_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x400 for b1.
             */
            public Builder setB1(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                b1_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x400.
             */
            public Builder clearB1() {
                bitField0_ = (bitField0_ & ~0x00000400);
                b1_ = getDefaultInstance().getB1();
                onChanged();
                return this;
            }
            public Builder setB1Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                b1_ = value;
                onChanged();
                return this;
            }

            // optional int64 b1_qty = 12;
            private long b1Qty_ ;
            public boolean hasB1Qty() {
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }
            public long getB1Qty() {
                return b1Qty_;
            }
            /**
             * Sets bit 0x800 for b1_qty; any long is accepted.
             */
            public Builder setB1Qty(long value) {
                bitField0_ |= 0x00000800;
                b1Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x800.
             */
            public Builder clearB1Qty() {
                bitField0_ = (bitField0_ & ~0x00000800);
                b1Qty_ = 0L;
                onChanged();
                return this;
            }

            // optional string b2 = 13;
            private Object b2_ = "";
            public boolean hasB2() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }
            public String getB2() {
                Object ref = b2_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        b2_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getB2Bytes() {
                Object ref = b2_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    b2_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x1000 for b2.
             */
            public Builder setB2(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                b2_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x1000.
             */
            public Builder clearB2() {
                bitField0_ = (bitField0_ & ~0x00001000);
                b2_ = getDefaultInstance().getB2();
                onChanged();
                return this;
            }
            public Builder setB2Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                b2_ = value;
                onChanged();
                return this;
            }

            // optional int64 b2_qty = 14;
            private long b2Qty_ ;
            public boolean hasB2Qty() {
                return ((bitField0_ & 0x00002000) == 0x00002000);
            }
            public long getB2Qty() {
                return b2Qty_;
            }
            /**
             * Sets bit 0x2000 for b2_qty.
             */
            public Builder setB2Qty(long value) {
                bitField0_ |= 0x00002000;
                b2Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x2000.
             */
            public Builder clearB2Qty() {
                bitField0_ = (bitField0_ & ~0x00002000);
                b2Qty_ = 0L;
                onChanged();
                return this;
            }

            // optional string b3 = 15;
            private Object b3_ = "";
            public boolean hasB3() {
                return ((bitField0_ & 0x00004000) == 0x00004000);
            }
            public String getB3() {
                Object ref = b3_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        b3_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getB3Bytes() {
                Object ref = b3_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    b3_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x4000 for b3.
             */
            public Builder setB3(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                b3_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x4000.
             */
            public Builder clearB3() {
                bitField0_ = (bitField0_ & ~0x00004000);
                b3_ = getDefaultInstance().getB3();
                onChanged();
                return this;
            }
            public Builder setB3Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                b3_ = value;
                onChanged();
                return this;
            }

            // optional int64 b3_qty = 16;
            private long b3Qty_ ;
            public boolean hasB3Qty() {
                return ((bitField0_ & 0x00008000) == 0x00008000);
            }
            public long getB3Qty() {
                return b3Qty_;
            }
            /**
             * Sets bit 0x8000 for b3_qty.
             */
            public Builder setB3Qty(long value) {
                bitField0_ |= 0x00008000;
                b3Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x8000.
             */
            public Builder clearB3Qty() {
                bitField0_ = (bitField0_ & ~0x00008000);
                b3Qty_ = 0L;
                onChanged();
                return this;
            }

            // optional string b4 = 17;
            private Object b4_ = "";
            public boolean hasB4() {
                return ((bitField0_ & 0x00010000) == 0x00010000);
            }
            public String getB4() {
                Object ref = b4_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        b4_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getB4Bytes() {
                Object ref = b4_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    b4_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x10000 for b4.
             */
            public Builder setB4(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                b4_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x10000.
             */
            public Builder clearB4() {
                bitField0_ = (bitField0_ & ~0x00010000);
                b4_ = getDefaultInstance().getB4();
                onChanged();
                return this;
            }
            public Builder setB4Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                b4_ = value;
                onChanged();
                return this;
            }

            // optional int64 b4_qty = 18;
            private long b4Qty_ ;
            public boolean hasB4Qty() {
                return ((bitField0_ & 0x00020000) == 0x00020000);
            }
            public long getB4Qty() {
                return b4Qty_;
            }
            /**
             * Sets bit 0x20000 for b4_qty.
             */
            public Builder setB4Qty(long value) {
                bitField0_ |= 0x00020000;
                b4Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x20000.
             */
            public Builder clearB4Qty() {
                bitField0_ = (bitField0_ & ~0x00020000);
                b4Qty_ = 0L;
                onChanged();
                return this;
            }

            // optional string b5 = 19;
            private Object b5_ = "";
            public boolean hasB5() {
                return ((bitField0_ & 0x00040000) == 0x00040000);
            }
            public String getB5() {
                Object ref = b5_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        b5_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getB5Bytes() {
                Object ref = b5_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    b5_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x40000 for b5.
             */
            public Builder setB5(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00040000;
                b5_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x40000.
             */
            public Builder clearB5() {
                bitField0_ = (bitField0_ & ~0x00040000);
                b5_ = getDefaultInstance().getB5();
                onChanged();
                return this;
            }
            public Builder setB5Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00040000;
                b5_ = value;
                onChanged();
                return this;
            }

            // optional int64 b5_qty = 20;
            private long b5Qty_ ;
            public boolean hasB5Qty() {
                return ((bitField0_ & 0x00080000) == 0x00080000);
            }
            public long getB5Qty() {
                return b5Qty_;
            }
            /**
             * Sets bit 0x80000 for b5_qty.
             */
            public Builder setB5Qty(long value) {
                bitField0_ |= 0x00080000;
                b5Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x80000.
             */
            public Builder clearB5Qty() {
                bitField0_ = (bitField0_ & ~0x00080000);
                b5Qty_ = 0L;
                onChanged();
                return this;
            }

            // optional string s1 = 21;
            private Object s1_ = "";
            public boolean hasS1() {
                return ((bitField0_ & 0x00100000) == 0x00100000);
            }
            public String getS1() {
                Object ref = s1_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        s1_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getS1Bytes() {
                Object ref = s1_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    s1_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x100000 for s1.
             */
            public Builder setS1(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00100000;
                s1_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x100000.
             */
            public Builder clearS1() {
                bitField0_ = (bitField0_ & ~0x00100000);
                s1_ = getDefaultInstance().getS1();
                onChanged();
                return this;
            }
            public Builder setS1Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00100000;
                s1_ = value;
                onChanged();
                return this;
            }

            // optional int64 s1_qty = 22;
            private long s1Qty_ ;
            public boolean hasS1Qty() {
                return ((bitField0_ & 0x00200000) == 0x00200000);
            }
            public long getS1Qty() {
                return s1Qty_;
            }
            /**
             * Sets bit 0x200000 for s1_qty.
             */
            public Builder setS1Qty(long value) {
                bitField0_ |= 0x00200000;
                s1Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x200000.
             */
            public Builder clearS1Qty() {
                bitField0_ = (bitField0_ & ~0x00200000);
                s1Qty_ = 0L;
                onChanged();
                return this;
            }

            // optional string s2 = 23;
            private Object s2_ = "";
            public boolean hasS2() {
                return ((bitField0_ & 0x00400000) == 0x00400000);
            }
            public String getS2() {
                Object ref = s2_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        s2_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getS2Bytes() {
                Object ref = s2_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    s2_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x400000 for s2.
             */
            public Builder setS2(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00400000;
                s2_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x400000.
             */
            public Builder clearS2() {
                bitField0_ = (bitField0_ & ~0x00400000);
                s2_ = getDefaultInstance().getS2();
                onChanged();
                return this;
            }
            public Builder setS2Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00400000;
                s2_ = value;
                onChanged();
                return this;
            }

            // optional int64 s2_qty = 24;
            private long s2Qty_ ;
            public boolean hasS2Qty() {
                return ((bitField0_ & 0x00800000) == 0x00800000);
            }
            public long getS2Qty() {
                return s2Qty_;
            }
            /**
             * Sets bit 0x800000 for s2_qty.
             */
            public Builder setS2Qty(long value) {
                bitField0_ |= 0x00800000;
                s2Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x800000.
             */
            public Builder clearS2Qty() {
                bitField0_ = (bitField0_ & ~0x00800000);
                s2Qty_ = 0L;
                onChanged();
                return this;
            }

            // optional string s3 = 25;
            private Object s3_ = "";
            public boolean hasS3() {
                return ((bitField0_ & 0x01000000) == 0x01000000);
            }
            public String getS3() {
                Object ref = s3_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        s3_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getS3Bytes() {
                Object ref = s3_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    s3_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x1000000 for s3.
             */
            public Builder setS3(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x01000000;
                s3_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x1000000.
             */
            public Builder clearS3() {
                bitField0_ = (bitField0_ & ~0x01000000);
                s3_ = getDefaultInstance().getS3();
                onChanged();
                return this;
            }
            public Builder setS3Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x01000000;
                s3_ = value;
                onChanged();
                return this;
            }

            // optional int64 s3_qty = 26;
            private long s3Qty_ ;
            public boolean hasS3Qty() {
                return ((bitField0_ & 0x02000000) == 0x02000000);
            }
            public long getS3Qty() {
                return s3Qty_;
            }
            /**
             * Sets bit 0x2000000 for s3_qty.
             */
            public Builder setS3Qty(long value) {
                bitField0_ |= 0x02000000;
                s3Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x2000000.
             */
            public Builder clearS3Qty() {
                bitField0_ = (bitField0_ & ~0x02000000);
                s3Qty_ = 0L;
                onChanged();
                return this;
            }

            // optional string s4 = 27;
            private Object s4_ = "";
            public boolean hasS4() {
                return ((bitField0_ & 0x04000000) == 0x04000000);
            }
            public String getS4() {
                Object ref = s4_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        s4_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getS4Bytes() {
                Object ref = s4_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    s4_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x4000000 for s4.
             */
            public Builder setS4(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x04000000;
                s4_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x4000000.
             */
            public Builder clearS4() {
                bitField0_ = (bitField0_ & ~0x04000000);
                s4_ = getDefaultInstance().getS4();
                onChanged();
                return this;
            }
            public Builder setS4Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x04000000;
                s4_ = value;
                onChanged();
                return this;
            }

            // optional int64 s4_qty = 28;
            private long s4Qty_ ;
            public boolean hasS4Qty() {
                return ((bitField0_ & 0x08000000) == 0x08000000);
            }
            public long getS4Qty() {
                return s4Qty_;
            }
            /**
             * Sets bit 0x8000000 for s4_qty.
             */
            public Builder setS4Qty(long value) {
                bitField0_ |= 0x08000000;
                s4Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x8000000.
             */
            public Builder clearS4Qty() {
                bitField0_ = (bitField0_ & ~0x08000000);
                s4Qty_ = 0L;
                onChanged();
                return this;
            }

            // optional string s5 = 29;
            private Object s5_ = "";
            public boolean hasS5() {
                return ((bitField0_ & 0x10000000) == 0x10000000);
            }
            public String getS5() {
                Object ref = s5_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        s5_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public com.google.protobuf.ByteString
            getS5Bytes() {
                Object ref = s5_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    s5_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Sets bit 0x10000000 for s5.
             */
            public Builder setS5(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x10000000;
                s5_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x10000000.
             */
            public Builder clearS5() {
                bitField0_ = (bitField0_ & ~0x10000000);
                s5_ = getDefaultInstance().getS5();
                onChanged();
                return this;
            }
            public Builder setS5Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x10000000;
                s5_ = value;
                onChanged();
                return this;
            }

            // optional int64 s5_qty = 30;
            private long s5Qty_ ;
            public boolean hasS5Qty() {
                return ((bitField0_ & 0x20000000) == 0x20000000);
            }
            public long getS5Qty() {
                return s5Qty_;
            }
            /**
             * Sets bit 0x20000000 for s5_qty.
             */
            public Builder setS5Qty(long value) {
                bitField0_ |= 0x20000000;
                s5Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x20000000.
             */
            public Builder clearS5Qty() {
                bitField0_ = (bitField0_ & ~0x20000000);
                s5Qty_ = 0L;
                onChanged();
                return this;
            }

            // optional int32 big_deal = 31;
            private int bigDeal_ ;
            public boolean hasBigDeal() {
                return ((bitField0_ & 0x40000000) == 0x40000000);
            }
            public int getBigDeal() {
                return bigDeal_;
            }
            /**
             * Sets bit 0x40000000 for big_deal; any int is accepted.
             */
            public Builder setBigDeal(int value) {
                bitField0_ |= 0x40000000;
                bigDeal_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x40000000.
             */
            public Builder clearBigDeal() {
                bitField0_ = (bitField0_ & ~0x40000000);
                bigDeal_ = 0;
                onChanged();
                return this;
            }

            // optional int32 huge_deal = 32;
            private int hugeDeal_ ;
            public boolean hasHugeDeal() {
                return ((bitField0_ & 0x80000000) == 0x80000000);
            }
            public int getHugeDeal() {
                return hugeDeal_;
            }
            /**
             * Sets the top bit of bitField0_, leaving the word negative.
             */
            public Builder setHugeDeal(int value) {
                bitField0_ |= 0x80000000;
                hugeDeal_ = value;
                onChanged();
                return this;
            }
            /**
             * Clears only the top bit, mask 0x7FFFFFFF after negation.
             */
            public Builder clearHugeDeal() {
                bitField0_ = (bitField0_ & ~0x80000000);
                hugeDeal_ = 0;
                onChanged();
                return this;
            }

            // optional int32 medium_deal = 33;
            private int mediumDeal_ ;
            public boolean hasMediumDeal() {
                return ((bitField1_ & 0x00000001) == 0x00000001);
            }
            public int getMediumDeal() {
                return mediumDeal_;
            }
            /**
             * First setter working on bitField1_, bit 0.
             */
            public Builder setMediumDeal(int value) {
                bitField1_ |= 0x00000001;
                mediumDeal_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets medium_deal and drops bit 0 of bitField1_.
             */
            public Builder clearMediumDeal() {
                bitField1_ = (bitField1_ & ~0x00000001);
                mediumDeal_ = 0;
                onChanged();
                return this;
            }

            // optional int32 small_deal = 34;
            private int smallDeal_ ;
            public boolean hasSmallDeal() {
                return ((bitField1_ & 0x00000002) == 0x00000002);
            }
            public int getSmallDeal() {
                return smallDeal_;
            }
            /**
             * Sets bit 0x2 of bitField1_.
             */
            public Builder setSmallDeal(int value) {
                bitField1_ |= 0x00000002;
                smallDeal_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets small_deal and drops bit 0x2.
             */
            public Builder clearSmallDeal() {
                bitField1_ = (bitField1_ & ~0x00000002);
                smallDeal_ = 0;
                onChanged();
                return this;
            }

            // optional int32 up = 35;
            private int up_ ;
            public boolean hasUp() {
                return ((bitField1_ & 0x00000004) == 0x00000004);
            }
            public int getUp() {
                return up_;
            }
            /**
             * Sets bit 0x4 of bitField1_ for up.
             */
            public Builder setUp(int value) {
                bitField1_ |= 0x00000004;
                up_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets up and drops bit 0x4.
             */
            public Builder clearUp() {
                bitField1_ = (bitField1_ & ~0x00000004);
                up_ = 0;
                onChanged();
                return this;
            }

            // optional int32 down = 36;
            private int down_ ;
            public boolean hasDown() {
                return ((bitField1_ & 0x00000008) == 0x00000008);
            }
            public int getDown() {
                return down_;
            }
            /**
             * Sets bit 0x8 for down.
             */
            public Builder setDown(int value) {
                bitField1_ |= 0x00000008;
                down_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets down and drops bit 0x8.
             */
            public Builder clearDown() {
                bitField1_ = (bitField1_ & ~0x00000008);
                down_ = 0;
                onChanged();
                return this;
            }

            // optional int32 guba_up = 37;
            private int gubaUp_ ;
            public boolean hasGubaUp() {
                return ((bitField1_ & 0x00000010) == 0x00000010);
            }
            public int getGubaUp() {
                return gubaUp_;
            }
            /**
             * Sets bit 0x10 for guba_up.
             */
            public Builder setGubaUp(int value) {
                bitField1_ |= 0x00000010;
                gubaUp_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets guba_up and drops bit 0x10.
             */
            public Builder clearGubaUp() {
                bitField1_ = (bitField1_ & ~0x00000010);
                gubaUp_ = 0;
                onChanged();
                return this;
            }

            // optional int32 guba_down = 38;
            private int gubaDown_ ;
            public boolean hasGubaDown() {
                return ((bitField1_ & 0x00000020) == 0x00000020);
            }
            public int getGubaDown() {
                return gubaDown_;
            }
            /**
             * Sets bit 0x20 for guba_down.
             */
            public Builder setGubaDown(int value) {
                bitField1_ |= 0x00000020;
                gubaDown_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets guba_down and drops bit 0x20.
             */
            public Builder clearGubaDown() {
                bitField1_ = (bitField1_ & ~0x00000020);
                gubaDown_ = 0;
                onChanged();
                return this;
            }

            // optional int32 news_up = 39;
            private int newsUp_ ;
            public boolean hasNewsUp() {
                return ((bitField1_ & 0x00000040) == 0x00000040);
            }
            public int getNewsUp() {
                return newsUp_;
            }
            /**
             * Sets bit 0x40 for news_up.
             */
            public Builder setNewsUp(int value) {
                bitField1_ |= 0x00000040;
                newsUp_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets news_up and drops bit 0x40.
             */
            public Builder clearNewsUp() {
                bitField1_ = (bitField1_ & ~0x00000040);
                newsUp_ = 0;
                onChanged();
                return this;
            }

            // optional int32 news_down = 40;
            private int newsDown_ ;
            public boolean hasNewsDown() {
                return ((bitField1_ & 0x00000080) == 0x00000080);
            }
            public int getNewsDown() {
                return newsDown_;
            }
            /**
             * Sets bit 0x80 for news_down.
             */
            public Builder setNewsDown(int value) {
                bitField1_ |= 0x00000080;
                newsDown_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets news_down and drops bit 0x80.
             */
            public Builder clearNewsDown() {
                bitField1_ = (bitField1_ & ~0x00000080);
                newsDown_ = 0;
                onChanged();
                return this;
            }

            // optional int32 weibo_up = 41;
            private int weiboUp_ ;
            public boolean hasWeiboUp() {
                return ((bitField1_ & 0x00000100) == 0x00000100);
            }
            public int getWeiboUp() {
                return weiboUp_;
            }
            /**
             * Sets bit 0x100 for weibo_up.
             */
            public Builder setWeiboUp(int value) {
                bitField1_ |= 0x00000100;
                weiboUp_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets weibo_up and drops bit 0x100.
             */
            public Builder clearWeiboUp() {
                bitField1_ = (bitField1_ & ~0x00000100);
                weiboUp_ = 0;
                onChanged();
                return this;
            }

            // optional int32 weibo_down = 42;
            private int weiboDown_ ;
            public boolean hasWeiboDown() {
                return ((bitField1_ & 0x00000200) == 0x00000200);
            }
            public int getWeiboDown() {
                return weiboDown_;
            }
            /**
             * Sets bit 0x200 for weibo_down.
             */
            public Builder setWeiboDown(int value) {
                bitField1_ |= 0x00000200;
                weiboDown_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets weibo_down and drops bit 0x200.
             */
            public Builder clearWeiboDown() {
                bitField1_ = (bitField1_ & ~0x00000200);
                weiboDown_ = 0;
                onChanged();
                return this;
            }

            // optional int32 report_up = 43;
            private int reportUp_ ;
            public boolean hasReportUp() {
                return ((bitField1_ & 0x00000400) == 0x00000400);
            }
            public int getReportUp() {
                return reportUp_;
            }
            /**
             * Sets bit 0x400 for report_up.
             */
            public Builder setReportUp(int value) {
                bitField1_ |= 0x00000400;
                reportUp_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets report_up and drops bit 0x400.
             */
            public Builder clearReportUp() {
                bitField1_ = (bitField1_ & ~0x00000400);
                reportUp_ = 0;
                onChanged();
                return this;
            }

            // optional int32 report_down = 44;
            private int reportDown_ ;
            public boolean hasReportDown() {
                return ((bitField1_ & 0x00000800) == 0x00000800);
            }
            public int getReportDown() {
                return reportDown_;
            }
            /**
             * Sets bit 0x800 for report_down.
             */
            public Builder setReportDown(int value) {
                bitField1_ |= 0x00000800;
                reportDown_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets report_down and drops bit 0x800.
             */
            public Builder clearReportDown() {
                bitField1_ = (bitField1_ & ~0x00000800);
                reportDown_ = 0;
                onChanged();
                return this;
            }

            // optional int32 sns_up = 45;
            private int snsUp_ ;
            public boolean hasSnsUp() {
                return ((bitField1_ & 0x00001000) == 0x00001000);
            }
            public int getSnsUp() {
                return snsUp_;
            }
            /**
             * Sets bit 0x1000 for sns_up.
             */
            public Builder setSnsUp(int value) {
                bitField1_ |= 0x00001000;
                snsUp_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets sns_up and drops bit 0x1000.
             */
            public Builder clearSnsUp() {
                bitField1_ = (bitField1_ & ~0x00001000);
                snsUp_ = 0;
                onChanged();
                return this;
            }

            // optional int32 sns_down = 46;
            private int snsDown_ ;
            public boolean hasSnsDown() {
                return ((bitField1_ & 0x00002000) == 0x00002000);
            }
            public int getSnsDown() {
                return snsDown_;
            }
            /**
             * Sets bit 0x2000 for sns_down.
             */
            public Builder setSnsDown(int value) {
                bitField1_ |= 0x00002000;
                snsDown_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets sns_down and drops bit 0x2000.
             */
            public Builder clearSnsDown() {
                bitField1_ = (bitField1_ & ~0x00002000);
                snsDown_ = 0;
                onChanged();
                return this;
            }

            // optional int32 trend = 47;
            private int trend_ ;
            public boolean hasTrend() {
                return ((bitField1_ & 0x00004000) == 0x00004000);
            }
            public int getTrend() {
                return trend_;
            }
            /**
             * Sets bit 0x4000 for trend.
             */
            public Builder setTrend(int value) {
                bitField1_ |= 0x00004000;
                trend_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets trend and drops bit 0x4000.
             */
            public Builder clearTrend() {
                bitField1_ = (bitField1_ & ~0x00004000);
                trend_ = 0;
                onChanged();
                return this;
            }
            /**
             * Starts as the empty default; holds a String or ByteString like the other text
             * fields.
             */
            private java.lang.Object pubTime_ = "";
            /**
             * Bit 0x8000 of bitField1_.
             */
            public boolean hasPubTime() {
                return ((bitField1_ & 0x00008000) == 0x00008000);
            }
            /**
             * Decodes stored bytes and caches the String only when they are valid UTF-8.
             */
            public java.lang.String getPubTime() {
                java.lang.Object ref = pubTime_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        pubTime_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            /**
             * Swaps a String for its UTF-8 bytes and caches them.
             */
            public com.google.protobuf.ByteString
                    getPubTimeBytes() {
                java.lang.Object ref = pubTime_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    pubTime_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x8000 of bitField1_.
             */
            public Builder setPubTime(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x00008000;
                pubTime_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x8000 and restores the default text.
             */
            public Builder clearPubTime() {
                bitField1_ = (bitField1_ & ~0x00008000);
                pubTime_ = getDefaultInstance().getPubTime();
                onChanged();
                return this;
            }
            /**
             * Stores pub_time bytes without a UTF-8 check.
             */
            public Builder setPubTimeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x00008000;
                pubTime_ = value;
                onChanged();
                return this;
            }

            /**
             * Text field 49, starting at the default text.
             */
            private java.lang.Object b6_ = "";
            /**
             * Bit 0x10000 of bitField1_.
             */
            public boolean hasB6() {
                return ((bitField1_ & 0x00010000) == 0x00010000);
            }
            public java.lang.String getB6() {
                java.lang.Object ref = b6_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        b6_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            public com.google.protobuf.ByteString
                    getB6Bytes() {
                java.lang.Object ref = b6_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    b6_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x10000 for b6.
             */
            public Builder setB6(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x00010000;
                b6_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x10000 and restores the default.
             */
            public Builder clearB6() {
                bitField1_ = (bitField1_ & ~0x00010000);
                b6_ = getDefaultInstance().getB6();
                onChanged();
                return this;
            }
            /**
             * Stores b6 bytes without a UTF-8 check.
             */
            public Builder setB6Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x00010000;
                b6_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 50, stored as a plain long.
             */
            private long b6Qty_ ;
            public boolean hasB6Qty() {
                return ((bitField1_ & 0x00020000) == 0x00020000);
            }
            public long getB6Qty() {
                return b6Qty_;
            }
            /**
             * Sets bit 0x20000 for b6_qty.
             */
            public Builder setB6Qty(long value) {
                bitField1_ |= 0x00020000;
                b6Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x20000.
             */
            public Builder clearB6Qty() {
                bitField1_ = (bitField1_ & ~0x00020000);
                b6Qty_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Text field 51.
             */
            private java.lang.Object b7_ = "";
            public boolean hasB7() {
                return ((bitField1_ & 0x00040000) == 0x00040000);
            }
            public java.lang.String getB7() {
                java.lang.Object ref = b7_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        b7_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            public com.google.protobuf.ByteString
                    getB7Bytes() {
                java.lang.Object ref = b7_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    b7_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x40000 for b7.
             */
            public Builder setB7(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x00040000;
                b7_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x40000.
             */
            public Builder clearB7() {
                bitField1_ = (bitField1_ & ~0x00040000);
                b7_ = getDefaultInstance().getB7();
                onChanged();
                return this;
            }
            public Builder setB7Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x00040000;
                b7_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 52, a long.
             */
            private long b7Qty_ ;
            public boolean hasB7Qty() {
                return ((bitField1_ & 0x00080000) == 0x00080000);
            }
            public long getB7Qty() {
                return b7Qty_;
            }
            /**
             * Sets bit 0x80000 for b7_qty.
             */
            public Builder setB7Qty(long value) {
                bitField1_ |= 0x00080000;
                b7Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x80000.
             */
            public Builder clearB7Qty() {
                bitField1_ = (bitField1_ & ~0x00080000);
                b7Qty_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Text field 53.
             */
            private java.lang.Object b8_ = "";
            public boolean hasB8() {
                return ((bitField1_ & 0x00100000) == 0x00100000);
            }
            public java.lang.String getB8() {
                java.lang.Object ref = b8_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        b8_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            public com.google.protobuf.ByteString
                    getB8Bytes() {
                java.lang.Object ref = b8_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    b8_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x100000 for b8.
             */
            public Builder setB8(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x00100000;
                b8_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x100000.
             */
            public Builder clearB8() {
                bitField1_ = (bitField1_ & ~0x00100000);
                b8_ = getDefaultInstance().getB8();
                onChanged();
                return this;
            }
            public Builder setB8Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x00100000;
                b8_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 54, a long.
             */
            private long b8Qty_ ;
            public boolean hasB8Qty() {
                return ((bitField1_ & 0x00200000) == 0x00200000);
            }
            public long getB8Qty() {
                return b8Qty_;
            }
            /**
             * Sets bit 0x200000 for b8_qty.
             */
            public Builder setB8Qty(long value) {
                bitField1_ |= 0x00200000;
                b8Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x200000.
             */
            public Builder clearB8Qty() {
                bitField1_ = (bitField1_ & ~0x00200000);
                b8Qty_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Text field 55.
             */
            private java.lang.Object b9_ = "";
            public boolean hasB9() {
                return ((bitField1_ & 0x00400000) == 0x00400000);
            }
            public java.lang.String getB9() {
                java.lang.Object ref = b9_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        b9_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            public com.google.protobuf.ByteString
                    getB9Bytes() {
                java.lang.Object ref = b9_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    b9_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x400000 for b9.
             */
            public Builder setB9(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x00400000;
                b9_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x400000.
             */
            public Builder clearB9() {
                bitField1_ = (bitField1_ & ~0x00400000);
                b9_ = getDefaultInstance().getB9();
                onChanged();
                return this;
            }
            public Builder setB9Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x00400000;
                b9_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 56, a long.
             */
            private long b9Qty_ ;
            public boolean hasB9Qty() {
                return ((bitField1_ & 0x00800000) == 0x00800000);
            }
            public long getB9Qty() {
                return b9Qty_;
            }
            /**
             * Sets bit 0x800000 for b9_qty.
             */
            public Builder setB9Qty(long value) {
                bitField1_ |= 0x00800000;
                b9Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x800000.
             */
            public Builder clearB9Qty() {
                bitField1_ = (bitField1_ & ~0x00800000);
                b9Qty_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Text field 57.
             */
            private java.lang.Object b10_ = "";
            public boolean hasB10() {
                return ((bitField1_ & 0x01000000) == 0x01000000);
            }
            public java.lang.String getB10() {
                java.lang.Object ref = b10_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        b10_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            public com.google.protobuf.ByteString
                    getB10Bytes() {
                java.lang.Object ref = b10_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    b10_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x1000000 for b10.
             */
            public Builder setB10(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x01000000;
                b10_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x1000000.
             */
            public Builder clearB10() {
                bitField1_ = (bitField1_ & ~0x01000000);
                b10_ = getDefaultInstance().getB10();
                onChanged();
                return this;
            }
            public Builder setB10Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x01000000;
                b10_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 58, a long.
             */
            private long b10Qty_ ;
            public boolean hasB10Qty() {
                return ((bitField1_ & 0x02000000) == 0x02000000);
            }
            public long getB10Qty() {
                return b10Qty_;
            }
            /**
             * Sets bit 0x2000000 for b10_qty.
             */
            public Builder setB10Qty(long value) {
                bitField1_ |= 0x02000000;
                b10Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x2000000.
             */
            public Builder clearB10Qty() {
                bitField1_ = (bitField1_ & ~0x02000000);
                b10Qty_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Text field 59.
             */
            private java.lang.Object s6_ = "";
            public boolean hasS6() {
                return ((bitField1_ & 0x04000000) == 0x04000000);
            }
            public java.lang.String getS6() {
                java.lang.Object ref = s6_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        s6_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            public com.google.protobuf.ByteString
                    getS6Bytes() {
                java.lang.Object ref = s6_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    s6_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x4000000 for s6.
             */
            public Builder setS6(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x04000000;
                s6_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x4000000.
             */
            public Builder clearS6() {
                bitField1_ = (bitField1_ & ~0x04000000);
                s6_ = getDefaultInstance().getS6();
                onChanged();
                return this;
            }
            public Builder setS6Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x04000000;
                s6_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 60, a long.
             */
            private long s6Qty_ ;
            public boolean hasS6Qty() {
                return ((bitField1_ & 0x08000000) == 0x08000000);
            }
            public long getS6Qty() {
                return s6Qty_;
            }
            /**
             * Sets bit 0x8000000 for s6_qty.
             */
            public Builder setS6Qty(long value) {
                bitField1_ |= 0x08000000;
                s6Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x8000000.
             */
            public Builder clearS6Qty() {
                bitField1_ = (bitField1_ & ~0x08000000);
                s6Qty_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Text field 61.
             */
            private java.lang.Object s7_ = "";
            public boolean hasS7() {
                return ((bitField1_ & 0x10000000) == 0x10000000);
            }
            public java.lang.String getS7() {
                java.lang.Object ref = s7_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        s7_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            public com.google.protobuf.ByteString
                    getS7Bytes() {
                java.lang.Object ref = s7_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    s7_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x10000000 for s7.
             */
            public Builder setS7(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x10000000;
                s7_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x10000000.
             */
            public Builder clearS7() {
                bitField1_ = (bitField1_ & ~0x10000000);
                s7_ = getDefaultInstance().getS7();
                onChanged();
                return this;
            }
            public Builder setS7Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x10000000;
                s7_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 62, a long.
             */
            private long s7Qty_ ;
            public boolean hasS7Qty() {
                return ((bitField1_ & 0x20000000) == 0x20000000);
            }
            public long getS7Qty() {
                return s7Qty_;
            }
            /**
             * Sets bit 0x20000000 for s7_qty.
             */
            public Builder setS7Qty(long value) {
                bitField1_ |= 0x20000000;
                s7Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x20000000.
             */
            public Builder clearS7Qty() {
                bitField1_ = (bitField1_ & ~0x20000000);
                s7Qty_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Text field 63.
             */
            private java.lang.Object s8_ = "";
            public boolean hasS8() {
                return ((bitField1_ & 0x40000000) == 0x40000000);
            }
            public java.lang.String getS8() {
                java.lang.Object ref = s8_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        s8_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            public com.google.protobuf.ByteString
                    getS8Bytes() {
                java.lang.Object ref = s8_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    s8_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x40000000 for s8.
             */
            public Builder setS8(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x40000000;
                s8_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x40000000.
             */
            public Builder clearS8() {
                bitField1_ = (bitField1_ & ~0x40000000);
                s8_ = getDefaultInstance().getS8();
                onChanged();
                return this;
            }
            public Builder setS8Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField1_ |= 0x40000000;
                s8_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 64, a long, whose bit is the sign bit of bitField1_.
             */
            private long s8Qty_ ;
            public boolean hasS8Qty() {
                return ((bitField1_ & 0x80000000) == 0x80000000);
            }
            public long getS8Qty() {
                return s8Qty_;
            }
            /**
             * Setting this bit makes bitField1_ negative; the has-check still works.
             */
            public Builder setS8Qty(long value) {
                bitField1_ |= 0x80000000;
                s8Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Clears only the top bit of bitField1_.
             */
            public Builder clearS8Qty() {
                bitField1_ = (bitField1_ & ~0x80000000);
                s8Qty_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Text field 65, the first tracked in bitField2_.
             */
            private java.lang.Object s9_ = "";
            public boolean hasS9() {
                return ((bitField2_ & 0x00000001) == 0x00000001);
            }
            public java.lang.String getS9() {
                java.lang.Object ref = s9_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        s9_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            public com.google.protobuf.ByteString
                    getS9Bytes() {
                java.lang.Object ref = s9_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    s9_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x1 of bitField2_ for s9.
             */
            public Builder setS9(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField2_ |= 0x00000001;
                s9_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x1 of bitField2_.
             */
            public Builder clearS9() {
                bitField2_ = (bitField2_ & ~0x00000001);
                s9_ = getDefaultInstance().getS9();
                onChanged();
                return this;
            }
            public Builder setS9Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField2_ |= 0x00000001;
                s9_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 66, a long.
             */
            private long s9Qty_ ;
            public boolean hasS9Qty() {
                return ((bitField2_ & 0x00000002) == 0x00000002);
            }
            public long getS9Qty() {
                return s9Qty_;
            }
            /**
             * Sets bit 0x2 of bitField2_.
             */
            public Builder setS9Qty(long value) {
                bitField2_ |= 0x00000002;
                s9Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x2.
             */
            public Builder clearS9Qty() {
                bitField2_ = (bitField2_ & ~0x00000002);
                s9Qty_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Text field 67.
             */
            private java.lang.Object s10_ = "";
            public boolean hasS10() {
                return ((bitField2_ & 0x00000004) == 0x00000004);
            }
            public java.lang.String getS10() {
                java.lang.Object ref = s10_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        s10_ = s;
                    }
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            public com.google.protobuf.ByteString
                    getS10Bytes() {
                java.lang.Object ref = s10_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    s10_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x4 of bitField2_ for s10.
             */
            public Builder setS10(
                    java.lang.String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField2_ |= 0x00000004;
                s10_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x4.
             */
            public Builder clearS10() {
                bitField2_ = (bitField2_ & ~0x00000004);
                s10_ = getDefaultInstance().getS10();
                onChanged();
                return this;
            }
            public Builder setS10Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField2_ |= 0x00000004;
                s10_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 68, a long.
             */
            private long s10Qty_ ;
            public boolean hasS10Qty() {
                return ((bitField2_ & 0x00000008) == 0x00000008);
            }
            public long getS10Qty() {
                return s10Qty_;
            }
            /**
             * Sets bit 0x8 of bitField2_, the highest bit in use there.
             */
            public Builder setS10Qty(long value) {
                bitField2_ |= 0x00000008;
                s10Qty_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets to 0 and drops bit 0x8.
             */
            public Builder clearS10Qty() {
                bitField2_ = (bitField2_ & ~0x00000008);
                s10Qty_ = 0L;
                onChanged();
                return this;
            }

        }

        static {
            // Built without the parser, so it has no unknown fields and no presence bits set.
            defaultInstance = new StockInstInfo(true);
            // Must follow the constructor: the noInit constructor leaves the text fields null, and
            // the getters would fail on them.
            defaultInstance.initFields();
        }
    }

    /**
     * Read view of a result, an int32 code, a list of StockInstInfo records and an optional error
     * text, shared by the message and its Builder.
     */
    public interface StockInstInfoResultOrBuilder
            extends com.google.protobuf.MessageOrBuilder{

        boolean hasCode();

        /**
         * int32 and required; isInitialized fails without it.
         */
        int getCode();

        /**
         * Records in the order they were parsed or added.
         */
        List<StockInstInfo>
        getStockInfoList();

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to count - 1.
         */
        StockInstInfo getStockInfo(int index);

        int getStockInfoCount();

        List<? extends StockInstInfoOrBuilder>
        getStockInfoOrBuilderList();

        StockInstInfoOrBuilder getStockInfoOrBuilder(
                int index);

        boolean hasErrMsg();
        String getErrMsg();
        com.google.protobuf.ByteString
        getErrMsgBytes();
    }

    /**
     * Wraps the outcome of a request: code is required, stock_info holds zero or more records, and
     * err_msg is optional text. A result counts as initialized only when code is set and each
     * record has its own required fields. Its list is read-only once the parsing constructor or
     * buildPartial has filled it.
     */
    public static final class StockInstInfoResult extends
            com.google.protobuf.GeneratedMessage
            implements StockInstInfoResultOrBuilder {
        // Use StockInstInfoResult.newBuilder() to construct.
        private StockInstInfoResult(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            // buildPartial fills code, the list, errMsg and the bits after this returns.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Only for the default instance; initFields then sets the code, list and text defaults.
         */
        private StockInstInfoResult(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

        /**
         * Shared empty result: code 0, no records, no bits set.
         */
        private static final StockInstInfoResult defaultInstance;
        public static StockInstInfoResult getDefaultInstance() {
            return defaultInstance;
        }

        public StockInstInfoResult getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final com.google.protobuf.UnknownFieldSet unknownFields;
        @Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        /**
         * Decodes a result. code and err_msg are read as single fields, and each occurrence of
         * field 2 appends one embedded record. A local flag word keeps track of whether the list
         * has been replaced by a private ArrayList yet.
         */
        private StockInstInfoResult(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Sets stockInfo_ to the shared empty list, so a result with no records needs no new
            // list.
            initFields();
            // A local flag word, separate from the presence bits: bit 0x2 means stockInfo_ already
            // points at a new ArrayList owned by this parse.
            int mutable_bitField0_ = 0;
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A zero tag means the input is exhausted.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // As in StockInstInfo, the default branch handles any tag no case matches,
                        // wherever it is placed.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 = 1 << 3 | 0: code as an int32 varint, presence bit 0x1.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            code_ = input.readInt32();
                            break;
                        }
                        // Tag 18 = 2 << 3 | 2: one embedded record. The list is created on the
                        // first one, so the empty list from initFields is left alone when none
                        // arrive.
                        case 18: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                stockInfo_ = new ArrayList<StockInstInfo>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            // readMessage reads the length prefix and runs StockInstInfo.PARSER on
                            // just those bytes through parsePartialFrom, so required fields inside
                            // a record are not checked here.
                            stockInfo_.add(input.readMessage(StockInstInfo.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 26 = 3 << 3 | 2. err_msg takes presence bit 0x2 in the message,
                        // since the list has no presence bit.
                        case 26: {
                            errMsg_ = input.readBytes();
                            bitField0_ |= 0x00000002;
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The partial result goes with the exception so Builder.mergeFrom can keep what
                // was read.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Seals the list on success and failure alike, so even an unfinished result cannot
                // be changed through getStockInfoList.
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    stockInfo_ = Collections.unmodifiableList(stockInfo_);
                }
                // Unknown tags are kept and written back out by writeTo.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            // Reading the outer static field first runs the outer static block, which builds the
            // descriptor.
            return StockInstInfoProto.internal_static_StockInstInfoResult_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return StockInstInfoProto.internal_static_StockInstInfoResult_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            StockInstInfoResult.class, Builder.class);
        }

        /**
         * Runs the parsing constructor; the inherited parseFrom methods also reject results that
         * fail isInitialized.
         */
        public static com.google.protobuf.Parser<StockInstInfoResult> PARSER =
                new com.google.protobuf.AbstractParser<StockInstInfoResult>() {
                    public StockInstInfoResult parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                            throws com.google.protobuf.InvalidProtocolBufferException {
                        return new StockInstInfoResult(input, extensionRegistry);
                    }
                };

        @Override
        public com.google.protobuf.Parser<StockInstInfoResult> getParserForType() {
            return PARSER;
        }

        /**
         * Bit 0x1 is code and bit 0x2 is err_msg; the list has no bit and counts as present when
         * it is non-empty.
         */
        private int bitField0_;
        // required int32 code = 1;
        public static final int CODE_FIELD_NUMBER = 1;
        /**
         * 0 when unset, like any int field; hasCode tells an absent code from a zero one.
         */
        private int code_;
        public boolean hasCode() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public int getCode() {
            return code_;
        }

        // repeated .StockInstInfo stock_info = 2;
        public static final int STOCK_INFO_FIELD_NUMBER = 2;
        /**
         * Each path that fills it, the parser, buildPartial and the default instance, leaves an
         * unmodifiable or empty list.
         */
        private List<StockInstInfo> stockInfo_;
        /**
         * Returns the stored list itself; add or remove calls on it throw
         * UnsupportedOperationException.
         */
        public List<StockInstInfo> getStockInfoList() {
            return stockInfo_;
        }
        /**
         * The same list seen through the read-only interface type.
         */
        public List<? extends StockInstInfoOrBuilder>
        getStockInfoOrBuilderList() {
            return stockInfo_;
        }
        public int getStockInfoCount() {
            // Zero for the default instance and for a result parsed with no records.
            return stockInfo_.size();
        }
        public StockInstInfo getStockInfo(int index) {
            // Throws IndexOutOfBoundsException outside 0 to count - 1.
            return stockInfo_.get(index);
        }
        public StockInstInfoOrBuilder getStockInfoOrBuilder(
                int index) {
            return stockInfo_.get(index);
        }

        // optional string err_msg = 3;
        public static final int ERR_MSG_FIELD_NUMBER = 3;
        /**
         * String or ByteString, swapped lazily as in StockInstInfo.
         */
        private Object errMsg_;
        public boolean hasErrMsg() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Decodes stored bytes once and caches the text when the bytes are valid UTF-8.
         */
        public String getErrMsg() {
            Object ref = errMsg_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    errMsg_ = s;
                }
                return s;
            }
        }
        /**
         * Caches the UTF-8 bytes in place of a String for later writes.
         */
        public com.google.protobuf.ByteString
        getErrMsgBytes() {
            Object ref = errMsg_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                errMsg_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Defaults: code 0, the shared empty list and the empty error text.
         */
        private void initFields() {
            code_ = 0;
            stockInfo_ = Collections.emptyList();
            errMsg_ = "";
        }
        /**
         * -1 unknown, 0 failed, 1 passed; cached because the result and its records do not change.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Requires code and also checks each record's required fields, so a single record without
         * chgQty makes the whole result fail. Example: with code set and three records of which
         * the second lacks chgRate, the loop returns false at i = 1 and stores 0.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1){
                return true;
            }
            if (isInitialized == 0){
                return false;
            }

            if (!hasCode()) {
                memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < getStockInfoCount(); i++) {
                if (!getStockInfo(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }
        /**
         * Writes code, then every record as a length-delimited field 2 in list order, then err_msg
         * and the unknown fields.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Memoizes this size and, through computeMessageSize, each record's size, so the
            // length prefixes are known before any bytes are written.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, code_);
            }
            // Each record becomes its own field 2 entry, with the tag repeated per element.
            for (int i = 0; i < stockInfo_.size(); i++) {
                output.writeMessage(2, stockInfo_.get(i));
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(3, getErrMsgBytes());
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 until first computed; valid afterwards since nothing here changes.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Example: code 0 costs 2 bytes, a one-byte tag 8 and a one-byte zero; a record whose own
         * size is 20 costs 1 tag byte, 1 length byte and 20 bytes, 22 in all.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1){
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(1, code_);
            }
            // Adds each record's tag, length prefix and body.
            for (int i = 0; i < stockInfo_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, stockInfo_.get(i));
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(3, getErrMsgBytes());
            }
            // Unknown fields add their own encoded length.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed identifier for Java serialization of this class.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Java serialization goes through the superclass replacement, which carries the protobuf
         * form.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Whole-buffer parse that also rejects a result failing isInitialized, including a record
         * missing a required field.
         */
        public static StockInstInfoResult parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static StockInstInfoResult parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Same check on a byte array.
         */
        public static StockInstInfoResult parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static StockInstInfoResult parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one result.
         */
        public static StockInstInfoResult parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        public static StockInstInfoResult parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a varint length first, so results can be streamed back to back; returns null at a
         * clean end of stream.
         */
        public static StockInstInfoResult parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static StockInstInfoResult parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        /**
         * Continues from the stream's current position.
         */
        public static StockInstInfoResult parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        public static StockInstInfoResult parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts empty: no code, no records, no error text.
         */
        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Copies code, records and err_msg from prototype through mergeFrom.
         */
        public static Builder newBuilder(StockInstInfoResult prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        /**
         * A builder holding this result's values; editing it leaves this result as it is.
         */
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Used when the result is edited inside a parent builder, which then receives change
         * notices.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Holds the list in one of two forms: stockInfo_ directly, or, once
         * getStockInfoFieldBuilder has run, a RepeatedFieldBuilder that owns it and lets nested
         * StockInstInfo.Builder objects be edited in place. Every list method checks
         * stockInfoBuilder_ to choose the form. In this builder, bit 0x2 of bitField0_ means
         * stockInfo_ is a private ArrayList that may be changed, and bit 0x4 marks err_msg as set.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessage.Builder<Builder>
                implements StockInstInfoResultOrBuilder {
            /**
             * Same descriptor as StockInstInfoResult.getDescriptor.
             */
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return StockInstInfoProto.internal_static_StockInstInfoResult_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return StockInstInfoProto.internal_static_StockInstInfoResult_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                StockInstInfoResult.class, Builder.class);
            }

            // Construct using StockInstInfoResult.newBuilder()
            private Builder() {
                // May create the list's field builder at once; see
                // maybeForceBuilderInitialization.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // The parent is told of changes when this builder is nested.
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * Creates the field builder at once when the library flag alwaysUseFieldBuilders is
             * set; otherwise the plain list is used until a nested builder is asked for.
             */
            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
                    getStockInfoFieldBuilder();
                }
            }
            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets code and err_msg and empties the list in whichever form holds it.
             */
            public Builder clear() {
                // The superclass resets unknown fields.
                super.clear();
                code_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                // With no field builder the plain list is swapped for the shared empty one.
                if (stockInfoBuilder_ == null) {
                    stockInfo_ = Collections.emptyList();
                    // Dropping the ownership bit means the next add copies into a new list, since
                    // the empty list cannot be modified.
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    // With a field builder, the builder empties its own list.
                    stockInfoBuilder_.clear();
                }
                errMsg_ = "";
                // err_msg uses bit 0x4 in this builder, not 0x2 as in the message.
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            @Override
            public Builder clone() {
                // Copies through a partial build, so required fields need not be set yet.
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return StockInstInfoProto.internal_static_StockInstInfoResult_descriptor;
            }

            @Override
            public StockInstInfoResult getDefaultInstanceForType() {
                return StockInstInfoResult.getDefaultInstance();
            }

            @Override
            public StockInstInfoResult build() {
                // Fails when code is missing or any record misses a required field.
                StockInstInfoResult result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Maps builder bits to message bits: code 0x1 stays 0x1, err_msg 0x4 becomes 0x2, and
             * the list's ownership bit is not copied.
             */
            @Override
            public StockInstInfoResult buildPartial() {
                StockInstInfoResult result = new StockInstInfoResult(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.code_ = code_;
                // Which form holds the list decides how it is handed to the result.
                if (stockInfoBuilder_ == null) {
                    // When this builder owns a mutable list, it hands the result a read-only view
                    // and gives up ownership by clearing bit 0x2; the next change then copies into
                    // a new ArrayList through ensureStockInfoIsMutable, so later edits do not
                    // reach the built result.
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        stockInfo_ = Collections.unmodifiableList(stockInfo_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    // When the bit is already clear the list is shared with its source and is not
                    // modified here.
                    result.stockInfo_ = stockInfo_;
                } else {
                    // The field builder produces its own read-only list of built records.
                    result.stockInfo_ = stockInfoBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    // Builder bit 0x4 becomes message bit 0x2.
                    to_bitField0_ |= 0x00000002;
                }
                result.errMsg_ = errMsg_;
                // Bits are stored last, after all values.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Same-type results take the fast path; other messages merge by descriptor field
             * through the superclass.
             */
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof StockInstInfoResult) {
                    return mergeFrom((StockInstInfoResult)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Sets code if other has it, appends other's records after this builder's, and
             * overwrites err_msg if other has one. Example: this holds records [a] and other holds
             * [b, c]; afterwards the list is [a, b, c].
             */
            public Builder mergeFrom(StockInstInfoResult other) {
                // The shared default has no code, no records and no error text, so merging it
                // would change nothing.
                if (other == StockInstInfoResult.getDefaultInstance()) return this;
                if (other.hasCode()) {
                    setCode(other.getCode());
                }
                if (stockInfoBuilder_ == null) {
                    // An empty incoming list leaves this one untouched and skips onChanged.
                    if (!other.stockInfo_.isEmpty()) {
                        // When this list is empty, other's list is adopted as it is instead of
                        // copied; the ownership bit is cleared so the first later change copies it
                        // rather than writing into other's list.
                        if (stockInfo_.isEmpty()) {
                            stockInfo_ = other.stockInfo_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            // Otherwise copies into a private list first, then appends.
                            ensureStockInfoIsMutable();
                            stockInfo_.addAll(other.stockInfo_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.stockInfo_.isEmpty()) {
                        // An empty field builder is discarded and replaced by other's list; a new
                        // one is made only when the library flag asks for it.
                        if (stockInfoBuilder_.isEmpty()) {
                            stockInfoBuilder_.dispose();
                            stockInfoBuilder_ = null;
                            stockInfo_ = other.stockInfo_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                            stockInfoBuilder_ =
                                    com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                                            getStockInfoFieldBuilder() : null;
                        } else {
                            // Otherwise each record is appended through the field builder.
                            stockInfoBuilder_.addAllMessages(other.stockInfo_);
                        }
                    }
                }
                if (other.hasErrMsg()) {
                    // err_msg takes bit 0x4 in the builder.
                    bitField0_ |= 0x00000004;
                    errMsg_ = other.errMsg_;
                    onChanged();
                }
                // Unknown fields from other are added to this builder's.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Recomputed on each call, since the builder can change.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasCode()) {

                    return false;
                }
                // One record without its required fields is enough to fail.
                for (int i = 0; i < getStockInfoCount(); i++) {
                    if (!getStockInfo(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            /**
             * Merges the records read before a parse error, then rethrows, so the builder may end
             * up partly updated.
             */
            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                StockInstInfoResult parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partial result the parsing constructor attached to the exception.
                    parsedMessage = (StockInstInfoResult) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Bit 0x1 code, bit 0x2 list ownership, bit 0x4 err_msg.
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
             * Sets bit 0x1; any int is accepted.
             */
            public Builder setCode(int value) {
                bitField0_ |= 0x00000001;
                code_ = value;
                onChanged();
                return this;
            }
            /**
             * Resets code to 0 and drops bit 0x1; build() then fails until code is set again.
             */
            public Builder clearCode() {
                bitField0_ = (bitField0_ & ~0x00000001);
                code_ = 0;
                onChanged();
                return this;
            }

            // repeated .StockInstInfo stock_info = 2;
            private List<StockInstInfo> stockInfo_ =
                    Collections.emptyList();
            /**
             * Copy on write: if this builder does not yet own a private ArrayList, copies the
             * current list into one and marks it owned with bit 0x2. Lists taken from the default
             * instance, from another result or kept by a previous build are thus not written to by
             * later edits here.
             */
            private void ensureStockInfoIsMutable() {
                if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                    stockInfo_ = new ArrayList<StockInstInfo>(stockInfo_);
                    bitField0_ |= 0x00000002;
                }
            }

            /**
             * null until getStockInfoFieldBuilder runs; once set, stockInfo_ is null and every
             * list access goes through it.
             */
            private com.google.protobuf.RepeatedFieldBuilder<
                    StockInstInfo, StockInstInfo.Builder, StockInstInfoOrBuilder> stockInfoBuilder_;

            /**
             * Returns a read-only view of the plain list, or the field builder's list of messages.
             */
            public List<StockInstInfo> getStockInfoList() {
                if (stockInfoBuilder_ == null) {
                    return Collections.unmodifiableList(stockInfo_);
                } else {
                    return stockInfoBuilder_.getMessageList();
                }
            }
            /**
             * Counts records in whichever form holds them.
             */
            public int getStockInfoCount() {
                if (stockInfoBuilder_ == null) {
                    return stockInfo_.size();
                } else {
                    return stockInfoBuilder_.getCount();
                }
            }
            /**
             * Index must lie in 0 to count - 1.
             */
            public StockInstInfo getStockInfo(int index) {
                if (stockInfoBuilder_ == null) {
                    return stockInfo_.get(index);
                } else {
                    return stockInfoBuilder_.getMessage(index);
                }
            }
            /**
             * Replaces the record at index, which must lie in 0 to count - 1. In the plain-list
             * branch null is rejected here; in the field-builder branch the check is left to
             * RepeatedFieldBuilder.
             */
            public Builder setStockInfo(
                    int index, StockInstInfo value) {
                if (stockInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureStockInfoIsMutable();
                    stockInfo_.set(index, value);
                    onChanged();
                } else {
                    stockInfoBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * Builds the given builder first, so it throws if that record lacks code, chgRate or
             * chgQty.
             */
            public Builder setStockInfo(
                    int index, StockInstInfo.Builder builderForValue) {
                if (stockInfoBuilder_ == null) {
                    ensureStockInfoIsMutable();
                    stockInfo_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    stockInfoBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * Appends at the end, copying the list first if this builder does not own it.
             */
            public Builder addStockInfo(StockInstInfo value) {
                if (stockInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureStockInfoIsMutable();
                    stockInfo_.add(value);
                    onChanged();
                } else {
                    stockInfoBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * Inserts before index; index may equal the count to append at the end.
             */
            public Builder addStockInfo(
                    int index, StockInstInfo value) {
                if (stockInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureStockInfoIsMutable();
                    stockInfo_.add(index, value);
                    onChanged();
                } else {
                    stockInfoBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * Builds the record first, so an incomplete builder throws here and nothing is added.
             */
            public Builder addStockInfo(
                    StockInstInfo.Builder builderForValue) {
                if (stockInfoBuilder_ == null) {
                    ensureStockInfoIsMutable();
                    stockInfo_.add(builderForValue.build());
                    onChanged();
                } else {
                    stockInfoBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * Builds, then inserts at index, within 0 to count.
             */
            public Builder addStockInfo(
                    int index, StockInstInfo.Builder builderForValue) {
                if (stockInfoBuilder_ == null) {
                    ensureStockInfoIsMutable();
                    stockInfo_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    stockInfoBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * Appends each element of values in order after making the list private.
             */
            public Builder addAllStockInfo(
                    Iterable<? extends StockInstInfo> values) {
                if (stockInfoBuilder_ == null) {
                    ensureStockInfoIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, stockInfo_);
                    onChanged();
                } else {
                    stockInfoBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Drops all records; without a field builder the shared empty list replaces the plain
             * one and ownership is released.
             */
            public Builder clearStockInfo() {
                if (stockInfoBuilder_ == null) {
                    stockInfo_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    stockInfoBuilder_.clear();
                }
                return this;
            }
            /**
             * Removes the record at index and shifts later ones down; index must lie in 0 to count
             * - 1.
             */
            public Builder removeStockInfo(int index) {
                if (stockInfoBuilder_ == null) {
                    ensureStockInfoIsMutable();
                    stockInfo_.remove(index);
                    onChanged();
                } else {
                    stockInfoBuilder_.remove(index);
                }
                return this;
            }
            /**
             * Switches to field-builder mode if needed and returns an editable builder for the
             * record at index; edits to it show up in the next build.
             */
            public StockInstInfo.Builder getStockInfoBuilder(
                    int index) {
                return getStockInfoFieldBuilder().getBuilder(index);
            }
            /**
             * Gives the stored record or, in builder mode, the live nested builder.
             */
            public StockInstInfoOrBuilder getStockInfoOrBuilder(
                    int index) {
                if (stockInfoBuilder_ == null) {
                    return stockInfo_.get(index);  } else {
                    return stockInfoBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * Read-only list of records or nested builders, depending on the mode.
             */
            public List<? extends StockInstInfoOrBuilder>
            getStockInfoOrBuilderList() {
                if (stockInfoBuilder_ != null) {
                    return stockInfoBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(stockInfo_);
                }
            }
            /**
             * Appends a new record starting from the default instance, so every field is unset; it
             * needs code, chgRate and chgQty before build() succeeds.
             */
            public StockInstInfo.Builder addStockInfoBuilder() {
                return getStockInfoFieldBuilder().addBuilder(
                        StockInstInfo.getDefaultInstance());
            }
            /**
             * Inserts a new empty record before index.
             */
            public StockInstInfo.Builder addStockInfoBuilder(
                    int index) {
                return getStockInfoFieldBuilder().addBuilder(
                        index, StockInstInfo.getDefaultInstance());
            }
            /**
             * Live list of nested builders; switches to field-builder mode first.
             */
            public List<StockInstInfo.Builder>
            getStockInfoBuilderList() {
                return getStockInfoFieldBuilder().getBuilderList();
            }
            /**
             * Creates the field builder once, handing it the current list, whether this builder
             * owns that list (bit 0x2), the parent for change notices and whether the builder is
             * clean. stockInfo_ is then set to null so the list has only one holder.
             */
            private com.google.protobuf.RepeatedFieldBuilder<
                    StockInstInfo, StockInstInfo.Builder, StockInstInfoOrBuilder>
            getStockInfoFieldBuilder() {
                if (stockInfoBuilder_ == null) {
                    stockInfoBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
                            StockInstInfo, StockInstInfo.Builder, StockInstInfoOrBuilder>(
                            stockInfo_,
                            ((bitField0_ & 0x00000002) == 0x00000002),
                            getParentForChildren(),
                            isClean());
                    stockInfo_ = null;
                }
                return stockInfoBuilder_;
            }

            // optional string err_msg = 3;
            private Object errMsg_ = "";
            /**
             * Bit 0x4 in the builder, mapped to 0x2 in the built result.
             */
            public boolean hasErrMsg() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            /**
             * Decodes stored bytes and caches the text when the bytes are valid UTF-8.
             */
            public String getErrMsg() {
                Object ref = errMsg_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        errMsg_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * Caches UTF-8 bytes in place of a String.
             */
            public com.google.protobuf.ByteString
            getErrMsgBytes() {
                Object ref = errMsg_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    errMsg_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Rejects null, then sets bit 0x4.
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
             * Drops bit 0x4 and restores the default error text.
             */
            public Builder clearErrMsg() {
                bitField0_ = (bitField0_ & ~0x00000004);
                errMsg_ = getDefaultInstance().getErrMsg();
                onChanged();
                return this;
            }
            /**
             * Stores err_msg bytes without a UTF-8 check.
             */
            public Builder setErrMsgBytes(
                    com.google.protobuf.ByteString value) {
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
            // Built without the parser, so no unknown fields and no bits are set.
            defaultInstance = new StockInstInfoResult(true);
            // Needed after the constructor: the noInit constructor leaves the list and error text
            // null.
            defaultInstance.initFields();
        }
    }


    /**
     * The file descriptor built by the static block below.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Set once by the assigner callback during the static block.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized form of the file's schema, split over several string literals. It is only
        // handed to the library below, which builds both message descriptors from it, so any
        // change here changes the schema the classes use.
        String[] descriptorData = {
        "\n\023stockInstInfo.proto\"\236\010\n\rStockInstInfo\022" +
        "\014\n\004code\030\001 \002(\t\022\017\n\007instant\030\002 \001(\t\022\014\n\004open\030\003" +
        " \001(\t\022\014\n\004high\030\004 \001(\t\022\013\n\003low\030\005 \001(\t\022\r\n\005close" +
        "\030\006 \001(\t\022\013\n\003vol\030\007 \001(\003\022\021\n\tvol_money\030\010 \001(\t\022\020" +
        "\n\010chg_rate\030\t \002(\t\022\017\n\007chg_qty\030\n \002(\t\022\n\n\002b1\030" +
        "\013 \001(\t\022\016\n\006b1_qty\030\014 \001(\003\022\n\n\002b2\030\r \001(\t\022\016\n\006b2_" +
        "qty\030\016 \001(\003\022\n\n\002b3\030\017 \001(\t\022\016\n\006b3_qty\030\020 \001(\003\022\n\n" +
        "\002b4\030\021 \001(\t\022\016\n\006b4_qty\030\022 \001(\003\022\n\n\002b5\030\023 \001(\t\022\016\n" +
        "\006b5_qty\030\024 \001(\003\022\n\n\002s1\030\025 \001(\t\022\016\n\006s1_qty\030\026 \001(" +
        "\003\022\n\n\002s2\030\027 \001(\t\022\016\n\006s2_qty\030\030 \001(\003\022\n\n\002s3\030\031 \001(",
        "\t\022\016\n\006s3_qty\030\032 \001(\003\022\n\n\002s4\030\033 \001(\t\022\016\n\006s4_qty\030" +
        "\034 \001(\003\022\n\n\002s5\030\035 \001(\t\022\016\n\006s5_qty\030\036 \001(\003\022\020\n\010big" +
        "_deal\030\037 \001(\005\022\021\n\thuge_deal\030  \001(\005\022\023\n\013medium" +
        "_deal\030! \001(\005\022\022\n\nsmall_deal\030\" \001(\005\022\n\n\002up\030# " +
        "\001(\005\022\014\n\004down\030$ \001(\005\022\017\n\007guba_up\030% \001(\005\022\021\n\tgu" +
        "ba_down\030& \001(\005\022\017\n\007news_up\030\' \001(\005\022\021\n\tnews_d" +
        "own\030( \001(\005\022\020\n\010weibo_up\030) \001(\005\022\022\n\nweibo_dow" +
        "n\030* \001(\005\022\021\n\treport_up\030+ \001(\005\022\023\n\013report_dow" +
        "n\030, \001(\005\022\016\n\006sns_up\030- \001(\005\022\020\n\010sns_down\030. \001(" +
        "\005\022\r\n\005trend\030/ \001(\005\022\020\n\010pub_time\0300 \001(\t\022\n\n\002b6",
        "\0301 \001(\t\022\016\n\006b6_qty\0302 \001(\003\022\n\n\002b7\0303 \001(\t\022\016\n\006b7" +
        "_qty\0304 \001(\003\022\n\n\002b8\0305 \001(\t\022\016\n\006b8_qty\0306 \001(\003\022\n" +
        "\n\002b9\0307 \001(\t\022\016\n\006b9_qty\0308 \001(\003\022\013\n\003b10\0309 \001(\t\022" +
        "\017\n\007b10_qty\030: \001(\003\022\n\n\002s6\030; \001(\t\022\016\n\006s6_qty\030<" +
        " \001(\003\022\n\n\002s7\030= \001(\t\022\016\n\006s7_qty\030> \001(\003\022\n\n\002s8\030?" +
        " \001(\t\022\016\n\006s8_qty\030@ \001(\003\022\n\n\002s9\030A \001(\t\022\016\n\006s9_q" +
        "ty\030B \001(\003\022\013\n\003s10\030C \001(\t\022\017\n\007s10_qty\030D \001(\003\"X" +
        "\n\023StockInstInfoResult\022\014\n\004code\030\001 \002(\005\022\"\n\ns" +
        "tock_info\030\002 \003(\0132\016.StockInstInfo\022\017\n\007err_m" +
        "sg\030\003 \001(\tB9\n#com.stock.rador.model.reques",
        "t.stockB\022StockInstInfoProto"
        };
        // Callback the library runs once with the built file descriptor; it stores it in
        // descriptor and returns null because no extensions need registering.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public com.google.protobuf.ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        // Must happen before getDescriptor is used in the statements below.
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor from descriptorData with no dependency files; the assigner
        // sets descriptor before this returns.
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        }, assigner);
        // Index 0 is the descriptor the StockInstInfo class uses.
        internal_static_StockInstInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The 68 names are paired in order with the descriptor's fields, and the library looks up
        // methods such as getCode, hasCode and setCode from each name, so the order must follow
        // the field order.
        internal_static_StockInstInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_StockInstInfo_descriptor,
                new String[] { "Code", "Instant", "Open", "High", "Low", "Close", "Vol", "VolMoney", "ChgRate", "ChgQty", "B1", "B1Qty", "B2", "B2Qty", "B3", "B3Qty", "B4", "B4Qty", "B5", "B5Qty", "S1", "S1Qty", "S2", "S2Qty", "S3", "S3Qty", "S4", "S4Qty", "S5", "S5Qty", "BigDeal", "HugeDeal", "MediumDeal", "SmallDeal", "Up", "Down", "GubaUp", "GubaDown", "NewsUp", "NewsDown", "WeiboUp", "WeiboDown", "ReportUp", "ReportDown", "SnsUp", "SnsDown", "Trend", "PubTime", "B6", "B6Qty", "B7", "B7Qty", "B8", "B8Qty", "B9", "B9Qty", "B10", "B10Qty", "S6", "S6Qty", "S7", "S7Qty", "S8", "S8Qty", "S9", "S9Qty", "S10", "S10Qty", });
        // Index 1 is the descriptor StockInstInfoResult uses.
        internal_static_StockInstInfoResult_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Three names for the result's three fields: code, the record list and the error text.
        internal_static_StockInstInfoResult_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_StockInstInfoResult_descriptor,
                new String[] { "Code", "StockInfo", "ErrMsg", });
    }
}
