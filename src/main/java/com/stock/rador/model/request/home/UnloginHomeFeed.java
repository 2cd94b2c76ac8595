package com.stock.rador.model.request.home;

import java.util.List;

/** One section of the logged-out home, by type: "bargain", "expert" or "trade" fill their list. */
public class UnloginHomeFeed {
    public String type;
    public List<FeedBargain> bargain;
    public List<FeedExpert> expert;
    public List<FeedExpertTradeInfo> trade;
}
