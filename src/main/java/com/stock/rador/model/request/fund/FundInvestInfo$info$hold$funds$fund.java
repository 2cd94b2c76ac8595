/*
 * One entry in the funds list of a hold section, with code, name, price, yesterday's profit and
 * scale all kept as Strings, so any numeric use needs parsing first.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$info$hold$funds$fund implements Serializable {
    // Fields
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("profitYesterday")
    public String profitYesterday;
    @SerializedName("scale")
    public String scale;


}
