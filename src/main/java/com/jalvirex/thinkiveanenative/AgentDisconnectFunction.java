/*
 * Turns a string from the host runtime into a returned tag and a broadcast. The tag is the text
 * before the first '&' plus a per-instance call count, and the whole string goes out as
 * result_code of the VIDEORESULT action from the context's activity. That activity is finished
 * when the tag names one of five ending events, so the outcome depends on the passed string, not
 * on the registered name.
 */
package com.jalvirex.thinkiveanenative;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREWrongThreadException;

/**
 * 座席挂断
 * agent_disconnect
 */
public class AgentDisconnectFunction implements FREFunction{

	private int count = 0;//每次调用递增，附加到返回的标记之后
	public static final String VIDEO_RESULT="com.jalvirex.action.VIDEORESULT";
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		JalvirexExtensionContext tec = (JalvirexExtensionContext) context;
		FREObject frObj = null;
		FREObject frObjresult = args[0];   //接收传入的结果字符串
		String url = "";
		try {
			url = frObjresult.getAsString();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		// For "agent_disconnect&x=1" the third call returns "agent_disconnect3".
		String tag = url.split("&")[0];
		count ++;
		try {
			tag = tag + count;
			frObj = FREObject.newObject(tag);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		try {
			Activity mainActivtiy = tec.getActivity();
			Intent i = new Intent();
			i.setAction(VIDEO_RESULT);
			i.putExtra("result_code", url);
			mainActivtiy.sendBroadcast(i);
			if(tag.indexOf("witness_complete") != -1 || tag.indexOf("client_disconnect") != -1 
					|| tag.indexOf("qqApplay") != -1 || tag.indexOf("Reject") != -1
					|| tag.indexOf("agent_disconnect") != -1){
				mainActivtiy.finish();
			}
		} catch (IllegalStateException e) {
			// Broadcasting or finishing threw, so "faild" replaces the tag as the result.
			try {
				frObj =FREObject.newObject("faild");
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}			
		}
		return frObj;
	}
}
