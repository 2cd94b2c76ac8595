package com.dorvolin.a1;

import com.google.inject.Inject;
import com.google.inject.Provider;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * The one HttpClient of the app: every request goes through it, and ApiAnalyzerInterceptor adds the
 * analysis parameters to each URL.
 */
public class HttpClientProvider implements Provider<HttpClient> {

    @Inject
    private ApiAnalyzerInterceptor apiAnalyzerInterceptor;

    @Override
    public HttpClient get() {
        DefaultHttpClient client = new DefaultHttpClient(new org.apache.http.impl.conn.PoolingClientConnectionManager());
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
        client.addRequestInterceptor(apiAnalyzerInterceptor);
        return client;
    }
}
