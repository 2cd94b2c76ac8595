/*
 * One fund operation record in which every value, including nav, shares, fee and sum, is a String,
 * so unlike FundTrade$FundTradeInfo, callers must parse the numbers themselves and absent keys
 * give null.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

@JsonBean
public class FundInvestChange$FundInvestChangeInfo {
    public String fundCode;
    public String fundAbbrev;
    public String bankName;
    public String card;
    public String nav;
    public String percentage;
    public String shares;
    public String fee;
    public String sum;
    public String reckonConfirmAt;
    public String reckonArriveAt;
    public String opType;
    public String status;
    public String channelUpdatedAt;
    public String channelCreatedAt;
    public String remark;
    public String id;
}
