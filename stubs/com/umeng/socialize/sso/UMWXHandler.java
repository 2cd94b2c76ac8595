// Stand-in for the Umeng share SDK: the WeChat (friend or circle) share handler and what it shows.
package com.umeng.socialize.sso;

public class UMWXHandler extends UMSsoHandler {
    public final String appId;
    public final String targetUrl;
    public final boolean circle;
    public String title;
    public String showWords;
    public int icon;

    public UMWXHandler(String appId, String targetUrl, boolean circle) {
        this.appId = appId;
        this.targetUrl = targetUrl;
        this.circle = circle;
    }

    @Override
    public int getRequestCode() {
        return circle ? 10087 : 10086;
    }

    public void setWXTitle(String title) {
        this.title = title;
    }

    public void setCircleTitle(String title) {
        this.title = title;
    }

    public void setShowWords(String showWords) {
        this.showWords = showWords;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
