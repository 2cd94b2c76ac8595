/*
 * Two text parts, pre and next, of an alert message.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

@JsonBean
public class FundResult$alertmsg {
    public String pre;
    public String next;
}
