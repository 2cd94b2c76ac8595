/*
 * Sets up the framework's singletons at startup and offers app-wide services: a name-keyed
 * registry of activities, a lazily created Volley request queue, a main-thread handler given to
 * TaskScheduler, and teardown. onCreate stores the first instance in sInstance before init, so
 * getInstance returns null until the application has been created. init parses the config before
 * reading the theme and the debug flag, and it must create PingService before routeServerAddress.
 * exit finishes the registered activities, then runs onTerminate to shut down threads, downloads,
 * pending requests and the database, and finally kills the process.
 */
package com.android.thinkive.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.android.thinkive.framework.compatible.CallBack.MessageCallBack;
import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.db.ThinkiveDatabase;
import com.android.thinkive.framework.download.DownloadManager;
import com.android.thinkive.framework.network.http.MultiPartStack;
import com.android.thinkive.framework.theme.ThemeManager;
import com.android.thinkive.framework.util.Log;

import java.util.HashMap;
import java.util.Set;

public class CoreApplication extends Application
{

	private final static String TAG = "jalvirex";

	private TaskScheduler mTaskScheduler;

	private PingService mPingService;

	private ThreadManager mThreadManager;

	private DownloadManager mDownloadManager;

	static CoreApplication sInstance;

	/**
	 * Keyed by name, so pushing an activity under a name that is already present replaces the
	 * earlier one.
	 */
	private HashMap<String, Activity> mActivtyStack = new HashMap<String, Activity>();

	private Handler mHandler = new Handler();

	private RequestQueue mRequestQueue;

	@Override
	public void onCreate()
	{
		super.onCreate();
		if (sInstance == null)
		{
			sInstance = this;
		}
		init();
	}

	private void init()
	{
		// 解析配置文件
		ConfigManager.getInstance(this).parseConfigFile();
		// 解析主题皮肤
		ThemeManager.getInstance(this).loadThemeInfo();
		// 是否是调试模式
		String isDebug = ConfigManager.getInstance(this).getSystemConfigValue("isDebug");
		// A missing or empty value leaves Log.isDebug unchanged; any value other than "true" (in
		// any case) sets it to false.
		if (!TextUtils.isEmpty(isDebug))
		{
			Log.isDebug = Boolean.parseBoolean(isDebug);
		}
		mThreadManager = ThreadManager.getInstance();
		mDownloadManager = DownloadManager.getInstance(this);
		// mMessageHandler is a field initializer, so it already exists when init runs.
		mTaskScheduler = new TaskScheduler(mMessageHandler);
		mPingService = new PingService(this);
		// 注意：必须放 PingService 创建成功后调用 否则空指针
		mPingService.routeServerAddress();
	}

	public TaskScheduler getScheduler()
	{
		return mTaskScheduler;
	}

	public static CoreApplication getInstance()
	{
		return sInstance;
	}

	public void pushActivity(String name, Activity activity)
	{
		mActivtyStack.put(name, activity);
	}

	public void popActivity(String name)
	{
		mActivtyStack.remove(name);
	}

	public Activity getActivity(String name)
	{
		return mActivtyStack.get(name);
	}

	public void clearActivityStack()
	{
		Set<String> keys = mActivtyStack.keySet();
		for (String key : keys)
		{
			Activity activity = mActivtyStack.get(key);
			activity.finish();
		}
	}

	public void exit()
	{
		clearActivityStack();
		onTerminate();
		// The process is killed only after onTerminate, so its cleanup runs first.
		Process.killProcess(Process.myPid());
	}

	/**
	 * Synchronized so that two first calls at once create only one queue, which uses
	 * MultiPartStack as its HTTP stack.
	 */
	public synchronized RequestQueue getRequestQueue()
	{
		if (mRequestQueue == null)
		{
			mRequestQueue = Volley.newRequestQueue(this, new MultiPartStack());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> request, String tag)
	{
		// A null or empty tag falls back to TAG, so onTerminate's cancelPendingRequests(TAG) also
		// cancels these requests.
		request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		VolleyLog.d("Add request to queue: %s", request.getUrl());
		getRequestQueue().add(request);
	}

	public <T> void addToRequestQueue(Request<T> request)
	{
		request.setTag(TAG);
		getRequestQueue().add(request);
	}

	public void cancelPendingRequests(Object tag)
	{
		// If the queue was never created, there is nothing to cancel, and this check avoids
		// creating one just to cancel.
		if (mRequestQueue != null)
		{
			mRequestQueue.cancelAll(tag);
		}
	}

	public Handler getHandler()
	{
		return mHandler;
	}

	// 主线程消息处理器,主要用于线程通信使用
	private Handler mMessageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Senders must put a MessageCallBack or null in obj; the cast sits outside the try, so
			// a wrong type is not caught here.
			MessageCallBack callback = (MessageCallBack) msg.obj;
			if (callback != null)
			{
				try
				{
					// msg.what and the message's data Bundle are passed on, and errors thrown by
					// the callback are logged, which keeps the main looper running.
					callback.handler(CoreApplication.sInstance, new Integer(msg.what), msg.getData());
				}
				catch (Throwable e)
				{
					Log.w("线程回调Action发生错误：" + e.getLocalizedMessage());
				}
			}
		}
	};

	@Override
	public void onTerminate()
	{
		// This needs init to have run, because mThreadManager and mDownloadManager are
		// dereferenced without checks.
		super.onTerminate();
		Log.d("CoreApplocation onTerminate!!!");
		// 释放线程资源
		mThreadManager.shutdown();
		// 停止所有下载任务
		mDownloadManager.shutdown();
		// 取消队列中的请求
		cancelPendingRequests(TAG);
		// 关闭数据库
		ThinkiveDatabase.getInstance(this).close();
	}

}
