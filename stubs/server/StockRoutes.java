package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.stock.StockInfoDP;
import com.stock.rador.model.request.stock.StockInstInfoProto;
import com.stock.rador.model.request.stock.StockKInfoProto;
import com.stock.rador.model.request.stock.TimeLineInfoProto;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * Routes of the stock page: quotes on the quote host's /query (q=inst live quote, q=tl time line,
 * q=kl day/week/month K-line, q=market the three market indexes; protobuf), the stock's news, community feed, reports and blogs (/user/stockfeed, /stock/news),
 * one news item (/content/view), F10 (/stock/stockf10) and the experts' trades and holdings
 * (/content/deal, /content/hold), and new-share subscription (/ipo/list, info, purchase, lottery,
 * history; per user in memory). Everything is derived from the stocks and experts of the data
 * file, so the same id always gives the same answer.
 */
public class StockRoutes {

    /** Market indexes, which the data file does not list: prefix, code, name, previous close. */
    private static final String[][] INDEXES = {
            {"shz", "000001", "上证指数", "3050.12"},
            {"szz", "399001", "深证成指", "10210.55"},
            {"szz", "399006", "创业板指", "2080.31"}};

    private static final int NEWS_PER_STOCK = 25;
    private static final int OTHER_PER_STOCK = 6;

    public static void register() {
        StandInServer.route("/query", StockRoutes::query);
        StandInServer.route("/user/stockfeed", StockRoutes::stockFeed);
        StandInServer.route("/stock/news", StockRoutes::stockNews);
        StandInServer.route("/content/view", StockRoutes::contentView);
        StandInServer.route("/stock/stockf10", StockRoutes::f10);
        StandInServer.route("/content/deal", StockRoutes::deal);
        StandInServer.route("/content/hold", StockRoutes::hold);
        StandInServer.route("/ipo/list", call -> Reply.json(data(IPO_LIST)));
        StandInServer.route("/ipo/info", StockRoutes::ipoInfo);
        StandInServer.route("/ipo/purchase", StockRoutes::ipoPurchase);
        StandInServer.route("/ipo/lottery", call -> ipoRecords(call, true));
        StandInServer.route("/ipo/history", call -> ipoRecords(call, false));
    }

    /** Today's new shares: code, name, issue price, most shares per account. */
    private static final JsonArray IPO_LIST = new JsonArray();
    /** Each user's subscriptions (uid -> records, oldest first). */
    private static final java.util.Map<Integer, List<JsonObject>> IPO_RECORDS = new java.util.concurrent.ConcurrentHashMap<Integer, List<JsonObject>>();

    static {
        String[][] ipos = {{"sha-780001", "沪新股份", "12.35", "15000"}, {"sza-002901", "深新科技", "8.60", "10000"}};
        for (String[] ipo : ipos) {
            JsonObject o = new JsonObject();
            o.addProperty("stock", ipo[0]);
            o.addProperty("name", ipo[1]);
            o.addProperty("price", ipo[2]);
            o.addProperty("max_amount", Integer.parseInt(ipo[3]));
            IPO_LIST.add(o);
        }
    }

    private static JsonObject data(com.google.gson.JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", data);
        return o;
    }

    /** The user's quotas: 20000 shares in Shanghai, 10000 in Shenzhen, and its money. */
    private static Reply ipoInfo(Call call) {
        if (ServerState.loggedIn(call.param("login_uid"), call.param("login_key")) == null)
            return TradeRoutes.msg(301, "请重新登录");
        JsonObject info = new JsonObject();
        info.addProperty("sha", 20000);
        info.addProperty("sza", 10000);
        info.addProperty("balance", "100000.00");
        return Reply.json(data(info));
    }

    /** Keeps a subscription of a listed new share; the first of each user's pair wins its lot. */
    private static Reply ipoPurchase(Call call) {
        ServerState.UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return TradeRoutes.msg(301, "请重新登录");
        for (int i = 0; i < IPO_LIST.size(); i++) {
            JsonObject ipo = IPO_LIST.get(i).getAsJsonObject();
            if (ipo.get("stock").getAsString().equals(call.param("stock"))) {
                List<JsonObject> records = IPO_RECORDS.computeIfAbsent(u.uid, k -> new ArrayList<JsonObject>());
                JsonObject r = ipo.deepCopy();
                r.remove("max_amount");
                r.addProperty("amount", Integer.parseInt(call.param("amount")));
                boolean won = records.size() % 2 == 0;
                r.addProperty("lucky", won ? (call.param("stock").startsWith("sh") ? 1000 : 500) : 0);
                r.addProperty("status", won ? "中签" : "未中签");
                r.addProperty("date", LocalDate.now().toString());
                records.add(r);
                return TradeRoutes.msg(200, "申购委托已提交");
            }
        }
        return TradeRoutes.msg(400, "该股票今日不可申购");
    }

    /** The user's subscriptions, newest first: today's for the lottery, else 1-based pages. */
    private static Reply ipoRecords(Call call, boolean lottery) {
        ServerState.UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return TradeRoutes.msg(301, "请重新登录");
        List<JsonObject> records = new ArrayList<JsonObject>(IPO_RECORDS.getOrDefault(u.uid, new ArrayList<JsonObject>()));
        java.util.Collections.reverse(records);
        int size = lottery ? records.size() : Integer.parseInt(call.param("pagesize"));
        int from = lottery ? 0 : (Integer.parseInt(call.param("page")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < records.size() && i < from + size; i++)
            if (!lottery || LocalDate.now().toString().equals(records.get(i).get("date").getAsString()))
                list.add(records.get(i));
        return Reply.json(data(list));
    }

    /** A known stock or index as {prefix, code, name, close}, found by "sha-600000", "sha600000" or "600000". */
    static String[] find(String id) {
        if (id == null)
            return null;
        String digits = id.replaceAll("[^0-9]", "");
        String prefix = id.replaceAll("[^a-z]", "");
        for (String[] index : INDEXES)
            if (index[1].equals(digits) && index[0].equals(prefix))
                return index;
        JsonArray stocks = ServerState.stocks();
        for (int i = 0; i < stocks.size(); i++) {
            JsonObject s = stocks.get(i).getAsJsonObject();
            String type = s.get("type").getAsString();
            if (s.get("code").getAsString().equals(digits) && (prefix.isEmpty() || prefix.equals(type)))
                return new String[]{type, digits, s.get("name").getAsString(), s.get("close").getAsString()};
        }
        return null;
    }

    static String price(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static Reply query(Call call) throws Exception {
        String q = call.param("q");
        if ("inst".equals(q))
            return Reply.proto(quotes(call.param("s")).toByteArray());
        if ("tl".equals(q))
            return Reply.proto(timeLine(call.param("s")).toByteArray());
        if ("market".equals(q))
            return Reply.proto(SelfStockRoutes.market().toByteArray());
        if ("kl".equals(q))
            return Reply.proto(kLine(call.param("s"), call.param("t")).toByteArray());
        if ("market".equals(q))
            return Reply.proto(market().toByteArray());
        return Reply.status(404, "unknown quote query " + q);
    }

    /** Live quotes of the comma-separated ids; each quote's code is the id as it was asked for. */
    static StockInstInfoProto.StockInstInfoResult quotes(String ids) {
        StockInstInfoProto.StockInstInfoResult.Builder result = StockInstInfoProto.StockInstInfoResult.newBuilder().setCode(200);
        if (ids != null) {
            for (String id : ids.split(",")) {
                String[] stock = find(id.trim());
                if (stock != null)
                    result.addStockInfo(quote(id.trim(), Double.parseDouble(stock[3])));
            }
        }
        return result.build();
    }

    /** A stock's day volume in shares, from the data file ("vol"); an index has a fixed one. */
    static long volume(String id) {
        JsonObject s = ServerState.stock(id);
        return s != null && s.has("vol") ? s.get("vol").getAsLong() : 1234500L;
    }

    /** Today's quote: up 1.23% on the previous close, with a 10-level order book 0.01 apart, stamped now. */
    static StockInstInfoProto.StockInstInfo quote(String id, double close) {
        double instant = Double.parseDouble(price(close * 1.0123));
        long vol = volume(id);
        StockInstInfoProto.StockInstInfo.Builder b = StockInstInfoProto.StockInstInfo.newBuilder()
                .setCode(id).setInstant(price(instant)).setOpen(price(close * 1.002)).setHigh(price(close * 1.021))
                .setLow(price(close * 0.991)).setClose(price(close)).setVol(vol)
                .setVolMoney(price(instant * vol)).setChgRate(new BigDecimal((instant - close) / close).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString())
                .setChgQty(price(instant - close))
                .setB1(price(instant - 0.01)).setB1Qty(1200).setB2(price(instant - 0.02)).setB2Qty(3400)
                .setB3(price(instant - 0.03)).setB3Qty(560).setB4(price(instant - 0.04)).setB4Qty(7800)
                .setB5(price(instant - 0.05)).setB5Qty(900)
                .setS1(price(instant + 0.01)).setS1Qty(1100).setS2(price(instant + 0.02)).setS2Qty(2300)
                .setS3(price(instant + 0.03)).setS3Qty(450).setS4(price(instant + 0.04)).setS4Qty(6700)
                .setS5(price(instant + 0.05)).setS5Qty(800)
                .setPubTime(java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        for (int level = 6; level <= 10; level++) {
            b.setField(b.getDescriptorForType().findFieldByName("b" + level), price(instant - 0.01 * level))
                    .setField(b.getDescriptorForType().findFieldByName("b" + level + "_qty"), 100L * level)
                    .setField(b.getDescriptorForType().findFieldByName("s" + level), price(instant + 0.01 * level))
                    .setField(b.getDescriptorForType().findFieldByName("s" + level + "_qty"), 90L * level);
        }
        // the stock's money flow (net inflow by order size, in 万元) from the data file; indexes have none
        JsonObject entry = ServerState.stock(id);
        if (entry != null && entry.has("money_flow")) {
            JsonObject flow = entry.getAsJsonObject("money_flow");
            b.setHugeDeal(flow.get("huge").getAsInt()).setBigDeal(flow.get("big").getAsInt())
                    .setMediumDeal(flow.get("medium").getAsInt()).setSmallDeal(flow.get("small").getAsInt());
        }
        b
                .setUp(6200).setDown(3000).setGubaUp(30).setGubaDown(10).setNewsUp(12).setNewsDown(8)
                .setWeiboUp(20).setWeiboDown(20).setReportUp(3).setReportDown(1).setSnsUp(5).setSnsDown(5).setTrend(1);
        return b.build();
    }

    /** The day's minute prices (09:30-11:30, 13:00-15:00), newest first as the quote host sends them. */
    static TimeLineInfoProto.TimeLineInfoResult timeLine(String id) {
        String[] stock = find(id);
        TimeLineInfoProto.TimeLineInfoResult.Builder result = TimeLineInfoProto.TimeLineInfoResult.newBuilder()
                .setCode(200).setEndTime("15:00");
        if (stock == null)
            return result.build();
        double close = Double.parseDouble(stock[3]);
        List<TimeLineInfoProto.TimeLineInfo> points = new ArrayList<TimeLineInfoProto.TimeLineInfo>();
        for (int minute = 0; minute < 241; minute++) {
            int clock = minute <= 120 ? 9 * 60 + 30 + minute : 13 * 60 + minute - 121;
            double value = close * (1 + 0.0123 * minute / 240 + 0.005 * Math.sin(minute / 15.0));
            points.add(TimeLineInfoProto.TimeLineInfo.newBuilder().setInstant(price(value))
                    .setVol(1000 + (minute * 37) % 900)
                    .setPubTime(String.format("%02d:%02d", clock / 60, clock % 60)).build());
        }
        for (int i = points.size() - 1; i >= 0; i--)
            result.addTimeLine(points.get(i));
        return result.build();
    }

    /**
     * 60 bars, newest first; the newest day is today's (a weekday), equal to today's live quote.
     * Days step one weekday; each week or month bar is made of the day bars it covers (first open,
     * last close, highest high, lowest low, summed volume), dated by its last day.
     */
    static StockKInfoProto.StockKInfoResult kLine(String id, String type) {
        String[] stock = find(id);
        StockKInfoProto.StockKInfoResult.Builder result = StockKInfoProto.StockKInfoResult.newBuilder().setCode(200);
        if (stock == null)
            return result.build();
        double close = Double.parseDouble(stock[3]);
        long vol = volume(id);
        LocalDate day = LocalDate.now();
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY)
            day = day.minusDays(1);
        boolean week = "w".equals(type), month = "m".equals(type);
        LocalDate first = week ? day.minusWeeks(59).with(DayOfWeek.MONDAY) : month ? day.minusMonths(59).withDayOfMonth(1) : null;
        StockKInfoProto.StockKInfo.Builder period = null;
        for (int i = 0; first == null ? i < 60 : !day.isBefore(first); i++) {
            StockKInfoProto.StockKInfo.Builder bar = StockKInfoProto.StockKInfo.newBuilder().setPubTime(day.toString());
            if (i == 0) {
                StockInstInfoProto.StockInstInfo quote = quote(id, close);
                bar.setOpen(quote.getOpen()).setHigh(quote.getHigh()).setLow(quote.getLow()).setClose(quote.getInstant());
            } else {
                double mid = close * (1 + 0.06 * Math.sin(i / 6.0));
                double open = mid * (i % 2 == 0 ? 0.99 : 1.01);
                double last = mid * (i % 2 == 0 ? 1.01 : 0.99);
                bar.setOpen(price(open)).setHigh(price(Math.max(open, last) * 1.008))
                        .setLow(price(Math.min(open, last) * 0.992)).setClose(price(last));
            }
            bar.setVol(i == 0 ? vol : vol * (800000L + (i * 7919L) % 500000L) / 1000000L);
            LocalDate newest = period == null ? null : LocalDate.parse(period.getPubTime());
            if (first == null) {
                result.addKinfo(bar.build());
            } else if (newest != null && (week ? newest.with(DayOfWeek.MONDAY).equals(day.with(DayOfWeek.MONDAY))
                    : newest.withDayOfMonth(1).equals(day.withDayOfMonth(1)))) {
                // an older day of the same period: its open comes first
                period.setOpen(bar.getOpen()).setVol(period.getVol() + bar.getVol())
                        .setHigh(price(Math.max(Double.parseDouble(period.getHigh()), Double.parseDouble(bar.getHigh()))))
                        .setLow(price(Math.min(Double.parseDouble(period.getLow()), Double.parseDouble(bar.getLow()))));
            } else {
                if (period != null)
                    result.addKinfo(period.build());
                period = bar;
            }
            day = day.minusDays(1);
            while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY)
                day = day.minusDays(1);
        }
        if (period != null)
            result.addKinfo(period.build());
        return result.build();
    }

    /** The closes of a stock's or index's day bars by day, newest first, as its day K-line gives them. */
    static Map<LocalDate, Double> dayCloses(String id) {
        Map<LocalDate, Double> closes = new LinkedHashMap<LocalDate, Double>();
        for (StockKInfoProto.StockKInfo bar : kLine(id, "d").getKinfoList())
            closes.put(LocalDate.parse(bar.getPubTime()), Double.parseDouble(bar.getClose()));
        return closes;
    }

    /** The close of the newest bar on or before the day; the oldest bar's for a day before them all. */
    static double closeOn(Map<LocalDate, Double> closes, LocalDate day) {
        double close = 0;
        for (Map.Entry<LocalDate, Double> e : closes.entrySet()) {
            close = e.getValue();
            if (!e.getKey().isAfter(day))
                break;
        }
        return close;
    }

    /** Shanghai, Shenzhen and ChiNext indexes, in that order; the rate is in percent. */
    static StockInfoDP.MarketIndexResult market() {
        StockInfoDP.MarketIndexResult.Builder result = StockInfoDP.MarketIndexResult.newBuilder().setCode(200);
        for (int i = 0; i < INDEXES.length; i++) {
            double close = Double.parseDouble(INDEXES[i][3]);
            double change = (i == 2 ? -0.0042 : 0.0081) * close;
            result.addIndexInfo(StockInfoDP.IndexInfo.newBuilder().setSecuCode(INDEXES[i][0] + "-" + INDEXES[i][1])
                    .setInstant(price(close + change)).setChgQty(price(change))
                    .setChgRate(price(change * 100 / close)).setUp(620 - 100 * i).setDown(380 + 100 * i).build());
        }
        return result.build();
    }

    private static final String[] FEED_TYPES = {"news", "shequ", "report", "blog"};

    /** Item n of a stock's feed of the given type, as /user/stockfeed sends it. */
    static JsonObject feedItem(String[] stock, String type, int n) {
        String id = stock[0] + "-" + stock[1];
        JsonObject item = new JsonObject();
        String relatedId = type.charAt(0) + "-" + stock[1] + "-" + n;
        item.addProperty("related_id", relatedId);
        item.addProperty("title", title(stock, type, n));
        item.addProperty("content", body(stock, type, n));
        item.addProperty("stock", id);
        item.addProperty("stock_name", stock[2]);
        JsonObject expert = ServerState.data().getAsJsonArray("experts").get(n % 2).getAsJsonObject();
        item.addProperty("user_head_url", expert.get("avatar").getAsString());
        item.addProperty("expert_id", expert.get("expert_id").getAsString());
        item.addProperty("trend", String.valueOf(n % 3));
        item.addProperty("pub_date", date(n));
        item.addProperty("site_name", siteName(type));
        return item;
    }

    static String title(String[] stock, String type, int n) {
        switch (type) {
            case "news":
                return stock[2] + "公告解读（" + (n + 1) + "）";
            case "report":
                return stock[2] + "研究报告：维持推荐评级（" + (n + 1) + "）";
            case "blog":
                return "谈谈" + stock[2] + "的投资价值（" + (n + 1) + "）";
            default:
                return "";
        }
    }

    static String body(String[] stock, String type, int n) {
        return stock[2] + "（" + stock[1] + "）第" + (n + 1) + "条" + siteName(type)
                + "内容：公司经营稳健，本期业绩符合预期，后续关注行业政策变化以及成交量能否持续放大，短期维持震荡判断。";
    }

    static String siteName(String type) {
        switch (type) {
            case "news":
                return "证券时报";
            case "shequ":
                return "股吧";
            case "report":
                return "研究所";
            default:
                return "博客";
        }
    }

    /** "2026-12-16 10:00:00" minus n hours. */
    static String date(int n) {
        int day = 16 - n / 10;
        return String.format("2026-12-%02d %02d:%02d:00", day, 9 + n % 10, (n * 7) % 60);
    }

    static int countOf(String type) {
        return "news".equals(type) ? NEWS_PER_STOCK : OTHER_PER_STOCK;
    }

    /** One page of the feed of one or more stocks (comma-separated): offset, view_cnt, feed_type. */
    private static Reply stockFeed(Call call) {
        String type = call.param("feed_type");
        JsonArray all = new JsonArray();
        if (type != null && java.util.Arrays.asList(FEED_TYPES).contains(type)) {
            for (int n = 0; n < countOf(type); n++)
                for (String id : String.valueOf(call.param("stock")).split(",")) {
                    String[] stock = find(id.trim());
                    if (stock != null)
                        all.add(feedItem(stock, type, n));
                }
        }
        return page(all, call);
    }

    private static Reply page(JsonArray all, Call call) {
        int offset = call.intParam("offset", 0);
        int count = call.intParam("view_cnt", 20);
        JsonArray data = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + count; i++)
            data.add(all.get(i));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", data);
        return Reply.json(reply);
    }

    /** The stock's headlines (the feed's news items) in the /stock/news form. */
    private static Reply stockNews(Call call) {
        String[] stock = find(call.param("stock"));
        JsonArray all = new JsonArray();
        if (stock != null) {
            for (int n = 0; n < NEWS_PER_STOCK; n++) {
                JsonObject feed = feedItem(stock, "news", n);
                JsonObject news = new JsonObject();
                news.addProperty("id", feed.get("related_id").getAsString());
                news.addProperty("title", feed.get("title").getAsString());
                news.addProperty("pub_date", feed.get("pub_date").getAsString());
                news.addProperty("org", feed.get("site_name").getAsString());
                news.addProperty("site", feed.get("site_name").getAsString());
                news.addProperty("author", "记者");
                news.addProperty("trend", feed.get("trend").getAsString());
                news.addProperty("url", "/news/" + feed.get("related_id").getAsString() + ".html");
                all.add(news);
            }
        }
        return page(all, call);
    }

    /** One news item, report or blog by the id the feed gave it ("n-600000-3"). */
    private static Reply contentView(Call call) {
        String[] parts = String.valueOf(call.param("id")).split("-");
        JsonObject reply = new JsonObject();
        if (parts.length == 3) {
            String type = null;
            for (String t : FEED_TYPES)
                if (t.charAt(0) == parts[0].charAt(0) && parts[0].length() == 1)
                    type = t;
            String[] stock = find(parts[1]);
            int n;
            try {
                n = Integer.parseInt(parts[2]);
            } catch (NumberFormatException e) {
                n = -1;
            }
            if (type != null && stock != null && n >= 0 && n < countOf(type)) {
                JsonObject feed = feedItem(stock, type, n);
                JsonObject data = new JsonObject();
                data.addProperty("id", call.param("id"));
                data.addProperty("title", feed.get("title").getAsString());
                data.addProperty("content", "<p>" + feed.get("content").getAsString() + "</p>");
                data.addProperty("pub_date", feed.get("pub_date").getAsString());
                data.addProperty("org", feed.get("site_name").getAsString());
                data.addProperty("url", StandInServer.base() + "/news/" + call.param("id") + ".html");
                reply.addProperty("code", 200);
                reply.add("data", data);
                return Reply.json(reply);
            }
        }
        reply.addProperty("code", 404);
        reply.addProperty("msg", "no such item");
        return Reply.json(reply);
    }

    /** F10: the stock's fields f1..f21 of the data file as a JSON string in "data". */
    private static Reply f10(Call call) {
        String[] stock = find(call.param("stockcode"));
        // the stock's figures from the data file, under the names F10Data reads; indexes have none
        JsonObject entry = stock == null ? null : ServerState.stock(stock[0] + "-" + stock[1]);
        JsonObject reply = new JsonObject();
        if (entry == null || !entry.has("f10")) {
            reply.addProperty("code", "404");
            reply.addProperty("msg", "no such stock");
            reply.addProperty("data", "{}");
            return Reply.json(reply);
        }
        reply.addProperty("code", "200");
        reply.addProperty("msg", "ok");
        reply.addProperty("data", entry.getAsJsonObject("f10").toString());
        return Reply.json(reply);
    }

    /** The experts' trades in the stock. */
    private static Reply deal(Call call) {
        String[] stock = find(call.param("stock"));
        JsonArray all = new JsonArray();
        JsonArray experts = ServerState.data().getAsJsonArray("experts");
        if (stock != null) {
            for (int i = 0; i < experts.size(); i++) {
                JsonObject expert = experts.get(i).getAsJsonObject();
                boolean buy = i % 2 == 0;
                JsonObject op = new JsonObject();
                op.addProperty("expert_id", expert.get("expert_id").getAsString());
                op.addProperty("username", expert.get("nickname").getAsString());
                op.addProperty("avatar", expert.get("avatar").getAsString());
                op.addProperty("stock", stock[0] + "-" + stock[1]);
                op.addProperty("stockname", stock[2]);
                op.addProperty("price", stock[3]);
                op.addProperty("cnt", String.valueOf(1000 * (i + 1)));
                op.addProperty("optime", date(i));
                op.addProperty("trend", buy ? "1" : "2");
                op.addProperty("content", (buy ? "买入" : "卖出") + stock[2] + " " + (1000 * (i + 1)) + "股，成交价" + stock[3]);
                all.add(op);
            }
        }
        return page(all, call);
    }

    /** The experts holding the stock. */
    private static Reply hold(Call call) {
        String[] stock = find(call.param("stock"));
        JsonArray all = new JsonArray();
        JsonArray experts = ServerState.data().getAsJsonArray("experts");
        if (stock != null) {
            for (int i = 0; i < experts.size(); i++) {
                JsonObject expert = experts.get(i).getAsJsonObject();
                JsonObject h = new JsonObject();
                h.addProperty("user_id", expert.get("expert_id").getAsString());
                h.addProperty("username", expert.get("nickname").getAsString());
                h.addProperty("avatar", expert.get("avatar").getAsString());
                h.addProperty("holdvalue", price(Double.parseDouble(stock[3]) * 1000 * (i + 1)));
                h.addProperty("holdprofit", i % 2 == 0 ? "5.23" : "-2.10");
                all.add(h);
            }
        }
        return page(all, call);
    }
}
