/*
 * Answers account and profile routes from in-memory maps. sendphonecode records the fixed CODE
 * under the phone read from the decrypted JSON in u, and phone sign-up and MobileBind accept only
 * a number with that record and the same code sent back. /user/sreg goes to phoneRegister only
 * when verify_code is present, and otherwise to emailRegister, the handler that route returned for
 * that path before this one was set. intro, phone and avatar hold per-uid extras, and profile
 * merges them into an expert's data-file entry or a user's record. Subscriptions from akeysube go
 * into MoreRoutes.follows; myExperts pages through them by offset and view_cnt, and profile counts
 * them for fans and follow_cnt. profitChart builds synthetic curves of days+1 daily points (7, 90,
 * 180 or 365 days by timetype) ending at the current UTC day start: g rises by 0.05 a day plus a
 * sine of i/5, and m by 0.02 a day, each rounded to two decimals. A week thus gives 8 points, from
 * 0 to 0.35 for m.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gu360.Crypt;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * Account-editing and user routes: phone codes (/ucenterapi/sendphonecode), phone sign-up (the
 * /user/sreg form with mobile + verify_code), password change (/user/schgpwd), nickname,
 * description and avatar, phone binding, an expert's or user's profile (/expert/detail) and the
 * experts suggested after sign-up (/user/akeysubelist, /user/akeysube, /user/skipakeysube), the
 * experts one subscribes to (/user/myexpert) and the
 * profit statistics of a profile's first tab (/api/apiCountChart per period, /api/apiCount from the
 * trade records, TradeRecords).
 * The SMS stand-in "sends" CODE to every number.
 */
public class UserRoutes {

    public static final String CODE = "123456";
    /** Numbers a code was sent to. */
    public static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    public static final Map<Integer, String> intro = new ConcurrentHashMap<Integer, String>();
    public static final Map<Integer, String> phone = new ConcurrentHashMap<Integer, String>();
    public static final Map<Integer, String> avatar = new ConcurrentHashMap<Integer, String>();

    static void register() {
        final StandInServer.Handler emailRegister = StandInServer.route("/user/sreg", null);
        StandInServer.route("/user/sreg", call -> call.param("verify_code") == null ? emailRegister.handle(call) : phoneRegister(call));
        StandInServer.route("/ucenterapi/sendphonecode", call -> {
            JsonObject u = new JsonParser().parse(Crypt.decrypt(call.param("u"))).getAsJsonObject();
            codes.put(u.get("phone").getAsString(), CODE);
            return code(200, null);
        });
        StandInServer.route("/user/schgpwd", UserRoutes::changePassword);
        StandInServer.route("/api/UpdateUserName", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            if (u == null)
                return code(300, null);
            UserRecord other = ServerState.byName(call.param("user_name"));
            if (other != null && other != u)
                return code(404, null);
            u.userName = call.param("user_name");
            return code(200, null);
        });
        StandInServer.route("/api/UpdateUserIntro", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("key"));
            if (u == null)
                return code(300, null);
            intro.put(u.uid, call.param("intro"));
            return code(200, null);
        });
        StandInServer.route("/ProductApi/UploadHeadImg", call -> {
            Matcher m = Pattern.compile("name=\"uid\"[^\\n]*\\n(?:[^\\n]*\\S[^\\n]*\\n)*?\\r?\\n(\\d+)").matcher(call.body);
            JsonObject o = new JsonObject();
            if (m.find() && call.body.contains("AvatarUpload[image]")) {
                int uid = Integer.parseInt(m.group(1));
                avatar.put(uid, StandInServer.base() + "/img/avatar_" + uid + ".jpg");
                o.addProperty("image_url", avatar.get(uid));
            }
            return Reply.json(o);
        });
        StandInServer.route("/Ucenterapi/MobileBind", call -> {
            UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
            String mobile = Crypt.decrypt(call.param("mobile"));
            if (u == null)
                return code(300, "用户不存在");
            if (!CODE.equals(codes.get(mobile)) || !CODE.equals(Crypt.decrypt(call.param("verify_code"))))
                return code(301, "验证码错误");
            phone.put(u.uid, mobile);
            return code(200, "绑定成功");
        });
        StandInServer.route("/expert/detail", UserRoutes::profile);
        StandInServer.route("/user/akeysubelist", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : ServerState.data().getAsJsonArray("experts")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject r = new JsonObject();
                r.add("expertId", x.get("expert_id"));
                r.add("nickname", x.get("nickname"));
                r.add("avatar", x.get("avatar"));
                r.add("year_profit", x.get("rate_profit"));
                r.add("trade_type", x.get("trade_type"));
                list.add(r);
            }
            JsonObject o = new JsonObject();
            o.add("data", list);
            return Reply.json(o);
        });
        StandInServer.route("/user/akeysube", call -> {
            UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
            if (u == null)
                return code(300, "请先登录");
            // the same subscriptions as /user/favorexpert's, listed by /user/myexpert
            for (String id : call.param("expert_ids").split(","))
                MoreRoutes.follows(u.uid).add(id);
            return code(200, "订阅成功");
        });
        StandInServer.route("/user/skipakeysube", call -> code(200, null));
        StandInServer.route("/user/myexpert", UserRoutes::myExperts);
        StandInServer.route("/api/apiCountChart", UserRoutes::profitChart);
        StandInServer.route("/api/apiCount", call -> {
            JsonObject o = new JsonObject();
            o.add("data", TradeRecords.stats(call.param("uid")));
            return Reply.json(o);
        });
    }

    /** {"data": {"g": [[time, rate]...], "m": [...]}}: one point a day for the period (timetype) asked. */
    static Reply profitChart(Call call) {
        String type = call.param("timetype");
        int days = "week".equals(type) ? 7 : "month".equals(type) ? 90 : "half_year".equals(type) ? 180 : 365;
        long day = 24 * 3600L, start = System.currentTimeMillis() / 1000 / day * day - days * day;
        JsonArray g = new JsonArray(), m = new JsonArray();
        for (int i = 0; i <= days; i++) {
            g.add(point(start + i * day, (float) (i * 0.05 + Math.sin(i / 5.0))));
            m.add(point(start + i * day, (float) (i * 0.02)));
        }
        JsonObject d = new JsonObject();
        d.add("g", g);
        d.add("m", m);
        JsonObject o = new JsonObject();
        o.add("data", d);
        return Reply.json(o);
    }

    static JsonArray point(long time, float rate) {
        JsonArray p = new JsonArray();
        p.add(time);
        p.add(Math.round(rate * 100) / 100f);
        return p;
    }

    static Reply code(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (msg != null)
            o.addProperty("msg", msg);
        return Reply.json(o);
    }

    /** Phone sign-up: the number is the login name; the code must be the one sent to it. */
    static Reply phoneRegister(Call call) {
        String mobile = call.param("mobile");
        String userName = call.param("user_name");
        String pwd = Crypt.decrypt(call.param("password1"));
        if (!CODE.equals(codes.get(mobile)) || !CODE.equals(call.param("verify_code")))
            return AccountRoutes.user(402, null);
        if (pwd == null || pwd.length() < 6 || pwd.length() > 16)
            return AccountRoutes.user(404, null);
        synchronized (ServerState.class) {
            if (ServerState.users.containsKey(mobile) || ServerState.byName(userName) != null)
                return AccountRoutes.user(300, null);
            UserRecord u = ServerState.addUser(mobile, userName, pwd);
            phone.put(u.uid, mobile);
            return AccountRoutes.user(200, u);
        }
    }

    /** 200 changed, 300 no such user, 301 old password wrong, 405 new one not 6-16 long. */
    static Reply changePassword(Call call) {
        String oldPwd = Crypt.decrypt(call.param("pwd_old"));
        String newPwd = Crypt.decrypt(call.param("pwd_new"));
        if (!Crypt.generalSignWithString(call.param("login_uid") + oldPwd + newPwd).equals(call.param("s")))
            return code(302, null);
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return code(300, null);
        if (u.password == null || !u.password.equals(oldPwd))
            return code(301, null);
        if (newPwd.length() < 6 || newPwd.length() > 16)
            return code(405, null);
        u.password = newPwd;
        return code(200, null);
    }

    /** {"data": [expert...]}: the experts (data file) and users the login user subscribes to, view_cnt from offset. */
    static Reply myExperts(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return code(300, "请先登录");
        java.util.List<String> ids = new java.util.ArrayList<String>(MoreRoutes.follows(u.uid));
        java.util.Collections.sort(ids);
        JsonArray list = new JsonArray();
        for (int i = call.intParam("offset", 0); i < ids.size() && list.size() < call.intParam("view_cnt", 20); i++) {
            JsonObject x = ServerState.expert(ids.get(i));
            UserRecord other = null;
            try {
                other = ServerState.byUid(Integer.parseInt(ids.get(i)));
            } catch (NumberFormatException e) {
                // not a user's id
            }
            if (x == null && other == null)
                continue;
            JsonObject r = new JsonObject();
            r.addProperty("expert_id", ids.get(i));
            r.addProperty("nickname", x != null ? x.get("nickname").getAsString() : other.userName);
            r.addProperty("user_type", x != null ? "1" : "0");
            r.addProperty("user_addr", "");
            r.addProperty("avatar", x != null ? x.get("avatar").getAsString() : avatar.containsKey(other.uid) ? avatar.get(other.uid) : "");
            r.addProperty("rate_profit", x != null ? String.valueOf(x.get("rate_profit").getAsDouble() / 100) : "0");
            r.addProperty("trade_type", x != null ? x.get("trade_type").getAsString() : other.tradeType);
            r.addProperty("site_name", "");
            r.addProperty("rate_forecast", "0");
            r.addProperty("rate_profit_week", "0");
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        return Reply.json(o);
    }

    /** {"data": profile} of an expert of the data file or of a registered user. */
    static Reply profile(Call call) {
        String id = call.param("expert_id");
        JsonObject p = null;
        JsonObject x = ServerState.expert(id);
        if (x != null) {
            p = new JsonObject();
            for (Map.Entry<String, JsonElement> f : x.entrySet())
                if (!"password".equals(f.getKey()))
                    p.add(f.getKey(), f.getValue());
        }
        int uid = -1;
        try {
            uid = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            // no such user
        }
        UserRecord u = ServerState.byUid(uid);
        if (p == null && u == null)
            return Reply.status(404, "no expert " + id);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("expert_id", id);
            p.addProperty("nickname", u.userName);
            p.addProperty("trade_type", u.tradeType);
            if (avatar.containsKey(uid))
                p.addProperty("avatar", avatar.get(uid));
        }
        p.addProperty("uid", id);
        p.addProperty("privacy", 1);
        p.addProperty("intro", intro.containsKey(uid) ? intro.get(uid) : "");
        p.addProperty("mobile", phone.containsKey(uid) ? phone.get(uid) : "");
        p.remove("trades");
        p.addProperty("year_profit", String.valueOf(Double.parseDouble(TradeRecords.stats(id).get("year_profit").getAsString()) / 100));
        p.addProperty("deal_count", TradeRecords.of(id).size());
        // fans: the data file's, and the users subscribed here (/user/favorexpert)
        int fans = p.has("fans") ? p.get("fans").getAsInt() : 0;
        for (Set<String> s : MoreRoutes.FOLLOWS.values())
            fans += s.contains(id) ? 1 : 0;
        p.addProperty("fans", fans);
        // subscriptions: the data file's, and a user's here (/user/favorexpert); the side panel suggests experts below 6
        if (u != null)
            p.addProperty("follow_cnt", (p.has("follow_cnt") ? p.get("follow_cnt").getAsInt() : 0) + MoreRoutes.follows(uid).size());
        JsonObject o = new JsonObject();
        o.add("data", p);
        return Reply.json(o);
    }
}
