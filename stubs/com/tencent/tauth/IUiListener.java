// Stand-in for the Tencent QQ SDK: the listener of sign-in and API calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
