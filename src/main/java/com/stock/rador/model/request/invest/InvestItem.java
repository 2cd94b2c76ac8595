package com.stock.rador.model.request.invest;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * One portfolio ("组合"): its id (fund portfolios contain "ofa"), name and picture. Passed to
 * FundInvestActivity as the "item" extra. In the rankings also its yield over the ranked period.
 */
@JsonBean
public class InvestItem implements Serializable {
    public String invest_id;
    public String name;
    public String image;
    public String profit;
}
