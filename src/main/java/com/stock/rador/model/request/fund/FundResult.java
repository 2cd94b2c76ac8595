/*
 * Generic result with a code, a message and an optional alertmsg, which is null when absent.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

@JsonBean
public class FundResult {
    public int code;
    public String msg;
    public FundResult$alertmsg alertmsg;
}
