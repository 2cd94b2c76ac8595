package com.stock.rador.model.request.expert;

import com.stock.rador.model.JsonBean;

/**
 * One post of an expert's discussion feed (ExpertDiscussListRequest, Gson): the text, its date and
 * the stock it names, if any.
 */
@JsonBean
public class ExpertDiscuss {
    private String stock;
    private String stockname;
    private String content;
    private String date;

    public String getStock() {
        return stock;
    }

    public String getStockname() {
        return stockname;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
