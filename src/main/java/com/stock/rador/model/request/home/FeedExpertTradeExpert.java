package com.stock.rador.model.request.home;

/** The expert of a trade row of the logged-out home; privacy 2 hides the share count. */
public class FeedExpertTradeExpert {
    public String expert_id;
    public String name;
    public String avatar;
    public int trade_type_bit;
    public String data_show;
    public String data_prefix;
    public int privacy;
}
