// Stand-in for the Umeng share SDK: what a share service is set to share.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class SocializeEntity {
    public String shareContent;
    public UMImage shareImage;
    public final List<BaseShareContent> shareMedia = new ArrayList<BaseShareContent>();
}
