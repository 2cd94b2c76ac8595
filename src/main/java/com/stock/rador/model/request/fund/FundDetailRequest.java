package com.stock.rador.model.request.fund;

/**
 * The detail of one fund: NAV or 7-day yield, its chart points, rating, rank, risk and category.
 */
public class FundDetailRequest extends FundRequest<FundDetailInfo> {

    public FundDetailRequest(String fundCode) {
        super("detail", false, FundDetailInfo.class);
        param("code", fundCode);
    }
}
