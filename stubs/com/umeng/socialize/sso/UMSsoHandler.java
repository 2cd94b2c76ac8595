// Stand-in for the Umeng share SDK: a single-sign-on handler that takes a sign-in screen's result.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public abstract int getRequestCode();

    /** The stand-in opens no sign-in screen, so there is no result to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
