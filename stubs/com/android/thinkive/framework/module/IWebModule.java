// Stand-in for the vendor mobile framework: a native module behind an H5 page.
package com.android.thinkive.framework.module;

import com.android.thinkive.framework.message.AppMessage;

public interface IWebModule {
    void sendMessageByWebModule(AppMessage message);

    String onMessageReceive(AppMessage message);
}
