package com.stock.rador.model.request.stock;

/**
 * A stock row of the watch lists: code, name and its live quote (null until loaded).
 */
public class StockListItem {

    private String stockId;
    private String stockName;
    private StockInstInfoProto.StockInstInfo info;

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

    public StockInstInfoProto.StockInstInfo getInfo() {
        return info;
    }

    public void setInfo(StockInstInfoProto.StockInstInfo info) {
        this.info = info;
    }
}
