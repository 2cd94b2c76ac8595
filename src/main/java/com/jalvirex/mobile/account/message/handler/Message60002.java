package com.jalvirex.mobile.account.message.handler;

import android.app.Activity;
import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * 60002: the H5 account-opening page is done and asks the native side to close it; the Activity
 * that holds the page finishes, and the page gets the success answer.
 */
public class Message60002 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage message) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
	}
}
