package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.stock.StockInstInfoProto;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * Fund routes (/appapi/funds/...): the fund list with terms and detail, opening a fund account
 * (open, then verify with the SMS code UserRoutes.CODE), the account and its card, banks, areas and
 * branches to pick from, purchases and redemptions kept as holdings per user, and portfolios
 * ("ofa" codes). Every reply has "code" (0 ok, 301 not logged in, 404 unknown, 400 refused) and
 * "msg". Purchases are confirmed at once at the fund's NAV.
 */
public class FundRoutes {

    /** A fund of the catalogue: code, name, NAV, type (0 NAV fund, 1 money fund), purchase status. */
    static final String[][] FUNDS = {
            {"of-000001", "成长混合A", "1.2345", "0", "1"},
            {"of-000002", "稳健债券", "1.0520", "0", "1"},
            {"of-000003", "货币A", "1.0000", "1", "1"},
            {"of-000004", "新兴产业", "0.9870", "0", "2"},
    };
    static final String[][] BANKS = {{"b1", "工商银行"}, {"b2", "建设银行"}, {"b3", "招商银行"}};
    static final Map<String, String[]> AREAS = new LinkedHashMap<String, String[]>();

    static {
        AREAS.put("北京", new String[]{"北京"});
        AREAS.put("广东", new String[]{"广州", "深圳"});
        AREAS.put("浙江", new String[]{"杭州", "宁波"});
    }

    static class Account {
        String channel, mobile, name, bankId, card, openId;
        boolean opened;
        /** fund code -> shares. */
        final Map<String, Double> shares = new LinkedHashMap<String, Double>();
        /** fund code -> money put in. */
        final Map<String, Double> invested = new LinkedHashMap<String, Double>();
        final Map<String, Double> redeemed = new LinkedHashMap<String, Double>();
    }

    static final Map<Integer, Account> ACCOUNTS = new ConcurrentHashMap<Integer, Account>();

    static void register() {
        String p = "/appapi/funds/";
        StandInServer.route(p + "rates", FundRoutes::rates);
        StandInServer.route(p + "detail", FundRoutes::detail);
        StandInServer.route(p + "banks", call -> {
            JsonArray a = new JsonArray();
            for (String[] b : BANKS)
                a.add(named(b[0], b[1]));
            return Reply.json(a);
        });
        StandInServer.route(p + "areas", call -> {
            JsonArray a = new JsonArray();
            String province = call.param("province");
            for (String s : province == null || province.isEmpty() ? AREAS.keySet().toArray(new String[0])
                    : AREAS.getOrDefault(province, new String[0]))
                a.add(s);
            return Reply.json(a);
        });
        StandInServer.route(p + "branches", call -> {
            JsonArray a = new JsonArray();
            String bank = bankName(call.param("bank_id"));
            if (bank != null)
                for (int i = 1; i <= 2; i++)
                    a.add(named(call.param("bank_id") + "-" + i, bank + call.param("city") + "第" + i + "支行"));
            return Reply.json(a);
        });
        StandInServer.route(p + "open", FundRoutes::open);
        StandInServer.route(p + "verify", FundRoutes::verify);
        StandInServer.route(p + "account", call -> withAccount(call, a -> {
            JsonObject o = result(0, "");
            o.addProperty("trade_type", a.channel);
            o.addProperty("name", bankName(a.bankId));
            o.addProperty("account", a.mobile);
            return o;
        }));
        StandInServer.route(p + "card", call -> withAccount(call, a -> {
            JsonObject o = new JsonObject();
            o.addProperty("bankName", bankName(a.bankId));
            o.addProperty("card", a.card);
            o.addProperty("channel", a.channel);
            return o;
        }));
        StandInServer.route(p + "purchase", call -> withAccount(call, a -> buy(a, call.param("code"), call.param("amount"))));
        StandInServer.route(p + "combine", call -> withAccount(call, a -> buy(a, call.param("code"), call.param("amount"))));
        StandInServer.route(p + "redeem", call -> withAccount(call, a -> redeem(a, call.param("code"), call.param("amount"))));
        StandInServer.route(p + "hold", call -> withAccount(call, FundRoutes::hold));
        StandInServer.route(p + "invest", FundRoutes::invest);
    }

    interface AccountReply {
        JsonObject reply(Account a);
    }

    /** The logged-in user's opened account, or code 301 (not logged in) / 404 (no fund account). */
    static Reply withAccount(Call call, AccountReply r) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return Reply.json(result(301, "请先登录"));
        Account a = ACCOUNTS.get(u.uid);
        if (a == null || !a.opened)
            return Reply.json(result(404, "尚未开通基金账户"));
        synchronized (a) {
            return Reply.json(r.reply(a));
        }
    }

    static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject named(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    static String bankName(String id) {
        for (String[] b : BANKS)
            if (b[0].equals(id))
                return b[1];
        return null;
    }

    static String[] fund(String code) {
        for (String[] f : FUNDS)
            if (f[0].equals(code))
                return f;
        JsonObject p = portfolio(code);
        if (p != null)
            return new String[]{code, p.get("name").getAsString(), "1.0000", "0", "1"};
        return null;
    }

    static Reply rates(Call call) {
        String[] f = fund(call.param("code"));
        if (f == null)
            return Reply.json(result(404, "基金不存在"));
        JsonObject r = new JsonObject();
        r.addProperty("code", f[0].substring(f[0].indexOf('-') + 1));
        r.addProperty("abbrev", f[1]);
        r.addProperty("name", f[1]);
        r.addProperty("purchaseStatus", Integer.parseInt(f[4]));
        r.addProperty("redempStatus", 1);
        r.addProperty("minPurchase", 100);
        r.addProperty("maxPurchase", 0);
        r.addProperty("minAdd", 100);
        r.addProperty("minRedemp", 10);
        r.addProperty("minHold", 10);
        r.addProperty("fund_rate", 1.5);
        JsonObject o = result(0, "");
        o.add("rates", r);
        return Reply.json(o);
    }

    static Reply detail(Call call) {
        String[] f = fund(call.param("code"));
        if (f == null)
            return Reply.json(result(404, "基金不存在"));
        JsonObject d = new JsonObject();
        boolean money = "1".equals(f[3]);
        d.addProperty("type", Integer.parseInt(f[3]));
        d.addProperty("nav", f[2]);
        d.addProperty("accum_nav", String.valueOf(Double.parseDouble(f[2]) + 1));
        d.addProperty("profit10k", money ? "1.0230" : "");
        d.addProperty("rate7Day", money ? 3.52 : 0);
        d.addProperty("category", money ? "货币型" : "混合型");
        d.addProperty("company", "示例基金公司");
        d.addProperty("manager", "张三");
        d.addProperty("establish_date", "2012-05-08");
        d.addProperty("net_asset", "12.5亿");
        d.addProperty("fundRating", 4);
        d.addProperty("fundRanking", 0.73);
        d.addProperty("fundStability", 0.6);
        d.addProperty("fundRisk", 0.4);
        d.addProperty("lastProfit", 0.0123);
        d.addProperty("lastRate", 1.01);
        d.addProperty("rateMonth", 2.1);
        d.addProperty("rateYear", 12.4);
        JsonArray dates = new JsonArray();
        for (int i = 0; i < 30; i++) {
            JsonObject pt = new JsonObject();
            pt.addProperty("time", 1700000000L + i * 86400L);
            pt.addProperty("rate", (float) (i % 7) - 2);
            dates.add(pt);
        }
        d.add("dateList", dates);
        JsonObject o = result(0, "");
        JsonObject config = new JsonObject();
        config.addProperty("share", 1);
        o.add("config", config);
        o.add("fund", d);
        return Reply.json(o);
    }

    /** Keeps the form and answers an openId; the account opens when verify gets the SMS code. */
    static Reply open(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return Reply.json(result(301, "请先登录"));
        String mobile = call.param("mobile");
        String idNo = call.param("id_no");
        if (mobile == null || mobile.length() < 11 || idNo == null || idNo.length() != 18
                || bankName(call.param("bank_id")) == null || call.param("card") == null || call.param("card").isEmpty())
            return Reply.json(result(400, "开户资料有误"));
        Account a = new Account();
        a.channel = call.param("channel");
        a.mobile = mobile;
        a.name = call.param("name");
        a.bankId = call.param("bank_id");
        a.card = call.param("card");
        a.openId = UUID.randomUUID().toString();
        ACCOUNTS.put(u.uid, a);
        JsonObject o = new JsonObject();
        o.addProperty("msg", "");
        o.addProperty("openId", a.openId);
        return Reply.json(o);
    }

    static Reply verify(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        Account a = u == null ? null : ACCOUNTS.get(u.uid);
        if (a == null || !a.openId.equals(call.param("open_id")))
            return Reply.json(result(404, "开户申请不存在"));
        if (!UserRoutes.CODE.equals(call.param("verify_code")))
            return Reply.json(result(400, "验证码错误"));
        a.opened = true;
        return Reply.json(result(0, ""));
    }

    static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static JsonObject buy(Account a, String code, String amountText) {
        String[] f = fund(code);
        double amount = amount(amountText);
        if (f == null)
            return result(404, "基金不存在");
        if (!"1".equals(f[4]))
            return result(400, "该基金暂时不能申购！");
        if (amount < 100)
            return result(400, "低于最低申购金额，请重新输入！");
        a.shares.merge(code, amount / Double.parseDouble(f[2]), Double::sum);
        a.invested.merge(code, amount, Double::sum);
        return result(0, "P" + System.nanoTime());
    }

    static JsonObject redeem(Account a, String code, String amountText) {
        String[] f = fund(code);
        double amount = amount(amountText);
        double held = a.shares.getOrDefault(code, 0d) * (f == null ? 0 : Double.parseDouble(f[2]));
        if (f == null || held <= 0)
            return result(404, "没有该基金的持仓");
        if (amount < 10 || amount > held + 0.005)
            return result(400, "赎回金额有误");
        double left = (held - amount) / Double.parseDouble(f[2]);
        if (left < 1e-6)
            a.shares.remove(code);
        else
            a.shares.put(code, left);
        a.redeemed.merge(code, amount, Double::sum);
        return result(0, "R" + System.nanoTime());
    }

    static JsonObject hold(Account a) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> e : a.shares.entrySet()) {
            String[] f = fund(e.getKey());
            double assets = Math.round(e.getValue() * Double.parseDouble(f[2]) * 100) / 100.0;
            JsonObject h = new JsonObject();
            h.addProperty("fundCode", f[0]);
            h.addProperty("fundAbbrev", f[1]);
            h.addProperty("bankName", bankName(a.bankId));
            h.addProperty("card", a.card);
            h.addProperty("nav", Double.parseDouble(f[2]));
            h.addProperty("shares", e.getValue());
            h.addProperty("assets", assets);
            h.addProperty("redeemable", assets);
            h.addProperty("usable", assets);
            h.addProperty("accumulatedInvest", a.invested.getOrDefault(f[0], 0d));
            h.addProperty("accumulatedIncome", a.redeemed.getOrDefault(f[0], 0d));
            list.add(h);
        }
        JsonObject o = result(0, "");
        o.addProperty("count", list.size());
        o.add("list", list);
        return o;
    }

    /** The portfolio of the data file with this id ("ofa-1001"), or null. */
    static JsonObject portfolio(String id) {
        for (JsonElement e : ServerState.data().getAsJsonArray("portfolios"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id))
                return e.getAsJsonObject();
        return null;
    }

    /** The portfolio of the asked id: its facts, and its holdings named and priced from the funds and the quotes. */
    static Reply invest(Call call) {
        String id = call.param("id");
        JsonObject p = portfolio(id);
        if (p == null)
            return Reply.json(result(404, "组合不存在"));
        JsonObject info = new JsonObject();
        info.addProperty("aCode", id);
        for (String k : new String[]{"name", "description", "userId", "tradeType", "rateYesterday", "rateMonth", "rateAccum",
                "createdAt", "lastTradedAt", "assetRatio"})
            info.add(k, p.get(k));
        info.addProperty("minPurchase", 100);
        JsonArray fl = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("funds")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            String[] fund = fund(f.get("code").getAsString());
            f.addProperty("name", fund[1]);
            f.addProperty("price", fund[2]);
            fl.add(f);
        }
        JsonArray sl = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("stocks")) {
            JsonObject st = e.getAsJsonObject().deepCopy();
            String[] stock = StockRoutes.find(st.get("code").getAsString());
            StockInstInfoProto.StockInstInfo quote = StockRoutes.quote(st.get("code").getAsString(), Double.parseDouble(stock[3]));
            st.addProperty("name", stock[2]);
            st.addProperty("price", quote.getInstant());
            st.addProperty("profitYesterday", StockRoutes.price(Double.parseDouble(quote.getChgRate()) * 100) + "%");
            st.addProperty("scale", st.get("scale").getAsString() + "%"); // the stock rows show it as it comes
            sl.add(st);
        }
        JsonObject funds = new JsonObject();
        funds.add("list", fl);
        JsonObject stocks = new JsonObject();
        stocks.add("list", sl);
        JsonObject hold = new JsonObject();
        hold.add("funds", funds);
        hold.add("stocks", stocks);
        info.add("hold", hold);
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "");
        JsonObject config = new JsonObject();
        config.addProperty("share", 0);
        o.add("config", config);
        o.add("info", info);
        return Reply.json(o);
    }
}
