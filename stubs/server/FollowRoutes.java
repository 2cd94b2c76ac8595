/*
 * A follow is a JSON row in the follower's Account.follows plus holding rows in HOLDS under
 * follower uid and trader uid, both found by fo_uid. Changes run under the follower's Account
 * lock; money moves between cash and the row's money, and hold_val tracks the cost of what is
 * held.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;
import server.TradeRoutes.Account;
import server.TradeRoutes.Holding;
import server.TradeRoutes.Order;

/**
 * Follow trading: follow a trader with an amount (/api/follow; buy_hold=1 also buys the trader's
 * current holdings with it), stop it (/api/unfollow), ask whether one follows (/api/is_follow) and
 * list the holdings of a follow (/api/hold), add money to a follow or take its idle money back
 * (/api/change_follow), and read or set its price float (/api/price_factor,
 * /api/set_price_factor, kept in the follow's row). The money moves between the follower's cash and the
 * "follow" rows of the trade account (TradeRoutes), so the holdings and assets show it. Each later
 * filled order of a trader is made again under the follows of that trader (copy), as far as a
 * follow's idle money or holdings go.
 */
public class FollowRoutes {

    /** The holdings bought for each follow: follower uid, then followed uid, then rows. */
    private static final Map<Integer, Map<String, JsonArray>> HOLDS = new ConcurrentHashMap<Integer, Map<String, JsonArray>>();

    static void register() {
        registerChanges();
        StandInServer.route("/api/follow", FollowRoutes::follow);
        StandInServer.route("/api/unfollow", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            if (u == null)
                return TradeRoutes.msg(301, "请重新登录");
            Account a = TradeRoutes.account(u);
            synchronized (a) {
                JsonObject f = row(a, call.param("fo_uid"));
                if (f == null)
                    return TradeRoutes.msg(300, "没有跟单");
                a.follows.remove(f);
                // Unfollowing credits cash with the row's money plus hold_profit and drops the
                // follow's holding rows.
                a.cash += f.get("money").getAsDouble() + f.get("hold_profit").getAsDouble();
                holds(u.uid).remove(call.param("fo_uid"));
            }
            return TradeRoutes.msg(200, "已取消跟单");
        });
        StandInServer.route("/api/is_follow", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            JsonObject o = new JsonObject();
            o.addProperty("status", u != null && row(TradeRoutes.account(u), call.param("fo_uid")) != null ? 1 : 0);
            return Reply.json(o);
        });
        StandInServer.route("/api/hold", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            JsonArray rows = u == null ? null : holds(u.uid).get(call.param("fo_uid"));
            JsonArray list = new JsonArray();
            if (rows != null && call.intParam("page", 1) == 1)
                for (JsonElement e : rows) {
                    JsonObject h = e.getAsJsonObject();
                    double now = TradeRoutes.price(TradeRoutes.stock(h.get("stock").getAsString()));
                    h.addProperty("cur_price", now);
                    h.addProperty("earn", TradeRoutes.round2(h.get("qty").getAsInt() * (now - h.get("buy_price").getAsDouble())));
                    list.add(h);
                }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("data", list);
            return Reply.json(o);
        });
    }

    static void registerChanges() {
        StandInServer.route("/api/change_follow", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            if (u == null)
                return TradeRoutes.msg(301, "请重新登录");
            double money;
            try {
                money = Double.parseDouble(call.param("money"));
            } catch (RuntimeException e) {
                return TradeRoutes.msg(400, "请输入金额");
            }
            Account a = TradeRoutes.account(u);
            synchronized (a) {
                JsonObject f = row(a, call.param("fo_uid"));
                if (f == null)
                    return TradeRoutes.msg(300, "没有跟单");
                double fm = f.get("money").getAsDouble();
                if ("2".equals(call.param("type"))) {
                    // Taking money back (type 2) is capped at idle money, money minus hold_val; it
                    // is then negated so the one subtraction below serves both directions.
                    if (money > fm - f.get("hold_val").getAsDouble())
                        return TradeRoutes.msg(400, "超过可减少的闲置跟单金额");
                    money = -money;
                } else if (money > a.cash) {
                    return TradeRoutes.msg(400, "可用资金不足");
                }
                a.cash -= money;
                f.addProperty("money", fm + money);
            }
            return TradeRoutes.msg(200, "修改成功");
        });
        StandInServer.route("/api/price_factor", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            JsonObject f = u == null ? null : row(TradeRoutes.account(u), call.param("fo_uid"));
            if (f == null)
                return TradeRoutes.msg(300, "没有跟单");
            JsonArray buy = new JsonArray(), sell = new JsonArray();
            for (double v : new double[] {0, 0.005, 0.01, 0.02}) {
                JsonObject c = new JsonObject();
                c.addProperty("txt", v == 0 ? "不浮动" : TradeRoutes.round2(v * 100) + "%");
                c.addProperty("value", v);
                buy.add(c);
                sell.add(c);
            }
            JsonObject d = new JsonObject();
            d.addProperty("user_buy_factor", f.has("buy_factor") ? f.get("buy_factor").getAsDouble() : 1);
            d.addProperty("user_sell_factor", f.has("sell_factor") ? f.get("sell_factor").getAsDouble() : 1);
            d.add("conf_buy", buy);
            d.add("conf_sell", sell);
            JsonObject o = new JsonObject();
            o.addProperty("code", "200");
            o.add("data", d);
            return Reply.json(o);
        });
        StandInServer.route("/api/set_price_factor", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            JsonObject f = u == null ? null : row(TradeRoutes.account(u), call.param("fo_uid"));
            if (f == null)
                return TradeRoutes.msg(300, "没有跟单");
            f.addProperty("buy_factor", Double.parseDouble(call.param("buy_factor")));
            f.addProperty("sell_factor", Double.parseDouble(call.param("sell_factor")));
            return TradeRoutes.msg(200, "设置成功");
        });
    }

    static Reply follow(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
        if (u == null)
            return TradeRoutes.msg(301, "请重新登录");
        String foUid = call.param("fo_uid");
        double money;
        try {
            money = Double.parseDouble(call.param("fo_money"));
        } catch (RuntimeException e) {
            return TradeRoutes.msg(400, "请输入跟单金额");
        }
        if (money <= 0)
            return TradeRoutes.msg(400, "请输入跟单金额");
        if (String.valueOf(u.uid).equals(foUid))
            return TradeRoutes.msg(400, "不能跟单自己");
        Account a = TradeRoutes.account(u);
        synchronized (a) {
            if (row(a, foUid) != null)
                return TradeRoutes.msg(300, "已经跟单该用户");
            if (money > a.cash)
                return TradeRoutes.msg(400, "可用资金不足");
            a.cash -= money;
            UserRecord trader = byUid(foUid);
            holds(u.uid).put(foUid, new JsonArray());
            JsonObject f = new JsonObject();
            f.addProperty("uid", foUid);
            f.addProperty("uname", trader != null ? trader.userName : expertName(foUid));
            f.addProperty("avatar", "");
            f.addProperty("money", money);
            f.addProperty("hold_val", 0);
            f.addProperty("profit", 0);
            f.addProperty("hold_profit", 0);
            a.follows.add(f);
            if ("1".equals(call.param("buy_hold")) && trader != null) {
                Account t = TradeRoutes.account(trader);
                synchronized (t) {
                    for (Holding h : t.holds.values())
                        trade(u, a, foUid, h.code, h.name, 1, h.qty);
                }
            }
        }
        return TradeRoutes.msg(200, "跟单成功");
    }

    /** A trader's filled order made again under each follow of that trader. */
    static void copy(UserRecord trader, Order order) {
        String foUid = String.valueOf(trader.uid);
        for (Map.Entry<Integer, Map<String, JsonArray>> e : HOLDS.entrySet()) {
            UserRecord u = ServerState.byUid(e.getKey());
            if (u == null || !e.getValue().containsKey(foUid))
                continue;
            Account a = TradeRoutes.account(u);
            synchronized (a) {
                if (row(a, foUid) != null)
                    trade(u, a, foUid, order.stock, order.name, order.type, order.num);
            }
        }
    }

    /**
     * Buys (type 1) or sells qty of a stock at its price under u's follow of foUid, a buy when the
     * follow's idle money pays for it, a sell up to the shares the follow holds; the order, carrying
     * its source, joins u's filled orders and the feed and is returned (null when nothing trades).
     * Bought shares can be sold at once, as a user's own.
     */
    static Order trade(UserRecord u, Account a, String foUid, String stock, String name, int type, int qty) {
        JsonObject f = row(a, foUid), h = null;
        JsonArray rows = holds(u.uid).get(foUid);
        for (JsonElement e : rows)
            if (e.getAsJsonObject().get("stock").getAsString().equals(stock))
                h = e.getAsJsonObject();
        double price = TradeRoutes.price(TradeRoutes.stock(stock)), holdVal = f.get("hold_val").getAsDouble();
        int held = h == null ? 0 : h.get("qty").getAsInt();
        qty = type == 1 ? qty : Math.min(qty, held);
        // A buy is refused when held cost plus this buy would pass the follow's money; a sell is
        // already capped at the shares held, so qty 0 means nothing to sell.
        if (qty == 0 || type == 1 && holdVal + qty * price > f.get("money").getAsDouble())
            return null;
        if (h == null) {
            h = new JsonObject();
            h.addProperty("stock", stock);
            h.addProperty("name", name);
            h.addProperty("buy_price", price);
            rows.add(h);
        }
        double cost = h.get("buy_price").getAsDouble();
        int left = held + (type == 1 ? qty : -qty);
        h.addProperty("qty", left);
        h.addProperty("aqty", left);
        if (type == 1) {
            // Average cost: 100 held at 10.00 plus 50 bought at 13.00 gives (1000 + 650) / 150 =
            // 11.00.
            h.addProperty("buy_price", TradeRoutes.round2((cost * held + price * qty) / (held + qty)));
            f.addProperty("hold_val", TradeRoutes.round2(holdVal + qty * price));
        } else {
            // A sell adds its earnings against the average cost to money and profit, while
            // hold_val drops by cost, not sale price: 50 sold at 12.00 from cost 11.00 earns 50
            // and lowers hold_val by 550.
            double earn = qty * (price - cost);
            f.addProperty("hold_val", TradeRoutes.round2(holdVal - qty * cost));
            f.addProperty("money", f.get("money").getAsDouble() + earn);
            f.addProperty("profit", f.get("profit").getAsDouble() + earn);
            if (held == qty)
                rows.remove(h);
        }
        Order t = new Order();
        t.id = String.valueOf(TradeRoutes.nextOrder.getAndIncrement());
        t.stock = stock;
        t.name = name;
        t.type = type;
        t.num = qty;
        t.price = price;
        t.tradeValue = price * qty;
        t.createdAt = t.tradeAt = TradeRoutes.now("yyyy-MM-dd HH:mm:ss");
        t.status = 1;
        t.fuid = foUid;
        a.history.add(t);
        HomeRoutes.order(u, t);
        return t;
    }

    /** The shares of a stock held under u's follow of foUid. */
    static int held(UserRecord u, String foUid, String stock) {
        for (JsonElement e : holds(u.uid).get(foUid))
            if (e.getAsJsonObject().get("stock").getAsString().equals(stock))
                return e.getAsJsonObject().get("aqty").getAsInt();
        return 0;
    }

    static JsonObject row(Account a, String foUid) {
        for (JsonObject f : a.follows)
            if (f.get("uid").getAsString().equals(foUid))
                return f;
        return null;
    }

    static Map<String, JsonArray> holds(int uid) {
        HOLDS.putIfAbsent(uid, new ConcurrentHashMap<String, JsonArray>());
        return HOLDS.get(uid);
    }

    static UserRecord byUid(String uid) {
        try {
            return ServerState.byUid(Integer.parseInt(uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The nickname of an expert of the data file, or the uid. */
    static String expertName(String uid) {
        JsonObject x = ServerState.expert(uid);
        return x != null ? x.get("nickname").getAsString() : uid;
    }
}
