/*
 * Holds one expert trade's ten string fields, each with a plain getter and setter, exactly as
 * received. No field is parsed or checked, so numeric values and times need converting by their
 * users.
 */
package com.stock.rador.model.request.stock;

/**
 * One expert's trade in a stock (StockExpertOpRequest).
 */
public class StockExpertOp {

    /**
     * expertId identifies the expert; userName and imageUrl are stored next to it so a row can be
     * shown without a separate lookup.
     */
    private String expertId;
    private String userName;
    private String imageUrl;
    /**
     * stockId and stockName are separate strings, and no code here keeps them consistent.
     */
    private String stockId;
    private String stockName;
    private String content;
    /**
     * opttime, price and cnt are strings as received; any arithmetic or ordering on them needs
     * parsing first.
     */
    private String opttime;
    private String price;
    private String cnt;
    /**
     * trend is stored without checking its value.
     */
    private String trend;

    /**
     * Each accessor reads or writes its field directly, returning null for a key the reply lacks.
     */
    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOpttime() {
        return opttime;
    }

    public void setOpttime(String opttime) {
        this.opttime = opttime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
