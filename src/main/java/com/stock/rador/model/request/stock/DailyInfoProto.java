package com.stock.rador.model.request.stock;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

public final class DailyInfoProto {

	static final Descriptors$Descriptor dailyInfoDescriptor;
	static GeneratedMessage$FieldAccessorTable dailyInfoFieldAccessorTable;
	static final Descriptors$Descriptor dailyInfoResultDescriptor;
	static GeneratedMessage$FieldAccessorTable dailyInfoResultFieldAccessorTable;
	// Set by the descriptor assigner while the file descriptor is built
	static Descriptors$FileDescriptor fileDescriptor;
	static {
		// Serialized descriptor of DailyInfo.proto
		String[] descriptorData = { "\n\u000fDailyInfo.proto\"Z\n\tDailyInfo\u0012\u0011\n\tsecu_code\u0018\u0001 \u0002(\t\u0012\u000b\n\u0003nav\u0018\u0002 \u0001(\t\u0012\u0012\n\nconnect_hk\u0018\u0003 \u0001(\u0005\u0012\u0019\n\u0011securities_margin\u0018\u0004 \u0001(\u0005\"P\n\u000fDailyInfoResult\u0012\f\n\u0004code\u0018\u0001 \u0002(\u0005\u0012\u001e\n\ndaily_info\u0018\u0002 \u0003(\u000b2\n.DailyInfo\u0012\u000f\n\u0007err_msg\u0018\u0003 \u0001(\tB5\n#com.stock.rador.model.request.stockB\u000eDailyInfoProto" };

		DailyInfoDescriptorAssigner assigner = new DailyInfoDescriptorAssigner();

		Descriptors$FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors$FileDescriptor[0], assigner);
		dailyInfoDescriptor = getFileDescriptor().getMessageTypes().get(0);
		dailyInfoFieldAccessorTable = new GeneratedMessage$FieldAccessorTable(dailyInfoDescriptor, new String[] { "SecuCode", "Nav", "ConnectHk", "SecuritiesMargin" });

		dailyInfoResultDescriptor = getFileDescriptor().getMessageTypes().get(1);
		dailyInfoResultFieldAccessorTable = new GeneratedMessage$FieldAccessorTable(dailyInfoResultDescriptor, new String[] { "Code", "DailyInfo", "ErrMsg" });
	}

	public static Descriptors$FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	private DailyInfoProto() {

	}
}
