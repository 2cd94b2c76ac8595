// Stand-in for the AnyChat video SDK (its native library and its server): connecting, logging in,
// entering a room and calling succeed at once, and the app's event handlers are called back on the
// main thread; the called agent answers, the call starts, the agent enters the room, passes the
// witness and leaves it. As the one native instance of the real SDK, every object shares the
// handlers and the state: an event reaches the handlers set on any object. Cameras give 320x240 pictures.
package com.soltetra.anychat;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AnyChatCoreSDK {
    public static AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();
    private static final Map<Integer, Integer> options = new HashMap<Integer, Integer>();
    private static final int SELF_USER_ID = 1001;

    public AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();
    public AnyChatVideoHelper mVideoHelper = new AnyChatVideoHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Set<Integer> openCameras = new HashSet<Integer>();
    private static AnyChatBaseEvent baseEvent;
    private static AnyChatVideoCallEvent videoCallEvent;
    private static String userName;
    private static int roomId;

    public static void SetSDKOptionInt(int option, int value) {
        options.put(option, value);
    }

    public static int GetSDKOptionInt(int option) {
        Integer value = options.get(option);
        return value == null ? 0 : value;
    }

    public void SetBaseEvent(AnyChatBaseEvent event) {
        baseEvent = event;
    }

    public void SetVideoCallEvent(AnyChatVideoCallEvent event) {
        videoCallEvent = event;
    }

    public void SetUserInfoEvent(AnyChatUserInfoEvent event) {
    }

    public void SetTextMessageEvent(AnyChatTextMsgEvent event) {
    }

    public void InitSDK(int osVersion, int flags) {
    }

    public void Connect(String address, int port) {
        post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatConnectMessage(true);
                }
            }
        });
    }

    public void Login(String user, String password) {
        userName = user;
        post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatLoginMessage(SELF_USER_ID, 0);
                }
            }
        });
    }

    public void EnterRoom(final int room, String password) {
        roomId = room;
        post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatEnterRoomMessage(room, 0);
                }
            }
        });
    }

    public String GetUserName(int userId) {
        return userId == SELF_USER_ID || userId == -1 ? userName : "user" + userId;
    }

    /** 1 asks userId for a call: the agent accepts (reply), the call starts, the agent enters the room
     *  and, the witness passed, leaves it; 4 ends the call. */
    public void VideoCallControl(final int eventType, final int userId, int errorCode, final int flags, int param, final String userStr) {
        post(new Runnable() {
            @Override
            public void run() {
                if (videoCallEvent == null) {
                    return;
                }
                if (eventType == 1) {
                    videoCallEvent.OnAnyChatVideoCallEvent(2, userId, 0, flags, 0, userStr);
                    videoCallEvent.OnAnyChatVideoCallEvent(3, userId, 0, flags, roomId, userStr);
                    if (baseEvent != null) {
                        baseEvent.OnAnyChatUserAtRoomMessage(userId, true);
                        baseEvent.OnAnyChatUserAtRoomMessage(userId, false);
                    }
                } else if (eventType == 4) {
                    videoCallEvent.OnAnyChatVideoCallEvent(4, userId, 0, flags, roomId, userStr);
                }
            }
        });
    }

    public void UserCameraControl(int userId, int open) {
        if (open != 0) {
            openCameras.add(userId);
        } else {
            openCameras.remove(userId);
        }
    }

    public void UserSpeakControl(int userId, int open) {
    }

    /** 2 = the user's camera is open and sending. */
    public int GetCameraState(int userId) {
        return openCameras.contains(userId) ? 2 : 0;
    }

    public int GetUserVideoWidth(int userId) {
        return openCameras.contains(userId) ? 320 : 0;
    }

    public int GetUserVideoHeight(int userId) {
        return openCameras.contains(userId) ? 240 : 0;
    }

    public void SetVideoPos(int userId, Surface surface, int left, int top, int right, int bottom) {
    }

    public String[] EnumVideoCapture() {
        return new String[]{"Back Camera", "Front Camera"};
    }

    public void SelectVideoCapture(String device) {
    }

    public void LeaveRoom(int room) {
        openCameras.clear();
    }

    public void Logout() {
        userName = null;
    }

    public void Release() {
        baseEvent = null;
        videoCallEvent = null;
    }

    private void post(Runnable event) {
        mainHandler.post(event);
    }
}
