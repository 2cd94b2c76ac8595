/*
 * Small response carrying a message and an openId string, with no numeric code field.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class OpenId {

    @SerializedName("msg")
    public String msg;
    @SerializedName("openId")
    public String openId;

}
