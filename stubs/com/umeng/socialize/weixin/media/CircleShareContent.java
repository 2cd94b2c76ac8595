// Stand-in for the Umeng share SDK: the content of a share to the WeChat circle of friends.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
