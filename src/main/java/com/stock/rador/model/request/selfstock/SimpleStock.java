package com.stock.rador.model.request.selfstock;

import java.io.Serializable;

/**
 * One watch-list entry as SelfStockListRequest reads it: stock id ("sha-600000") and name.
 */
public class SimpleStock implements Serializable {
    private String stockId;
    private String stockName;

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
}
