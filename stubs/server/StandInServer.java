package server;

import com.google.gson.JsonElement;
import com.gu360.Crypt;
import com.stock.rador.model.request.Consts;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (all Consts hosts and the quote, push and stock-list hosts):
 * a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that routes by path to one
 * Handler per path and keeps its state in memory (ServerState).
 *
 * Areas add their routes in a XxxRoutes class with a static register() that calls
 * route("/path", handler), and list it in the static block below.
 *
 * Run: java ... server.StandInServer [port] (default 8765). In tests: StandInServer.start(0)
 * (a free port; the same port again on a later start in the same JVM), StandInServer.stop().
 * start() sets the system property a1.server to http://127.0.0.1:port and Consts.reset().
 */
public class StandInServer {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** What the app sent: method, path, query and form parameters, raw body. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        /** The query as sent, still URL-encoded (what Crypt.generalSign signed). */
        public final String rawQuery;

        Call(String method, String path, Map<String, String> query, Map<String, String> form, String body, String rawQuery) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
            this.rawQuery = rawQuery;
        }

        /** A form field, else a query parameter, else null. */
        public String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        public int intParam(String name, int dflt) {
            try {
                return Integer.parseInt(param(name));
            } catch (RuntimeException e) {
                return dflt;
            }
        }
    }

    /** The answer: status, content type and bytes. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", utf8(text));
        }

        public static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", utf8(json.toString()));
        }

        /** JSON encrypted by Crypt, for the requests whose useDecrypt() is true. */
        public static Reply encrypted(JsonElement json) {
            return text(Crypt.encrypt(json.toString()));
        }

        public static Reply proto(byte[] bytes) {
            return new Reply(200, "application/x-protobuf", bytes);
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", utf8(text));
        }
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<String, Handler>();

    /** Sets (null: removes) the handler of a path; returns the one it replaces, or null. */
    public static Handler route(String path, Handler handler) {
        return handler == null ? ROUTES.remove(path) : ROUTES.put(path, handler);
    }

    static {
        AccountRoutes.register();
        UserRoutes.register();
        MainRoutes.register();
        HomeRoutes.register();
        StockRoutes.register();
        TradeRoutes.register();
        SelfStockRoutes.register();
        FundRoutes.register();
        OpenAccountRoutes.register();
        UsOpenRoutes.register();
        SocialRoutes.register();
        FollowRoutes.register();
        RealStockRoutes.register();
        FeatureRoutes.register();
        MoreRoutes.register();
        PlanRoutes.register();
    }

    private static HttpServer server;
    private static ExecutorService executor;

    /**
     * Starts the server on the port (0: the port of an earlier start in this JVM if free, else any
     * free port) and returns its base URL, which also becomes the a1.server setting.
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null)
            return base();
        if (port == 0)
            port = earlierPort();
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        s.createContext("/", StandInServer::serve);
        executor = Executors.newCachedThreadPool();
        s.setExecutor(executor);
        s.start();
        server = s;
        System.setProperty("a1.server", base());
        Consts.reset();
        return base();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static synchronized String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static int earlierPort() {
        String earlier = System.getProperty("a1.server");
        if (earlier != null && earlier.startsWith("http://127.0.0.1:")) {
            try {
                return Integer.parseInt(earlier.substring("http://127.0.0.1:".length()).replace("/", ""));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
            Map<String, String> form = new HashMap<String, String>();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded"))
                form = parse(body, contentType.toLowerCase().contains("utf-8") ? "UTF-8" : "ISO-8859-1");
            Call call = new Call(exchange.getRequestMethod(), uri.getPath(), parse(uri.getRawQuery(), "UTF-8"), form, body, uri.getRawQuery());
            Handler handler = ROUTES.get(uri.getPath());
            reply = handler == null ? Reply.status(404, "no route " + uri.getPath()) : handler.handle(call);
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    static Map<String, String> parse(String encoded, String charset) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<String, String>();
        if (encoded == null || encoded.isEmpty())
            return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        System.out.println("stand-in server at " + start(port));
    }
}
