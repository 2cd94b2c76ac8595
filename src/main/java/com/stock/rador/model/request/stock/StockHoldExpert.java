/*
 * Holds one holder row's five string fields with plain getters and setters; nothing here parses
 * the holding figures.
 */
package com.stock.rador.model.request.stock;

/**
 * One expert holding a stock (StockHoldRequest).
 */
public class StockHoldExpert {

    private String userId;
    private String userName;
    private String imageUrl;
    /**
     * holdValue and holdProfit stay strings as received, so sums or sorting across experts need
     * parsing first.
     */
    private String holdValue;
    private String holdProfit;

    /**
     * Each accessor passes its field through unchanged.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getHoldValue() {
        return holdValue;
    }

    public void setHoldValue(String holdValue) {
        this.holdValue = holdValue;
    }

    public String getHoldProfit() {
        return holdProfit;
    }

    public void setHoldProfit(String holdProfit) {
        this.holdProfit = holdProfit;
    }
}
