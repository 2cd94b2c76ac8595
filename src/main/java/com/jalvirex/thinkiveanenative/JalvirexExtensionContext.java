/*
 * Supplies the host runtime with the table of callable native functions, keyed by the names
 * declared here. The table is built on the first getFunctions call and the same instances are
 * returned after that, so per-instance state such as call counters lasts as long as the context.
 */
package com.jalvirex.thinkiveanenative;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class JalvirexExtensionContext extends FREContext {
	/**
	 * 初始化座席助手插件用户信息回调接口：start_video_witness
	 * 请求建立连接，认证通过(此时座席还不知道座席助手那边的结果，界面一样进入排队界面)：connection_succeed
	 * 座席助手那边通过，座席确定客户参数成功：mate_agent_succeed
	 * 见证结束，算双方和座席全部挂断：witness_complete
	 * 客户挂断：client_disconnect
	 * 座席挂断：agent_disconnect
	 * QQ提醒：qqApplay
	 * 座席拒绝：Reject
	 * 第一步 注册方法：register_receiver_function
	 * 第二步 初始化后主动发通知：send_broadcast
	 * */
	public static final String REGISTER_RECEIVER_FUNCTION = "register_receiver_function";
	public static final String SEND_BROADCAST = "send_broadcast";
	public static final String START_VIDEO_WITNESS = "start_video_witness";
	public static final String CONNECTION_SUCCEED = "connection_succeed";
	public static final String MATE_AGENT_SUCCEED = "mate_agent_succeed";
	public static final String WITNESS_COMPLETE = "witness_complete";
	public static final String CLIENT_DISCONNECT = "client_disconnect";
	public static final String AGENT_DISCONNECT = "agent_disconnect";
	public static final String QQAPPLAY = "qqApplay";
	public static final String REJECT = "Reject";
	public static final String INCOMING_TELERRAM = "incoming_telegram";
	/**
	 * Null until getFunctions first runs; afterwards holds one function object per registered
	 * name.
	 */
	private Map<String, FREFunction> functionMaps = null;

	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Builds the map once; later calls reuse it, so no function object is recreated and each
		// keeps its state.
		if (functionMaps == null) {
			functionMaps = new HashMap<String, FREFunction>();

			/* 注册广播方法 */
			functionMaps.put(REGISTER_RECEIVER_FUNCTION,
					new RegisterReceiverFunction());
			/* 发送广播通知 */
			functionMaps.put(SEND_BROADCAST, new SendBroadcastFunction());

			// ConnectionSucceedFunction and MateAgentSucceedFunction share the same body, so what
			// they do depends on the passed string rather than on the key used here.
			functionMaps.put(CONNECTION_SUCCEED,
					new ConnectionSucceedFunction());
			functionMaps.put(MATE_AGENT_SUCCEED,
					new MateAgentSucceedFunction());

			functionMaps.put(START_VIDEO_WITNESS,
					new StartVideoWitnessFunction());
			functionMaps.put(WITNESS_COMPLETE, new WitnessCompleteFunction());
			functionMaps.put(CLIENT_DISCONNECT, new ClientDisconnectFunction());

			functionMaps.put(AGENT_DISCONNECT, new AgentDisconnectFunction());
			functionMaps.put(QQAPPLAY, new QQApplayFunction());
			functionMaps.put(REJECT, new RejectFunction());
		}
		return functionMaps;
	}
}
