package com.stock.rador.model.request.fund;

/**
 * The purchase and redemption terms of one fund (rates: name, status, minimum and maximum
 * amounts, fee rate).
 */
public class FundOtherInfoRequest extends FundRequest<FundOtherInfo> {

    public FundOtherInfoRequest(String fundCode) {
        super("rates", false, FundOtherInfo.class);
        param("code", fundCode);
    }
}
