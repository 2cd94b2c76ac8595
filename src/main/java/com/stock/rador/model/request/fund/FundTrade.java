/*
 * Response holding a code, a message and the list of trade records, with no count field.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

import java.util.List;

/**
 * 交易记录
 */
@JsonBean
public class FundTrade {
    public int code;
    public String msg;
    public List<FundTrade$FundTradeInfo> list;
}
