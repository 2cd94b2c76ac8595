// Stand-in for the Umeng share SDK: the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, SMS, QZONE, TENCENT, RENREN, DOUBAN, EMAIL
}
