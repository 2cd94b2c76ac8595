/*
 * Serializable holder of expert profile values, all kept as strings exactly as the server sent
 * them, so numbers such as rates need parsing before any arithmetic. Each request class fills a
 * different subset and leaves the other fields null. ExpertListRequest and MyExpertListRequest
 * fill expertId from the expert_id key, while FollowRecommondRequest puts an account uid there.
 */
package com.stock.rador.model.request.expert;

import java.io.Serializable;

public class Expert implements Serializable{
    private String forecastRate;
    private String weekProfit;
    private String typeType;
    /**
     * Distinct from expertId; FollowRecommondRequest writes its uid key into expertId, not here.
     */
    private String uid;

    private String expertId;
    /**
     * ExpertListRequest fills this from whatever key ExpertTitle.getFields names, and
     * MyExpertListRequest fills it from rate_profit, so its meaning depends on the list it came
     * from.
     */
    private String rate;
    private String nickName;
    private String userType;
    private String addr;
    private String imageUrl;
    private String site;
    /**
     * Holds site_name in MyExpertListRequest but the description text in FollowRecommondRequest.
     */
    private String siteNema;
    /**
     * This and the next two fields are set by ExpertListRequest only when the key is present;
     * otherwise they stay null.
     */
    private String trans_num;
    private String year_profit;
    private String odds;

    public String getTrans_num() {
        return trans_num;
    }

    public void setTrans_num(String trans_num) {
        this.trans_num = trans_num;
    }

    public String getYear_profit() {
        return year_profit;
    }

    public void setYear_profit(String year_profit) {
        this.year_profit = year_profit;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getTypeType() {
        return typeType;
    }

    public void setTypeType(String typeType) {
        this.typeType = typeType;
    }

    public String getWeekProfit() {
        return weekProfit;
    }

    public void setWeekProfit(String weekProfit) {
        this.weekProfit = weekProfit;
    }

    public String getForecastRate() {
        return forecastRate;
    }

    public void setForecastRate(String forecastRate) {
        this.forecastRate = forecastRate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSiteNema() {
        return siteNema;
    }

    public void setSiteNema(String siteNema) {
        this.siteNema = siteNema;
    }
}
