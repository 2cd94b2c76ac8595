package com.stock.rador.model.request.fund;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The provinces (province null) or the cities of one province, for the branch search.
 */
public class FundAreaRequest extends FundRequest<List<String>> {

    public FundAreaRequest(String province) {
        super("areas", false, new TypeToken<List<String>>() {
        }.getType());
        param("province", province);
    }
}
