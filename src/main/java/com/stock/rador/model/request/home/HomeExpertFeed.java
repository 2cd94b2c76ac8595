/*
 * Holds one home-feed row as a mutable bean: each private field has a getter and a setter, and no
 * method does more than read or write its field. Share counts, price, profit, scale and positions
 * are kept as Strings exactly as received, so any arithmetic needs a parse that copes with
 * non-numeric text. Java serialization can write the object because every field is a String or an
 * int.
 */
package com.stock.rador.model.request.home;

import java.io.Serializable;

/**
 * One row of the home feed (HomeFeedRequest): type 1 trade, 3 opinion, 6 subscribed, 7 added to
 * the watch list, with the expert who did it.
 */
public class HomeExpertFeed implements Serializable {
    /**
     * These fields name who acted and which stock was acted on. The ids are Strings, so compare
     * them with equals, not ==.
     */
    private String expertId;
    private String expertName;
    private String imageUrl;
    private String stockId;
    private String stockName;
    /**
     * operation and optype are bare ints with no named constants here; left unset, they read as 0.
     */
    private int operation;
    private int optype;
    private String scale;
    /**
     * type decides how the row is read. The setter does no checking, so a value outside the codes
     * in the class comment is stored as it is.
     */
    private int type;
    /**
     * tradeType is a String while type and optype are ints, so it is compared as text.
     */
    private String tradeType;
    private String opTime;
    /**
     * shares, price, profit and positions are text. For a row with shares "1000" and price
     * "12.50", a total of 12500 needs both values parsed first.
     */
    private String shares;
    private String price;
    private String profit;
    private String positions;
    /**
     * isPositions is an int flag rather than a boolean, so test its value explicitly; it defaults
     * to 0.
     */
    private int isPositions;
    private String desc;
    /**
     * trend is an int whose values have no constants here; unset, it is 0.
     */
    private int trend;
    /**
     * fName and fUid are reached through getfName, setfName, getfUid and setfUid, which keep the
     * lowercase f after get and set.
     */
    private String fName;
    private String fUid;

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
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

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getOptype() {
        return optype;
    }

    public void setOptype(int optype) {
        this.optype = optype;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public int getIsPositions() {
        return isPositions;
    }

    public void setIsPositions(int isPositions) {
        this.isPositions = isPositions;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getfUid() {
        return fUid;
    }

    public void setfUid(String fUid) {
        this.fUid = fUid;
    }
}
