/*
 * A titled list of FundInvestInfo$info$hold$funds$fund entries; list is null, not empty, when the
 * key is missing.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class FundInvestInfo$info$hold$funds implements Serializable {
    // Fields
    @SerializedName("list")
    public List<FundInvestInfo$info$hold$funds$fund> list;
    @SerializedName("title")
    public String title;


}
