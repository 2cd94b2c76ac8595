// Stand-in for the Umeng share SDK: platform list and SSO handlers of a share service.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {
    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));
    private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }

    public void removePlatform(SHARE_MEDIA... media) {
        platforms.removeAll(Arrays.asList(media));
    }

    public void setPlatforms(SHARE_MEDIA... media) {
        platforms.clear();
        platforms.addAll(Arrays.asList(media));
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    /**
     * Ignores the context and registers nothing with this config; it only builds a handler that
     * holds the app id and link.
     */
    public UMWXHandler supportWXPlatform(Context context, String appId, String targetUrl) {
        return new UMWXHandler(appId, targetUrl, false);
    }

    public UMWXHandler supportWXCirclePlatform(Context context, String appId, String targetUrl) {
        return new UMWXHandler(appId, targetUrl, true);
    }
}
