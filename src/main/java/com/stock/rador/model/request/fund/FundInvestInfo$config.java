/*
 * Two integer settings bound to the keys share and subcribe; both stay 0 when the key is absent.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundInvestInfo$config implements Serializable {
    @SerializedName("share")
    public int share;
    @SerializedName("subcribe")
    public int subcribe;

}
