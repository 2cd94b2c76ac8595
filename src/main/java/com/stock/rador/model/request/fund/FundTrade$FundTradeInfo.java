/*
 * One fund trade record; unlike FundInvestChange$FundInvestChangeInfo, sum, nav, shares and fee
 * are doubles here, and it adds estimatedMinSum and estimatedMaxSum plus its own updatedAt and
 * createdAt.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

@JsonBean
public class FundTrade$FundTradeInfo {
    public String id;
    public String fundCode;
    public String fundAbbrev;
    public String card;
    public double sum;
    public double nav;
    public String opType;
    public String status;
    public String remark;
    public String updatedAt;
    public String createdAt;
    public String channelCreatedAt;
    public String channelUpdatedAt;
    public String bankName;
    public String reckonConfirmAt;
    public String reckonArriveAt;
    public double shares;
    public double fee;
    public double estimatedMinSum;
    public double estimatedMaxSum;
}
