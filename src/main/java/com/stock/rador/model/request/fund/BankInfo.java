package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * A bank picked for a fund account: its id (sent as "bankId") and its name, handed back to
 * StartFundActivity as the Serializable extra "info".
 */
@JsonBean
public class BankInfo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
