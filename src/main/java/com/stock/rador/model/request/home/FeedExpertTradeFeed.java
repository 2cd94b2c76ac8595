package com.stock.rador.model.request.home;

/** The deal of a trade row of the logged-out home; finished_at is "yyyy-MM-dd HH:mm:ss". */
public class FeedExpertTradeFeed {
    public String stock_name;
    public String stock_code;
    public String ask_price;
    public String finished_at;
    public String scale;
    public long shares;
}
