/*
 * Each handler checks its parameters in a fixed order and answers through user, so the first
 * failing check sets the code; accounts sit in ServerState.users keyed by email, or by "oauth:"
 * plus type and opendId for third-party binds.
 */
package server;

import com.google.gson.JsonObject;
import com.gu360.Crypt;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * Account routes: register (/user/sreg), login (/user/slogin), third-party bind check and bind
 * (/api/checkbind, /api/userbind), the trade type (/api/GetUserType) and feedback (/message/send).
 * Codes as the requests read them: 200 ok, 300 exists / no user, 301 wrong password, 400 no
 * device id, 401 bad email, 404 password not 6-16 long.
 */
public class AccountRoutes {

    static void register() {
        StandInServer.route("/user/sreg", AccountRoutes::register);
        StandInServer.route("/user/slogin", AccountRoutes::login);
        StandInServer.route("/api/checkbind", AccountRoutes::checkBind);
        StandInServer.route("/api/userbind", AccountRoutes::bind);
        StandInServer.route("/api/GetUserType", call -> {
            UserRecord u = ServerState.byUid(call.intParam("uid", 0));
            JsonObject o = new JsonObject();
            o.addProperty("trade_type", Integer.parseInt(u == null ? "10" : u.tradeType));
            return Reply.json(o);
        });
        StandInServer.route("/message/send", call -> Reply.text("succeed"));
    }

    /** The reply of a login or register: the code, and the user (uid 0 when there is none). */
    static Reply user(int code, UserRecord u) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("uid", u == null ? 0 : u.uid);
        o.addProperty("login_key", u == null ? "" : u.loginKey);
        o.addProperty("user_name", u == null ? "" : u.userName);
        if (u != null)
            o.addProperty("trade_type", u.tradeType);
        return Reply.json(o);
    }

    static Reply register(Call call) {
        String email = call.param("login_name");
        String userName = call.param("user_name");
        String pwd = Crypt.decrypt(call.param("password1"));
        // The signature is checked first, so a bad s yields 301 before any other check.
        if (!Crypt.generalSignWithString(email + userName + pwd).equals(call.param("s")))
            return user(301, null);
        if (call.param("device_id") == null || call.param("device_id").isEmpty())
            return user(400, null);
        if (email == null || !email.contains("@"))
            return user(401, null);
        if (pwd == null || pwd.length() < 6 || pwd.length() > 16 || !pwd.equals(Crypt.decrypt(call.param("password2"))))
            return user(404, null);
        if (userName == null || userName.isEmpty())
            userName = email.substring(0, email.indexOf('@'));
        // Holding the ServerState lock across the check and addUser keeps two registers of one
        // email or name from both succeeding.
        synchronized (ServerState.class) {
            if (ServerState.users.containsKey(email) || ServerState.byName(userName) != null)
                return user(300, null);
            return user(200, ServerState.addUser(email, userName, pwd));
        }
    }

    static Reply login(Call call) {
        String email = call.param("login_name");
        String pwd = Crypt.decrypt(call.param("password"));
        if (!Crypt.generalSignWithString(pwd + email).equals(call.param("s")))
            return user(301, null);
        if (call.param("device_id") == null || call.param("device_id").isEmpty())
            return user(400, null);
        UserRecord u = ServerState.users.get(email);
        if (u == null)
            return user(300, null);
        if (!u.password.equals(pwd))
            return user(301, null);
        u.loginKey = ServerState.newKey();
        return user(200, u);
    }

    static String oauthName(Call call) {
        return "oauth:" + call.param("type") + ":" + call.param("opendId");
    }

    /** 200 with the bound user, or 300 with an empty login_key when the account is not bound. */
    static Reply checkBind(Call call) {
        UserRecord u = ServerState.users.get(oauthName(call));
        if (u == null)
            return user(300, null);
        u.loginKey = ServerState.newKey();
        return user(200, u);
    }

    static Reply bind(Call call) {
        String name = call.param("user_name");
        if (call.param("opendId") == null || call.param("token") == null)
            return user(401, null);
        if (name == null || name.isEmpty())
            return user(402, null);
        synchronized (ServerState.class) {
            UserRecord u = ServerState.users.get(oauthName(call));
            if (u == null) {
                if (ServerState.byName(name) != null)
                    return user(404, null);
                u = ServerState.addUser(oauthName(call), name, null);
            }
            u.loginKey = ServerState.newKey();
            return user(200, u);
        }
    }
}
