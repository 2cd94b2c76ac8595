/*
 * Response with a code, a message and one FundOtherInfo$Rates section.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

@JsonBean
public class FundOtherInfo {
    public int code;
    public String msg;
    public FundOtherInfo$Rates rates;
}
