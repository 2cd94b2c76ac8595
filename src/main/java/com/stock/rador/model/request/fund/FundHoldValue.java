/*
 * List response of fund holdings: a status code, a message, a count and the
 * FundHoldValue$FundHoldVlaueInfo entries; count is decoded separately and not checked against the
 * list size.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的对应的持有标的
 */
@JsonBean
public class FundHoldValue implements Serializable {
    public int code;
    public String msg;
    public int count;
    public List<FundHoldValue$FundHoldVlaueInfo> list;
}
