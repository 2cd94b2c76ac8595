/*
 * Hosts the account-opening H5 page in the framework's web fragment and registers itself as a web
 * module, so app messages for it reach this class. The page loads once the activity exists.
 * Messages from the page are routed by id: one goes to a dedicated handler, one is passed back
 * into the page, and all others get a null reply.
 */
package com.jalvirex.mobile.account.fragments;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IWebModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.mobile.account.message.handler.Message60002;
import com.stock.rador.model.request.Consts;

/**
 * 开户WebFragment
 */
public class OpenWebFragment extends BaseWebFragment implements IWebModule {

	// The page's host is the server setting (Consts).
	public static String assert_url = Consts.host("http://open.a1.example:10003") + "/weixin/project/index.html#!/account/openType.html?graph=1&from=000002";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is what lets the module manager deliver messages to onMessageReceive and
		// sendMessageByWebModule.
		ModuleManager.getInstance().registerModule(this);
		// Remote web-content debugging needs the KitKat API and is turned on only for debuggable
		// builds. The null check keeps a detached fragment from throwing here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() != null
				&& (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("================================"+assert_url);
		// Loading happens here, after onCreateView has run, rather than in onCreate.
		getWebView().loadUrl(assert_url);
	}

	@Override
	public void sendMessageByWebModule(AppMessage message) {
		Log.d("loan module send message = " + message.getContent());
		// Messages sent through the web module are passed straight into the H5 page.
		sendMessageToH5(message);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public String onMessageReceive(AppMessage message) {
		String messageReturnJson = null;
		int iMesageID = message.getMsgId();
		Log.d("home module message = " + message.getContent());
		message.getContent().optString("moduleName");
		IMessageHandler handler = null;

		// Id 60002 gets a new Message60002 handler. Id 60050 is forwarded to the page and answered
		// at once with buildMessageReturn(1, null, null). Any other id leaves handler null, so the
		// method returns null.
		switch (iMesageID) {
			case 60002:
				handler = new Message60002();
				break;
			case 60050:
				sendMessageToH5(message);
				return MessageManager.getInstance(getActivity()).buildMessageReturn(1, null, null);

		}
		if (handler != null) {
			messageReturnJson = handler.handlerMessage(getActivity(), message);
		}

		return messageReturnJson;
	}
}
