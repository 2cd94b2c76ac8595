package com.dorvolin.a1.base;

import android.content.Context;

import com.stock.rador.model.request.LoadMode;
import com.stock.rador.model.request.Request;

/**
 * A RequestLoader whose Origin is given as a LoadMode.
 */
public class RefreshLoader<D> extends RequestLoader<D> {

    public RefreshLoader(Context context, Request<D> request, LoadMode mode) {
        super(context, request, mode.toOrigin());
    }
}
