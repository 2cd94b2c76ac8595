package com.stock.rador.model.request.fund;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The banks a fund channel accepts cards of.
 */
public class FundBankListRequest extends FundRequest<List<BankInfo>> {

    public FundBankListRequest(String channels) {
        super("banks", false, new TypeToken<List<BankInfo>>() {
        }.getType());
        param("channel", channels);
    }
}
