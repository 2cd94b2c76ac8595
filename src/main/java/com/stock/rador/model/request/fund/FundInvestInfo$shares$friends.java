/*
 * Image and title for the friends entry, one of four entries grouped by FundInvestInfo$shares.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$shares$friends implements Serializable {
    // Fields
    @SerializedName("img")
    public String img;
    @SerializedName("title")
    public String title;


}
