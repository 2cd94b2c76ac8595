/*
 * Keeps one lazily created instance that owns the AnyChat SDK object and the call state, all held
 * in static fields. The video-call callbacks keep sessionItem current: a call start creates it
 * from the flags, selfUserId and the peer id, and a call end clears it. realse drops these
 * references, so the next getBussinessCenter builds a new SDK instance.
 */
package com.soltetra.anychat;

import android.app.Activity;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class BussinessCenter
{
	private static BussinessCenter	mBussinessCenter;

	public static AnyChatCoreSDK	anychat;

	private MediaPlayer				mMediaPlaer;
	public static Activity			mContext;

	public static int				selfUserId;
	public static String			selfUserName;
	public static ArrayList<Integer>	mOnlineFriendIds;

	public static SessionItem		sessionItem;

	public static boolean	bBack	= false;

	private BussinessCenter()
	{
		initParams();
	}

	public static BussinessCenter getBussinessCenter()
	{
		// The null check is not synchronized. Creation also resets the static anychat and
		// mOnlineFriendIds.
		if (mBussinessCenter == null)
			mBussinessCenter = new BussinessCenter();
		return mBussinessCenter;
	}

	private void initParams()
	{
		anychat = new AnyChatCoreSDK();
		mOnlineFriendIds = new ArrayList<Integer>();
	}

	public void onUserOnlineStatusNotify(int userid, int onlinestatus)
	{
	}

	public void realse()
	{
		// After this call, VideoCallControl throws NullPointerException until getBussinessCenter
		// runs again. mOnlineFriendIds is not cleared here.
		anychat = null;
		mMediaPlaer = null;
		mContext = null;
		mBussinessCenter = null;
	}

	// 非登录状态释放数据
	public void realseData()
	{

		// Only the friend list is emptied. The SDK instance, the user id and the session stay.
		mOnlineFriendIds.clear();

	}
	public static void VideoCallControl(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String szUserStr)
	{
		// This static call depends on anychat, so getBussinessCenter must have run first.
		anychat.VideoCallControl(dwEventType, dwUserId, dwErrorCode, dwFlags, dwParam, szUserStr);
	}

	// 来电事件
	// Video call request from UserId
	public void onVideoCallRequest(int dwUserId, int dwFlags, int dwParam, String szUserStr)
	{

		if (bBack)
		{
		} else
		{

		}
	}

	// Reply event of video call
	public void onVideoCallReply(int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String szUserStr)
	{
		int data = 0;
		switch (dwErrorCode)
		{
			default:
				return;
		}
	}

	// video call session start event
	public void onVideoCallStart(int dwUserId, int dwFlags, int dwParam, String szUserStr)
	{

		// selfUserId must be set before a call starts. dwParam becomes the session's room id.
		sessionItem = new SessionItem(dwFlags, selfUserId, dwUserId);
		sessionItem.setRoomId(dwParam);
	}

	// video call session end event
	public void onVideoCallEnd(int dwUserId, int dwFlags, int dwParam, String szUserStr)
	{
		// The session is cleared whatever the dwUserId is.
		sessionItem = null;
	}
	

}
