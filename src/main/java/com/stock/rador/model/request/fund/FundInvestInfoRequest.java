package com.stock.rador.model.request.fund;

/**
 * A fund portfolio: description, yields, holdings, asset ratio and share texts.
 */
public class FundInvestInfoRequest extends FundRequest<FundInvestInfo> {

    public FundInvestInfoRequest(String investId) {
        super("invest", false, FundInvestInfo.class);
        param("id", investId);
    }
}
