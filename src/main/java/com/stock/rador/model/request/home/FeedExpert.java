package com.stock.rador.model.request.home;

import com.stock.rador.model.request.account.ProfileChartItem;

import java.util.List;

/** An expert row of the logged-out home: profile, followers, the shown figure and the profit line. */
public class FeedExpert {
    public long uid;
    public String name;
    public String avatar;
    public String desc;
    public int follower_cnt;
    public String data_show;
    public String data_prefix;
    /** Bits of the expert's trade types: 1 放量, 2 竞价成交, 4 超股分线. */
    public int trade_type_bit;
    public List<ProfileChartItem> profitLine;
}
