package com.stock.rador.model.request;

/**
 * Base URL of the web pages (h5, appapi help) and names used by the fund and feature screens.
 */
public class ApiConfig {
    public static String BASE_URL = Consts.HOST_DATA_STOCKRADAR_NET;
    public static String baseUrl = BASE_URL;
    public static String deviceId = Consts.DEVICE_ID;
    public static String stockPrefName = Consts.STOCKHISTORY;
}
