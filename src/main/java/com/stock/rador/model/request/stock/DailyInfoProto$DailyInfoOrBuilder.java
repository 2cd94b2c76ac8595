/*
 * Read-only accessors that DailyInfoProto$DailyInfo implements: a has-method for presence and a
 * getter for each of the four fields, plus raw UTF-8 ByteString getters for the two string fields.
 */
package com.stock.rador.model.request.stock;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public abstract interface DailyInfoProto$DailyInfoOrBuilder extends MessageOrBuilder {
	public abstract boolean hasSecuCode();

	public abstract String getSecuCode();

	public abstract ByteString getSecuCodeBytes();

	public abstract boolean hasNav();

	public abstract String getNav();

	public abstract ByteString getNavBytes();

	public abstract boolean hasConnectHk();

	public abstract int getConnectHk();

	public abstract boolean hasSecuritiesMargin();

	public abstract int getSecuritiesMargin();
}
