/*
 * Carries one fund's summary: its classification, managers, founding date, net values and position
 * ratios, as a JsonBean on BeanParent that is also Serializable. The last five fields repeat
 * AssetAllocation's fields under the same names, but nothing here links the two classes. Every
 * field is a String with a paired getter and setter and no further logic.
 */
package com.stock.rador.model.request.stock;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BeanParent;

import java.io.Serializable;

/**
 * 基金简介
 */
@JsonBean
public class FundProfile extends BeanParent implements Serializable{
    /**
     * 类别
     */
    private String category;
    /**
     * The class implements Serializable without declaring serialVersionUID, so Java derives that
     * id from the class shape; adding, removing or retyping a field makes FundProfile data
     * serialized earlier fail to read back.
     */
    private String style;
    /**
     * 经理人
     */
    private String manager;
    /**
     * 基金管理人
     */
    private String company;
    /**
     * 设立日期
     */
    private String establish_date;
    /**
     * 净值
     */
    private String nav;
    /**
     * 净值日期
     */
    private String nav_date;
    /**
     * 累计净值
     */
    private String accum_nav;
    /**
     * 基金规模
     */
    private String net_asset;
    /**
     * 股票仓位
     */
    private String equity_ratio;
    /**
     * 债券仓位
     */
    private String bond_ratio;
    /**
     * 现金仓位
     */
    private String cash_ratio;
    /**
     * 其他仓位
     */
    private String other_ratio;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStyle() {
        return style;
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

    public String getEquity_ratio() {
        return equity_ratio;
    }

    public void setEquity_ratio(String equity_ratio) {
        this.equity_ratio = equity_ratio;
    }

    /**
     * This setter sits apart from getStyle, after the ratio accessors, because the accessors here
     * do not follow field order; style is also the one field without a doc comment.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEstablish_date() {
        return establish_date;
    }

    public void setEstablish_date(String establish_date) {
        this.establish_date = establish_date;
    }

    /**
     * Net values stay text, e.g. "1.2345", so comparing or summing them needs parsing by the
     * caller, and a null or non-numeric value reaches that parse unchanged.
     */
    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getNav_date() {
        return nav_date;
    }

    public void setNav_date(String nav_date) {
        this.nav_date = nav_date;
    }

    public String getAccum_nav() {
        return accum_nav;
    }

    public void setAccum_nav(String accum_nav) {
        this.accum_nav = accum_nav;
    }

    public String getNet_asset() {
        return net_asset;
    }

    public void setNet_asset(String net_asset) {
        this.net_asset = net_asset;
    }
}
