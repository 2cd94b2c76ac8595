/*
 * Rewrites each outgoing Apache HttpClient request so its URI carries tracking query parameters:
 * the logged-in user's id, the channel, the app version, the device model and the OS release.
 * process rebuilds the URI of a RequestWrapper from the original request line, using
 * appendAnalyzeParams. Requests of any other type pass through untouched.
 */
package com.dorvolin.a1;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseConfig;
import com.google.inject.Inject;
import com.stock.rador.model.request.Consts;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.protocol.HttpContext;

import roboguice.util.Ln;

public class ApiAnalyzerInterceptor implements HttpRequestInterceptor {
    @Inject
    private UserCenter userCenter;

    @Inject
    public ApiAnalyzerInterceptor() {
    }


    @Override
    public void process(HttpRequest httpRequest, HttpContext httpContext) throws HttpException, IOException {
        try {
            if (httpRequest instanceof RequestWrapper) {
                RequestWrapper requestWrapper = (RequestWrapper) httpRequest;
                // The URI is taken from the original request's request line, not from the
                // wrapper's current URI, and the result replaces the wrapper's URI.
                URI analyzerUri = new URI(appendAnalyzeParams(requestWrapper.getOriginal().getRequestLine().getUri()));
                requestWrapper.setURI(analyzerUri);
            }
        } catch (Exception e) {
            // Any failure, such as a URI that cannot be parsed, is logged at debug level and
            // swallowed, so the request is still sent with its existing URI.
            Ln.d(e.getLocalizedMessage(), e);
        }
    }

    public String appendAnalyzeParams(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // A URL that already has a "sign" parameter keeps its query as is. Otherwise, for a
        // logged-in user with uid 7, "/api/x?a=1" becomes
        // "/api/x?a=1&uid=7&channel=…&app_version=…&d_model=…&d_version=…".
        if (uri.getQueryParameter("sign") == null) {
            // uid is added only when logged in and the URL has no non-empty uid. An empty "uid="
            // in the URL therefore gets a second uid appended.
            if (userCenter.isLogin() && TextUtils.isEmpty(uri.getQueryParameter("uid"))) {
                builder.appendQueryParameter("uid",String.valueOf(userCenter.getLoginUser().getUid()));
            }
            if (!TextUtils.isEmpty(Consts.CHANNEL)) {
                builder.appendQueryParameter("channel", Consts.CHANNEL);
            }
            // These three are appended even if the URL already has them. Uri.Builder encodes the
            // values.
            builder.appendQueryParameter("app_version", BaseConfig.appVersion);
            builder.appendQueryParameter("d_model", Build.MODEL);
            builder.appendQueryParameter("d_version", Build.VERSION.RELEASE);
        }
        return builder.toString();
    }
}
