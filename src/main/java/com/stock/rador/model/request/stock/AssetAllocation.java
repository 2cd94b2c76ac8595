/*
 * Holds a fund's net asset figure and the split of its holdings into equity, bond, cash and other
 * shares, as a JsonBean built on BeanParent. Each value is a plain String with a matching getter
 * and setter, so nothing here parses, converts or validates it.
 */
package com.stock.rador.model.request.stock;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BeanParent;

@JsonBean
public class AssetAllocation extends BeanParent {
    /**
     * Stays null until its setter runs, and nothing checks that the four ratio fields sum to any
     * total.
     */
    private String net_asset;
    private String equity_ratio;
    private String bond_ratio;
    private String cash_ratio;
    private String other_ratio;

    public String getNet_asset() {
        return net_asset;
    }

    public void setNet_asset(String net_asset) {
        this.net_asset = net_asset;
    }

    public String getEquity_ratio() {
        return equity_ratio;
    }

    public void setEquity_ratio(String equity_ratio) {
        this.equity_ratio = equity_ratio;
    }

    public String getBond_ratio() {
        return bond_ratio;
    }

    public void setBond_ratio(String bond_ratio) {
        this.bond_ratio = bond_ratio;
    }

    public String getCash_ratio() {
        return cash_ratio;
    }

    public void setCash_ratio(String cash_ratio) {
        this.cash_ratio = cash_ratio;
    }

    public String getOther_ratio() {
        return other_ratio;
    }

    public void setOther_ratio(String other_ratio) {
        this.other_ratio = other_ratio;
    }
}
