// Stand-in for the vendor mobile framework: builds the JSON answer of a message.
package com.android.thinkive.framework.message;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    private static final MessageManager instance = new MessageManager();

    public static MessageManager getInstance(Context context) {
        return instance;
    }

    public String buildMessageReturn(int errorNo, String errorInfo, JSONArray results) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("error_no", errorNo);
            answer.put("error_info", errorInfo == null ? "" : errorInfo);
            answer.put("results", results == null ? new JSONArray() : results);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer.toString();
    }
}
