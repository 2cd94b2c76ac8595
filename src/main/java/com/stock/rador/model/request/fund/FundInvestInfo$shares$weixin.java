/*
 * Image and title like the friends and weibo entries, plus a content text that only this entry and
 * the sms entry carry.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$shares$weixin implements Serializable {
    // Fields
    @SerializedName("img")
    public String img;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;


}
