package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;
import server.TradeRoutes.Order;

/**
 * Routes of the home tab: the feed (the trades of the data file's experts and their opinions, with
 * every comment published through /user/pubfeed and every filled order of a user on top), the
 * banner list, the shortcut icons, the plan search of the comment screen's picker and the
 * logged-out home's sections.
 */
public class HomeRoutes {

    /** Feed items, newest first: {id, type, expert:{...}, feed:{...}} as HomeFeedRequest reads them. */
    static final List<JsonObject> FEED = new ArrayList<JsonObject>();
    static final AtomicInteger IDS = new AtomicInteger();

    static void register() {
        StandInServer.route("/user/myfeeds", HomeRoutes::feed);
        StandInServer.route("/user/pubfeed", HomeRoutes::publish);
        StandInServer.route("/ActivityApi/GetActivity", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : ServerState.data().getAsJsonArray("activities"))
                list.add(bargain(e.getAsJsonObject()));
            JsonObject o = new JsonObject();
            o.add("data", list);
            return Reply.json(o);
        });
        // Each activity's page, with its title.
        for (JsonElement e : ServerState.data().getAsJsonArray("activities")) {
            String title = e.getAsJsonObject().get("title").getAsString();
            StandInServer.route(e.getAsJsonObject().get("page").getAsString(), call -> new Reply(200, "text/html; charset=utf-8",
                    ("<html><body><h3>" + title + "</h3></body></html>").getBytes("UTF-8")));
        }
        StandInServer.route("/plan/search", HomeRoutes::planSearch);
        StandInServer.route("/appapi/unlogin_home", call -> unloginHome());
        StandInServer.route("/appapi/navigation", call -> {
            String[][] items = {{"quotes", "行情"}, {"rankinglist", "选股"}, {"radarfocus", "关注"},
                    {"radarchoice", "买点"}, {"entrusttrade", "交易"}, {"myhold", "持仓"}, {"bind_deal", "绑定"}};
            JsonArray list = new JsonArray();
            for (int i = 0; i < items.length; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("image", "");
                c.addProperty("order", i + 1);
                c.addProperty("goto", items[i][0]);
                c.addProperty("title", items[i][1]);
                list.add(c);
            }
            JsonObject o = new JsonObject();
            o.add("data", list);
            return Reply.json(o);
        });
    }

    /** Plans whose name holds the keyword, 20 a page: {data:[{plan_id, plan_name, user:{user_id, user_name, avatar}}]}. */
    static Reply planSearch(Call call) {
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        int page = call.intParam("page", 0);
        JsonArray found = new JsonArray();
        int seen = 0;
        synchronized (PlanRoutes.class) {
            for (JsonObject p : PlanRoutes.plans().values()) {
                if (!p.get("plan_name").getAsString().contains(keyword) || seen++ < page * 20 || found.size() >= 20)
                    continue;
                JsonObject user = new JsonObject();
                user.add("user_id", p.get("user_id"));
                user.add("user_name", p.get("user_name"));
                user.add("avatar", p.get("avatar"));
                JsonObject e = new JsonObject();
                e.add("plan_id", p.get("plan_id"));
                e.add("plan_name", p.get("plan_name"));
                e.add("user", user);
                found.add(e);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", found);
        return Reply.json(o);
    }

    /** Sections in order: banner, the data file's experts with a profit line, their latest deals. */
    static Reply unloginHome() {
        JsonArray sections = new JsonArray();
        JsonArray bargains = new JsonArray();
        for (JsonElement e : ServerState.data().getAsJsonArray("activities"))
            if ("2".equals(e.getAsJsonObject().get("type").getAsString()))
                bargains.add(bargain(e.getAsJsonObject()));
        sections.add(section("bargain", bargains));
        JsonArray experts = new JsonArray();
        JsonArray trades = new JsonArray();
        JsonArray data = ServerState.data().getAsJsonArray("experts");
        JsonArray stocks = ServerState.stocks();
        for (int i = 0; i < data.size(); i++) {
            JsonObject e = data.get(i).getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("uid", e.get("expert_id").getAsLong());
            x.addProperty("name", e.get("nickname").getAsString());
            x.add("avatar", e.get("avatar"));
            x.addProperty("desc", "");
            x.addProperty("follower_cnt", 100 * (i + 1));
            x.addProperty("data_show", e.get("rate_profit").getAsString() + "%");
            x.addProperty("data_prefix", "总收益");
            x.addProperty("trade_type_bit", 1 << i % 3);
            JsonArray line = new JsonArray();
            for (int d = 0; d < 5; d++) {
                JsonObject point = new JsonObject();
                point.addProperty("time", 1462060800L + d * 86400L);
                point.addProperty("rate", e.get("rate_profit").getAsFloat() * d / 4);
                line.add(point);
            }
            x.add("profitLine", line);
            experts.add(x);
            JsonObject s = stocks.get(i % stocks.size()).getAsJsonObject();
            JsonObject te = new JsonObject();
            te.add("expert_id", e.get("expert_id"));
            te.add("name", x.get("name"));
            te.add("avatar", e.get("avatar"));
            te.add("trade_type_bit", x.get("trade_type_bit"));
            te.add("data_show", x.get("data_show"));
            te.add("data_prefix", x.get("data_prefix"));
            te.addProperty("privacy", i % 2 + 1);
            JsonObject tf = new JsonObject();
            tf.add("stock_name", s.get("name"));
            tf.addProperty("stock_code", s.get("type").getAsString() + "-" + s.get("code").getAsString());
            tf.add("ask_price", s.get("close"));
            tf.addProperty("finished_at", "2016-05-0" + (i + 1) + " 10:30:00");
            tf.addProperty("scale", "10%");
            tf.addProperty("shares", 1000);
            JsonObject t = new JsonObject();
            t.add("expert", te);
            t.add("feed", tf);
            trades.add(t);
        }
        sections.add(section("expert", experts));
        sections.add(section("trade", trades));
        JsonObject o = new JsonObject();
        o.add("data", sections);
        return Reply.json(o);
    }

    static JsonObject section(String type, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add(type, list);
        return o;
    }

    /** A banner of the data file's activity: type "1" share lottery, "2" web page. */
    static JsonObject bargain(JsonObject activity) {
        JsonObject b = new JsonObject();
        b.add("code", activity.get("code"));
        b.add("type", activity.get("type"));
        b.add("title", activity.get("title"));
        b.addProperty("imageUrl", StandInServer.base() + "/img/bargain.png");
        b.addProperty("activityUrl", StandInServer.base() + activity.get("page").getAsString());
        return b;
    }

    static synchronized List<JsonObject> items() {
        if (FEED.isEmpty()) {
            JsonArray experts = ServerState.data().getAsJsonArray("experts");
            JsonArray stocks = ServerState.stocks();
            for (int i = 0; i < experts.size(); i++) {
                JsonObject e = experts.get(i).getAsJsonObject();
                JsonObject s = stocks.get(i % stocks.size()).getAsJsonObject();
                for (JsonObject r : TradeRecords.of(e.get("expert_id").getAsString()))
                    FEED.add(item(1, expert(e), trade(r)));
                JsonObject opinion = new JsonObject();
                opinion.addProperty("stock_id", s.get("type").getAsString() + "-" + s.get("code").getAsString());
                opinion.addProperty("stock_name", s.get("name").getAsString());
                opinion.addProperty("content", "看好" + s.get("name").getAsString());
                opinion.addProperty("create_date", "2016-05-0" + (i + 1) + " 11:00");
                opinion.addProperty("trend", 1);
                FEED.add(item(3, expert(e), opinion));
            }
            // newest first; ids in that order
            FEED.sort((a, b) -> time(b).compareTo(time(a)));
            for (JsonObject o : FEED)
                o.addProperty("id", String.valueOf(IDS.getAndIncrement()));
        }
        return FEED;
    }

    static String time(JsonObject item) {
        JsonObject f = item.getAsJsonObject("feed");
        return (f.has("operate_time") ? f.get("operate_time") : f.get("create_date")).getAsString();
    }

    /** The feed trade of a trade record (TradeRecords): operate 0 buy / 1 sell for the home list, optype 1 / 0 for details. */
    static JsonObject trade(JsonObject record) {
        JsonObject trade = record.deepCopy();
        trade.addProperty("operate", 1 - record.get("optype").getAsInt());
        trade.addProperty("desc", "");
        return trade;
    }

    /** A user's filled order joins the top of the feed as a trade entry, id "o" + the order's id. */
    static void order(UserRecord u, Order t) {
        List<JsonObject> records = TradeRecords.of(String.valueOf(u.uid));
        JsonObject expert = new JsonObject();
        expert.addProperty("expert_id", String.valueOf(u.uid));
        expert.addProperty("name", u.userName);
        expert.addProperty("avatar", "");
        expert.addProperty("trade_type", u.tradeType);
        JsonObject item = item(1, expert, trade(records.get(records.size() - 1)));
        item.addProperty("id", "o" + t.id);
        synchronized (HomeRoutes.class) {
            items().add(0, item);
        }
    }

    static JsonObject expert(JsonObject e) {
        JsonObject x = new JsonObject();
        x.add("expert_id", e.get("expert_id"));
        x.add("name", e.get("nickname"));
        x.addProperty("avatar", "");
        x.add("trade_type", e.get("trade_type"));
        return x;
    }

    static JsonObject item(int type, JsonObject expert, JsonObject feed) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("expert", expert);
        o.add("feed", feed);
        return o;
    }

    /**
     * Type 0 (and 4) all items, 1 trades, 3 opinions; users' orders only to themselves and their
     * subscribers; then offset / view_cnt paging.
     */
    static Reply feed(Call call) {
        String uid = call.param("uid");
        int type = call.intParam("type", 0);
        int offset = call.intParam("offset", 0);
        int count = call.intParam("view_cnt", 15);
        JsonArray page = new JsonArray();
        synchronized (HomeRoutes.class) {
            int seen = 0;
            for (JsonObject o : items()) {
                int t = o.get("type").getAsInt();
                if (type == 1 && t != 1 || type == 3 && t != 3)
                    continue;
                String by = o.getAsJsonObject("expert").get("expert_id").getAsString();
                if (o.get("id").getAsString().startsWith("o") && !by.equals(uid) && !MoreRoutes.follows(call.intParam("uid", 0)).contains(by))
                    continue;
                if (seen++ >= offset && page.size() < count)
                    page.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("data", page);
        return Reply.json(o);
    }

    /** A logged-in comment on a known stock joins the feed and earns one coin ("money": 1). */
    static Reply publish(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        JsonObject o = new JsonObject();
        String content = call.param("content");
        String stockId = call.param("stockid") == null ? "" : call.param("stockid");
        JsonObject stock = ServerState.stock(stockId.replace("-", ""));
        if (u == null) {
            o.addProperty("info", "请先登录");
        } else if (content == null || content.trim().isEmpty()) {
            o.addProperty("info", "请输入要发布的内容");
        } else if (stock == null) {
            o.addProperty("info", "股票不存在");
        } else {
            JsonObject expert = new JsonObject();
            expert.addProperty("expert_id", String.valueOf(u.uid));
            expert.addProperty("name", u.userName);
            expert.addProperty("avatar", "");
            expert.addProperty("trade_type", u.tradeType);
            JsonObject feed = new JsonObject();
            feed.addProperty("stock_id", stock.get("type").getAsString() + "-" + stock.get("code").getAsString());
            feed.addProperty("stock_name", stock.get("name").getAsString());
            feed.addProperty("content", content);
            feed.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            String point = call.param("point");
            feed.addProperty("trend", "up".equals(point) ? 1 : "down".equals(point) ? 2 : 0);
            synchronized (HomeRoutes.class) {
                items().add(0, item(3, expert, feed));
                items().get(0).addProperty("id", String.valueOf(IDS.getAndIncrement()));
            }
            o.addProperty("money", 1);
        }
        return Reply.json(o);
    }
}
