package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * The "mine" tab's routes: messages of a uid (/message/list, /message/cnt, /message/group,
 * /message/show marks one read, /message/empty deletes them), help questions (/help/list), coin
 * tasks (/coin/task; the watch-list task's page /coin/task/watch; its coins come once, with the
 * first watched stock), the two index quotes (/price/market), the product list (/product/list),
 * portfolio rankings (/invest/list, order 0/1/2 = 7 days, 30 days, year) and a portfolio's
 * position changes (/invest/change), a user's fans or subscriptions (/user/fanslist) and, when no
 * other area answers it, subscribing (/user/favorexpert, action check/add/del); push settings
 * 201-207 per uid (/user/settingget, /user/settingsave), the privacy switch (/Privacy) and the
 * feedback screenshot upload (/ProductApi/UploadImg).
 * Every uid starts with one unread system message; addMessage lets other routes send more.
 */
public class MoreRoutes {

    /** One message as MessageRequest / MessageGroupRequest read it. */
    static class Msg {
        final String id;
        final String type;
        final String title;
        final String content;
        final String date;
        boolean read;

        Msg(String id, String type, String title, String content) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.content = content;
            this.date = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    static final Map<String, List<Msg>> messages = new ConcurrentHashMap<String, List<Msg>>();
    private static int nextId = 1;

    static void register() {
        StandInServer.route("/message/list", MoreRoutes::list);
        StandInServer.route("/message/cnt", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", unread(of(call.param("uid")), null));
            return Reply.json(o);
        });
        StandInServer.route("/message/group", MoreRoutes::groups);
        StandInServer.route("/message/show", MoreRoutes::show);
        StandInServer.route("/message/empty", call -> {
            of(call.param("uid")).clear();
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            return Reply.json(o);
        });
        StandInServer.route("/help/list", MoreRoutes::help);
        StandInServer.route("/coin/task", MoreRoutes::tasks);
        StandInServer.route("/coin/task/watch", call -> new Reply(200, "text/html; charset=utf-8",
                "<html><body>添加一只自选股，即得5金币</body></html>".getBytes("UTF-8")));
        StandInServer.route("/price/market", call -> {
            JsonObject o = new JsonObject();
            o.add("shz-000001", index("上证指数", "3050.12", "0.82", "24.80", 812, 402));
            o.add("szz-399001", index("深证成指", "10210.55", "-0.35", "-35.86", 604, 1021));
            return Reply.json(o);
        });
        StandInServer.route("/user/fanslist", MoreRoutes::fansList);
        StandInServer.route("/user/settingget", call -> {
            JsonObject data = new JsonObject();
            for (Map.Entry<String, Integer> e : pushSettings(call.param("uid")).entrySet())
                data.addProperty(e.getKey(), e.getValue());
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("data", data);
            return Reply.json(o);
        });
        StandInServer.route("/user/settingsave", call -> {
            Map<String, Integer> settings = pushSettings(call.param("uid"));
            for (String key : new ArrayList<String>(settings.keySet())) {
                String v = call.param("setting_" + key);
                if (v != null)
                    settings.put(key, Integer.parseInt(v));
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            return Reply.json(o);
        });
        StandInServer.route("/Privacy", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("msg", "");
            return Reply.json(o);
        });
        StandInServer.route("/ProductApi/UploadImg", call -> {
            JsonObject o = new JsonObject();
            boolean image = call.body.contains("name=\"image\"");
            o.addProperty("code", image ? "200" : "201");
            o.addProperty("msg", image ? StandInServer.base() + "/upload/problem.jpg" : "no image");
            return Reply.json(o);
        });
        StandInServer.Handler other = StandInServer.route("/user/favorexpert", MoreRoutes::favorExpert);
        if (other != null)
            StandInServer.route("/user/favorexpert", other);
        StandInServer.route("/invest/list", MoreRoutes::investList);
        StandInServer.route("/invest/change", MoreRoutes::investChanges);
        StandInServer.route("/product/list", call -> {
            JsonArray products = new JsonArray();
            products.add(product(1, "高手计划", "跟随高手的每一笔交易", 0, 30));
            products.add(product(2, "盘中提醒", "自选股异动实时提醒", 0, 10));
            JsonObject o = new JsonObject();
            o.add("product", products);
            return Reply.json(o);
        });
    }

    /** The messages of a uid; a uid seen the first time gets its welcome message. */
    static synchronized List<Msg> of(String uid) {
        String key = uid == null ? "-1" : uid;
        List<Msg> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<Msg>();
            messages.put(key, list);
            list.add(new Msg(String.valueOf(nextId++), "30", "欢迎使用", "欢迎使用，祝您投资顺利。"));
        }
        return list;
    }

    /** Sends a message of a type (1, 30, 40, 60, 70) to a uid. */
    public static synchronized void addMessage(String uid, String type, String title, String content) {
        of(uid).add(new Msg(String.valueOf(nextId++), type, title, content));
    }

    static synchronized int unread(List<Msg> list, String type) {
        int n = 0;
        for (Msg m : list)
            if (!m.read && (type == null || type.equals(m.type)))
                n++;
        return n;
    }

    static JsonObject json(Msg m, String uid) {
        JsonObject o = new JsonObject();
        o.addProperty("msg_id", m.id);
        o.addProperty("msg_type", m.type);
        o.addProperty("title", m.title);
        o.addProperty("uid", uid);
        o.addProperty("status", m.read ? "1" : "0");
        o.addProperty("create_date", m.date);
        o.addProperty("update_date", m.date);
        return o;
    }

    /** Newest first, view_cnt from offset. */
    static synchronized Reply list(Call call) {
        String uid = call.param("uid");
        List<Msg> list = of(uid);
        int offset = call.intParam("offset", 0);
        int count = call.intParam("view_cnt", 20);
        JsonArray data = new JsonArray();
        for (int i = list.size() - 1 - offset; i >= 0 && data.size() < count; i--)
            data.add(json(list.get(i), uid));
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Reply.json(o);
    }

    static synchronized Reply groups(Call call) {
        List<Msg> list = of(call.param("uid"));
        JsonArray data = new JsonArray();
        for (String type : new String[]{"1", "30", "40", "60", "70"}) {
            Msg latest = null;
            for (Msg m : list)
                if (type.equals(m.type))
                    latest = m;
            if (latest == null)
                continue;
            JsonObject g = new JsonObject();
            g.addProperty("msg_type", type);
            g.addProperty("cnt", String.valueOf(unread(list, type)));
            JsonObject l = new JsonObject();
            l.addProperty("title", latest.title);
            l.addProperty("update_date", latest.date);
            g.add("list", l);
            data.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Reply.json(o);
    }

    /** The detail of one message, which it marks read. */
    static synchronized Reply show(Call call) {
        for (Msg m : of(call.param("login_uid"))) {
            if (m.id.equals(call.param("msg_id"))) {
                m.read = true;
                JsonObject d = new JsonObject();
                d.addProperty("id", m.id);
                d.addProperty("msg_type", m.type);
                d.addProperty("title", m.title);
                d.addProperty("content", m.content);
                d.addProperty("created_at", m.date);
                d.addProperty("pub_date", m.date);
                JsonObject o = new JsonObject();
                o.add("data", d);
                return Reply.json(o);
            }
        }
        return Reply.status(404, "no message");
    }

    static Reply help(Call call) {
        String[][] helps;
        if ("3".equals(call.param("type"))) {
            helps = new String[][]{{"如何买入基金？", "在基金页面点击买入，输入金额后确认。"},
                    {"基金何时确认份额？", "交易日15点前买入，下一个交易日确认份额。"}};
        } else {
            helps = new String[][]{{"如何转入资金？", "在资金页面选择银行转证券，输入金额和密码。"},
                    {"转账多久到账？", "交易时间内的转账即时到账。"}};
        }
        JsonArray data = new JsonArray();
        for (String[] h : helps) {
            JsonObject o = new JsonObject();
            o.addProperty("title", h[0]);
            o.addProperty("content", h[1]);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Reply.json(o);
    }

    /** The coin tasks; 401 for a wrong login key. */
    static Reply tasks(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return Reply.status(401, "not logged in");
        JsonObject share = new JsonObject();
        share.addProperty("share_txt", "一起来炒股赚金币");
        share.addProperty("share_url", StandInServer.base() + "/coin/share?uid=" + u.uid);
        share.addProperty("share_image", StandInServer.base() + "/coin/share.png");
        JsonArray tasks = new JsonArray();
        tasks.add(task("分享给好友", "分享金币任务页给微信好友", 10, "去分享", "", 1, 1));
        boolean paid = WATCH_TASK_PAID.contains(u.uid);
        tasks.add(task("添加自选股", "添加一只自选股", WATCH_TASK_COINS, paid ? "已完成" : "去添加", StandInServer.base() + "/coin/task/watch", paid ? 3 : 1, 0));
        JsonObject group = new JsonObject();
        group.addProperty("name", "每日任务");
        group.add("data", tasks);
        JsonArray data = new JsonArray();
        data.add(group);
        JsonObject o = new JsonObject();
        o.add("share", share);
        o.add("data", data);
        return Reply.json(o);
    }

    static final int WATCH_TASK_COINS = 5;
    /** Uids paid the watch-list task's reward, which comes once. */
    static final Set<Integer> WATCH_TASK_PAID = java.util.Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    /** A user's first watched stock pays the watch-list task's coins to the balance and the ledger. */
    static void watchTaskDone(UserRecord u) {
        if (!WATCH_TASK_PAID.add(u.uid))
            return;
        TradeRoutes.Account a = TradeRoutes.account(u);
        synchronized (a) {
            a.coins += WATCH_TASK_COINS;
            a.coinLog.add(TradeRoutes.coinEntry(u, WATCH_TASK_COINS, "添加自选股"));
        }
    }

    static JsonObject task(String name, String explain, int money, String button, String url, int status, int hot) {
        JsonObject t = new JsonObject();
        t.addProperty("name", name);
        t.addProperty("explain", explain);
        t.addProperty("money", money);
        t.addProperty("botton_txt", button);
        t.addProperty("url", url);
        t.addProperty("status", status);
        t.addProperty("is_hot", hot);
        t.addProperty("image", StandInServer.base() + "/img/bargain.png");
        return t;
    }

    static JsonObject index(String name, String price, String change, String changePrice, int up, int down) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.addProperty("now_price", price);
        s.addProperty("change", change);
        s.addProperty("change_price", changePrice);
        s.addProperty("up", up);
        s.addProperty("down", down);
        return s;
    }

    static JsonObject product(int id, String title, String intro, int buyed, int price) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("title", title);
        p.addProperty("intro", intro);
        p.addProperty("img", "");
        p.addProperty("buyed", buyed);
        p.addProperty("price_month", price);
        p.addProperty("price_3month", price * 3);
        p.addProperty("price_6month", price * 6);
        p.addProperty("price_year", price * 12);
        p.addProperty("ori_price", price);
        return p;
    }

    /** Portfolios: id, name and yields over 7 days, 30 days and the year. */
    static final String[][] PORTFOLIOS = {
            {"ofa-1001", "稳健债券组合", "0.35", "1.62", "6.80"},
            {"ofa-1002", "成长股票组合", "2.10", "5.48", "18.25"},
            {"ofa-1003", "指数增强组合", "-0.42", "3.05", "12.40"}};

    static Reply investList(Call call) {
        final int order = Math.max(0, Math.min(2, call.intParam("order", 0)));
        List<String[]> sorted = new ArrayList<String[]>(java.util.Arrays.asList(PORTFOLIOS));
        sorted.sort((a, b) -> Double.compare(Double.parseDouble(b[2 + order]), Double.parseDouble(a[2 + order])));
        JsonArray data = new JsonArray();
        for (int i = call.intParam("offset", 0); i < sorted.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("invest_id", sorted.get(i)[0]);
            o.addProperty("name", sorted.get(i)[1]);
            o.addProperty("image", "");
            o.addProperty("profit", sorted.get(i)[2 + order]);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Reply.json(o);
    }

    static Reply investChanges(Call call) {
        JsonArray list = new JsonArray();
        if (call.intParam("offset", 0) == 0) {
            for (String[] p : PORTFOLIOS) {
                if (!p[0].equals(call.param("id")))
                    continue;
                String[][] changes = {{"000001", "华夏成长", "30%", "2026-12-01 10:00:00"}, {"110022", "易方达消费", "20%", "2026-11-15 14:30:00"}};
                for (String[] c : changes) {
                    JsonObject o = new JsonObject();
                    o.addProperty("fundCode", c[0]);
                    o.addProperty("fundAbbrev", c[1]);
                    o.addProperty("percentage", c[2]);
                    o.addProperty("channelCreatedAt", c[3]);
                    o.addProperty("opType", "调仓");
                    list.add(o);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "");
        o.addProperty("count", list.size());
        o.add("list", list);
        return Reply.json(o);
    }

    /** Subscriptions: subscriber uid to the uids subscribed to. */
    static final Map<Integer, Set<String>> FOLLOWS = new ConcurrentHashMap<Integer, Set<String>>();

    static Set<String> follows(int uid) {
        Set<String> set = FOLLOWS.get(uid);
        if (set == null) {
            set = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
            FOLLOWS.put(uid, set);
        }
        return set;
    }

    /** code 0 on success ("info" is read too); check answers 0 only when subscribed. */
    static Reply favorExpert(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("info", "");
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        String expert = call.param("expert_id");
        if (u == null || expert == null || expert.isEmpty()) {
            o.addProperty("code", 1);
            return Reply.json(o);
        }
        String action = call.param("action");
        boolean ok = true;
        if ("add".equals(action))
            follows(u.uid).add(expert);
        else if ("del".equals(action))
            follows(u.uid).remove(expert);
        else
            ok = follows(u.uid).contains(expert);
        o.addProperty("code", ok ? 0 : 1);
        return Reply.json(o);
    }

    /** A page (page from 1, page_size) of the fans or subscriptions of uid. */
    static Reply fansList(Call call) {
        String uid = call.param("uid");
        List<String> ids = new ArrayList<String>();
        if ("fans".equals(call.param("type"))) {
            for (Map.Entry<Integer, Set<String>> e : FOLLOWS.entrySet())
                if (e.getValue().contains(uid))
                    ids.add(String.valueOf(e.getKey()));
        } else {
            try {
                ids.addAll(follows(Integer.parseInt(uid)));
            } catch (NumberFormatException e) {
                // no such user: an empty list
            }
        }
        java.util.Collections.sort(ids);
        int size = call.intParam("page_size", 20);
        int from = (call.intParam("page", 1) - 1) * size;
        Set<String> mine = follows(call.intParam("login_uid", 0));
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, from); i < ids.size() && i < from + size; i++) {
            UserRecord u = ServerState.byUid(Integer.parseInt(ids.get(i)));
            JsonObject o = new JsonObject();
            o.addProperty("uid", ids.get(i));
            o.addProperty("user_name", u == null ? ids.get(i) : u.userName);
            o.addProperty("avatar", "");
            o.addProperty("trade_type", u == null ? "10" : u.tradeType);
            o.addProperty("month_profite", "0.00");
            o.addProperty("is_favorite", mine.contains(ids.get(i)) ? 1 : 0);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Reply.json(o);
    }

    /** Push settings "201" to "207" of each uid; 204 is the quiet-hours choice (0 to 3). */
    static final Map<String, Map<String, Integer>> PUSH = new ConcurrentHashMap<String, Map<String, Integer>>();

    static synchronized Map<String, Integer> pushSettings(String uid) {
        Map<String, Integer> settings = PUSH.get(uid);
        if (settings == null) {
            settings = new java.util.LinkedHashMap<String, Integer>();
            for (int key = 201; key <= 207; key++)
                settings.put(String.valueOf(key), key == 204 ? 0 : 1);
            PUSH.put(String.valueOf(uid), settings);
        }
        return settings;
    }
}
