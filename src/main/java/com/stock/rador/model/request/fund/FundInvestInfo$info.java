/*
 * The main info section of FundInvestInfo: identifiers, name, description and slogan as text,
 * rates and minimum purchase as floats, plus the nested asset ratio and hold sections. The
 * timestamps updatedAt, createdAt and lastTradedAt stay as Strings, so any date handling happens
 * in the caller.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$info implements Serializable {
    // Fields
    @SerializedName("updatedAt")
    public String updatedAt;
    @SerializedName("rateYesterday")
    public float rateYesterday;
    @SerializedName("minPurchase")
    public float minPurchase;
    @SerializedName("assetRatio")
    public FundInvestInfo$info$AssetRatio assetRatio;
    @SerializedName("rateMonth")
    public float rateMonth;
    @SerializedName("rateAccum")
    public float rateAccum;
    @SerializedName("slogan")
    public String slogan;
    @SerializedName("hold")
    public FundInvestInfo$info$hold hold;
    @SerializedName("createdAt")
    public String createdAt;
    @SerializedName("lastTradedAt")
    public String lastTradedAt;
    /**
     * Bound to the key aCode exactly; Gson matches keys case-sensitively, so a differently cased
     * key would leave this null.
     */
    @SerializedName("aCode")
    public String aCode;
    @SerializedName("name")
    public String name;
    @SerializedName("accountId")
    public String accountId;
    @SerializedName("description")
    public String description;
    @SerializedName("tradeType")
    public String tradeType;
    @SerializedName("userId")
    public String userId;

}
