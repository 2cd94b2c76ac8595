/*
 * Gson-mapped form of one entry in the message list, with snake_case JSON keys bound to camelCase
 * fields through SerializedName. All values are kept as strings. msgType and msgId are what
 * MessageDetailRequest sends to fetch the full message.
 */
package com.stock.rador.model.request.message;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class Message implements Serializable {
    public MessagInfo info;

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing Message, and
     * serializing it also serializes that Message.
     */
    public class MessagInfo implements Serializable {
        @SerializedName("stock_name")
        public String stockName;
        @SerializedName("has_detail")
        public String hasDetail;
        @SerializedName("stockid")
        public String stockId;
    }

    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("status")
    public String status;
    public String seq;
    @SerializedName("create_date")
    public String createDate;
    @SerializedName("inverse_date")
    public String inverseDate;
    @SerializedName("update_date")
    public String updateDate;
    public String title;
    @SerializedName("msg_type")
    public String msgType;
    public String uid;
    @SerializedName("msg_id")
    public String msgId;
}
