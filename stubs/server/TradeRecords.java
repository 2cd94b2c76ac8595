package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ServerState.UserRecord;
import server.TradeRoutes.Account;
import server.TradeRoutes.Order;

/**
 * The trade records of the stand-in server: an expert's trades of the data file ("trades": time,
 * stock, optype 1 buy / 0 sell, shares, price) or a user's filled orders (TradeRoutes), oldest first,
 * in the fields of a feed trade (stock_id, stock_name, optype, operate_time, shares, price, profit,
 * scale, fuid, fname, ftype), and the profit statistics drawn from them. A sell's profit is its price
 * over the average cost of the shares bought before it (per source); a trade's scale is its value's
 * share of the capital (the data file's "capital", a user's principal).
 */
public class TradeRecords {

    static double capital(String id) {
        JsonObject x = ServerState.expert(id);
        UserRecord u = FollowRoutes.byUid(id);
        return x != null ? x.get("capital").getAsDouble() : u != null ? TradeRoutes.account(u).principal : 0;
    }

    /** The name of a followed source: a user's, an expert's, else its id. */
    static String name(String uid) {
        UserRecord u = FollowRoutes.byUid(uid);
        return u != null ? u.userName : FollowRoutes.expertName(uid);
    }

    static List<JsonObject> of(String id) {
        return of(id, new HashMap<String, double[]>());
    }

    /** The records of an id; held ends with each open position, "stock_id/fuid" → {shares, average cost}. */
    static List<JsonObject> of(String id, Map<String, double[]> held) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        JsonObject x = ServerState.expert(id);
        UserRecord u = FollowRoutes.byUid(id);
        if (x != null) {
            for (JsonElement e : x.getAsJsonArray("trades")) {
                JsonObject t = e.getAsJsonObject();
                list.add(record(t.get("time").getAsString(), t.get("stock").getAsString(), t.get("optype").getAsInt(),
                        t.get("shares").getAsInt(), t.get("price").getAsDouble(), null));
            }
        } else if (u != null) {
            Account a = TradeRoutes.account(u);
            synchronized (a) {
                for (Order o : a.history)
                    list.add(record(o.tradeAt.substring(0, 16), o.stock, o.type == 1 ? 1 : 0, o.num, o.price, o.fuid));
            }
        }
        double capital = capital(id);
        for (JsonObject r : list) {
            double[] h = held.computeIfAbsent(r.get("stock_id").getAsString() + "/" + r.get("fuid").getAsString(), k -> new double[2]);
            int qty = r.get("shares").getAsInt();
            double price = r.get("price").getAsDouble();
            if (r.get("optype").getAsInt() == 1) {
                h[1] = (h[1] * h[0] + price * qty) / (h[0] + qty);
                h[0] += qty;
                r.addProperty("profit", 0);
            } else {
                r.addProperty("profit", h[1] == 0 ? 0 : TradeRoutes.round2((price - h[1]) / h[1] * 100));
                r.addProperty("earn", qty * (price - h[1]));
                h[0] -= qty;
            }
            r.addProperty("scale", (capital <= 0 ? 0 : TradeRoutes.round2(price * qty / capital * 100)) + "%");
        }
        return list;
    }

    static JsonObject record(String time, String stock, int optype, int shares, double price, String fuid) {
        JsonObject s = ServerState.stock(stock);
        JsonObject r = new JsonObject();
        r.addProperty("stock_id", s.get("type").getAsString() + "-" + s.get("code").getAsString());
        r.add("stock_name", s.get("name"));
        r.addProperty("optype", optype);
        r.addProperty("operate_time", time);
        r.addProperty("shares", shares);
        r.addProperty("price", TradeRoutes.round2(price));
        r.addProperty("fuid", fuid == null ? "0" : fuid);
        r.addProperty("fname", fuid == null ? "" : name(fuid));
        // a fund portfolio's id carries letters ("ofa..."); users and experts have numbers
        r.addProperty("ftype", fuid == null || fuid.matches("\\d+") ? "0" : "1");
        return r;
    }

    /** /api/apiCount's data: closed trades (sells), those won, the largest gain and loss, the period profits in percent. */
    static JsonObject stats(String id) {
        int n = 0, won = 0;
        double maxEarn = 0, maxLoss = 0;
        double[] earned = new double[3];
        int[] days = {7, 30, 365};
        List<JsonObject> list = of(id);
        for (JsonObject r : list) {
            if (r.get("optype").getAsInt() != 0)
                continue;
            double profit = r.get("profit").getAsDouble();
            n++;
            won += profit > 0 ? 1 : 0;
            maxEarn = Math.max(maxEarn, profit);
            maxLoss = Math.min(maxLoss, profit);
            for (int i = 0; i < days.length; i++)
                if (r.get("operate_time").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date(System.currentTimeMillis() - days[i] * 86400000L))) >= 0)
                    earned[i] += r.get("earn").getAsDouble();
        }
        JsonObject d = new JsonObject();
        d.addProperty("earn_trans_num", won);
        d.addProperty("trans_num", n);
        d.addProperty("trans_num_str", n + "次");
        d.addProperty("trans_num_per", (n == 0 ? 0 : Math.round(won * 100f / n)) + "%");
        d.addProperty("max_earn", String.valueOf(maxEarn));
        d.addProperty("max_loss", String.valueOf(maxLoss));
        JsonObject x = ServerState.expert(id);
        if (x != null) {
            d.add("week_profit", x.get("week_profit"));
            d.add("month_profit", x.get("month_profit"));
            d.add("year_profit", x.get("rate_profit"));
            d.add("risk", x.get("risk"));
            d.add("opType", x.get("op_type"));
        } else {
            double capital = capital(id);
            String[] names = {"week_profit", "month_profit", "year_profit"};
            for (int i = 0; i < names.length; i++)
                d.addProperty(names[i], String.valueOf(capital <= 0 ? 0 : TradeRoutes.round2(earned[i] / capital * 100)));
        }
        return d;
    }
}
