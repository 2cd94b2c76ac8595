package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gu360.Crypt;
import com.stock.rador.model.request.cache.Strings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * Routes of trading: account summary, holdings, orders (placed, pending, cancelled, filled), the
 * order panel's quote, bank transfers and coins. Each user has an Account in memory: an order
 * moves its cash and holdings, a transfer moves its cash, an exchange turns coins into cash.
 * A quote is the data file's close ("now" = close); a buy at or above it, a sell at or below it,
 * and a market order fill at once at that price, other limit orders wait with their money or
 * shares frozen until they are cancelled. A filled order joins the feed (HomeRoutes) and is made
 * again under the follows of its trader (FollowRoutes).
 */
public class TradeRoutes {

    /** Virtual money a mock-trading (type "10") account starts with; real accounts start at 0. */
    static final double MOCK_START_CASH = 100000;
    static final int START_COINS = 20;
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    public static class Holding {
        String code, name;
        int qty, aqty;
        double cost;
    }

    public static class Order {
        String id, stock, name, createdAt, tradeAt = "", note = "";
        int type, num, status;
        double price, tradeValue;
        /** The followed uid the order was placed through (/api/follow), or null. */
        String fuid;
    }

    public static class Account {
        /** The trade type the money is of: "10" mock; a broker's type once a real account is bound. */
        String tradeType;
        double cash, frozen, principal;
        int coins = START_COINS;
        final Map<String, Holding> holds = new LinkedHashMap<String, Holding>();
        final List<Order> pending = new ArrayList<Order>();
        final List<Order> history = new ArrayList<Order>();
        final List<JsonObject> transLog = new ArrayList<JsonObject>();
        /** Coin income/expense entries and recharge orders, in PaymentsDetailInfo's fields. */
        final List<JsonObject> coinLog = new ArrayList<JsonObject>();
        final List<JsonObject> payOrders = new ArrayList<JsonObject>();
        /** "follow" rows of the holdings reply (uid, uname, avatar, money, hold_val, profit, hold_profit). */
        public final List<JsonObject> follows = new ArrayList<JsonObject>();
    }

    static final Map<Integer, Account> accounts = new ConcurrentHashMap<Integer, Account>();
    static final AtomicInteger nextOrder = new AtomicInteger(1);

    public static synchronized Account account(UserRecord u) {
        Account a = accounts.get(u.uid);
        if (a == null) {
            a = new Account();
            a.coinLog.add(coinEntry(u, START_COINS, "新用户赠送"));
            accounts.put(u.uid, a);
        }
        if (!u.tradeType.equals(a.tradeType)) {
            // A newly bound real account is the broker's: no money or orders until a transfer brings cash.
            a.tradeType = u.tradeType;
            a.cash = a.principal = "10".equals(u.tradeType) ? MOCK_START_CASH : 0;
            a.frozen = 0;
            a.holds.clear();
            a.pending.clear();
            a.history.clear();
        }
        return a;
    }

    static void register() {
        StandInServer.route("/api/asset", TradeRoutes::asset);
        StandInServer.route("/api/hold_info", TradeRoutes::holdInfo);
        StandInServer.route("/api/info", TradeRoutes::orders);
        StandInServer.route("/api/trade", TradeRoutes::trade);
        StandInServer.route("/api/cancel", TradeRoutes::cancel);
        StandInServer.route("/appapi/stockinfo", TradeRoutes::stockInfo);
        StandInServer.route("/ucenterapi/istrans", call -> signed(call, (u, j) -> MainRoutes.code(200)));
        StandInServer.route("/ucenterapi/getuserbindinfo", call -> signed(call, (u, j) -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("type", u.tradeType);
            return Reply.json(o);
        }));
        StandInServer.route("/ucenterapi/getbankacc", call -> signed(call, (u, j) -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("data", ServerState.data().has("banks") ? ServerState.data().get("banks") : new JsonArray());
            return Reply.json(o);
        }));
        StandInServer.route("/ucenterapi/getuserFreemoney", call -> signed(call, (u, j) -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("money", account(u).cash);
            return Reply.json(o);
        }));
        StandInServer.route("/ucenterapi/trans", call -> signed(call, TradeRoutes::transfer));
        StandInServer.route("/ucenterapi/gettranslog", call -> signed(call, TradeRoutes::transLog));
        StandInServer.route("/ucenterapi/transstatus", TradeRoutes::transStatus);
        StandInServer.route("/dw/reports", TradeRoutes::reports);
        StandInServer.route("/dw/help", TradeRoutes::dwHelp);
        StandInServer.route("/dw/account", TradeRoutes::dwAccount);
        StandInServer.route("/dw/report", call -> new Reply(200, "text/html; charset=utf-8",
                ("<html><body><h3>报表 " + call.param("type") + "</h3></body></html>").getBytes("UTF-8")));
        StandInServer.route("/pay/mobile", call -> "orders".equals(call.param("type")) || "coinlog".equals(call.param("type"))
                ? coinPages(call) : coinInfo(call));
        StandInServer.route("/money/user", TradeRoutes::exchange);
        StandInServer.route("/pay/upmpfront", TradeRoutes::purchase);
        StandInServer.route("/api/port", TradeRoutes::port);
        StandInServer.route("/activity.php", call -> {
            // The trade tab's banner (AdRequest).
            JsonObject o = new JsonObject();
            o.addProperty("isDisplay", 1);
            o.addProperty("pic", StandInServer.base() + "/img/ad_trade.png");
            o.addProperty("url", StandInServer.base() + "/web/ad_trade.html");
            return Reply.json(o);
        });
    }

    static UserRecord user(Call call) {
        String uid = call.param("uid") != null ? call.param("uid") : call.param("login_uid");
        String key = call.param("key") != null ? call.param("key") : call.param("login_key");
        return ServerState.loggedIn(uid, key);
    }

    static Reply msg(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return Reply.json(o);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The data file's stock of an id in any of the app's forms ("sha-600000", "sha600000", "600000"). */
    static JsonObject stock(String id) {
        return id == null ? null : ServerState.stock(id.replace("-", ""));
    }

    static double price(JsonObject stock) {
        return stock.get("close").getAsDouble();
    }

    /** A-share orders go in lots of 100 shares; US stocks trade in single shares. */
    static int lot(JsonObject stock) {
        return "us".equals(stock.get("type").getAsString()) ? 1 : 100;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double stockValue(Account a) {
        double v = 0;
        for (Holding h : a.holds.values())
            v += h.qty * price(stock(h.code));
        return v;
    }

    static Reply asset(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return msg(301, "请重新登录");
        Account a = account(u);
        synchronized (a) {
            double stocks = stockValue(a), holdProfit = 0, followMoney = 0;
            for (Holding h : a.holds.values())
                holdProfit += h.qty * (price(stock(h.code)) - h.cost);
            for (JsonObject f : a.follows)
                followMoney += f.get("money").getAsDouble();
            double total = a.cash + a.frozen + stocks + followMoney;
            JsonObject d = new JsonObject();
            d.addProperty("asset", round2(total));
            d.addProperty("fo_asset", round2(followMoney));
            d.addProperty("stock_value", round2(stocks));
            d.addProperty("available", round2(a.cash));
            d.addProperty("profit", round2(total - a.principal));
            d.addProperty("hold_profit", round2(holdProfit));
            d.addProperty("frozen", round2(a.frozen));
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("data", d);
            return Reply.json(o);
        }
    }

    static Reply holdInfo(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return msg(301, "请重新登录");
        Account a = account(u);
        int page = call.intParam("page", 1), count = call.intParam("count", 10);
        JsonArray follow = new JsonArray(), hold = new JsonArray();
        synchronized (a) {
            // Page 1 holds everything; later pages are empty, which ends the list's paging.
            if (page <= 1) {
                for (JsonObject f : a.follows)
                    follow.add(f);
                for (Holding h : a.holds.values()) {
                    if (hold.size() >= count)
                        break;
                    double now = price(stock(h.code));
                    JsonObject o = new JsonObject();
                    o.addProperty("buy_price", round2(h.cost));
                    o.addProperty("cur_price", now);
                    o.addProperty("aqty", h.aqty);
                    o.addProperty("code", h.code);
                    o.addProperty("name", h.name);
                    o.addProperty("qty", h.qty);
                    o.addProperty("earn", round2(h.qty * (now - h.cost)));
                    o.addProperty("profit", h.cost == 0 ? 0 : round2((now - h.cost) / h.cost * 100));
                    hold.add(o);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("follow", follow);
        d.add("hold", hold);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", d);
        return Reply.json(o);
    }

    /** The holdings of a uid (ExpertHoldValueRequest; TradeActivity lists the user's own). */
    static Reply port(Call call) {
        UserRecord u;
        try {
            u = ServerState.byUid(Integer.parseInt(call.param("uid")));
        } catch (NumberFormatException e) {
            u = null;
        }
        JsonArray list = new JsonArray();
        if (ServerState.expert(call.param("uid")) != null) {
            // a data-file expert holds the open positions of its data-file trades
            Map<String, double[]> held = new LinkedHashMap<String, double[]>();
            TradeRecords.of(call.param("uid"), held);
            double capital = TradeRecords.capital(call.param("uid"));
            for (Map.Entry<String, double[]> e : held.entrySet()) {
                JsonObject s = stock(e.getKey().substring(0, e.getKey().indexOf('/')));
                int qty = (int) e.getValue()[0];
                if (qty > 0)
                    list.add(holding(s.get("type").getAsString() + s.get("code").getAsString(), s.get("name").getAsString(),
                            e.getValue()[1], qty, qty, capital));
            }
        } else if (u != null) {
            Account a = account(u);
            synchronized (a) {
                double total = a.cash + a.frozen + stockValue(a);
                for (JsonObject f : a.follows)
                    total += f.get("money").getAsDouble();
                for (Holding h : a.holds.values())
                    list.add(holding(h.code, h.name, h.cost, h.qty, h.aqty, total));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", list);
        return Reply.json(o);
    }

    /** A row of /api/port: a holding priced now, its scale its value's share of total. */
    static JsonObject holding(String code, String name, double cost, int qty, int aqty, double total) {
        double now = price(stock(code));
        JsonObject o = new JsonObject();
        o.addProperty("cost_price", round2(cost));
        o.addProperty("now_price", now);
        o.addProperty("can_sell_count", aqty);
        o.addProperty("stock_id", code);
        o.addProperty("stock_name", name);
        o.addProperty("stock_num", qty);
        o.addProperty("hold_profit", round2(qty * (now - cost)));
        o.addProperty("profit_rate", cost == 0 ? 0 : round2((now - cost) / cost * 100));
        o.addProperty("scale", round2(qty * now / total * 100) + "%");
        return o;
    }

    static JsonObject json(Order t) {
        JsonObject o = new JsonObject();
        o.addProperty("created_at", t.createdAt);
        o.addProperty("order_id", t.id);
        o.addProperty("trans_type", t.type);
        o.addProperty("stock_name", t.name);
        o.addProperty("stock_type", 0);
        o.addProperty("stock", t.stock);
        o.addProperty("end_date", t.createdAt.substring(0, 10));
        o.addProperty("order_status", t.status);
        o.addProperty("price", t.price);
        o.addProperty("num", t.num);
        o.addProperty("note", t.note);
        o.addProperty("trade_value", round2(t.tradeValue));
        o.addProperty("trade_at", t.tradeAt);
        return o;
    }

    /** acc_type 2: pending orders; otherwise the filled ones, newest first, paged (1-based). */
    static Reply orders(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return msg(301, "请重新登录");
        Account a = account(u);
        int page = call.intParam("page", 1), count = call.intParam("count", 10);
        JsonArray list = new JsonArray();
        synchronized (a) {
            List<Order> src = "2".equals(call.param("acc_type")) ? a.pending : a.history;
            for (int i = src.size() - 1 - (page - 1) * count, n = 0; i >= 0 && n < count; i--, n++)
                list.add(json(src.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", list);
        return Reply.json(o);
    }

    static void fill(Account a, Order t, double at) {
        Holding h = a.holds.get(t.stock);
        if (t.type == 1) {
            if (h == null) {
                h = new Holding();
                h.code = t.stock;
                h.name = t.name;
                a.holds.put(t.stock, h);
            }
            h.cost = (h.cost * h.qty + at * t.num) / (h.qty + t.num);
            h.qty += t.num;
            h.aqty += t.num;
            a.cash -= at * t.num;
        } else {
            h.qty -= t.num;
            a.cash += at * t.num;
            if (h.qty == 0)
                a.holds.remove(t.stock);
        }
        t.status = 1;
        t.price = at;
        t.tradeValue = at * t.num;
        t.tradeAt = now("yyyy-MM-dd HH:mm:ss");
        a.history.add(t);
    }

    static Reply trade(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return msg(301, "请重新登录");
        JsonObject s = stock(call.param("stock"));
        if (s == null)
            return msg(302, "股票代码不正确");
        int type = call.intParam("trans_type", 1);
        int num;
        try {
            num = (int) Double.parseDouble(call.param("qty"));
        } catch (RuntimeException e) {
            num = 0;
        }
        if (num <= 0 || num % lot(s) != 0)
            return msg(303, "委托数量必须是100的整数倍");
        double now = price(s);
        boolean market = call.param("price") == null;
        double limit = market ? now : Double.parseDouble(call.param("price"));
        Account a = account(u);
        Order t = new Order();
        t.id = String.valueOf(nextOrder.getAndIncrement());
        t.stock = s.get("type").getAsString() + s.get("code").getAsString();
        t.name = s.get("name").getAsString();
        t.type = type;
        t.num = num;
        t.price = limit;
        t.createdAt = now("yyyy-MM-dd HH:mm:ss");
        synchronized (a) {
            t.fuid = FollowRoutes.row(a, call.param("fuid")) != null ? call.param("fuid") : null;
            if (type == 1) {
                if (limit * num > a.cash)
                    return msg(304, "可用资金不足");
                if (limit >= now) {
                    fill(a, t, now);
                } else {
                    a.cash -= limit * num;
                    a.frozen += limit * num;
                    a.pending.add(t);
                }
            } else if (t.fuid != null) {
                // a sell under a follow sells from that follow's holding
                if (FollowRoutes.held(u, t.fuid, t.stock) < num)
                    return msg(305, "可卖数量不足");
                return placed(FollowRoutes.trade(u, a, t.fuid, t.stock, t.name, type, num));
            } else {
                Holding h = a.holds.get(t.stock);
                if (h == null || h.aqty < num)
                    return msg(305, "可卖数量不足");
                h.aqty -= num;
                if (limit <= now)
                    fill(a, t, now);
                else
                    a.pending.add(t);
            }
        }
        if (t.status == 1) {
            HomeRoutes.order(u, t);
            FollowRoutes.copy(u, t);
        }
        return placed(t);
    }

    static Reply placed(Order t) {
        JsonObject d = new JsonObject();
        d.addProperty("order_id", t.id);
        d.addProperty("created_at", t.createdAt);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "OK");
        o.add("data", d);
        return Reply.json(o);
    }

    static Reply cancel(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return msg(301, "请重新登录");
        Account a = account(u);
        synchronized (a) {
            for (Order t : a.pending) {
                if (t.id.equals(call.param("order_id"))) {
                    a.pending.remove(t);
                    if (t.type == 1) {
                        a.frozen -= t.price * t.num;
                        a.cash += t.price * t.num;
                    } else {
                        a.holds.get(t.stock).aqty += t.num;
                    }
                    return msg(200, "OK");
                }
            }
        }
        return msg(306, "委托不存在或已成交");
    }

    static Reply stockInfo(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("login_key"));
        if (u == null)
            return msg(301, "请重新登录");
        JsonObject s = stock(call.param("stock_id"));
        if (s == null)
            return msg(302, "股票代码不正确");
        Account a = account(u);
        double now = price(s);
        JsonObject info = new JsonObject();
        info.addProperty("open", String.valueOf(now));
        info.addProperty("now", String.valueOf(now));
        info.addProperty("yesterday", String.valueOf(now));
        info.addProperty("high", String.valueOf(round2(now * 1.02)));
        info.addProperty("low", String.valueOf(round2(now * 0.98)));
        for (int i = 1; i <= 5; i++) {
            info.addProperty("b" + i, String.format("%.2f", now - 0.01 * (i - 1)));
            info.addProperty("s" + i, String.format("%.2f", now + 0.01 * i));
        }
        JsonObject d = new JsonObject();
        synchronized (a) {
            d.addProperty("money", String.valueOf(round2(a.cash)));
            if ("buy".equals(call.param("type"))) {
                d.addProperty("buy_num", (int) (a.cash / (now + 0.01) / lot(s)) * lot(s));
            } else {
                String code = s.get("type").getAsString() + s.get("code").getAsString();
                Holding h = a.holds.get(code);
                d.addProperty("sell_num", FollowRoutes.row(a, call.param("fuid")) != null ? FollowRoutes.held(u, call.param("fuid"), code)
                        : h == null ? 0 : h.aqty);
            }
        }
        d.add("stock_info", info);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", d);
        return Reply.json(o);
    }

    interface SignedHandler {
        Reply handle(UserRecord u, JsonObject payload) throws Exception;
    }

    /**
     * The realstock requests send their parameters as the Crypt text "u" of a JSON object and sign
     * it: the first 8 characters of md5(json + salt) as the query parameter "sign".
     */
    static Reply signed(Call call, SignedHandler handler) throws Exception {
        String json;
        try {
            json = Crypt.decrypt(call.param("u"));
        } catch (IllegalArgumentException e) {
            return Reply.status(403, "bad payload");
        }
        if (json == null || !Strings.md5(json + SIGN_SALT).substring(0, 8).equals(call.param("sign")))
            return Reply.status(403, "bad sign");
        JsonObject payload = new JsonParser().parse(json).getAsJsonObject();
        UserRecord u = ServerState.loggedIn(payload.get("uid").getAsString(), payload.get("login_key").getAsString());
        if (u == null)
            return msg(301, "请重新登录");
        return handler.handle(u, payload);
    }

    /** direction "0": bank to broker, "1": broker to bank. Code 0 means the order was taken. */
    static Reply transfer(UserRecord u, JsonObject p) {
        Account a = account(u);
        double money;
        try {
            money = p.get("money").getAsDouble();
        } catch (RuntimeException e) {
            return msg(307, "金额不正确");
        }
        String pwd = Crypt.decrypt(p.get("pwd").getAsString());
        if (pwd == null || pwd.isEmpty())
            return msg(308, "密码错误");
        String direction = p.get("direction").getAsString();
        String entrustNo;
        synchronized (a) {
            if ("1".equals(direction)) {
                if (money > a.cash)
                    return msg(309, "可转出金额不足");
                a.cash -= money;
                a.principal -= money;
            } else {
                a.cash += money;
                a.principal += money;
            }
            JsonObject log = new JsonObject();
            log.addProperty("direction", direction);
            log.addProperty("money", String.valueOf(round2(money)));
            log.addProperty("bank_name", bankName(p.has("bank_no") ? p.get("bank_no").getAsString() : null));
            log.addProperty("status", "2");
            log.addProperty("created_at", now("yyyy-MM-dd HH:mm:ss"));
            entrustNo = "E" + nextOrder.getAndIncrement();
            log.addProperty("entrust_no", entrustNo);
            a.transLog.add(log);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1".equals(direction) ? 200 : 0);
        o.addProperty("msg", "转账委托已提交给券商，请留意是否转账成功。");
        o.addProperty("entrust_no", entrustNo);
        return Reply.json(o);
    }

    static String bankName(String bankNo) {
        JsonArray banks = ServerState.data().has("banks") ? ServerState.data().getAsJsonArray("banks") : new JsonArray();
        for (int i = 0; i < banks.size(); i++) {
            JsonObject b = banks.get(i).getAsJsonObject();
            if (b.get("bank_no").getAsString().equals(bankNo))
                return b.get("bank_name").getAsString();
        }
        return "";
    }

    /** Newest first, 10 a page, page 0-based. */
    static Reply transLog(UserRecord u, JsonObject p) {
        Account a = account(u);
        int page = p.has("page") ? p.get("page").getAsInt() : 0;
        JsonArray list = new JsonArray();
        synchronized (a) {
            for (int i = a.transLog.size() - 1 - page * 10, n = 0; i >= 0 && n < 10; i--, n++)
                list.add(a.transLog.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", list);
        return Reply.json(o);
    }

    /** The coin balance of a uid; the URL carries Crypt.generalSign's "sign". */
    static Reply coinInfo(Call call) {
        String raw = call.rawQuery;
        int at = raw == null ? -1 : raw.lastIndexOf("&sign=");
        if (at < 0 || !Crypt.generalSignWithString(raw.substring(0, at)).equals(raw.substring(at + 6)))
            return Reply.status(403, "bad sign");
        UserRecord u;
        try {
            u = ServerState.byUid(Integer.parseInt(call.param("uid")));
        } catch (NumberFormatException e) {
            u = null;
        }
        if (u == null)
            return msg(301, "用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("money", account(u).coins);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", d);
        return Reply.json(o);
    }

    /** Exchanges "money" coins for 100 yuan of virtual money each. */
    static Reply exchange(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return msg(301, "请重新登录");
        int coins;
        try {
            coins = Integer.parseInt(call.param("money"));
        } catch (RuntimeException e) {
            return msg(310, "请输入兑换金额");
        }
        if (coins <= 0)
            return msg(310, "请至少兑换100元虚拟资金。");
        Account a = account(u);
        synchronized (a) {
            if (coins > a.coins)
                return msg(311, "金币不足，请先购买金币");
            a.coins -= coins;
            a.coinLog.add(coinEntry(u, -coins, "兑换" + coins * 100 + "元虚拟资金"));
            a.cash += coins * 100;
            a.principal += coins * 100;
        }
        return msg(200, "充值成功");
    }

    /** A UnionPay order number for buying coins; no payment is ever made by the stand-in. */
    static Reply purchase(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return msg(301, "请重新登录");
        JsonObject d = new JsonObject();
        d.addProperty("tn", "TN" + u.uid + "-" + nextOrder.getAndIncrement());
        // The order waits unpaid (status 1, "充值中"): the UnionPay stand-in never pays.
        JsonObject order = coinEntry(u, 0, "购买金币");
        // "money" comes in 角 (0.1 元, the coin count); the order keeps 分, as the screens read it
        long money;
        try {
            money = Math.round(Double.parseDouble(call.param("money")) * 10);
        } catch (RuntimeException e) {
            money = 0;
        }
        order.addProperty("order_id", d.get("tn").getAsString());
        order.addProperty("money", money);
        order.addProperty("coins", String.valueOf(money / 10));
        order.addProperty("coinsText", money / 10 + "金币");
        order.addProperty("status", 1);
        order.addProperty("type", "UP");
        order.addProperty("typeText", "银联支付");
        Account a = account(u);
        synchronized (a) {
            a.payOrders.add(order);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", d);
        return Reply.json(o);
    }

    static JsonObject coinEntry(UserRecord u, int coins, String comment) {
        JsonObject e = new JsonObject();
        e.addProperty("id", String.valueOf(nextOrder.getAndIncrement()));
        e.addProperty("uid", String.valueOf(u.uid));
        e.addProperty("coins", String.valueOf(coins));
        e.addProperty("coinsText", (coins > 0 ? "+" : "") + coins + "金币");
        e.addProperty("comment", comment);
        e.addProperty("money", 0);
        e.addProperty("status", 0);
        String secs = String.valueOf(System.currentTimeMillis() / 1000);
        e.addProperty("ctime", secs);
        e.addProperty("utime", secs);
        return e;
    }

    /** A page (offset, count) of the coin ledger (type=coinlog) or recharge orders (type=orders), newest first. */
    static Reply coinPages(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return msg(301, "请重新登录");
        Account a = account(u);
        List<JsonObject> all = "orders".equals(call.param("type")) ? a.payOrders : a.coinLog;
        int offset = call.intParam("offset", 0), count = call.intParam("count", 20);
        JsonArray list = new JsonArray();
        synchronized (a) {
            for (int i = all.size() - 1 - offset, n = 0; i >= 0 && n < count; i--, n++)
                list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", list);
        return Reply.json(o);
    }

    /** A transfer by its entrust_no (BankResultActivity): the stand-in's transfers are done at once. */
    static Reply transStatus(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("login_key"));
        if (u == null)
            return msg(301, "请重新登录");
        Account a = account(u);
        synchronized (a) {
            for (JsonObject log : a.transLog)
                if (log.has("entrust_no") && log.get("entrust_no").getAsString().equals(call.param("entrust_no")))
                    return msg(200, "转账成功");
        }
        return msg(404, "未找到该笔转账");
    }

    /** The US account's statements of a report_type ("1" bills, "2" confirmations, "3" 1099-B): one per filled order month. */
    static Reply reports(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return msg(301, "请重新登录");
        String type = call.param("report_type");
        String[] names = {"1", "账单", "2", "交易确认", "3", "1099-B"};
        String name = null;
        for (int i = 0; i < names.length; i += 2)
            if (names[i].equals(type)) name = names[i + 1];
        JsonArray list = new JsonArray();
        if (name != null) {
            JsonObject r = new JsonObject();
            r.addProperty("display_name", now("yyyy-MM") + " " + name);
            r.addProperty("file_url", StandInServer.base() + "/dw/report?type=" + type);
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", list);
        return Reply.json(o);
    }

    /** The US broker's money pages for a logged-in user (code is text in DriveWealthHelpUrl). */
    static Reply dwHelp(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        JsonObject o = new JsonObject();
        if (u == null) {
            o.addProperty("code", "301");
            o.addProperty("msg", "请重新登录");
            return Reply.json(o);
        }
        String web = StandInServer.base() + "/dw/report?type=";
        o.addProperty("code", "200");
        o.addProperty("msg", "");
        o.addProperty("query_str", "?uid=" + u.uid);
        o.addProperty("withdraw_url", web + "withdraw");
        o.addProperty("alipay_tutorial", web + "deposit");
        o.addProperty("alipay_guide_url", web + "alipay_guide");
        o.addProperty("wiretransfer_guide_url", web + "wire_guide");
        return Reply.json(o);
    }

    /** The user's US broker account, shown above the money tiles. */
    static Reply dwAccount(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return msg(301, "请重新登录");
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "");
        o.addProperty("secu_trader_name", "美股券商");
        o.addProperty("account", u.loginName);
        o.addProperty("account_no", "US" + u.uid);
        o.addProperty("image", StandInServer.base() + "/img/ad_trade.png");
        return Reply.json(o);
    }
}
