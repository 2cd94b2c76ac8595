// Stand-in for the vendor mobile framework: the handler of one message number; answers in JSON.
package com.android.thinkive.framework.message;

import android.content.Context;

public interface IMessageHandler {
    String handlerMessage(Context context, AppMessage message);
}
