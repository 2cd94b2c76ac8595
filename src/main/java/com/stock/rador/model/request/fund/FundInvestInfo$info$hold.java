/*
 * Groups the funds and stocks sections of a holding; either reference is null when its key is
 * missing from the JSON.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$info$hold implements Serializable {

    @SerializedName("funds")
    public FundInvestInfo$info$hold$funds funds;
    @SerializedName("stocks")
    public FundInvestInfo$info$hold$stocks stocks;

}
