package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.ServerState.UserRecord;
import server.StandInServer.Reply;

/**
 * Real-account routes: whether a phone is bound (/ucenterapi/isbindcontact), binding a broker
 * account (/ucenterapi/open, the Crypt payload "u" checked with its sign; the phone code must be the
 * one sent; the user's trade type becomes the broker's), which landing sections show
 * (/ucenterapi/isshow), the data file's broker cards (/Ucenterapi/GetLocationnew, a top-level array), the
 * agreement texts (/api/DealLiability), the open-account taps (/user/openacctbtn,
 * /user/openacctsucc) and the check of the bound customer number and password before a real trade
 * (/dw/verify, signed like the binding), and the forgotten trading password: the nickname
 * mails the code (/dw/forgetpwd answers the email and a reset_id), the code sets the new password
 * (/dw/resetpwd).
 */
public class RealStockRoutes {

    /** The bound customer number and password of each uid. */
    static final java.util.Map<Integer, String[]> BOUND = new java.util.concurrent.ConcurrentHashMap<Integer, String[]>();

    static void register() {
        StandInServer.route("/ucenterapi/isbindcontact", call -> {
            UserRecord u = ServerState.loggedIn(call.param("uid"), call.param("login_key"));
            return UserRoutes.code(u != null && UserRoutes.phone.containsKey(u.uid) ? 200 : 300, null);
        });
        StandInServer.route("/ucenterapi/open", call -> TradeRoutes.signed(call, (u, p) -> {
            String account = p.has("account") ? p.get("account").getAsString() : "";
            String pwd = p.has("pwd") ? p.get("pwd").getAsString() : "";
            if (account.isEmpty() || pwd.length() != 6)
                return UserRoutes.code(400, "账号或密码错误");
            if (!UserRoutes.phone.containsKey(u.uid)) {
                String phone = p.has("phone") ? p.get("phone").getAsString() : "";
                String code = p.has("code") ? p.get("code").getAsString() : "";
                if (phone.isEmpty() || !code.equals(UserRoutes.codes.get(phone)))
                    return UserRoutes.code(401, "验证码错误");
                UserRoutes.phone.put(u.uid, phone);
            }
            u.tradeType = p.get("type").getAsString();
            BOUND.put(u.uid, new String[] {account, pwd});
            return UserRoutes.code(200, null);
        }));
        StandInServer.route("/dw/verify", call -> TradeRoutes.signed(call, (u, p) -> {
            String[] bound = BOUND.get(u.uid);
            JsonObject o = new JsonObject();
            boolean ok = bound != null && bound[0].equals(p.get("account").getAsString()) && bound[1].equals(p.get("pwd").getAsString());
            o.addProperty("code", ok ? "200" : "300");
            o.addProperty("msg", ok ? "" : "客户号或密码错误");
            o.addProperty("verify", ok ? "1" : "0");
            return Reply.json(o);
        }));
        StandInServer.route("/ucenterapi/isshow", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("all", true);
            o.addProperty("open", true);
            return Reply.json(o);
        });
        StandInServer.route("/Ucenterapi/GetLocationnew", call -> {
            // The data file's brokers; one with an app to download carries its package and the apk.
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement e : ServerState.data().getAsJsonArray("brokers")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject info = null;
                if (b.has("android")) {
                    JsonArray android = new JsonArray();
                    android.add(b.get("android"));
                    android.add(StandInServer.base() + "/apk/broker.apk");
                    info = new JsonObject();
                    info.add("android", android);
                }
                list.add(broker(b.get("name").getAsString(), b.get("trade_type").getAsString(), b.get("instructions").getAsString(), info));
            }
            return Reply.json(list);
        });
        StandInServer.route("/api/DealLiability", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("portfolio", "证券交易服务使用协议：交易指令由您本人发出，风险自担。");
            o.addProperty("follow", "跟单服务协议：跟单交易按被跟单用户的操作自动下单。");
            o.addProperty("trading", "交易须知：请妥善保管交易密码。");
            return Reply.json(o);
        });
        StandInServer.route("/user/openacctbtn", call -> UserRoutes.code(200, null));
        StandInServer.route("/user/openacctsucc", call -> UserRoutes.code(200, null));
        registerReset();
    }

    /** Open resets: reset_id to uid. The mailed code is UserRoutes.CODE. */
    static final java.util.Map<String, Integer> RESETS = new java.util.concurrent.ConcurrentHashMap<String, Integer>();

    static void registerReset() {
        StandInServer.route("/dw/forgetpwd", call -> {
            UserRecord u = ServerState.byName(call.param("nickname"));
            JsonObject o = new JsonObject();
            if (u == null) {
                o.addProperty("code", "300");
                o.addProperty("msg", "昵称不存在");
                return Reply.json(o);
            }
            String resetId = "r" + u.uid + "_" + RESETS.size();
            RESETS.put(resetId, u.uid);
            o.addProperty("code", "200");
            o.addProperty("msg", "");
            o.addProperty("email", u.loginName);
            o.addProperty("reset_id", resetId);
            return Reply.json(o);
        });
        StandInServer.route("/dw/resetpwd", call -> {
            Integer uid = RESETS.get(String.valueOf(call.param("reset_id")));
            String pwd = call.param("pwd");
            JsonObject o = new JsonObject();
            if (uid == null || !UserRoutes.CODE.equals(call.param("code"))) {
                o.addProperty("code", "300");
                o.addProperty("msg", "验证码错误");
            } else if (pwd == null || !pwd.matches("[A-Za-z0-9]{8,20}")) {
                o.addProperty("code", "301");
                o.addProperty("msg", "密码是8-20位字母和数字组合！");
            } else {
                String[] bound = BOUND.get(uid);
                if (bound != null)
                    BOUND.put(uid, new String[] {bound[0], pwd});
                RESETS.remove(call.param("reset_id"));
                o.addProperty("code", "200");
                o.addProperty("msg", "密码重置成功");
            }
            return Reply.json(o);
        });
    }

    static JsonObject broker(String name, String tradeType, String instructions, JsonObject info) {
        JsonObject b = new JsonObject();
        b.addProperty("image", "");
        b.addProperty("name", name);
        b.addProperty("trade_type", tradeType);
        b.addProperty("instructions", instructions);
        if (info == null)
            b.addProperty("info", "");
        else
            b.add("info", info);
        return b;
    }
}
