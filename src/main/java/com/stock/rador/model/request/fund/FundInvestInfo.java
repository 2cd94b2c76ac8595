/*
 * Top-level response combining msg, config, shares and info; code is a String here, unlike the int
 * code in the other responses of this package.
 */
package com.stock.rador.model.request.fund;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * 标的详情
 */
@JsonBean
public class FundInvestInfo implements Serializable {

    @SerializedName("msg")
    public String msg;
    @SerializedName("code")
    public String code;
    @SerializedName("config")
    public FundInvestInfo$config config;
    @SerializedName("shares")
    public FundInvestInfo$shares shares;
    @SerializedName("info")
    public FundInvestInfo$info info;

}
