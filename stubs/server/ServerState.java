package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the stand-in server knows: the data file (stubs/server/data.json, or the file named by the
 * system property a1.server.data) with stocks, experts and plans, and in memory the registered
 * users with their passwords and login keys and each user's watch list.
 */
public class ServerState {

    public static class UserRecord {
        public final int uid;
        public final String loginName;
        public String userName;
        public String password;
        public String loginKey;
        public String tradeType = "10";
        public String openId;
        public final List<String> watchList = new ArrayList<String>();

        UserRecord(int uid, String loginName) {
            this.uid = uid;
            this.loginName = loginName;
        }
    }

    private static JsonObject data;
    private static final AtomicInteger nextUid = new AtomicInteger(10001);
    /** Users by login name (email, phone or "oauth:<type>:<openId>"). */
    public static final Map<String, UserRecord> users = new ConcurrentHashMap<String, UserRecord>();

    static {
        // The data file's experts with an e-mail and password log in as themselves (uid = expert_id).
        for (com.google.gson.JsonElement e : data().getAsJsonArray("experts")) {
            JsonObject x = e.getAsJsonObject();
            if (x.has("email")) {
                UserRecord u = new UserRecord(x.get("expert_id").getAsInt(), x.get("email").getAsString());
                u.userName = x.get("nickname").getAsString();
                u.password = x.get("password").getAsString();
                u.tradeType = x.get("trade_type").getAsString();
                u.loginKey = newKey();
                users.put(u.loginName, u);
            }
        }
    }

    /** The data file, read once. */
    public static synchronized JsonObject data() {
        if (data == null) {
            File file = new File(System.getProperty("a1.server.data", "stubs/server/data.json"));
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                data = new JsonParser().parse(in).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in data file missing: " + file.getAbsolutePath(), e);
            }
        }
        return data;
    }

    public static JsonArray stocks() {
        return data().getAsJsonArray("stocks");
    }

    /** The stock (A share, or US stock "us-AAPL") with this code, with or without its market prefix ("sha-600000", "sha600000" or "600000"). */
    public static JsonObject stock(String id) {
        JsonArray all = new JsonArray();
        all.addAll(stocks());
        all.addAll(data().getAsJsonArray("us_stocks"));
        for (int i = 0; i < all.size(); i++) {
            JsonObject s = all.get(i).getAsJsonObject();
            String code = s.get("code").getAsString();
            if (code.equals(id) || (s.get("type").getAsString() + code).equals(id) || (s.get("type").getAsString() + "-" + code).equals(id))
                return s;
        }
        return null;
    }

    /** The data file's expert of this id, or null. */
    public static JsonObject expert(String id) {
        for (com.google.gson.JsonElement e : data().getAsJsonArray("experts"))
            if (e.getAsJsonObject().get("expert_id").getAsString().equals(id))
                return e.getAsJsonObject();
        return null;
    }

    public static synchronized UserRecord addUser(String loginName, String userName, String password) {
        UserRecord user = new UserRecord(nextUid.getAndIncrement(), loginName);
        user.userName = userName;
        user.password = password;
        user.loginKey = newKey();
        users.put(loginName, user);
        return user;
    }

    public static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static UserRecord byName(String name) {
        for (UserRecord u : users.values())
            if (name != null && name.equals(u.userName))
                return u;
        return null;
    }

    public static UserRecord byUid(int uid) {
        for (UserRecord u : users.values())
            if (u.uid == uid)
                return u;
        return null;
    }

    /** The user whose uid and login key match, or null. */
    public static UserRecord loggedIn(String uid, String key) {
        try {
            UserRecord u = byUid(Integer.parseInt(uid));
            return u != null && u.loginKey.equals(key) ? u : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
