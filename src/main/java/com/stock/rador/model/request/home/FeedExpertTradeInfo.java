package com.stock.rador.model.request.home;

/** One trade row of the logged-out home: who traded and what. */
public class FeedExpertTradeInfo {
    public FeedExpertTradeExpert expert;
    public FeedExpertTradeFeed feed;
}
