/*
 * Holds one blog post's seven string fields, filled through setters; the class defines no getters
 * and no other methods.
 */
package com.stock.rador.model.request.stock;

/**
 * One blog post about a stock.
 */
public class StockBlog {
    private String id;
    private String title;
    private String date;
    private String expertId;
    private String site;
    private String stockId;
    /**
     * trend is stored as sent, with no check on its value.
     */
    private String trend;

    /**
     * Each setter stores its argument unchanged, null included.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
