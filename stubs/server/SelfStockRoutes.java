package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.stock.StockInfoDP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * Routes of the watch list, the market overview and search: adding, checking and removing a
 * watched stock (/user/stockadd|check|del, kept in the user's watch list), its new order
 * (/user/stocksort), hot stocks for an
 * empty list (/stock/hot), market indexes (quote host /query?q=market, answered through
 * StockRoutes), industry plates and their stocks (/api/plate, /api/getplatedetail), gainers and
 * losers (/api/stockrankinglist, /api/stockranking) and the user search (/expert/search).
 * Prices and changes are derived from the data file's stocks, so the same stock always gives the
 * same answer.
 */
public class SelfStockRoutes {

    /** Most stocks one watch list holds; one more is refused with code 300. */
    static final int WATCH_LIMIT = 50;

    /** Industry plates, which the data file does not list: id, name, codes of its stocks. */
    private static final String[][] PLATES = {
            {"101", "银行", "600000,600036,000001"},
            {"102", "保险", "601318"},
            {"103", "房地产", "000002"},
            {"104", "证券", "300059"},
            {"105", "金融综合", "600000,601318,300059"},
            {"106", "蓝筹", "600036,601318,000002"}};

    static void register() {
        StandInServer.route("/user/stockadd", call -> watch(call, "add"));
        StandInServer.route("/user/stockcheck", call -> watch(call, "check"));
        StandInServer.route("/user/stockdel", call -> watch(call, "del"));
        StandInServer.route("/user/stocksort", call -> watch(call, "sort"));
        StandInServer.route("/stock/hot", call -> {
            StringBuilder hot = new StringBuilder();
            for (String[] s : stocks())
                hot.append(hot.length() == 0 ? "" : ",").append(s[0]).append('-').append(s[1]).append('-').append(s[2]);
            JsonObject o = new JsonObject();
            o.addProperty("hotstocks", hot.toString());
            return Reply.json(o);
        });
        StandInServer.route("/api/plate", call -> data(plates(call.intParam("pagesize", 20))));
        StandInServer.route("/api/getplatedetail", call -> data(plateStocks(call.param("plate_id"), call.intParam("pagesize", 20))));
        StandInServer.route("/api/stockrankinglist", call -> data(rankings()));
        StandInServer.route("/api/stockranking", call -> data(ranking("2".equals(call.param("type")), call.intParam("pagesize", 20))));
        StandInServer.route("/expert/search", SelfStockRoutes::searchUsers);
    }

    /**
     * ProcessStockRequest: add 200 (201 if already there, 300 at the limit), check 200 if watched,
     * del 0 (-1 if absent), sort 0 (stockid lists the watched ids to keep, in their new order).
     */
    static Reply watch(Call call, String action) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return MainRoutes.code(301);
        String id = call.param("stockid");
        synchronized (u.watchList) {
            if ("sort".equals(action)) {
                List<String> kept = new ArrayList<String>();
                for (String s : id.split(","))
                    if (u.watchList.contains(s) && !kept.contains(s))
                        kept.add(s);
                u.watchList.clear();
                u.watchList.addAll(kept);
                return MainRoutes.code(0);
            }
            boolean watched = u.watchList.contains(id);
            if ("check".equals(action))
                return MainRoutes.code(watched ? 200 : 404);
            if ("del".equals(action))
                return MainRoutes.code(u.watchList.remove(id) ? 0 : -1);
            if (watched)
                return MainRoutes.code(201);
            if (u.watchList.size() >= WATCH_LIMIT)
                return MainRoutes.code(300);
            u.watchList.add(id);
            MoreRoutes.watchTaskDone(u);
            return MainRoutes.code(200);
        }
    }

    /** The data file's stocks as {type, code, name, close}. */
    static List<String[]> stocks() {
        List<String[]> list = new ArrayList<String[]>();
        JsonArray stocks = ServerState.stocks();
        for (int i = 0; i < stocks.size(); i++) {
            JsonObject s = stocks.get(i).getAsJsonObject();
            list.add(new String[]{s.get("type").getAsString(), s.get("code").getAsString(), s.get("name").getAsString(), s.get("close").getAsString()});
        }
        return list;
    }

    /** Today's change of a stock in percent, between -5.00 and +5.00, fixed by its code. */
    static double change(String code) {
        return (Integer.parseInt(code) % 21 - 10) / 2.0;
    }

    static JsonObject stockRow(String[] s) {
        double chg = change(s[1]);
        JsonObject o = new JsonObject();
        o.addProperty("stock_code", s[0] + "-" + s[1]);
        o.addProperty("stock_name", s[2]);
        o.addProperty("stock_price", StockRoutes.price(Double.parseDouble(s[3]) * (1 + chg / 100)));
        o.addProperty("stock_change", StockRoutes.price(chg));
        return o;
    }

    static Reply data(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", list);
        return Reply.json(o);
    }

    static JsonArray plates(int size) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < PLATES.length && i < size; i++) {
            List<String[]> members = members(PLATES[i][0]);
            double sum = 0;
            String[] lead = members.get(0);
            for (String[] s : members) {
                sum += change(s[1]);
                if (change(s[1]) > change(lead[1]))
                    lead = s;
            }
            JsonObject o = new JsonObject();
            o.addProperty("plate_id", PLATES[i][0]);
            o.addProperty("plate_name", PLATES[i][1]);
            o.addProperty("plate_change", StockRoutes.price(sum / members.size()));
            o.addProperty("f_stock_code", lead[0] + "-" + lead[1]);
            o.addProperty("f_stock_name", lead[2]);
            o.addProperty("f_stock_change", StockRoutes.price(change(lead[1])));
            list.add(o);
        }
        return list;
    }

    static List<String[]> members(String plateId) {
        List<String[]> members = new ArrayList<String[]>();
        for (String[] plate : PLATES)
            if (plate[0].equals(plateId))
                for (String[] s : stocks())
                    if (("," + plate[2] + ",").contains("," + s[1] + ","))
                        members.add(s);
        return members;
    }

    static JsonArray plateStocks(String plateId, int size) {
        JsonArray list = new JsonArray();
        for (String[] s : members(plateId))
            if (list.size() < size)
                list.add(stockRow(s));
        return list;
    }

    /** All stocks by today's change: gainers first, or losers first. */
    static JsonArray ranking(final boolean losers, int size) {
        List<String[]> sorted = stocks();
        Collections.sort(sorted, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return losers ? Double.compare(change(a[1]), change(b[1])) : Double.compare(change(b[1]), change(a[1]));
            }
        });
        JsonArray list = new JsonArray();
        for (String[] s : sorted)
            if (list.size() < size)
                list.add(stockRow(s));
        return list;
    }

    static JsonArray rankings() {
        JsonArray list = new JsonArray();
        String[][] kinds = {{"1", "涨幅榜"}, {"2", "跌幅榜"}};
        for (String[] kind : kinds) {
            JsonObject o = new JsonObject();
            o.addProperty("ranking_id", kind[0]);
            o.addProperty("ranking_name", kind[1]);
            o.addProperty("show_field", "stock_change");
            o.addProperty("field_suffix", "%");
            o.add("info", ranking("2".equals(kind[0]), 10));
            list.add(o);
        }
        return list;
    }

    /** Quote host q=market: 上证指数, 深证成指, 创业板指 with their changes. */
    static StockInfoDP.MarketIndexResult market() {
        String[][] indexes = {{"shz-000001", "3050.12", "0.82"}, {"szz-399001", "10210.55", "-0.35"}, {"szz-399006", "2080.31", "1.14"}};
        StockInfoDP.MarketIndexResult.Builder result = StockInfoDP.MarketIndexResult.newBuilder().setCode(200);
        for (String[] index : indexes) {
            double close = Double.parseDouble(index[1]);
            double rate = Double.parseDouble(index[2]);
            result.addIndexInfo(StockInfoDP.IndexInfo.newBuilder().setSecuCode(index[0])
                    .setInstant(StockRoutes.price(close * (1 + rate / 100))).setChgRate(index[2])
                    .setChgQty(StockRoutes.price(close * rate / 100)).setUp(rate > 0 ? 600 : 400).setDown(rate > 0 ? 400 : 600));
        }
        return result.build();
    }

    /** SearchExpertRequest: experts of the data file and registered users whose name holds q, view_cnt from offset. */
    static Reply searchUsers(Call call) {
        String q = call.param("q") == null ? "" : call.param("q");
        List<JsonObject> found = new ArrayList<JsonObject>();
        JsonArray experts = ServerState.data().getAsJsonArray("experts");
        for (int i = 0; i < experts.size(); i++) {
            JsonObject e = experts.get(i).getAsJsonObject();
            if (!q.isEmpty() && e.get("nickname").getAsString().contains(q))
                found.add(userRow(e.get("expert_id").getAsString(), e.get("expert_id").getAsString(), e.get("nickname").getAsString(),
                        e.get("avatar").getAsString(), e.get("rate_profit").getAsString()));
        }
        for (UserRecord u : ServerState.users.values())
            if (!q.isEmpty() && u.userName != null && u.userName.contains(q)
                    && found.stream().noneMatch(r -> r.get("uid").getAsString().equals(String.valueOf(u.uid)))) // an expert who logs in is listed once
                found.add(userRow(String.valueOf(u.uid), String.valueOf(u.uid), u.userName, "", "0"));
        int offset = call.intParam("offset", 0);
        int count = call.intParam("view_cnt", 15);
        JsonArray list = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + count; i++)
            list.add(found.get(i));
        return data(list);
    }

    static JsonObject userRow(String uid, String expertId, String nickname, String head, String rateProfit) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("expert_id", expertId);
        o.addProperty("nickname", nickname);
        o.addProperty("user_head_url", head);
        o.addProperty("rate_profit", rateProfit);
        o.addProperty("rate_forecast", "0");
        o.addProperty("rate_profit_week", "0");
        return o;
    }
}
