/*
 * Read-only accessors that DailyInfoProto$DailyInfoResult implements: the presence and value of
 * code and errMsg, errMsg as raw UTF-8 bytes, and the DailyInfo entries as a whole list, as a
 * count or one entry by index.
 */
package com.stock.rador.model.request.stock;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public abstract interface DailyInfoProto$DailyInfoResultOrBuilder extends MessageOrBuilder {
	public abstract boolean hasCode();

	public abstract int getCode();

	public abstract List<DailyInfoProto$DailyInfo> getDailyInfoList();

	public abstract DailyInfoProto$DailyInfo getDailyInfo(int index);

	public abstract int getDailyInfoCount();

	public abstract List<? extends DailyInfoProto$DailyInfoOrBuilder> getDailyInfoOrBuilderList();

	public abstract DailyInfoProto$DailyInfoOrBuilder getDailyInfoOrBuilder(int index);

	public abstract boolean hasErrMsg();

	public abstract String getErrMsg();

	public abstract ByteString getErrMsgBytes();
}
