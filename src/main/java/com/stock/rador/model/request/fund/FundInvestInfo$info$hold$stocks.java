/*
 * A titled list of FundInvestInfo$info$hold$stocks$stock entries, built the same way as the funds
 * list; list is null when the key is absent.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class FundInvestInfo$info$hold$stocks implements Serializable {
    // Fields
    @SerializedName("list")
    public List<FundInvestInfo$info$hold$stocks$stock> list;
    @SerializedName("title")
    public String title;


}
