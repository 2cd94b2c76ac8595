package com.stock.rador.model.request.selfstock;

/**
 * One stock of a market ranking (top gainers / losers): code, name, price and change (percent), as the server sends them.
 */
public class RankingStock {

    private String stockCode;
    private String stockName;
    private String stockPrice;
    private String stockChange;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockPrice() {
        return stockPrice;
    }

    public void setStockPrice(String stockPrice) {
        this.stockPrice = stockPrice;
    }

    public String getStockChange() {
        return stockChange;
    }

    public void setStockChange(String stockChange) {
        this.stockChange = stockChange;
    }
}
