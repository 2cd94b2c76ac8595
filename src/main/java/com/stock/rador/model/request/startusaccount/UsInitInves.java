/*
 * Holds the initial investment profile for opening a US stock account: income, experience, risk
 * tolerance, liquidity needs, objectives, total and liquid net worth, and time horizon. It extends
 * BaseResult for the reply code. All eight fields are private Strings with plain getters and
 * setters.
 */
package com.stock.rador.model.request.startusaccount;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BaseResult;

/**
 * 美股开户，初始投资信息
 */
@JsonBean
public class UsInitInves extends BaseResult {
    /**
     * Even income and net worth amounts are kept as text, so any range or number format comes from
     * the caller.
     */
    private String annualIncome;
    private String investmentExperience;
    private String riskTolerance;
    private String liquidityNeeds;
    private String investmentObjectives;
    /**
     * networthTotal and networthLiquid are separate values, and nothing here checks that liquid is
     * at most total.
     */
    private String networthTotal;
    private String timeHorizon;
    private String networthLiquid;

    /**
     * The setters store their values unchanged, null included.
     */
    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public void setInvestmentExperience(String investmentExperience) {
        this.investmentExperience = investmentExperience;
    }

    public void setRiskTolerance(String riskTolerance) {
        this.riskTolerance = riskTolerance;
    }

    public void setLiquidityNeeds(String liquidityNeeds) {
        this.liquidityNeeds = liquidityNeeds;
    }

    public void setInvestmentObjectives(String investmentObjectives) {
        this.investmentObjectives = investmentObjectives;
    }

    public void setNetworthTotal(String networthTotal) {
        this.networthTotal = networthTotal;
    }

    public void setTimeHorizon(String timeHorizon) {
        this.timeHorizon = timeHorizon;
    }

    public void setNetworthLiquid(String networthLiquid) {
        this.networthLiquid = networthLiquid;
    }

    /**
     * The getters return the stored string, or null if it was never set.
     */
    public String getAnnualIncome() {
        return annualIncome;
    }

    public String getInvestmentExperience() {
        return investmentExperience;
    }

    public String getRiskTolerance() {
        return riskTolerance;
    }

    public String getLiquidityNeeds() {
        return liquidityNeeds;
    }

    public String getInvestmentObjectives() {
        return investmentObjectives;
    }

    public String getNetworthTotal() {
        return networthTotal;
    }

    public String getTimeHorizon() {
        return timeHorizon;
    }

    public String getNetworthLiquid() {
        return networthLiquid;
    }
}
