// Stand-in for the vendor mobile framework: a message between the H5 page and the native modules.
package com.android.thinkive.framework.message;

import org.json.JSONObject;

public class AppMessage {
    private final int msgId;
    private final JSONObject content;

    public AppMessage(int msgId, JSONObject content) {
        this.msgId = msgId;
        this.content = content;
    }

    public int getMsgId() {
        return msgId;
    }

    public JSONObject getContent() {
        return content;
    }
}
