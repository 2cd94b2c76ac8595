package com.stock.rador.model.request;

/**
 * Load mode of RefreshLoader: the same choice as Request.Origin.
 */
public enum LoadMode {
    NET, BOTH;

    public Request.Origin toOrigin() {
        return this == NET ? Request.Origin.NET : Request.Origin.BOTH;
    }
}
