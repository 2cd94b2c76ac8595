/*
 * Holds one expert from a search result: identifiers, display details, site, filter and three rate
 * figures. All thirteen fields are private Strings with matching setters and getters. The class
 * keeps no logic, so any number it carries has to be parsed by the caller. A new instance starts
 * with every field null.
 */
package com.stock.rador.model.request.search;

import com.stock.rador.model.JsonBean;

@JsonBean
public class SearchExpert {
    /**
     * uid, user_id and expert_id are three separate identifiers, and nothing here makes them agree
     * with each other.
     */
    private String uid;
    private String user_id;
    private String expert_id;
    private String nickname;
    private String user_type;
    private String site;
    private String user_info;
    private String filter;
    private String site_name;
    private String user_head_url;
    /**
     * The rate_forecast, rate_profit and rate_profit_week rates stay text, such as a number with a
     * percent sign, exactly as received.
     */
    private String rate_forecast;
    private String rate_profit;
    private String rate_profit_week;

    /**
     * The setters only assign their values; none of them trims, checks or rejects null.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public void setUser_head_url(String user_head_url) {
        this.user_head_url = user_head_url;
    }

    public void setRate_forecast(String rate_forecast) {
        this.rate_forecast = rate_forecast;
    }

    public void setRate_profit(String rate_profit) {
        this.rate_profit = rate_profit;
    }

    public void setRate_profit_week(String rate_profit_week) {
        this.rate_profit_week = rate_profit_week;
    }

    /**
     * The getters return the stored reference directly, so a field that was never set comes back
     * as null.
     */
    public String getUid() {
        return uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getExpert_id() {
        return expert_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getSite() {
        return site;
    }

    public String getUser_info() {
        return user_info;
    }

    public String getFilter() {
        return filter;
    }

    public String getSite_name() {
        return site_name;
    }

    public String getUser_head_url() {
        return user_head_url;
    }

    public String getRate_forecast() {
        return rate_forecast;
    }

    public String getRate_profit() {
        return rate_profit;
    }

    public String getRate_profit_week() {
        return rate_profit_week;
    }
}
