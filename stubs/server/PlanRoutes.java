/*
 * Keeps plans, purchases, refunds, comments and likes in static maps, guarded by the
 * PlanRoutes.class lock. plans() fills PLANS from ServerState.data() only while PLANS is empty,
 * and plan() puts each plan it builds into PLANS. That is why release calls plans() before plan():
 * otherwise a user's plan made first would leave the data file's plans unloaded. deals() derives a
 * plan's trade list and holdings from its deals and then calls yields() for the chart and yield
 * figures. view() copies a plan and adds the viewer's purchase state and the author's record over
 * ended plans. buy and refund move coins on TradeRoutes accounts, and comment ids, plan ids and
 * deposit ids all come from the one nextId counter.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * Routes of the experts' plans (/plan/...), of the comment threads and likes of plans, posts and
 * trade entries (/sns/...), of the WeChat recharge result (/pay/wx/...) and of a trade's holding
 * period (/user/transaction). Plans are the data file's (each by its expert, with its deals, from
 * which its holdings and yield follow) and those users release; buying spends the buyer's coins
 * (TradeRoutes' accounts); money payments are never paid. Posts and trade entries are the home
 * feed's items, by their id.
 */
public class PlanRoutes {

    /** Plans by id, in PlanDetails.Data's fields (without the viewer's own is_buy / is_refund). */
    static final Map<String, JsonObject> PLANS = new LinkedHashMap<String, JsonObject>();
    /** Per plan: uids that bought it, uids that bought one look, uids refunded. */
    static final Map<String, Set<Integer>> BUYERS = new LinkedHashMap<String, Set<Integer>>();
    static final Map<String, Set<Integer>> LOOKERS = new LinkedHashMap<String, Set<Integer>>();
    static final Map<String, Set<Integer>> REFUNDED = new LinkedHashMap<String, Set<Integer>>();
    /** Comments and likers per thread "type/type_id"; comment likers per comment id. */
    static final Map<String, List<JsonObject>> COMMENTS = new LinkedHashMap<String, List<JsonObject>>();
    static final Map<String, Set<Integer>> LIKES = new LinkedHashMap<String, Set<Integer>>();
    static final AtomicInteger nextId = new AtomicInteger(100);
    /** The money every plan starts with; a deal's 仓位 is its share of it, a holding's its share of the plan's worth. */
    static final double PLAN_FUNDS = 100000;
    /** The index a plan's market yield follows. */
    static final String MARKET_INDEX = "shz-000001";

    static void register() {
        StandInServer.route("/plan/detail", PlanRoutes::detail);
        StandInServer.route("/plan/list", PlanRoutes::list);
        StandInServer.route("/plan/config", call -> config());
        StandInServer.route("/plan/release", PlanRoutes::release);
        StandInServer.route("/plan/refund/show", PlanRoutes::refundShow);
        StandInServer.route("/plan/refund/apply", PlanRoutes::refund);
        StandInServer.route("/plan/order/confirm", PlanRoutes::confirm);
        StandInServer.route("/plan/order/buy", PlanRoutes::buy);
        StandInServer.route("/plan/pay/create", PlanRoutes::payCreate);
        StandInServer.route("/plan/pay/cancel", call -> result(200, "已取消"));
        StandInServer.route("/plan/pay/result", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("deposit_status", 0);
            return Reply.json(o);
        });
        StandInServer.route("/plan/end", PlanRoutes::end);
        StandInServer.route("/sns/comment/list", PlanRoutes::comments);
        StandInServer.route("/sns/comment/add", PlanRoutes::addComment);
        StandInServer.route("/sns/comment/del", PlanRoutes::deleteComment);
        StandInServer.route("/sns/like/add", PlanRoutes::like);
        StandInServer.route("/sns/like/list", PlanRoutes::likers);
        StandInServer.route("/sns/discuss/detail", PlanRoutes::discuss);
        StandInServer.route("/sns/trade/detail", PlanRoutes::trade);
        StandInServer.route("/user/transaction", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("line_type", 2);
            return Reply.json(o);
        });
        StandInServer.route("/pay/wx/query", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("state", "NOTPAY");
            return Reply.json(o);
        });
        StandInServer.route("/pay/wx/pull", call -> result(300, "支付未完成"));
    }

    static Reply result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return Reply.json(o);
    }

    static UserRecord user(Call call) {
        return ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
    }

    static Set<Integer> set(Map<String, Set<Integer>> map, String key) {
        Set<Integer> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<Integer>();
            map.put(key, s);
        }
        return s;
    }

    static synchronized Map<String, JsonObject> plans() {
        if (PLANS.isEmpty()) {
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : ServerState.data().getAsJsonArray("plans")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject expert = ServerState.expert(d.get("expert_id").getAsString());
                JsonObject p = plan(d.get("plan_id").getAsString(), d.get("title").getAsString(), expert, d.get("status").getAsString(),
                        d.get("price").getAsString(), now + d.get("start_day").getAsLong() * 86400, d.get("max_time").getAsInt(), now);
                if (d.has("success")) {
                    p.add("success", d.get("success"));
                    p.add("fail_type", d.get("fail_type"));
                }
                deals(p, d.getAsJsonArray("deals"));
            }
        }
        return PLANS;
    }

    /** The plan's deals (days after its start) newest first; its holdings and yield from them and the quotes. */
    static void deals(JsonObject p, JsonArray deals) {
        long start = Long.parseLong(p.get("start_time").getAsString());
        Map<String, double[]> held = new LinkedHashMap<String, double[]>(); // shares, their cost
        double cash = PLAN_FUNDS;
        List<JsonObject> trades = new ArrayList<JsonObject>();
        for (JsonElement e : deals) {
            JsonObject d = e.getAsJsonObject();
            String stock = d.get("stock").getAsString();
            int op = d.get("op").getAsInt(), num = d.get("num").getAsInt();
            double price = d.get("price").getAsDouble();
            double[] h = held.computeIfAbsent(stock, k -> new double[2]);
            JsonObject t = new JsonObject();
            t.addProperty("op", op);
            t.addProperty("stock_id", stock);
            t.add("stock_name", ServerState.stock(stock).get("name"));
            t.add("price", d.get("price"));
            t.addProperty("rate", op == 1 ? "" : String.format("%.2f", (price * h[0] / h[1] - 1) * 100));
            double cost = op == 1 ? num * price : h[1] * num / h[0];
            h[0] += op == 1 ? num : -num;
            h[1] += op == 1 ? cost : -cost;
            cash += op == 1 ? -num * price : num * price;
            t.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date((start + d.get("day").getAsLong() * 86400) * 1000)));
            t.addProperty("num", String.valueOf(num));
            t.addProperty("scale", String.format("%.0f", h[0] * price / PLAN_FUNDS * 100));
            trades.add(0, t);
        }
        double value = cash;
        for (Map.Entry<String, double[]> e : held.entrySet())
            value += e.getValue()[0] * ServerState.stock(e.getKey()).get("close").getAsDouble();
        JsonArray holds = new JsonArray();
        for (Map.Entry<String, double[]> e : held.entrySet()) {
            double[] h = e.getValue();
            if (h[0] <= 0)
                continue;
            double close = ServerState.stock(e.getKey()).get("close").getAsDouble();
            JsonObject o = new JsonObject();
            o.addProperty("stock_id", e.getKey());
            o.add("stock_name", ServerState.stock(e.getKey()).get("name"));
            o.addProperty("price", String.format("%.2f", h[1] / h[0]));
            o.addProperty("scale", String.format("%.0f", h[0] * close / value * 100));
            o.addProperty("hold_profit", String.format("%.2f", h[0] * close - h[1]));
            o.addProperty("earn", String.format("%.2f", (h[0] * close / h[1] - 1) * 100));
            holds.add(o);
        }
        JsonArray list = new JsonArray();
        trades.forEach(list::add);
        p.add("hold_info", holds);
        p.add("trade_info", list);
        yields(p, deals);
    }

    /**
     * A plan's yield (its deals up to a day, valued at that day's closes) and the market's (the
     * Shanghai index's change since the plan's start) for each weekday of its run so far, from the
     * day bars; the last day's give now_yield, market_yield and their difference relative_yield.
     */
    static void yields(JsonObject p, JsonArray deals) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        long start = Long.parseLong(p.get("start_time").getAsString());
        LocalDate first = java.time.Instant.ofEpochSecond(start).atZone(zone).toLocalDate();
        LocalDate last = first.plusDays(Long.parseLong(p.get("run_day").getAsString()));
        if (last.isAfter(LocalDate.now()))
            last = LocalDate.now();
        Map<LocalDate, Double> index = StockRoutes.dayCloses(MARKET_INDEX);
        Map<String, Map<LocalDate, Double>> closes = new LinkedHashMap<String, Map<LocalDate, Double>>();
        double base = StockRoutes.closeOn(index, first), plan = 0, market = 0;
        JsonArray m = new JsonArray();
        JsonArray u = new JsonArray();
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY)
                continue;
            double value = PLAN_FUNDS;
            for (JsonElement e : deals) {
                JsonObject d = e.getAsJsonObject();
                if (first.plusDays(d.get("day").getAsLong()).isAfter(day))
                    continue;
                String stock = d.get("stock").getAsString();
                double close = StockRoutes.closeOn(closes.computeIfAbsent(stock, StockRoutes::dayCloses), day);
                value += (d.get("op").getAsInt() == 1 ? 1 : -1) * d.get("num").getAsInt() * (close - d.get("price").getAsDouble());
            }
            plan = Math.round((value - PLAN_FUNDS) / PLAN_FUNDS * 10000) / 100.0;
            market = Math.round((StockRoutes.closeOn(index, day) / base - 1) * 10000) / 100.0;
            long time = day.atStartOfDay(zone).toEpochSecond();
            m.add(point(time, plan));
            u.add(point(time, market));
        }
        JsonObject chart = new JsonObject();
        chart.add("m", m);
        chart.add("u", u);
        p.add("plan_yield_chart", chart);
        p.addProperty("now_yield", String.format("%.2f%%", plan));
        p.addProperty("market_yield", String.format("%.2f%%", market));
        p.addProperty("relative_yield", String.format("%.2f%%", plan - market));
    }

    /** A plan of the expert (or user): status "0" in review, "1" on sale, "2" running, "3" ended; price in coins; months long. */
    static JsonObject plan(String id, String name, JsonObject expert, String status, String price, long start, int months, long now) {
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.setTimeInMillis(start * 1000);
        end.add(java.util.Calendar.MONTH, months);
        long endTime = end.getTimeInMillis() / 1000;
        JsonObject p = new JsonObject();
        p.addProperty("plan_id", id);
        p.addProperty("plan_name", name);
        p.addProperty("plan_describe", name + "：精选个股，严格止损。");
        p.addProperty("max_time", String.valueOf(months));
        p.addProperty("expected_yield", "15%");
        p.addProperty("loss_limit_yield", "-8%");
        p.addProperty("pay_type", "2");
        p.addProperty("plan_price", price);
        p.addProperty("look_price", "10");
        p.addProperty("buy_nums", "0");
        p.addProperty("look_buy_users", "0");
        p.addProperty("plan_status", status);
        p.addProperty("type", 0);
        p.addProperty("presell_day", 0);
        p.addProperty("start_time", String.valueOf(start));
        p.addProperty("end_time", String.valueOf(endTime));
        p.addProperty("time", String.valueOf(now));
        long last = "3".equals(status) ? endTime : "2".equals(status) ? now : start;
        p.addProperty("run_day", String.valueOf((last - start) / 86400));
        p.addProperty("remaining_day", String.valueOf((endTime - last) / 86400));
        p.addProperty("success", 0);
        p.addProperty("fail_type", 0);
        p.addProperty("end_apply", 0);
        p.add("user_id", expert.get("expert_id"));
        p.add("user_name", expert.get("nickname"));
        p.add("avatar", expert.get("avatar"));
        p.addProperty("user_intro", "");
        p.addProperty("user_year_yield", expert.has("rate_profit") ? String.valueOf(expert.get("rate_profit").getAsDouble() / 100) : "0");
        p.add("icons", new JsonArray());
        JsonObject sns = new JsonObject();
        sns.addProperty("type", "plan");
        sns.addProperty("type_id", id);
        p.add("sns", sns);
        PLANS.put(id, p);
        return p;
    }

    static JsonArray point(long time, double rate) {
        JsonArray a = new JsonArray();
        a.add(String.valueOf(time));
        a.add(String.valueOf(rate));
        return a;
    }

    /** The plan as the viewer sees it: is_buy 1 bought, 2 one look; is_refund 1 may ask, 2 asked. */
    static synchronized JsonObject view(JsonObject p, UserRecord u) {
        JsonObject d = p.deepCopy();
        String id = p.get("plan_id").getAsString();
        int uid = u == null ? -1 : u.uid;
        boolean bought = set(BUYERS, id).contains(uid);
        d.addProperty("is_buy", bought ? 1 : set(LOOKERS, id).contains(uid) ? 2 : 0);
        boolean failed = p.get("success").getAsInt() == 2;
        d.addProperty("is_refund", bought && failed ? (set(REFUNDED, id).contains(uid) ? 2 : 1) : 0);
        d.addProperty("refund_info", set(REFUNDED, id).contains(uid) ? 2 : 0);
        d.addProperty("buy_nums", String.valueOf(set(BUYERS, id).size()));
        d.addProperty("look_buy_users", String.valueOf(set(LOOKERS, id).size()));
        d.addProperty("totalCoin", String.valueOf(set(LOOKERS, id).size() * cost(p, true)));
        JsonObject sns = d.getAsJsonObject("sns");
        sns.addProperty("comment_count", String.valueOf(thread("plan/" + id).size()));
        // The author's record: their ended plans (success 1 reached the target, else failed).
        int success = 0, fail = 0, days = 0, shortest = 0;
        double total = 0;
        for (JsonObject other : plans().values()) {
            if (!other.get("user_id").equals(p.get("user_id")) || !"3".equals(other.get("plan_status").getAsString()))
                continue;
            int run = Integer.parseInt(other.get("run_day").getAsString());
            success += other.get("success").getAsInt() == 1 ? 1 : 0;
            fail += other.get("success").getAsInt() == 1 ? 0 : 1;
            days += run;
            shortest = shortest == 0 ? run : Math.min(shortest, run);
            total += Double.parseDouble(other.get("now_yield").getAsString().replace("%", ""));
        }
        d.addProperty("success_num", success);
        d.addProperty("fail_num", fail);
        d.addProperty("total_days", String.valueOf(days));
        d.addProperty("shortest_days", String.valueOf(shortest));
        d.addProperty("plan_average_runday", String.valueOf(success + fail == 0 ? 0 : days / (success + fail)));
        d.addProperty("total_profite", String.format("%.2f%%", total));
        d.addProperty("success_profite", success + fail == 0 ? "" : String.valueOf((double) success / (success + fail)));
        return d;
    }

    static Reply detail(Call call) {
        JsonObject p = plans().get(call.param("plan_id"));
        if (p == null)
            return result(404, "计划不存在");
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", view(p, user(call)));
        return Reply.json(o);
    }

    /** Tab type "0" on sale, "1" running, "2" ended; or all plans of user_id. */
    static Reply list(Call call) {
        String type = call.param("type");
        String userId = call.param("user_id");
        int start = call.intParam("start", 0);
        JsonArray page = new JsonArray();
        int seen = 0;
        synchronized (PlanRoutes.class) {
            for (JsonObject p : plans().values()) {
                int status = Integer.parseInt(p.get("plan_status").getAsString());
                boolean match = userId != null && !userId.isEmpty() ? userId.equals(p.get("user_id").getAsString())
                        : type != null && !type.isEmpty() && status >= 1 && String.valueOf(status - 1).equals(type);
                if (!match || seen++ < start || page.size() >= 20)
                    continue;
                JsonObject e = new JsonObject();
                for (String k : new String[] {"plan_id", "plan_name", "expected_yield", "max_time", "end_time", "run_day", "remaining_day",
                        "user_id", "user_name", "avatar", "icons", "success"})
                    e.add(k, p.get(k));
                e.addProperty("plan_type", Math.max(status, 1));
                e.add("reality_yield", p.get("now_yield"));
                e.addProperty("end_time", date(p.get("end_time")));
                e.add("loss_yield", p.get("loss_limit_yield"));
                page.add(e);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", page);
        return Reply.json(o);
    }

    static Reply config() {
        JsonObject d = new JsonObject();
        JsonArray months = new JsonArray();
        months.add(1);
        months.add(3);
        months.add(6);
        d.add("time_limit", months);
        JsonArray yields = new JsonArray();
        String[][] ys = {{"绝对收益", "1"}, {"相对收益", "2"}};
        for (String[] y : ys) {
            JsonObject t = new JsonObject();
            t.addProperty("name", y[0]);
            t.addProperty("value", y[1]);
            yields.add(t);
        }
        d.add("yield_type", yields);
        d.add("stop_line", strings("-5%", "-8%", "-10%"));
        d.add("buying_price", strings("30", "50", "99"));
        d.add("look_price", strings("5", "10"));
        d.addProperty("currency_type", "2");
        d.add("start_time_items", strings("结束后立即开始", "结束后第3个交易日"));
        JsonArray offsets = new JsonArray();
        offsets.add(0);
        offsets.add(3);
        d.add("start_time_values", offsets);
        d.addProperty("info", "ok");
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", d);
        return Reply.json(o);
    }

    /** Epoch seconds as the date text the screens show as it is ("yyyy-MM-dd"). */
    static String date(JsonElement seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(seconds.getAsLong() * 1000));
    }

    static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values)
            a.add(v);
        return a;
    }

    /** A logged-in expert's new plan waits for review (status "0"); it runs max_time months from start_date ("yyyy-MM-dd"). */
    static Reply release(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return result(401, "请先登录");
        String name = call.param("name");
        if (name == null || name.length() < 4)
            return result(300, "计划名称为4-10个汉字");
        synchronized (PlanRoutes.class) {
            plans();
            JsonObject expert = new JsonObject();
            expert.addProperty("expert_id", String.valueOf(u.uid));
            expert.addProperty("nickname", u.userName);
            long now = System.currentTimeMillis() / 1000, start = now + 3 * 86400;
            try {
                start = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(call.param("start_date")).getTime() / 1000;
            } catch (java.text.ParseException | NullPointerException e) {
                // a presale plan (no date): three days on, as the form's default
            }
            JsonObject p = plan(String.valueOf(nextId.incrementAndGet()), name, expert, "0", String.valueOf(call.param("price")), start, call.intParam("max_time", 3), now);
            p.addProperty("plan_describe", String.valueOf(call.param("describe")));
            p.addProperty("expected_yield", String.valueOf(call.param("expected_yield")));
            p.addProperty("look_price", String.valueOf(call.param("look_price")));
            deals(p, new JsonArray());
        }
        return result(200, "发布成功，请等待审核");
    }

    static Reply refundShow(Call call) {
        JsonObject p = plans().get(call.param("plan_id"));
        if (p == null)
            return result(404, "计划不存在");
        JsonObject d = new JsonObject();
        d.add("plan_name", p.get("plan_name"));
        d.add("coin", p.get("plan_price"));
        d.addProperty("money", "0");
        d.addProperty("amount", "0");
        d.addProperty("caption", "计划未达到目标，购买的金币全部退还");
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", d);
        return Reply.json(o);
    }

    /** A buyer of a failed plan gets its coins back, once. */
    static Reply refund(Call call) {
        UserRecord u = user(call);
        String id = call.param("plan_id");
        JsonObject p = plans().get(id);
        if (u == null)
            return result(401, "请先登录");
        synchronized (PlanRoutes.class) {
            if (p == null || !set(BUYERS, id).contains(u.uid) || p.get("success").getAsInt() != 2)
                return result(300, "该计划不能退款");
            if (!set(REFUNDED, id).add(u.uid))
                return result(300, "已申请退款");
            int coins = Integer.parseInt(p.get("plan_price").getAsString());
            TradeRoutes.Account a = TradeRoutes.account(u);
            a.coins += coins;
            a.coinLog.add(TradeRoutes.coinEntry(u, coins, "计划退款"));
        }
        return result(200, "退款成功，金币已退回");
    }

    /** Purchase type 1 the plan, else one look; paid in coins (pay_mode 2, one coin a yuan). */
    static Reply confirm(Call call) {
        UserRecord u = user(call);
        JsonObject p = plans().get(call.param("plan_id"));
        if (u == null || p == null)
            return result(u == null ? 401 : 404, u == null ? "请先登录" : "计划不存在");
        JsonObject d = new JsonObject();
        d.addProperty("begin_time", date(p.get("start_time")));
        d.addProperty("end_time", date(p.get("end_time")));
        d.add("name", p.get("plan_name"));
        d.addProperty("status", Integer.parseInt(p.get("plan_status").getAsString()));
        d.addProperty("pay_type", 2);
        d.addProperty("coin", TradeRoutes.account(u).coins);
        d.addProperty("buy_nums", set(BUYERS, p.get("plan_id").getAsString()).size());
        d.addProperty("look_price", Double.parseDouble(p.get("look_price").getAsString()));
        d.addProperty("price", Double.parseDouble(p.get("plan_price").getAsString()));
        d.addProperty("ratio", 1);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("pay_mode", 2);
        o.add("data", d);
        return Reply.json(o);
    }

    /** The coins the plan, or one look at it, costs. */
    static int cost(JsonObject p, boolean look) {
        return (int) Math.ceil(Double.parseDouble(p.get(look ? "look_price" : "plan_price").getAsString()));
    }

    static Reply buy(Call call) {
        UserRecord u = user(call);
        String id = call.param("plan_id");
        JsonObject p = plans().get(id);
        if (u == null)
            return result(401, "请先登录");
        if (p == null)
            return result(404, "计划不存在");
        boolean look = call.intParam("purchase_type", 1) != 1;
        int cost = cost(p, look);
        synchronized (PlanRoutes.class) {
            if (set(BUYERS, id).contains(u.uid) || look && set(LOOKERS, id).contains(u.uid))
                return result(300, "已购买");
            TradeRoutes.Account a = TradeRoutes.account(u);
            if (a.coins < cost)
                return result(300, "金币不足");
            a.coins -= cost;
            a.coinLog.add(TradeRoutes.coinEntry(u, -cost, look ? "看一眼" + p.get("plan_name").getAsString() : "购买" + p.get("plan_name").getAsString()));
            set(look ? LOOKERS : BUYERS, id).add(u.uid);
        }
        return result(200, "购买成功");
    }

    /** A money payment order; the stand-in never pays it. */
    static Reply payCreate(Call call) {
        if (user(call) == null)
            return result(401, "请先登录");
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("deposit_id", "D" + nextId.incrementAndGet());
        o.addProperty("tn", "TN" + System.currentTimeMillis());
        return Reply.json(o);
    }

    /** The author asks to end a running plan. */
    static Reply end(Call call) {
        UserRecord u = user(call);
        JsonObject p = plans().get(call.param("plan_id"));
        if (u == null || p == null || !String.valueOf(u.uid).equals(p.get("user_id").getAsString()))
            return result(300, "只有计划作者可以结束计划");
        synchronized (PlanRoutes.class) {
            p.addProperty("end_apply", 1);
        }
        return result(200, "已提交");
    }

    static synchronized List<JsonObject> thread(String key) {
        List<JsonObject> list = COMMENTS.get(key);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            COMMENTS.put(key, list);
        }
        return list;
    }

    static JsonObject person(String id, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", id);
        p.addProperty("user_name", name);
        p.addProperty("avatar", "");
        p.add("icons", new JsonArray());
        return p;
    }

    /** Newest first, from start, count at most; with the thread's count and the viewer's likes. */
    static Reply comments(Call call) {
        String key = call.param("type") + "/" + call.param("type_id");
        int start = call.intParam("start", 0);
        int count = call.intParam("count", 20);
        UserRecord u = user(call);
        JsonArray page = new JsonArray();
        int total;
        synchronized (PlanRoutes.class) {
            List<JsonObject> list = thread(key);
            total = list.size();
            for (int i = start; i < list.size() && page.size() < count; i++) {
                JsonObject c = list.get(i).deepCopy();
                Set<Integer> likers = set(LIKES, "comment/" + c.get("id").getAsString());
                JsonObject sns = c.getAsJsonObject("sns");
                sns.addProperty("like_count", String.valueOf(likers.size()));
                sns.addProperty("liked", u != null && likers.contains(u.uid) ? "1" : "0");
                page.add(c);
            }
        }
        JsonObject resource = new JsonObject();
        resource.addProperty("comment_count", String.valueOf(total));
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("resource", resource);
        o.add("list", page);
        return Reply.json(o);
    }

    static Reply addComment(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return result(401, "请先登录");
        String text = call.param("comment");
        if (text == null || text.trim().isEmpty())
            return result(300, "请输入评论内容");
        JsonObject c = new JsonObject();
        String id = String.valueOf(nextId.incrementAndGet());
        c.addProperty("id", id);
        c.addProperty("uid", String.valueOf(u.uid));
        c.addProperty("comment", text);
        c.addProperty("time", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date()));
        c.add("user", person(String.valueOf(u.uid), u.userName));
        String reUser = call.param("re_user_id");
        UserRecord re = reUser == null || reUser.isEmpty() || "null".equals(reUser) ? null : ServerState.byUid(parse(reUser));
        c.add("re_user", re == null ? person("", "") : person(reUser, re.userName));
        JsonObject sns = new JsonObject();
        sns.addProperty("type", "comment");
        sns.addProperty("type_id", id);
        c.add("sns", sns);
        synchronized (PlanRoutes.class) {
            thread(call.param("type") + "/" + call.param("type_id")).add(0, c);
        }
        return result(200, "评论成功");
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Reply deleteComment(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return result(401, "请先登录");
        synchronized (PlanRoutes.class) {
            for (List<JsonObject> list : COMMENTS.values()) {
                for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
                    JsonObject c = it.next();
                    if (c.get("id").getAsString().equals(call.param("id"))) {
                        if (!c.get("uid").getAsString().equals(String.valueOf(u.uid)))
                            return result(300, "只能删除自己的评论");
                        it.remove();
                        return result(200, "已删除");
                    }
                }
            }
        }
        return result(404, "评论不存在");
    }

    static Reply like(Call call) {
        UserRecord u = user(call);
        if (u == null)
            return result(401, "请先登录");
        synchronized (PlanRoutes.class) {
            if (!set(LIKES, call.param("type") + "/" + call.param("type_id")).add(u.uid))
                return result(300, "已赞");
        }
        return result(200, "点赞成功");
    }

    static Reply likers(Call call) {
        int start = call.intParam("start", 0);
        int count = call.intParam("count", 20);
        JsonArray page = new JsonArray();
        synchronized (PlanRoutes.class) {
            List<Integer> uids = new ArrayList<Integer>(set(LIKES, call.param("type") + "/" + call.param("type_id")));
            for (int i = start; i < uids.size() && page.size() < count; i++) {
                UserRecord liker = ServerState.byUid(uids.get(i));
                JsonObject p = person(String.valueOf(uids.get(i)), liker == null ? "" : liker.userName);
                p.remove("icons");
                page.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("list", page);
        return Reply.json(o);
    }

    /** The thread part of a post or trade entry: counts and whether the viewer liked it. */
    static JsonObject sns(String type, String id, UserRecord u) {
        Set<Integer> likers = set(LIKES, type + "/" + id);
        JsonObject sns = new JsonObject();
        sns.addProperty("type", type);
        sns.addProperty("type_id", id);
        sns.addProperty("like_count", String.valueOf(likers.size()));
        sns.addProperty("liked", u != null && likers.contains(u.uid) ? "1" : "0");
        sns.addProperty("comment_count", String.valueOf(thread(type + "/" + id).size()));
        return sns;
    }

    /** The home feed's item of this id, if it has the given type (1 trade, 3 opinion). */
    static JsonObject feedItem(String id, int type) {
        synchronized (HomeRoutes.class) {
            for (JsonObject o : HomeRoutes.items())
                if (o.get("id").getAsString().equals(id) && o.get("type").getAsInt() == type)
                    return o.deepCopy();
            return null;
        }
    }

    static Reply discuss(Call call) {
        JsonObject item = feedItem(call.param("id"), 3);
        if (item == null)
            return result(404, "讨论不存在");
        JsonObject feed = item.getAsJsonObject("feed");
        JsonObject expert = item.getAsJsonObject("expert");
        JsonObject d = new JsonObject();
        d.addProperty("id", call.param("id"));
        d.add("content", feed.get("content"));
        d.addProperty("trend", feed.get("trend").getAsString());
        d.add("stock", feed.get("stock_id"));
        d.add("stockname", feed.get("stock_name"));
        d.addProperty("pub_date", feed.get("create_date").getAsString() + ":00");
        d.add("user", person(expert.get("expert_id").getAsString(), expert.get("name").getAsString()));
        synchronized (PlanRoutes.class) {
            d.add("sns", sns("discuss", call.param("id"), user(call)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", d);
        return Reply.json(o);
    }

    static Reply trade(Call call) {
        JsonObject item = feedItem(call.param("id"), 1);
        if (item == null)
            return result(404, "交易不存在");
        JsonObject feed = item.getAsJsonObject("feed");
        JsonObject t = new JsonObject();
        for (String k : new String[] {"stock_id", "stock_name", "optype", "price", "profit", "shares", "scale", "fuid"})
            t.add(k, feed.get(k));
        t.addProperty("order_type", 0);
        t.addProperty("operate_time", feed.get("operate_time").getAsString() + ":00");
        JsonObject expert = item.getAsJsonObject("expert");
        JsonObject e = new JsonObject();
        e.add("expert_id", expert.get("expert_id"));
        e.add("name", expert.get("name"));
        e.add("avatar", expert.get("avatar"));
        e.addProperty("privacy", 1);
        JsonObject f = new JsonObject();
        f.add("feed", t);
        f.add("expert", e);
        f.add("fname", feed.get("fname"));
        f.add("ftype", feed.get("ftype"));
        f.addProperty("favatar", "");
        f.add("icons", new JsonArray());
        synchronized (PlanRoutes.class) {
            f.add("sns", sns("trade", call.param("id"), user(call)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("feed", f);
        return Reply.json(o);
    }
}
