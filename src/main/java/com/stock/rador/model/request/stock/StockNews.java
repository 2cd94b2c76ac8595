/*
 * Holds one news headline's eight string fields, each with a plain getter and setter, exactly as
 * received. The trend value is not checked, so values other than "1" and "2" pass through
 * unchanged and callers must handle them.
 */
package com.stock.rador.model.request.stock;

/**
 * One headline of a stock's news list (StockNewsRequest); trend "1" up, "2" down.
 */
public class StockNews {

    private String id;
    private String title;
    /**
     * date stays a string; ordering headlines by time needs parsing.
     */
    private String date;
    /**
     * org, site and author are independent strings, and any of them may be null when the reply
     * lacks that key.
     */
    private String org;
    private String site;
    private String author;
    /**
     * trend is compared as text, so "1" and the number 1 are not interchangeable here.
     */
    private String trend;
    /**
     * url is stored as received and is not checked.
     */
    private String url;

    /**
     * Every accessor returns or stores its field directly, with no copies.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
