/*
 * One entry in the stocks list of a hold section; its keys and String types match
 * FundInvestInfo$info$hold$funds$fund exactly, but the two classes stay separate types.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$info$hold$stocks$stock implements Serializable {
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
