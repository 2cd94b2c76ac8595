// Stand-in for the Umeng share SDK: Weibo single sign-on.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    @Override
    public int getRequestCode() {
        return 5650;
    }
}
