package com.stock.rador.model.request.expert;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.feature.ExpertFeedContent;

/**
 * One trade of an expert's feed (ExpertFeedListRequest, Gson): the stock, the date, the profit in
 * percent, trend as the text of an int, and the trade's price / shares / scale in content.
 */
@JsonBean
public class ExpertFeed {
    private String stock;
    private String stockName;
    private String date;
    private double profit;
    private String trend;
    private ExpertFeedContent content;

    public String getStock() {
        return stock;
    }

    public String getStockName() {
        return stockName;
    }

    public String getDate() {
        return date;
    }

    public double getProfit() {
        return profit;
    }

    public String getTrend() {
        return trend;
    }

    public ExpertFeedContent getContent() {
        return content;
    }
}
