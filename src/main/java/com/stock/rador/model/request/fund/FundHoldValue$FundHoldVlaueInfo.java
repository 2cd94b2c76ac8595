/*
 * Describes one fund holding on a bank card, with all amounts, shares and rates as doubles, so
 * missing keys decode to 0 rather than null; the code, names, card and the two date fields are
 * text.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundHoldValue$FundHoldVlaueInfo implements Serializable {
    public String fundCode;
    public String fundAbbrev;
    public String bankName;
    public String card;
    public double nav;
    public double profitYesterday;
    public double percentage;
    public double accumulatedProfit;
    public double accumulatedRate;
    public double accumulatedInvest;
    public double accumulatedCost;
    public double accumulatedIncome;
    public double shares;
    public double assets;
    public double redeemable;
    public double sharesRedemp;
    public double usable;
    public double unpaid;
    public double assetsPurchase;
    public String channelUpdatedAt;
    public String profitDate;
    public double profit10k;
}
