/*
 * Image and title for the weibo entry, with the same two keys as FundInvestInfo$shares$friends.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$shares$weibo implements Serializable {
    // Fields
    @SerializedName("img")
    public String img;
    @SerializedName("title")
    public String title;


}
