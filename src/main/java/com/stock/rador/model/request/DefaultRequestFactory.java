package com.stock.rador.model.request;

import android.content.SharedPreferences;

import com.stock.rador.model.request.account.AccountProvider;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds what MyApplication hands over at start (the user preferences, the shared HttpClient and
 * the account provider); every BaseRequest takes them from here when it is made.
 */
public class DefaultRequestFactory {
    private static SharedPreferences userSharePreferences;
    private static HttpClient httpClient;
    private static AccountProvider accountProvider;

    public static void setUserSharePreferences(SharedPreferences preferences) {
        userSharePreferences = preferences;
    }

    public static void setHttpClient(HttpClient client) {
        httpClient = client;
    }

    public static void setAccountProvider(AccountProvider provider) {
        accountProvider = provider;
    }

    static SharedPreferences getUserSharePreferences() {
        return userSharePreferences;
    }

    static synchronized HttpClient getHttpClient() {
        // Before MyApplication hands its client over (or without it, as in tests), one plain
        // client is made and shared.
        if (httpClient == null)
            httpClient = new DefaultHttpClient();
        return httpClient;
    }

    static AccountProvider getAccountProvider() {
        return accountProvider;
    }
}
