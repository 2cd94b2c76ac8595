package com.stock.rador.model.request.fund;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The branches of a bank in a city, where the fund account's card was opened.
 */
public class FundBranchListRequest extends FundRequest<List<Branch>> {

    public FundBranchListRequest(String bankId, String province, String city) {
        super("branches", false, new TypeToken<List<Branch>>() {
        }.getType());
        param("bank_id", bankId);
        param("province", province);
        param("city", city);
    }
}
