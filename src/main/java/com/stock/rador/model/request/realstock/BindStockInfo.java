package com.stock.rador.model.request.realstock;

import com.stock.rador.model.JsonBean;

/**
 * The broker account bound to the user (BindInfoRequest, read with Gson from the reply): type is
 * the broker's trade type, empty when nothing is bound.
 */
@JsonBean
public class BindStockInfo {
    private String type;

    public String getType() {
        return type;
    }
}
