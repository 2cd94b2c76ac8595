/*
 * Three float ratios under the keys fund, other and stock; nothing here checks that they add up to
 * any total.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$info$AssetRatio implements Serializable {
    // Fields
    @SerializedName("fund")
    public float fund;
    @SerializedName("other")
    public float other;
    @SerializedName("stock")
    public float stock;


}
