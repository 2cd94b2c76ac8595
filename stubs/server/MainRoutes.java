package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gu360.Crypt;
import com.stock.rador.model.request.cache.Strings;

import server.ServerState.UserRecord;
import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * Routes of the start path and the main screen: update check, service status, the stock list and
 * its checksum and changes, push registration and push-open ping, and the user's watch list.
 */
public class MainRoutes {

    static void register() {
        StandInServer.route("/chkupdate.php", call -> {
            JsonObject o = new JsonObject();
            o.add("Android", ServerState.data().getAsJsonObject("update"));
            return Reply.json(o);
        });
        StandInServer.route("/appapi/service_status", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            return Reply.json(o);
        });
        StandInServer.route("/stock_list", call -> Reply.json(stockList()));
        StandInServer.route("/getcode.md5", call -> Reply.text(Strings.md5(stockList().toString())));
        StandInServer.route("/scode_update.php", call -> {
            // The data file's list does not change while the server runs.
            JsonObject o = new JsonObject();
            o.add("scode", new JsonArray());
            return Reply.json(o);
        });
        StandInServer.route("/push/reg.php", MainRoutes::pushRegister);
        StandInServer.route("/message/pushopen", call -> code(200));
        StandInServer.route("/user/favorstock", MainRoutes::watchList);
    }

    static Reply code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return Reply.json(o);
    }

    static JsonObject stockList() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < ServerState.stocks().size(); i++) {
            JsonObject s = ServerState.stocks().get(i).getAsJsonObject();
            JsonObject e = new JsonObject();
            e.add("type", s.get("type"));
            e.add("code", s.get("code"));
            e.add("name", s.get("name"));
            e.add("acronym", s.get("acronym"));
            list.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    /** Checks the URL signature that Crypt.generalSign added as the last parameter. */
    static Reply pushRegister(Call call) {
        String raw = call.rawQuery;
        int at = raw == null ? -1 : raw.lastIndexOf("&sign=");
        if (at < 0 || !Crypt.generalSignWithString(raw.substring(0, at)).equals(raw.substring(at + 6)))
            return Reply.status(403, "bad sign");
        return Reply.text("ok");
    }

    static Reply watchList(Call call) {
        UserRecord u = ServerState.loggedIn(call.param("login_uid"), call.param("login_key"));
        if (u == null)
            return code(301);
        JsonArray list = new JsonArray();
        synchronized (u.watchList) {
            for (String id : u.watchList) {
                JsonObject s = ServerState.stock(id);
                JsonObject e = new JsonObject();
                e.addProperty("stockid", id);
                e.addProperty("stock_name", s == null ? id : s.get("name").getAsString());
                list.add(e);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", list);
        return Reply.json(o);
    }
}
