/*
 * Groups a url with four per-channel entries, sms, weixin, weibo and friends, each a separate
 * class because their fields differ; any absent entry decodes to null.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$shares implements Serializable {
    // Fields
    @SerializedName("url")
    public String url;
    @SerializedName("sms")
    public FundInvestInfo$shares$sms sms;
    @SerializedName("weixin")
    public FundInvestInfo$shares$weixin weixin;
    @SerializedName("weibo")
    public FundInvestInfo$shares$weibo weibo;
    @SerializedName("friends")
    public FundInvestInfo$shares$friends friends;


}
