/*
 * Holds one report's id, title, date, source site name and link, all as strings. Values only go in
 * through the setters, since the class has no getters and no logic.
 */
package com.stock.rador.model.request.stock;

/**
 * One research report about a stock.
 */
public class StockYanBao {
    private String id;
    private String title;
    private String date;
    private String siteName;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
