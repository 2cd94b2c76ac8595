/*
 * Serves the account-opening calls from in-memory maps. handle parses the posted JSON and answers
 * t=sms, t=check, branch_list and dict without a session. For any other t it looks the session up
 * by cookie, then by client_id, and passes it to step while holding that session's own lock. check
 * stores each new Session twice in SESSIONS, under its client_id and under its cookie, so
 * SESSIONS.size() / 2 numbers the sessions: the first gets C100000 and the second C100001. step
 * either returns fixed sample data or sets one char of the status array, and each reply from
 * handle goes out through Reply.encrypted.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * The broker's account-opening endpoint (/trade.php?t=<op>&s=<sign>): the JSON body (its sign is
 * not checked: the request classes post it as ISO-8859-1, so Chinese text arrives changed), the
 * reply encrypted by Crypt. A session starts with the SMS code (UserRoutes.CODE) for a mobile
 * (t=sms, t=check) and is found again by its cookie or client_id. Its open_status has one char per
 * step (ID photos, personal data, video witness '2' = passed, risk paper, password, depository
 * bank, return visit, certificate, accounts, submit); each step's call sets its char, and
 * "1121111111" is a finished opening.
 */
public class OpenAccountRoutes {

    static class Session {
        String clientId, cookie, mobile, tradeType;
        final char[] status = "0000000000".toCharArray();
        final JsonObject info = new JsonObject();
        boolean front, back;
        int sourceCalls;
    }

    static final Map<String, Session> SESSIONS = new ConcurrentHashMap<String, Session>();
    static final Map<String, String> CODES_SENT = new ConcurrentHashMap<String, String>();

    static void register() {
        StandInServer.route("/trade.php", OpenAccountRoutes::handle);
        // the broker's H5 opening page that OpenWebFragment loads: a plain page
        StandInServer.route("/weixin/project/index.html", call -> new Reply(200, "text/html; charset=utf-8",
                "<html><head><title>开户</title></head><body>开户</body></html>".getBytes("UTF-8")));
    }

    static JsonObject code(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static Reply handle(Call call) {
        String body = call.body == null ? "" : call.body;
        JsonObject in = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        String t = call.param("t");
        if ("sms".equals(t)) {
            CODES_SENT.put(str(in, "phone") + str(in, "mobile"), UserRoutes.CODE);
            return Reply.encrypted(code("0", ""));
        }
        if ("check".equals(t))
            return Reply.encrypted(check(in));
        // The branch list and the dictionaries carry no session (only trade_type, uid, entry).
        if ("branch_list".equals(t) || "dict".equals(t))
            return Reply.encrypted(step(null, t, in));
        Session s = SESSIONS.get(str(in, "cookie"));
        if (s == null)
            s = SESSIONS.get(str(in, "client_id"));
        if (s == null)
            return Reply.encrypted(code("-2", "会话已失效，请重新验证手机号"));
        synchronized (s) {
            return Reply.encrypted(step(s, t, in));
        }
    }

    /** The SMS code opens (or reopens) the mobile's session. */
    static JsonObject check(JsonObject in) {
        String mobile = str(in, "phone").isEmpty() ? str(in, "mobile") : str(in, "phone");
        if (!UserRoutes.CODE.equals(CODES_SENT.get(mobile)) || !UserRoutes.CODE.equals(str(in, "code")))
            return code("1", "验证码错误");
        Session s = null;
        for (Session e : SESSIONS.values())
            if (e.mobile.equals(mobile))
                s = e;
        if (s == null) {
            s = new Session();
            s.mobile = mobile;
            s.tradeType = str(in, "trade_type");
            s.clientId = "C" + (100000 + SESSIONS.size() / 2);
            s.cookie = UUID.randomUUID().toString();
            SESSIONS.put(s.clientId, s);
            SESSIONS.put(s.cookie, s);
        }
        JsonObject o = code("0", "");
        o.addProperty("client_id", s.clientId);
        o.addProperty("cookie", s.cookie);
        return o;
    }

    static JsonObject step(Session s, String t, JsonObject in) {
        JsonObject o = code("0", "");
        switch (t == null ? "" : t) {
            case "status":
                o.addProperty("open_status", new String(s.status));
                return o;
            case "get_info":
                if (!s.info.has("id"))
                    return code("1", "没有客户资料");
                for (String k : new String[]{"id", "branch_no", "id_agcy", "addr", "birthday", "id_bdate", "id_edate", "zipcode",
                        "id_addr", "gender", "email", "name"})
                    o.addProperty(k, str(s.info, k));
                o.addProperty("mobile", s.mobile);
                return o;
            case "ocr": {
                // The front (img_type 2) carries the person, the back (1) the issuer and validity.
                boolean front = "2".equals(str(in, "img_type"));
                o.addProperty("client_name", front ? "张三" : "");
                o.addProperty("client_gender", front ? "0" : "");
                o.addProperty("id_no", front ? "11010519491231002X" : "");
                o.addProperty("birthday", front ? "19491231" : "");
                o.addProperty("id_address", front ? "北京市朝阳区示例路1号" : "");
                o.addProperty("zipcode", front ? "100000" : "");
                o.addProperty("id_begindate", front ? "" : "20100101");
                o.addProperty("id_enddate", front ? "" : "20300101");
                o.addProperty("issued_depart", front ? "" : "北京市公安局");
                return o;
            }
            case "upload_image":
                s.front |= "2".equals(str(in, "img_type"));
                s.back |= "1".equals(str(in, "img_type"));
                if (s.front && s.back)
                    s.status[0] = '1';
                return o;
            case "update_info":
                for (String k : in.keySet())
                    if (in.get(k).isJsonPrimitive())
                        s.info.add(k, in.get(k));
                s.status[1] = '1';
                return o;
            case "branch_list": {
                JsonArray a = new JsonArray();
                JsonObject b = new JsonObject();
                b.addProperty("branch_no", "0101");
                b.addProperty("branch_name", "北京营业部");
                a.add(b);
                o.addProperty("array", a.toString());
                return o;
            }
            case "dict": {
                JsonArray a = new JsonArray();
                String[] names = "1014".equals(str(in, "entry")) ? new String[]{"本科", "硕士"} : new String[]{"职员", "自由职业"};
                for (int i = 0; i < names.length; i++) {
                    JsonObject d = new JsonObject();
                    d.addProperty("branch_no", "0101");
                    d.addProperty("dict_entry", str(in, "entry"));
                    d.addProperty("subentry", String.valueOf(i + 1));
                    d.addProperty("attr1", "");
                    d.addProperty("memo", "");
                    d.addProperty("dict_prompt", names[i]);
                    a.add(d);
                }
                o.add("array", a);
                return o;
            }
            case "upload_video":
                s.status[2] = '2';
                return o;
            case "vcert":
                s.sourceCalls = 0;
                return o;
            case "vsource":
                // The first poll waits in the queue; the next one gets an agent, who passes the witness.
                s.sourceCalls++;
                boolean agent = s.sourceCalls > 1;
                o.addProperty("status", agent ? "1" : "0");
                o.addProperty("wait_num", agent ? "0" : "1");
                o.addProperty("wait_position", agent ? "0" : "1");
                for (String k : new String[]{"svr_ip", "svr_port", "svr_username", "svr_pwd", "room_id", "emp_id", "room_pwd"})
                    o.addProperty(k, !agent ? "" : k.equals("svr_port") || k.endsWith("_id") ? "8906" : k + "-1");
                if (agent)
                    s.status[2] = '2';
                return o;
            case "elig_paper":
                o.add("array", paper(false));
                return o;
            case "submit_elig_paper": {
                // "1&2|2&1|3&1^3": each question's chosen options; the score is the sum of their scores
                int score = 0;
                java.util.Set<String> answered = new java.util.HashSet<String>();
                try {
                    for (String a : str(in, "answer").split("\\|")) {
                        String[] qa = a.split("&");
                        for (String option : qa[1].split("\\^"))
                            score += SCORES[Integer.parseInt(qa[0]) - 1][Integer.parseInt(option) - 1];
                        answered.add(qa[0]);
                    }
                } catch (RuntimeException e) {
                    return code("1", "请完成问卷");
                }
                if (answered.size() < SCORES.length)
                    return code("1", "请完成问卷");
                String[] level = LEVELS[0];
                for (String[] l : LEVELS)
                    if (score >= Integer.parseInt(l[0]))
                        level = l;
                s.status[3] = '1';
                o.addProperty("paper_score", String.valueOf(score));
                o.addProperty("corp_risk_level", level[1]);
                o.addProperty("risk_level_name", level[2]);
                o.addProperty("invest_advice", level[3]);
                return o;
            }
            case "set_pwd":
                s.status[4] = '1';
                return o;
            case "bank_list": {
                JsonArray a = new JsonArray();
                String[][] banks = {{"1", "工商银行", "ec1"}, {"2", "建设银行", "ec2"}};
                for (String[] b : banks) {
                    JsonObject j = new JsonObject();
                    j.addProperty("bank_no", b[0]);
                    j.addProperty("bank_name", b[1]);
                    j.addProperty("econtract_id", b[2]);
                    a.add(j);
                }
                o.add("array", a);
                return o;
            }
            case "etext":
                o.addProperty("id", str(in, "econtract_id"));
                o.addProperty("name", "三方存管协议");
                o.addProperty("content", "<p>三方存管协议</p>");
                o.addProperty("version", "1");
                o.addProperty("md5", "0");
                o.addProperty("remark", "");
                return o;
            case "elist": {
                JsonArray a = new JsonArray();
                JsonObject e = new JsonObject();
                e.addProperty("id", "ec0");
                e.addProperty("name", "开户协议");
                e.addProperty("no", "1");
                e.addProperty("type", "21");
                e.addProperty("version", "1");
                e.addProperty("md5", "0");
                e.addProperty("remark", "");
                a.add(e);
                o.add("array", a);
                return o;
            }
            case "esign":
                return o;
            case "open_bank_acc":
                s.status[5] = '1';
                return o;
            case "revisit_paper":
                o.add("array", paper(true));
                return o;
            case "submit_revisit_paper":
                s.status[6] = '1';
                return o;
            case "submit":
                s.status[7] = s.status[8] = s.status[9] = '1';
                return o;
            default:
                return code("1", "未知操作 " + t);
        }
    }

    /** The risk paper's option scores: per question, option 1 first. */
    static final int[][] SCORES = {{10, 20, 30}, {5, 20, 35}, {5, 10, 15}};
    /** Risk levels by the least score they take: score, corp_risk_level, name, advice. */
    static final String[][] LEVELS = {{"0", "1", "保守型", "适合低风险产品"}, {"35", "3", "稳健型", "适合中低风险产品"},
            {"65", "5", "积极型", "适合中高风险产品"}};

    /** Two single-choice questions and one multiple-choice; the return visit has default answers. */
    static JsonArray paper(boolean revisit) {
        JsonArray a = new JsonArray();
        String[][] qs = {{"1", "0", "您的年龄？"}, {"2", "0", "您的投资经验？"}, {"3", "1", "您了解的投资品种？"}};
        for (String[] q : qs) {
            JsonObject j = new JsonObject();
            j.addProperty("question_no", q[0]);
            j.addProperty("kind", revisit ? "0" : q[1]);
            j.addProperty("q_content", q[2]);
            j.addProperty("type", "0");
            j.addProperty("default_answer", revisit ? "1" : "");
            j.addProperty("warn_tip", "");
            JsonObject answers = new JsonObject();
            answers.addProperty("1", "选项一");
            answers.addProperty("2", "选项二");
            answers.addProperty("3", "选项三");
            j.add("a_content", answers);
            a.add(j);
        }
        return a;
    }
}
