/*
 * Gson target of DiscussTradeDetailsRequest for one trade entry: an outer code and msg wrap a
 * Feed, which holds the Trade itself, its Expert, the source fields and the Sns thread. Fields are
 * filled by name, so renaming one breaks parsing of that key. Every nested type is Serializable
 * too, since serializing the outer object needs each of its fields to be serializable.
 */
package com.stock.rador.model.request.discuss;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A trade entry of the feed: the trade (optype 1 buy, 0 sell, 10/11 orders), its expert, the
 * source it was followed from (fuid, fname, ftype "1" a fund portfolio) or the plan it belongs
 * to, and its thread.
 */
@JsonBean
public class DiscussTradeDetails implements Serializable {
    int code;
    String msg;
    /**
     * The entry itself; the trade proper sits one level lower, reached as getFeed().getFeed().
     */
    Feed feed;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Feed getFeed() { return feed; }

    public static class Feed implements Serializable {
        /**
         * Keys absent from the reply stay null here and 0 in the int fields.
         */
        Trade feed;
        Expert expert;
        String fname;
        String ftype;
        String favatar;
        String[] icons;
        Sns sns;
        public Trade getFeed() { return feed; }
        public Expert getExpert() { return expert; }
        public String getFname() { return fname; }
        public String getFtype() { return ftype; }
        public String getFavatar() { return favatar; }
        public String[] getIcons() { return icons; }
        public Sns getSns() { return sns; }
    }

    public static class Trade implements Serializable {
        String stock_id;
        String stock_name;
        /**
         * An absent optype reads as 0, the same value the class comment gives a sell.
         */
        int optype;
        int order_type;
        /**
         * Price, profit, scale and shares stay as the text the server sent; nothing here parses
         * them.
         */
        String price;
        String profit;
        String operate_time;
        String scale;
        String shares;
        String fuid;
        StockPlan stockplan;
        public String getStock_id() { return stock_id; }
        public String getStock_name() { return stock_name; }
        public int getOptype() { return optype; }
        public int getOrder_type() { return order_type; }
        public String getPrice() { return price; }
        public String getProfit() { return profit; }
        public String getOperate_time() { return operate_time; }
        public String getScale() { return scale; }
        public String getShares() { return shares; }
        public String getFuid() { return fuid; }
        public StockPlan getStockplan() { return stockplan; }
    }

    public static class Expert implements Serializable {
        String expert_id;
        String name;
        String avatar;
        /**
         * Kept as the raw int; no value is interpreted in this class.
         */
        int privacy;
        public String getExpert_id() { return expert_id; }
        public String getName() { return name; }
        public String getAvatar() { return avatar; }
        public int getPrivacy() { return privacy; }
    }

    /** The plan a trade belongs to; purchased "1" when the viewer bought it. */
    public static class StockPlan implements Serializable {
        String plan_id;
        String name;
        String purchased;
        public String getPlan_id() { return plan_id; }
        public String getName() { return name; }
        public String getPurchased() { return purchased; }
    }
}
