/*
 * Holds the detail fields of one fund: company, dates, net values, asset ratios, ratings, returns
 * over many periods and a list of ProfileChartItem points. Types are mixed: equity_ratio and
 * other_ratio arrive as text while bond_ratio and cash_ratio are doubles, and nav exists both as a
 * String and as the double fund_nav.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.account.ProfileChartItem;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class FundDetailInfo$fund implements Serializable {
    public String company;
    public String manager;
    public String nav_date;
    public String establish_date;
    public String net_asset;
    public String nav;
    public String accum_nav;
    public String category;
    public String style;
    public String fundType;
    public String equity_ratio;
    public String other_ratio;
    public double bond_ratio;
    public double cash_ratio;
    /**
     * A float, unlike the other fractional numbers here, which are doubles.
     */
    public float fundRating;
    public String rating_url;
    public double fund_nav;
    public double accumNav;
    public double fundYield;
    public double fundStability;
    public double fundRisk;
    public double fundRanking;
    public double lastRate;
    public double lastProfit;
    public int type;
    public String calDate;
    public double rate7Day;
    public double rate3Year;
    public double rate5Year;
    public double rateHalfYear;
    public double rateYear;
    public double rateQuarter;
    public double rateThisYear;
    public double rate2Year;
    public double rate4Year;
    public double rateMonth;
    public List<ProfileChartItem> dateList;
    public String profit10k;
}
