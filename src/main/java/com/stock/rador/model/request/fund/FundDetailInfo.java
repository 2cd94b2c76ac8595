/*
 * Top-level fund detail response: a numeric code and a message, plus the config and fund sections.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * 标的详情
 */
@JsonBean
public class FundDetailInfo implements Serializable {
    public int code;
    public String msg;
    public FundDetailInfo$config config;
    public FundDetailInfo$fund fund;
}
