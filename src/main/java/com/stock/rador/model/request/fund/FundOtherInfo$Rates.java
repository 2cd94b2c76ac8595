/*
 * Purchase and redemption limits for one fund as doubles, with redempStatus and purchaseStatus as
 * integer status codes whose values come from the server.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

@JsonBean
public class FundOtherInfo$Rates {
    public int redempStatus;
    public double minHold;
    public double minRedemp;
    public double fund_rate;
    public String code;
    public String abbrev;
    public double minAdd;
    public double minPurchase;
    public double maxPurchase;
    public int purchaseStatus;
    public String name;
}
