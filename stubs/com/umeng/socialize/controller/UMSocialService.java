// Stand-in for the Umeng share/sign-in SDK (UMSocialService): no share panel or network; sharing and
// Weibo sign-in report success to the app's listeners so that its code runs on.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    /** The identity the stand-in sign-in hands back. */
    public static final String STAND_IN_UID = "1000001";

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        entity.shareContent = content;
    }

    public void setShareImage(UMImage image) {
        entity.shareImage = image;
    }

    public void setShareMedia(BaseShareContent media) {
        entity.shareMedia.add(media);
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The share panel: the stand-in shares at once to the first platform offered. */
    public void openShare(Activity activity, boolean forceShow) {
        SHARE_MEDIA platform = config.getPlatforms().isEmpty() ? SHARE_MEDIA.SINA : config.getPlatforms().get(0);
        directShare(activity, platform, null);
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        // Every listener gets onStart, then onComplete with code 200, before this returns, and no
        // share is sent to any platform.
        List<SocializeListeners.SnsPostListener> all = new ArrayList<SocializeListeners.SnsPostListener>(listeners);
        if (listener != null && !all.contains(listener)) {
            all.add(listener);
        }
        for (SocializeListeners.SnsPostListener l : all) {
            l.onStart();
        }
        for (SocializeListeners.SnsPostListener l : all) {
            l.onComplete(platform, 200, entity);
        }
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        Bundle bundle = new Bundle();
        bundle.putString("uid", STAND_IN_UID);
        bundle.putString("access_token", "token" + STAND_IN_UID);
        listener.onComplete(bundle, platform);
    }

    /**
     * Always answers with the same fixed Weibo account rather than fetching the signed-in user's
     * profile.
     */
    public void getUserInfo(Context context, SocializeListeners.FetchUserListener listener) {
        listener.onStart();
        SocializeUser user = new SocializeUser();
        user.mAccounts.add(new SnsAccount("sina", "weibo" + STAND_IN_UID, null));
        listener.onComplete(200, user);
    }
}
