// Stand-in for the Tencent QQ SDK: the app id and token of a QQ session.
package com.tencent.connect.auth;

public class QQToken {
    final String appId;

    QQToken(String appId) {
        this.appId = appId;
    }
}
