/*
 * Holds one stock row decoded from JSON, with each field tied to a short server key by Gson's
 * @SerializedName, so the Java names can differ from the wire names. Callers read and write it
 * only through plain getters and setters, and toString prints every field for logging.
 */
package com.stock.rador.model.request.follow;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class FollowListItem {

    @SerializedName("cost_price")
    private double costPrice;

    /**
     * Read from the key cur_price, not nowPrice; the annotation, not the field name, sets the wire
     * key, so changing it stops existing responses from filling this field.
     */
    @SerializedName("cur_price")
    private double nowPrice;

    @SerializedName("stock")
    private String stockId;

    @SerializedName("name")
    private String stockName;

    // 持股数量
    @SerializedName("qty")
    private int stockNum;

    /**
     * Read from the key earn as a double; a missing key leaves it at 0, which looks the same as a
     * real zero.
     */
    @SerializedName("earn")
    private double holdProfit;

    /**
     * Kept as a String rather than a number, so callers must parse it before doing arithmetic.
     */
    @SerializedName("scale")
    private String scale;

    // 卖出数量
    @SerializedName("aqty")
    private int sellCount;

    public double getCostPrice() {
        return costPrice;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public int getSellCount() {
        return sellCount;
    }

    public String getStockId() {
        return stockId;
    }

    public String getStockName() {
        return stockName;
    }

    public int getStockNum() {
        return stockNum;
    }

    public double getHoldProfit() {
        return holdProfit;
    }

    public String getScale() {
        return scale;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public void setHoldProfit(double holdProfit) {
        this.holdProfit = holdProfit;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    @Override
    public String toString() {
        // Lists sellCount third, out of declaration order, and quotes only the String fields.
        return "FollowListItem{" +
                "costPrice=" + costPrice +
                ", nowPrice=" + nowPrice +
                ", sellCount=" + sellCount +
                ", stockId='" + stockId + '\'' +
                ", stockName='" + stockName + '\'' +
                ", stockNum=" + stockNum +
                ", holdProfit=" + holdProfit +
                ", scale='" + scale + '\'' +
                '}';
    }
}
