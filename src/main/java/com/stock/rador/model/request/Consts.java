package com.stock.rador.model.request;

/**
 * Hosts and device values shared by the requests. Every host comes from the system property
 * "a1.server" (a base URL such as http://127.0.0.1:8765); when it is unset the hosts keep their
 * ".example" names. The server tells the hosts apart by path.
 */
public class Consts {

    /** Returns the base URL of the "a1.server" setting, or the given host when it is unset. */
    public static String host(String exampleHost) {
        String server = System.getProperty("a1.server");
        if (server == null || server.length() == 0)
            return exampleHost;
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /** API host for trade type "10" and for logged-out users. */
    public static String HOST_API_66ZHANG_COM;
    /** API host for users of a real broker (trade type other than "10"). */
    public static String HOST_AAPIV_66ZHANG_COM;
    /** The main API; UserCenter points it at one of the two hosts above. */
    public static String HOST_APIV2_66ZHANG_COM;
    public static String HOST_DATA_STOCKRADAR_NET;
    public static String HOST_DATA_66ZHANG_COM;
    public static String HOST_HTTPS_GU360;
    public static String HOST_HTTP_GU360;
    /** A complete endpoint: requests append "?t=<op>&s=<sign>". */
    public static String TRADE_66ZHANG_COM;

    static {
        reset();
    }

    /** Reads the "a1.server" setting again, e.g. after the stand-in server was started. */
    public static void reset() {
        HOST_API_66ZHANG_COM = host("http://api.a1.example");
        HOST_AAPIV_66ZHANG_COM = host("http://apiv.a1.example");
        HOST_APIV2_66ZHANG_COM = HOST_API_66ZHANG_COM;
        HOST_DATA_STOCKRADAR_NET = host("http://data.a1.example");
        HOST_DATA_66ZHANG_COM = host("http://stocklist.a1.example");
        HOST_HTTPS_GU360 = host("https://ucenter.a1.example");
        HOST_HTTP_GU360 = host("http://ucenter.a1.example");
        TRADE_66ZHANG_COM = host("https://trade.a1.example") + "/trade.php";
    }

    public static String DEVICE_ID;
    public static String DEVICE_MAC;
    public static String DEVICE_IP;
    public static String CHANNEL;

    /** Feed texts are cut to this many characters plus "...". */
    public static int FEED_CONTENT_COUNT = 60;

    /** SharedPreferences file of the stock search history. */
    public static String STOCKHISTORY = "stock_history";
    /** SharedPreferences file of the settings (the same file GuiceModule injects). */
    public static String SETTING_SHAREDPREFERENCE = "settings";
}
