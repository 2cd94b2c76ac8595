package com.dorvolin.a1.base;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.stock.rador.model.request.Request;

import java.io.IOException;

/**
 * Runs a Request with the given Origin in the background and delivers its result; a request that
 * fails with IOException (server down, bad status) delivers null. The result is kept and delivered
 * again when the loader restarts without a content change.
 */
public class RequestLoader<D> extends AsyncTaskLoader<D> {
    private final Request<D> request;
    private final Request.Origin origin;
    private D data;

    public RequestLoader(Context context, Request<D> request, Request.Origin origin) {
        super(context);
        this.request = request;
        this.origin = origin;
    }

    @Override
    public D loadInBackground() {
        try {
            return request.execute(origin);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void deliverResult(D result) {
        data = result;
        if (isStarted())
            super.deliverResult(result);
    }

    @Override
    protected void onStartLoading() {
        if (data != null)
            deliverResult(data);
        if (takeContentChanged() || data == null)
            forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        data = null;
    }
}
