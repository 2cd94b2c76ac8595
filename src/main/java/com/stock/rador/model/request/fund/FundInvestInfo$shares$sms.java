/*
 * Holds only the text content used for the sms entry of FundInvestInfo$shares.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$shares$sms implements Serializable {
    // Fields
    @SerializedName("content")
    public String content;


}
