/*
 * Gson target for the data object of a message detail reply. Fields without SerializedName, such
 * as updatedAt, org and url, must match their JSON keys exactly.
 */
package com.stock.rador.model.request.message;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class MessageDetail {
    public String org;
    @SerializedName("created_at")
    public String createdAt;
    public String content;
    public String site;
    @SerializedName("stock_id")
    public String stockId;
    public String id;
    @SerializedName("pub_date")
    public String pudDate;
    public String title;
    public String updatedAt;
    @SerializedName("stock_name")
    public String stockName;
    @SerializedName("msg_type")
    public String type;
    public String trend;
    public String url;
}
