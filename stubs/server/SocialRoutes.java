package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.ServerState.UserRecord;
import server.StandInServer.Reply;

/**
 * Expert, strategy, lottery and broker routes:
 * expert rankings (/expert/toplist, one /expert/&lt;type&gt; list per ranking), an expert's trades
 * (TradeRecords) and posts (the feed's opinions) (/expert/feed, v=1 for posts), the experts recommended to follow (/user/acelist,
 * encrypted), strategies and their history (/strategy/list,
 * /strategy/history, page_size rows), the data file's activities (/ActivityApi/IsOngoing with the
 * page each serves) and the share-to-enter lottery of one (CreateCode, ActivityList,
 * UserActivityDetail, End drawing the winner from all entries; entries kept per user in memory) and the
 * data file's brokers a real account binds at (/ucenterapi/list, a top-level array).
 */
public class SocialRoutes {

    /** The rankings: type (list path), fields (row key of the rate), name, title, status. */
    private static final String[][] RANKINGS = {
            {"profit", "rate_profit", "稳定盈利", "收益率排行", "1"},
            {"hot", "rate_profit", "人气高手", "人气排行", "2"}};
    /** Days of strategy history the server has. */
    private static final int HISTORY_DAYS = 10;
    /** Lottery codes by uid, then by activity type. */
    private static final Map<Integer, Map<String, String>> LOTTERIES = new ConcurrentHashMap<Integer, Map<String, String>>();

    static void register() {
        StandInServer.route("/expert/toplist", call -> {
            JsonArray list = new JsonArray();
            for (String[] r : RANKINGS) {
                JsonObject t = new JsonObject();
                t.addProperty("type", r[0]);
                t.addProperty("fields", r[1]);
                t.addProperty("name", r[2]);
                t.addProperty("fullName", r[3]);
                t.addProperty("title", r[3]);
                t.addProperty("goUrl", 0);
                t.addProperty("rankTitle", "排名规则");
                t.addProperty("rankInfo", "按" + r[3] + "排名");
                t.addProperty("reward", "");
                t.addProperty("status", Integer.parseInt(r[4]));
                list.add(t);
            }
            return data(list);
        });
        for (final String[] r : RANKINGS)
            StandInServer.route("/expert/" + r[0], call -> data(experts()));
        StandInServer.route("/expert/feed", call -> {
            String id = call.param("expert_id");
            List<JsonObject> all = new ArrayList<JsonObject>();
            if ("1".equals(call.param("v"))) {
                synchronized (HomeRoutes.class) {
                    for (JsonObject o : HomeRoutes.items()) {
                        JsonObject p = o.getAsJsonObject("feed"), f = new JsonObject();
                        if (o.get("type").getAsInt() != 3 || !o.getAsJsonObject("expert").get("expert_id").getAsString().equals(id))
                            continue;
                        f.add("stock", p.get("stock_id"));
                        f.add("stockname", p.get("stock_name"));
                        f.add("content", p.get("content"));
                        f.add("date", p.get("create_date"));
                        all.add(f);
                    }
                }
            } else {
                // the expert's trades of the data file or the user's filled orders, newest first
                for (JsonObject r : TradeRecords.of(id)) {
                    JsonObject f = new JsonObject(), c = new JsonObject();
                    boolean buy = r.get("optype").getAsInt() == 1;
                    f.add("stock", r.get("stock_id"));
                    f.add("stockName", r.get("stock_name"));
                    f.add("date", r.get("operate_time"));
                    f.add("profit", r.get("profit"));
                    f.addProperty("trend", buy ? "1" : "2");
                    c.add("price", r.get("price"));
                    c.add("shares", r.get("shares"));
                    c.add("scale", r.get("scale"));
                    c.addProperty("operation", buy ? "买入" : "卖出");
                    f.add("content", c);
                    all.add(0, f);
                }
            }
            JsonArray list = new JsonArray();
            int offset = call.intParam("offset", 0);
            for (int i = offset; i < all.size() && i < offset + call.intParam("view_cnt", 10); i++)
                list.add(all.get(i));
            return data(list);
        });
        StandInServer.route("/user/acelist", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : ServerState.data().getAsJsonArray("experts")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("uid", x.get("expert_id").getAsString());
                row.addProperty("nick", x.get("nickname").getAsString());
                row.addProperty("avatar", x.get("avatar").getAsString());
                row.addProperty("description", "近一年收益" + x.get("rate_profit").getAsString() + "%");
                list.add(row);
            }
            JsonObject o = new JsonObject();
            o.add("data", list);
            return Reply.encrypted(o);
        });
        StandInServer.route("/strategy/list", call -> {
            JsonArray stocks = new JsonArray();
            for (JsonElement e : ServerState.stocks()) {
                JsonObject s = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("code", s.get("type").getAsString() + "-" + s.get("code").getAsString());
                item.addProperty("stock_name", s.get("name").getAsString());
                stocks.add(item);
            }
            JsonArray list = new JsonArray();
            // The intro screen shows the strategy named "热门黑马".
            String[][] strategies = { { "低估蓝筹", "市盈率低于行业平均的大盘股" }, { "热门黑马", "近期资金关注度上升最快的股票" } };
            for (String[] named : strategies) {
                JsonObject strategy = new JsonObject();
                strategy.addProperty("strategy_name", named[0]);
                strategy.addProperty("instructions", named[1]);
                strategy.addProperty("strategy_image", "");
                strategy.addProperty("stock_count", stocks.size());
                strategy.add("stock_info", stocks);
                list.add(strategy);
            }
            return data(list);
        });
        StandInServer.route("/strategy/history", call -> {
            // One day per published date, newest first, each with every stock; page_size rows in
            // all from the page's start.
            int size = call.intParam("page_size", 20), skip = (call.intParam("page", 1) - 1) * size, row = 0;
            JsonArray list = new JsonArray();
            for (int day = 0; day < HISTORY_DAYS && row < skip + size; day++) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - day * 86400000L));
                JsonArray info = new JsonArray();
                for (JsonElement e : ServerState.stocks()) {
                    if (row++ < skip || row > skip + size)
                        continue;
                    JsonObject s = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("pub_date", date);
                    item.addProperty("stock_name", s.get("name").getAsString());
                    item.addProperty("stock_code", s.get("code").getAsString());
                    item.addProperty("buy_price", s.get("close").getAsString());
                    item.addProperty("day_rate", row % 2 == 0 ? "0.0123" : "-0.005");
                    item.addProperty("week_rate", day == 0 ? "" : "0.021");
                    info.add(item);
                }
                if (info.size() > 0) {
                    JsonObject d = new JsonObject();
                    d.addProperty("pub_date", date);
                    d.add("info", info);
                    list.add(d);
                }
            }
            return data(list);
        });
        // The activity's picture (a small orange PNG), for its detail and its share image.
        StandInServer.route("/img/bargain.png", call -> new Reply(200, "image/png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAIAAAA8r+mnAAAAEklEQVR4nGP43cOAFWEXJUsCAKwLMOH/Mo1qAAAAAElFTkSuQmCC")));
        StandInServer.route("/ActivityApi/IsOngoing", call -> {
            JsonObject activity = activity(call.param("activity_type"));
            if (activity == null)
                return msg("活动不存在");
            String title = activity.get("title").getAsString(), page = StandInServer.base() + activity.get("page").getAsString();
            JsonArray urls = new JsonArray();
            urls.add(StandInServer.base() + "/img/bargain.png");
            JsonObject detail = new JsonObject();
            detail.add("url", urls);
            detail.addProperty("height_0", 400);
            detail.addProperty("weibo_share_image", StandInServer.base() + "/img/bargain.png");
            detail.addProperty("weibo_share_title", title);
            detail.addProperty("weixin_share_image", StandInServer.base() + "/img/bargain.png");
            detail.addProperty("weixin_share_title", title);
            detail.addProperty("share_url", page);
            JsonObject d = new JsonObject();
            d.addProperty("end_time", time(7));
            d.addProperty("activity_title", title);
            d.addProperty("activity_url", page);
            d.add("activity_detail", detail);
            // BargainWebDetailRequest reads the share fields at the top of data
            for (String k : new String[]{"weibo_share_image", "weibo_share_title", "weixin_share_title"})
                d.add(k, detail.get(k));
            d.addProperty("weixin_share_content", title);
            d.addProperty("friends_share_title", title);
            JsonObject o = new JsonObject();
            o.add("data", d);
            return Reply.json(o);
        });
        StandInServer.route("/ActivityApi/CreateCode", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            if (u == null)
                return msg("请先登录");
            String type = call.param("activity_type");
            JsonObject activity = activity(type);
            if (activity == null || !"1".equals(activity.get("type").getAsString()))
                return msg("活动已结束");
            Map<String, String> mine = lotteries(u.uid);
            if (mine.containsKey(type))
                return msg("您已参加过本次抽奖");
            String code = String.format("%08d", (u.uid * 7919L) % 100000000L);
            mine.put(type, code);
            JsonObject d = new JsonObject();
            d.addProperty("code", code);
            d.addProperty("msg", "抽奖码：" + code);
            JsonObject o = new JsonObject();
            o.add("data", d);
            return Reply.json(o);
        });
        StandInServer.route("/ActivityApi/ActivityList", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            JsonArray list = new JsonArray();
            if (u != null)
                for (Map.Entry<String, String> e : lotteries(u.uid).entrySet()) {
                    JsonObject l = new JsonObject();
                    l.add("title", activity(e.getKey()).get("title"));
                    l.addProperty("code", e.getValue());
                    l.addProperty("type", e.getKey());
                    l.addProperty("startTime", time(-1));
                    l.addProperty("entTime", time(7));
                    l.addProperty("winning", 0);
                    list.add(l);
                }
            return data(list);
        });
        StandInServer.route("/ActivityApi/UserActivityDetail", call -> {
            String code = code(call.param("uid"), call.param("key"), call.param("activity_type"));
            if (code == null)
                return msg("没有抽奖记录");
            JsonObject d = new JsonObject();
            d.addProperty("numbers", "开奖号码待公布");
            d.addProperty("code", code);
            d.addProperty("codeImageUrl", StandInServer.base() + "/img/bargain.png");
            d.addProperty("insImageUrl", StandInServer.base() + "/img/bargain.png");
            JsonObject o = new JsonObject();
            o.add("data", d);
            return Reply.json(o);
        });
        StandInServer.route("/ActivityApi/End", call -> {
            String type = call.param("activity_type");
            String code = code(call.param("uid"), call.param("key"), type);
            if (code == null)
                return msg("没有抽奖记录");
            // The draw: the sum of all entries' codes is the drawn number, and picks the winning entry.
            List<String> entries = new ArrayList<String>();
            for (Map<String, String> codes : LOTTERIES.values())
                if (codes.containsKey(type))
                    entries.add(codes.get(type));
            Collections.sort(entries);
            long sum = 0;
            for (String entry : entries)
                sum += Long.parseLong(entry);
            JsonObject d = new JsonObject();
            d.addProperty("numbers", String.format("%08d", sum % 100000000L));
            d.addProperty("userCode", code);
            d.addProperty("activityCode", entries.get((int) (sum % entries.size())));
            d.addProperty("image01", StandInServer.base() + "/img/bargain.png");
            d.addProperty("image02", StandInServer.base() + "/img/bargain.png");
            JsonObject o = new JsonObject();
            o.add("data", d);
            return Reply.json(o);
        });
        StandInServer.route("/ucenterapi/list", call -> {
            // The data file's brokers, each with the trade type the landing list gives it.
            JsonArray list = new JsonArray();
            for (JsonElement e : ServerState.data().getAsJsonArray("brokers")) {
                JsonObject b = new JsonObject();
                b.addProperty("image", "");
                b.add("title", e.getAsJsonObject().get("name"));
                b.addProperty("type", e.getAsJsonObject().get("trade_type").getAsInt());
                list.add(b);
            }
            return Reply.json(list);
        });
    }

    /** The experts of the data file as ranking rows. */
    static JsonArray experts() {
        JsonArray list = new JsonArray();
        for (JsonElement e : ServerState.data().getAsJsonArray("experts")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("expert_id", x.get("expert_id").getAsString());
            row.addProperty("nickname", x.get("nickname").getAsString());
            row.addProperty("user_type", "1");
            row.addProperty("avatar", x.get("avatar").getAsString());
            row.addProperty("trade_type", x.get("trade_type").getAsString());
            row.addProperty("rate_profit", x.get("rate_profit").getAsString());
            list.add(row);
        }
        return list;
    }

    static Map<String, String> lotteries(int uid) {
        Map<String, String> mine = LOTTERIES.get(uid);
        if (mine == null) {
            LOTTERIES.putIfAbsent(uid, new ConcurrentHashMap<String, String>());
            mine = LOTTERIES.get(uid);
        }
        return mine;
    }

    /** The data file's activity (home banner bargain) of a code, or null. */
    static JsonObject activity(String code) {
        for (JsonElement e : ServerState.data().getAsJsonArray("activities"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code))
                return e.getAsJsonObject();
        return null;
    }

    /** The lottery code of a logged-in user for an activity type, or null. */
    static String code(String uid, String key, String type) {
        UserRecord u = ServerState.loggedIn(uid, key);
        return u == null || type == null ? null : lotteries(u.uid).get(type);
    }

    /** Now plus some days, as "yyyy-MM-dd HH:mm:ss". */
    static String time(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    static Reply data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Reply.json(o);
    }

    static Reply msg(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        return Reply.json(o);
    }
}
