/*
 * Keeps one Application per logged-in uid in APPS, created on first use, and runs each handler
 * under a lock on that record through withApp, which answers 301 when the login_uid and login_key
 * pair finds no user. The phone step accepts only the fixed UserRoutes.CODE recorded for an
 * 11-character number. Each numbered step saves its listed fields on POST only once steps has
 * reached the step before it. Submit needs steps of at least 5 and a non-empty signature before it
 * sets steps to 100.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * US account opening (/usopen/...), per logged-in user: the phone step (sendcode, then verify with
 * UserRoutes.CODE binds the mobile), the saved steps (login, profile, identity, investment; GET
 * reads a step back, POST saves it and moves "steps" on), the texts of the agreements, the country
 * list, card images, and submit (steps 100: submitted). Replies carry code (0 ok, 301 not logged
 * in, 400 refused) and msg.
 */
public class UsOpenRoutes {

    static class Application {
        String mobile = "";
        int steps;
        final JsonObject saved = new JsonObject();
    }

    static final Map<Integer, Application> APPS = new ConcurrentHashMap<Integer, Application>();
    static final Map<String, String> CODES_SENT = new ConcurrentHashMap<String, String>();

    static void register() {
        String p = "/usopen/";
        StandInServer.route(p + "sendcode", call -> {
            String mobile = call.param("mobile");
            if (mobile == null || mobile.length() != 11)
                return Reply.json(result(400, "请输入正确的手机号"));
            CODES_SENT.put(mobile, UserRoutes.CODE);
            return Reply.json(result(0, ""));
        });
        StandInServer.route(p + "verify", call -> withApp(call, (a, in) -> {
            String mobile = call.param("mobile");
            if (mobile == null || !UserRoutes.CODE.equals(CODES_SENT.get(mobile)) || !UserRoutes.CODE.equals(call.param("code")))
                return result(400, "验证码错误");
            a.mobile = mobile;
            a.steps = Math.max(a.steps, 1);
            return account(a);
        }));
        StandInServer.route(p + "account", call -> withApp(call, (a, in) -> account(a)));
        StandInServer.route(p + "login", call -> step(call, 2, "email", "nickname"));
        StandInServer.route(p + "profile", call -> step(call, 3, "countryId", "countryName", "lastNameZh", "firstNameZh",
                "lastNameEn", "firstNameEn", "gender", "dob", "idNo", "address"));
        StandInServer.route(p + "identity", call -> step(call, 4, "employmentStatus", "employerBusiness", "employerCompany",
                "employerIsBroker", "director", "directorOf", "politicallyExposed", "politicallyExposedNames", "usCitizen", "usTaxPayer"));
        StandInServer.route(p + "investment", call -> step(call, 5, "investmentObjectives", "investmentExperience", "annualIncome",
                "networthLiquid", "networthTotal", "riskTolerance", "timeHorizon", "liquidityNeeds"));
        StandInServer.route(p + "image", call -> withApp(call, (a, in) -> {
            a.saved.addProperty(call.param("tag"), "stored");
            return result(0, "");
        }));
        StandInServer.route(p + "submit", call -> withApp(call, (a, in) -> {
            if (a.steps < 5)
                return result(400, "开户资料不完整");
            if (call.param("signature") == null || call.param("signature").isEmpty())
                return result(400, "您未签名！");
            a.steps = 100;
            return account(a);
        }));
        StandInServer.route(p + "text", call -> Reply.json(result(0, "《" + call.param("name") + "》全文")));
        StandInServer.route(p + "countries", call -> {
            JsonArray list = new JsonArray();
            String[][] countries = {{"CHN", "中国"}, {"HKG", "中国香港"}, {"USA", "美国"}};
            for (String[] c : countries) {
                JsonArray pair = new JsonArray();
                pair.add(c[0]);
                pair.add(c[1]);
                list.add(pair);
            }
            return Reply.json(list);
        });
    }

    interface AppReply {
        JsonObject reply(Application a, Call call);
    }

    static Reply withApp(Call call, AppReply r) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return Reply.json(result(301, "请先登录"));
        Application a = APPS.computeIfAbsent(u.uid, k -> new Application());
        synchronized (a) {
            return Reply.json(r.reply(a, call));
        }
    }

    /** GET reads a step's saved fields back; POST saves them (the phone step must be done first). */
    static Reply step(Call call, int step, String... fields) {
        return withApp(call, (a, in) -> {
            JsonObject o = result(0, "");
            if (!"POST".equals(call.method)) {
                for (String f : fields)
                    if (a.saved.has(f))
                        o.add(f, a.saved.get(f));
                return o;
            }
            if (a.steps < step - 1)
                return result(400, "请先完成上一步");
            for (String f : fields)
                if (call.param(f) != null)
                    a.saved.addProperty(f, call.param(f));
            a.steps = Math.max(a.steps, step);
            o.addProperty("steps", a.steps);
            return o;
        });
    }

    static JsonObject account(Application a) {
        JsonObject o = result(0, "");
        o.addProperty("mobile", a.mobile);
        o.addProperty("steps", a.steps);
        if (a.saved.has("email"))
            o.add("email", a.saved.get("email"));
        if (a.saved.has("nickname"))
            o.add("nickname", a.saved.get("nickname"));
        return o;
    }

    static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
