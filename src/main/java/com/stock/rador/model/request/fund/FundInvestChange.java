/*
 * List response of FundInvestChange$FundInvestChangeInfo records, with a code, a message and a
 * separately sent count.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

import java.util.List;

@JsonBean
public class FundInvestChange {
    public int code;
    public String msg;
    public int count;
    public List<FundInvestChange$FundInvestChangeInfo> list;
}
