package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * A bank branch picked for a fund account (FundBranchListRequest): its id (sent as "branchId")
 * and its name, handed back to StartFundActivity as the Serializable extra "branch".
 */
@JsonBean
public class Branch implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
