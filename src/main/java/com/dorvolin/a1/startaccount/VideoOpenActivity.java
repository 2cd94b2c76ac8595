/*
 * Runs a queued video verification call for an account-opening customer. Once a certification
 * request succeeds, a timer polls the video source request every two seconds and shows the queue
 * position until the status is "1". That response supplies the server, login, room and agent id.
 * SDK callbacks then chain connect, login, enter room and a video call to the agent. A second
 * timer posts MSG_CHECKAV every 80 ms so CheckVideoStatus attaches local and remote video once
 * each camera delivers frames. When a user leaves the room, a status query decides whether to
 * close, return to ID card upload, or show the result.
 */
package com.dorvolin.a1.startaccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetra.anychat.AnyChatBaseEvent;
import com.soltetra.anychat.AnyChatCameraHelper;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatTextMsgEvent;
import com.soltetra.anychat.AnyChatUserInfoEvent;
import com.soltetra.anychat.AnyChatVideoCallEvent;
import com.soltetra.anychat.BussinessCenter;
import com.soltetra.anychat.ConfigEntity;
import com.soltetra.anychat.ConfigService;
import com.dorvolin.a1.MyApplication;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.more.UploadIdCardActivity;
import com.dorvolin.a1.util.Utility;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.QueryStatusRequest;
import com.stock.rador.model.request.startaccount.VideoCertRequest;
import com.stock.rador.model.request.startaccount.VideoSource;
import com.stock.rador.model.request.startaccount.VideoSourceRequest;
import com.umeng.socom.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * initSdk registers this activity for base, text, video call and user info callbacks, so every SDK
 * event in this screen arrives through the On... methods below.
 */
public class VideoOpenActivity extends BaseActivity implements AnyChatBaseEvent,
		AnyChatTextMsgEvent, AnyChatVideoCallEvent, AnyChatUserInfoEvent {

	/**
	 * Pixels added to the computed height of the local preview frame in adjustLocalVideo.
	 */
	public static final int PROGRESSBAR_HEIGHT = 5;

	private ConfigEntity configEntity;

	private TextView persons;

	/**
	 * Loader ids: restartLoader with the same id replaces the previous request of that kind, so at
	 * most one of each is active.
	 */
	private static final int CERT_LOADER = 134;

	private static final int SOURCE_LOADER = 135;

	private static final int RESULT_LOADER = 136;

	/**
	 * Set only from a source response whose status is "1"; the connect and login callbacks read
	 * the server credentials and room from it.
	 */
	private VideoSource videoSource;

	public static final int MSG_CHECKAV = 1;
	public static final int MSG_TIMEUPDATE = 2;
	/**
	 * Created after the first successful login and cancelled in onDestroy; its task only posts
	 * MSG_CHECKAV to mHandler.
	 */
	private Timer mTimerCheckAv;
	private TimerTask mTimerTask;

	/**
	 * Each flag stays false until CheckVideoStatus has attached that side's video to its surface;
	 * setting it back to false makes the next tick attach it again.
	 */
	boolean bSelfVideoOpened = false;
	boolean bOtherVideoOpened = false;

	boolean bVideoViewLoaded = false;

	private LinearLayout llpersons;

	/**
	 * Set once initSdk has run, so onDestroy logs out and releases the SDK.
	 */
	private boolean bNeedRelease = false;

	private SurfaceView mSurfaceSelf;
	private SurfaceView mSurfaceRemote;

	/**
	 * Agent's user id, copied from empId when polling reports status "1"; SDK calls in this class
	 * use -1 for the local user instead.
	 */
	int dwTargetUserId;

	/**
	 * Slot returned by the video helper's bindVideo when option 83 is 5; SetVideoUser points that
	 * slot at the remote user.
	 */
	int videoIndex = 0;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vedio_open_layout);

		// The SDK must exist and be configured before initView, which reads its options and binds
		// surfaces through it.
		initSdk();
		intParams();
		ApplyVideoConfig();
		initView();
		initListenr();

		customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customerInfo");
		// Starts the chain: the certification request first, then queue polling once it succeeds.
		getSupportLoaderManager().restartLoader(CERT_LOADER, null, certLoader);

		// Created on the UI thread, so MSG_CHECKAV messages posted from the Timer thread run
		// CheckVideoStatus on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHECKAV:
					CheckVideoStatus();
					break;
				}
			}
		};
	}

	private AnyChatCoreSDK anychat;
	private int empId;
	private boolean reBoolean;
	
	private void connect(String ip, String port) {
		// The port string goes through Integer.parseInt, so a non-numeric port throws
		// NumberFormatException; the result arrives later in OnAnyChatConnectMessage.
		anychat.Connect(ip, Integer.parseInt(port));
	}

	private void login(String username, String pwd) {
		anychat.Login(username, pwd);
	}

	private void initSdk() {
		if (anychat == null) {
			// Reuses an existing core instance, then registers this activity for each callback
			// kind and gives the camera helper this context.
			anychat = new AnyChatCoreSDK();
		}
		anychat.SetBaseEvent(this); 
		anychat.InitSDK(Build.VERSION.SDK_INT, 0); 

		anychat.SetVideoCallEvent(this); 
		anychat.SetUserInfoEvent(this); 
		anychat.SetTextMessageEvent(this);
		anychat.mSensorHelper.InitSensor(this);;

		AnyChatCoreSDK.mCameraHelper.SetContext(this);
		bNeedRelease = true;
	}

	protected void intParams() {
		configEntity = ConfigService.LoadConfig(this);
		BussinessCenter.getBussinessCenter();
	}

	// 应用视频质量等配置参数
	private void ApplyVideoConfig() {
		ConfigEntity configEntity = ConfigService.LoadConfig(this);
		// Only custom mode 1 writes the capture parameters below; the switches after this block
		// are written in every mode.
		if (configEntity.configMode == 1) // 自定义配置
		{
			// 视频采集参数设置（应用配置时需要用到相关采集参数，故需要先进行设置）
			AnyChatCoreSDK.SetSDKOptionInt(30,
					configEntity.videoBitrate); // 视频码率
			// Quality is written only when the bitrate is 0.
			if (configEntity.videoBitrate == 0)
				AnyChatCoreSDK.SetSDKOptionInt(31,
						configEntity.videoQuality); // 视频质量
			AnyChatCoreSDK.SetSDKOptionInt(33,
					configEntity.videoFps); // 采集帧率
			// The key frame interval is four times the frame rate, e.g. 15 fps gives 60.
			AnyChatCoreSDK.SetSDKOptionInt(32,
					configEntity.videoFps * 4); // 关键帧间隔

			AnyChatCoreSDK.SetSDKOptionInt(38,
					configEntity.resolution_width); // 采集分辨率-宽
			AnyChatCoreSDK.SetSDKOptionInt(39,
					configEntity.resolution_height); // 采集分辨率-高
			AnyChatCoreSDK.SetSDKOptionInt(34,
					configEntity.videoPreset); // 预设参数

		}
		AnyChatCoreSDK.SetSDKOptionInt(35,
				configEntity.configMode);
		AnyChatCoreSDK.SetSDKOptionInt(40,
				configEntity.enableP2P);
		AnyChatCoreSDK.SetSDKOptionInt(92,
				configEntity.videoOverlay);
		AnyChatCoreSDK.SetSDKOptionInt(3, configEntity.enableAEC);

		AnyChatCoreSDK.SetSDKOptionInt(18,
				configEntity.useHWCodec);
		AnyChatCoreSDK.SetSDKOptionInt(94,
				configEntity.videorotatemode);
		AnyChatCoreSDK.SetSDKOptionInt(96,
				configEntity.fixcolordeviation);
		AnyChatCoreSDK.SetSDKOptionInt(84,
				configEntity.videoShowGPURender);
		AnyChatCoreSDK.SetSDKOptionInt(98,
				configEntity.videoAutoRotation);
	}

	private Button mReReqBtn;
	
	private void initView() {
		final TextView videoChatTitle = (TextView) findViewById(R.id.step_two);
		videoChatTitle.setTextColor(Color.RED);

		llpersons = (LinearLayout) findViewById(R.id.remote_frame);
		persons = (TextView) llpersons.findViewById(R.id.video_persons);
		mSurfaceSelf = (SurfaceView) findViewById(R.id.surface_local);
		mSurfaceRemote = (SurfaceView) findViewById(R.id.surface_remote);
		mReReqBtn = (Button) findViewById(R.id.btn_rerequest);

		configEntity = ConfigService.LoadConfig(this);

		// 根据配置信息来配置Surface的参数，以提高视频会议稳定性
		if (configEntity.videoOverlay != 0) {
			mSurfaceSelf.getHolder().setType(
					SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Keeps the local preview drawn above the remote surface it overlaps.
		mSurfaceSelf.setZOrderOnTop(true);

		// When option 95 reads 3, the camera helper receives the local surface's lifecycle
		// callbacks, and the camera is later chosen through it.
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			mSurfaceSelf.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
		}

		// dwTargetUserId is still 0 at this point; CheckVideoStatus points the same slot at the
		// agent once polling has set the id.
		if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
			videoIndex = anychat.mVideoHelper.bindVideo(mSurfaceRemote
					.getHolder());
			anychat.mVideoHelper.SetVideoUser(videoIndex, dwTargetUserId);
		}

		// 监听本地视频控件宽度变化消息(视频控件第一次初始化完成后，系统会触发此事件)
		View layoutLocal = findViewById(R.id.frame_local_area);
		ViewTreeObserver vto = layoutLocal.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!bVideoViewLoaded) {
					bVideoViewLoaded = true;
				}
			}
		});

		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			// With more than one camera, capture index 1 is selected.
			if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1) {
		        AnyChatCameraHelper mCameraHelper = AnyChatCoreSDK.mCameraHelper;
				mCameraHelper.SelectVideoCapture(1);
			}
		} else {
			String[] strVideoCaptures = anychat.EnumVideoCapture();
			if (strVideoCaptures != null && strVideoCaptures.length > 1) {
				// The first device whose name contains "Front" is selected; if none matches, the
				// SDK default capture stays in use.
				for (int i = 0; i < strVideoCaptures.length; i++) {
					String strDevices = strVideoCaptures[i];
					if (strDevices.indexOf("Front") >= 0) {
						anychat.SelectVideoCapture(strDevices);
						return;
					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_rerequest:
			// Shows the queue panel again, ends the call to the agent with control code 1's
			// counterpart 4, and restarts from certification; reBoolean suppresses the next
			// interruption toast.
			llpersons.setVisibility(View.VISIBLE);
			reBoolean = true;
			// 结束当前视频呼叫
			BussinessCenter.VideoCallControl(
					4, empId, 0, 0, 0, "");
			// A cancelled java.util.Timer cannot be scheduled again, so it is dropped here and
			// certLoader creates a new one.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			getSupportLoaderManager().restartLoader(CERT_LOADER, null,
					certLoader);
			break;

		default:
			break;
		}
	}
	
	
	private void initListenr() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_rerequest).setOnClickListener(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 检查当前Activity方向
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			adjustLocalVideo(true);
			AnyChatCoreSDK.mCameraHelper.setCameraDisplayOrientation();
		} else {
			adjustLocalVideo(false);
			AnyChatCoreSDK.mCameraHelper.setCameraDisplayOrientation();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Points BussinessCenter's static context at this activity each time it returns to the
		// foreground.
		BussinessCenter.mContext = this;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		// A failed connect does nothing further; success logs in with the credentials from the
		// polled video source.
		if (bSuccess) {
			login(videoSource.getUserName(), videoSource.getSvrPwd());
		}
	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		// On error code 0 it stores its own id and name in BussinessCenter, enters the room (its
		// id string parsed to int) and starts the video check timer.
		if (dwErrorCode == 0) {
			BussinessCenter.selfUserId = dwUserId;
			BussinessCenter.selfUserName = anychat.GetUserName(dwUserId);
			anychat.EnterRoom(Integer.parseInt(videoSource.getRoomId()),
					videoSource.getRoomPwd());
			initTimerCheckAv();
		}
	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		if (dwErrorCode == 0) {
			// 发起视频呼叫请求
			BussinessCenter.VideoCallControl(
					1, empId, 0, 0, 0, "");
			mSurfaceRemote.setTag(empId);
			anychat.UserCameraControl(-1, 1); // 打开自己本地的视频
			anychat.UserSpeakControl(-1, 1); // 打开自己本地的音频
			bSelfVideoOpened = false;
		}
	}

	private void initTimerCheckAv() {
		// The null guard keeps repeated logins from starting a second check timer.
		if (mTimerCheckAv == null) {
			mTimerCheckAv = new Timer();
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(MSG_CHECKAV);
				}
			};
			// First tick after 1000 ms, then one every 80 ms.
			mTimerCheckAv.schedule(mTimerTask, 1000, 80);
		}
	}

	private void CheckVideoStatus() {
		// 1、目标用户视频状态
		if (!bOtherVideoOpened) {
			if (anychat.GetCameraState(dwTargetUserId) == 2) {
				if (anychat.GetUserVideoWidth(dwTargetUserId) != 0) {
					SurfaceHolder holder = mSurfaceRemote.getHolder();
					// Unless option 83 is 5, the surface is fixed to RGB_565 at the stream's size
					// and passed to SetVideoPos; with 5 the helper slot is pointed at the agent.
					if (AnyChatCoreSDK
							.GetSDKOptionInt(83) != 5) {
						holder.setFormat(PixelFormat.RGB_565);
						holder.setFixedSize(
								anychat.GetUserVideoWidth(dwTargetUserId),
								anychat.GetUserVideoHeight(dwTargetUserId));
					}

					Surface s = holder.getSurface();
					if (AnyChatCoreSDK
							.GetSDKOptionInt(83) == 5) {
						anychat.mVideoHelper
								.SetVideoUser(videoIndex, dwTargetUserId);
					} else {
						anychat.SetVideoPos(dwTargetUserId, s, 0, 0, 0, 0);
					}

					bOtherVideoOpened = true;
				}
			}
		}

		if (!bSelfVideoOpened) // 打开自己本地的画面
		{
			if (anychat.GetCameraState(-1) == 2) {
				if (anychat.GetUserVideoWidth(-1) != 0) {
					SurfaceHolder holder = mSurfaceSelf.getHolder();
					if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) {
						holder.setFormat(PixelFormat.RGB_565);
						holder.setFixedSize(anychat.GetUserVideoWidth(-1),
								anychat.GetUserVideoHeight(-1));
					}
					Surface s = holder.getSurface();
					anychat.SetVideoPos(-1, s, 0, 0, 0, 0);
					bSelfVideoOpened = true;
				}
			}
		}
	}

	/**
	 * 调整本地视频的大小
	 */
	public void adjustLocalVideo(boolean bLandScape) {
		DisplayMetrics dMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

		// Width is a quarter of the screen, e.g. 1080 px gives 270.
		float vWidth = ((float) dMetrics.widthPixels) / 4;

		LinearLayout layoutLocal = (LinearLayout) findViewById(R.id.frame_local_area);
		// The cast needs frame_local_area's parent to be a FrameLayout, or ClassCastException is
		// thrown.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutLocal
				.getLayoutParams();

		// Height keeps the capture aspect: landscape uses height/width, portrait width/height,
		// with 4:3 as fallback when a size is 0, plus PROGRESSBAR_HEIGHT; 270 wide at 640x480
		// landscape gives 270*480/640+5 = 207.5, cast to 207, and portrait fallback gives 360+5 =
		// 365.
		float vHeight;
		if (bLandScape) {
			if (AnyChatCoreSDK.GetSDKOptionInt(38) != 0) {
				vHeight = vWidth
						* AnyChatCoreSDK.GetSDKOptionInt(39)
						/ AnyChatCoreSDK.GetSDKOptionInt(38)
						+ PROGRESSBAR_HEIGHT;
			} else {
				vHeight = vWidth * 3 / 4 + PROGRESSBAR_HEIGHT;
			}
		} else {
			if (AnyChatCoreSDK.GetSDKOptionInt(39) != 0) {
				vHeight = vWidth
						* AnyChatCoreSDK.GetSDKOptionInt(38)
						/ AnyChatCoreSDK.GetSDKOptionInt(39)
						+ PROGRESSBAR_HEIGHT;
			} else {
				vHeight = (4.0F / 3) * vWidth + PROGRESSBAR_HEIGHT;
			}
		}
		layoutParams.width = (int) vWidth;
		layoutParams.height = (int) vHeight;

		layoutLocal.setLayoutParams(layoutParams);
	}

	private Handler mHandler;
	/**
	 * Created up front so the first successful certification can schedule at once; after any
	 * cancel it is nulled and recreated in certLoader.
	 */
	private Timer timer = new Timer();
	/**
	 * Read from the "customerInfo" intent extra; all three loaders build their requests from it
	 * when created, so this screen needs that extra.
	 */
	private CustomerInfo customerInfo;

	private LoaderManager.LoaderCallbacks<Boolean> certLoader = new LoaderManager.LoaderCallbacks<Boolean>() {

		@Override
		public Loader<Boolean> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<Boolean>(VideoOpenActivity.this,
					new VideoCertRequest(customerInfo.getClient_id(),
							customerInfo.getBranch_no(),
							customerInfo.getTrade_type(),
							customerInfo.getMobile()), Request.Origin.BOTH);
		}

		@Override
		public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
			// Only true starts polling; false or null leaves the screen waiting with no further
			// request.
			if (Boolean.TRUE.equals(data)) {
				if (timer == null) {
					timer = new Timer();
				}
				  // scheduleAtFixedRate: first poll after 1 ms, then every 2000 ms until the timer
				  // is cancelled.
				  timer.scheduleAtFixedRate(new SourceTimeTask(), 1, 2000); 
			}
		}

		@Override
		public void onLoaderReset(Loader<Boolean> loader) {
		}
	};

	/**
	 * Polling task run by timer; each run replaces the previous source request through
	 * restartLoader.
	 */
	private class SourceTimeTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the Timer's thread: the loader is restarted on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getSupportLoaderManager().restartLoader(SOURCE_LOADER, null,
							sourceLoader);
				}
			});
		}

	}

	private LoaderManager.LoaderCallbacks<VideoSource> sourceLoader = new LoaderManager.LoaderCallbacks<VideoSource>() {

		@Override
		public Loader<VideoSource> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<VideoSource>(VideoOpenActivity.this,new VideoSourceRequest(customerInfo.getClient_id(), customerInfo.getTrade_type(), customerInfo.getMobile()),
					Request.Origin.BOTH);
		}

		@Override
		public void onLoadFinished(Loader<VideoSource> loader, VideoSource data) {
			// No response, or a code other than "0", stops polling and restarts certification,
			// which starts polling again on success.
			if (data == null || !"0".equals(data.getCode())) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				getSupportLoaderManager().restartLoader(CERT_LOADER, null,
						certLoader);
				return;
			}
			// On status "1" polling stops, the queue panel hides, and the agent id and server
			// details start the connection.
			if ("1".equals(data.getStatus())) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				llpersons.setVisibility(View.GONE);
				videoSource = data;
				// A non-numeric agent id throws NumberFormatException here.
				empId = Integer.parseInt(data.getEmpId());
				dwTargetUserId = empId;
				connect(data.getIp(), data.getPort());
			} else {
				// Any other status only shows the reported queue position.
				persons.setText(data.getWaitPosition());
			}
		}

		@Override
		public void onLoaderReset(Loader<VideoSource> loader) {
		}

	};

	private LoaderManager.LoaderCallbacks<String> resultLoader = new LoaderManager.LoaderCallbacks<String>() {

		@Override
		public Loader<String> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<String>(VideoOpenActivity.this,
					new QueryStatusRequest(customerInfo.getClient_id(),
							customerInfo.getCookie(),
							customerInfo.getTrade_type(),
							customerInfo.getMobile()), Request.Origin.BOTH);
		}

		@Override
		public void onLoadFinished(Loader<String> loader, String data) {
			// Expects at least three status characters. A first character other than '1' leads to
			// re-uploading the ID card; a second character other than '1' just closes the screen;
			// the third selects the verification result. No status (no network) changes nothing.
			if (data == null) {
				return;
			}
			if(data.charAt(0)!='1'){
				// Before opening the upload screen, the application's killActivity is called and
				// the customer's mobile, client id, cookie and trade type are passed as extras.
				MyApplication.getInstance().killActivity();
				Intent upIntent = new Intent();
				upIntent.setClass(VideoOpenActivity.this,
						UploadIdCardActivity.class);
				upIntent.putExtra("mobile", customerInfo.getMobile());
				upIntent.putExtra("client_id", customerInfo.getClient_id());
				upIntent.putExtra("cookie", customerInfo.getCookie());
				upIntent.putExtra("trade_type",
						customerInfo.getTrade_type());
				startActivity(upIntent);
				finish();
				return;
			}
			if (data.charAt(1) != '1') {
				finish();
				return;
			}
			// '0' and '1' behave the same; any character other than '0' to '3' does nothing.
			switch (data.charAt(2)) {
			case '0':
				// The toast is suppressed once, right after the re-request button ended the call.
				if(!reBoolean){
				Toast.makeText(VideoOpenActivity.this, "服务终断，请重新发起验证",
						Toast.LENGTH_SHORT).show();
				}
				reBoolean=false;
				break;
			case '1':
				if(!reBoolean){
					Toast.makeText(VideoOpenActivity.this, "服务终断，请重新发起验证",
							Toast.LENGTH_SHORT).show();
					}
				reBoolean=false;
				break;
			case '2':
				// Hands the whole status string to Utility.optionStatus with this activity and the
				// customer.
				Utility.optionStatus(data, VideoOpenActivity.this, customerInfo);
				break;
			case '3':
				Toast.makeText(VideoOpenActivity.this, "视频认证未通过",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}

		@Override
		public void onLoaderReset(Loader<String> loader) {
		}
	};

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
		// Whenever the online list arrives, the agent's camera and audio are requested and the
		// remote flag cleared so the next check reattaches them.
		anychat.UserCameraControl(dwTargetUserId, 1);
		anychat.UserSpeakControl(dwTargetUserId, 1);
		bOtherVideoOpened = false;
	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
		// Any user leaving triggers the status query; entering or leaving both re-request the
		// agent's media.
		if (!bEnter) {
			getSupportLoaderManager().restartLoader(RESULT_LOADER, null,
					resultLoader);
		}
		anychat.UserCameraControl(dwTargetUserId, 1);
		anychat.UserSpeakControl(dwTargetUserId, 1);
		bOtherVideoOpened = false;
	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
	}

	@Override
	public void OnAnyChatUserInfoUpdate(int dwUserId, int dwType) {
	}

	@Override
	public void OnAnyChatFriendStatus(int dwUserId, int dwStatus) {
	}

	@Override
	public void OnAnyChatTextMessage(int dwFromUserid, int dwToUserid, boolean bSecret,
			String message) {
		Log.e("dsf", "dsaf");
		if (message.equals("verified")) {
		}

	}

	@Override
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId,
			int dwErrorCode, int dwFlags, int dwParam, String userStr) {
		// Event types 1 to 4 go to the matching BussinessCenter handler; type 3 also hides the
		// queue panel.
		switch (dwEventType) {
		case 1:
			BussinessCenter.getBussinessCenter().onVideoCallRequest(dwUserId,
					dwFlags, dwParam, userStr);
			break;
		case 2:
			BussinessCenter.getBussinessCenter().onVideoCallReply(dwUserId,
					dwErrorCode, dwFlags, dwParam, userStr);
			break;
		case 3:
			BussinessCenter.getBussinessCenter().onVideoCallStart(dwUserId,
					dwFlags, dwParam, userStr);
			llpersons.setVisibility(View.GONE);
			break;
		case 4:
			BussinessCenter.getBussinessCenter().onVideoCallEnd(dwUserId,
					dwFlags, dwParam, userStr);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When option 83 is 5, returning from stopped binds the remote surface again and points
		// the new slot at the agent.
		if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
			videoIndex = anychat.mVideoHelper.bindVideo(mSurfaceRemote
					.getHolder());
			anychat.mVideoHelper.SetVideoUser(videoIndex, dwTargetUserId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Local and agent media are closed before leaving the room; logout and release follow only
		// if initSdk ran.
		anychat.UserCameraControl(-1, 0);
		anychat.UserSpeakControl(-1, 0);
		anychat.UserSpeakControl(dwTargetUserId, 0);
		anychat.UserCameraControl(dwTargetUserId, 0);
		anychat.LeaveRoom(-1);
		if (bNeedRelease) {
			anychat.Logout();
			anychat.Release();
		}

		BussinessCenter.getBussinessCenter().realseData();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// The video check timer stops with the screen too.
		if (mTimerCheckAv != null) {
			mTimerCheckAv.cancel();
			mTimerCheckAv = null;
			// Drops ticks already queued so CheckVideoStatus does not run after teardown.
			mHandler.removeMessages(MSG_CHECKAV);
		}
	}

}
