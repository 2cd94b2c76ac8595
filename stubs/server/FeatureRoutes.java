/*
 * Subscribers and each user's last share day sit in in-memory concurrent collections; coins move
 * through TradeRoutes accounts, each locked while read and changed.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import server.ServerState.UserRecord;
import server.StandInServer.Reply;
import server.TradeRoutes.Account;

/**
 * Paid feature articles: the list (/ProductApi/NewsList: the articles for a subscriber, else
 * code 205 with the price in coins), an article (/ProductApi/NewsDetail), subscribing with coins
 * (/ProductApi/SubscribeAdd, taken from the trade account's coins), whether one subscribed
 * (/ProductApi/SubscribeInfo) and the coins for sharing an article, once a day
 * (/ProductApi/ShareNews, 202 when already given today).
 */
public class FeatureRoutes {

    static final int PRICE = 10;
    static final int OLD_PRICE = 20;
    static final int SHARE_COINS = 5;
    static final String[][] ARTICLES = {
            {"1", "低估蓝筹的买点", "2026-12-14", "<p>市盈率处在历史低位的银行股。</p>"},
            {"2", "券商板块的节奏", "2026-12-13", "<p>成交量放大时券商先行。</p>"}};
    private static final Set<Integer> SUBSCRIBERS = ConcurrentHashMap.newKeySet();
    /** The day each user last got coins for a share. */
    private static final Map<Integer, String> SHARED = new ConcurrentHashMap<Integer, String>();

    static void register() {
        StandInServer.route("/ProductApi/NewsList", call -> {
            JsonObject o = new JsonObject();
            if (!SUBSCRIBERS.contains(call.intParam("uid", 0))) {
                JsonObject price = new JsonObject();
                price.addProperty("month", 1);
                price.addProperty("new_gold", PRICE);
                price.addProperty("old_gold", OLD_PRICE);
                JsonArray data = new JsonArray();
                data.add(price);
                o.addProperty("code", 205);
                o.add("data", data);
                return Reply.json(o);
            }
            JsonArray list = new JsonArray();
            int num = call.intParam("num", 10), page = call.intParam("page", 0);
            // Pages start at 0: num 10 and page 0 give articles 0 to 9, so both fixed articles
            // show only on page 0.
            for (int i = page * num; i < ARTICLES.length && i < (page + 1) * num; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("id", Integer.parseInt(ARTICLES[i][0]));
                f.addProperty("title", ARTICLES[i][1]);
                f.addProperty("pub_date", ARTICLES[i][2]);
                f.addProperty("count", 100 + i);
                list.add(f);
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            o.addProperty("code", 200);
            o.add("data", data);
            return Reply.json(o);
        });
        StandInServer.route("/ProductApi/NewsDetail", call -> {
            for (String[] a : ARTICLES)
                if (a[0].equals(call.param("nid"))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("id", a[0]);
                    d.addProperty("title", a[1]);
                    d.addProperty("pub_date", a[2]);
                    d.addProperty("content", a[3]);
                    JsonObject o = new JsonObject();
                    o.addProperty("code", 200);
                    o.add("data", d);
                    return Reply.json(o);
                }
            return UserRoutes.code(404, "文章不存在");
        });
        StandInServer.route("/ProductApi/SubscribeAdd", call -> {
            UserRecord u = FollowRoutes.byUid(call.param("uid"));
            if (u == null)
                return UserRoutes.code(300, "请先登录");
            Account a = TradeRoutes.account(u);
            synchronized (a) {
                if (!SUBSCRIBERS.contains(u.uid)) {
                    if (a.coins < PRICE)
                        return UserRoutes.code(201, "金币不足");
                    a.coins -= PRICE;
                    a.coinLog.add(TradeRoutes.coinEntry(u, -PRICE, "订阅雷达精选"));
                    SUBSCRIBERS.add(u.uid);
                }
            }
            return UserRoutes.code(200, null);
        });
        StandInServer.route("/ProductApi/SubscribeInfo", call ->
                UserRoutes.code(SUBSCRIBERS.contains(call.intParam("uid", 0)) ? 200 : 300, null));
        StandInServer.route("/ProductApi/ShareNews", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            if (u == null)
                return UserRoutes.code(300, "请先登录");
            String today = TradeRoutes.now("yyyy-MM-dd");
            // put returns the previous day, so the check and the record are one step; a second
            // share on the same day finds today and gets 202.
            if (today.equals(SHARED.put(u.uid, today)))
                return UserRoutes.code(202, "今天已领取");
            Account a = TradeRoutes.account(u);
            synchronized (a) {
                a.coins += SHARE_COINS;
                a.coinLog.add(TradeRoutes.coinEntry(u, SHARE_COINS, "分享雷达精选"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("money", SHARE_COINS);
            return Reply.json(o);
        });
    }
}
