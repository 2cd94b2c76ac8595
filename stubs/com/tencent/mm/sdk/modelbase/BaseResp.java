// Stand-in for the WeChat SDK: WeChat's answer to a request of the app (type 5 = payment).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
