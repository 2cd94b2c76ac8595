package com.stock.rador.model;

/**
 * Counts the kilobytes the app has downloaded (images through RadarOkHttpDownloader).
 */
public class TrafficCounter {
    public static long downloadedKb;
}
