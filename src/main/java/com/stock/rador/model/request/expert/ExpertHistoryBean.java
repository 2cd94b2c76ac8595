/*
 * Wraps a response code and message around a list of ExpertHistoryStock entries, each carrying its
 * own orders.
 */
package com.stock.rador.model.request.expert;

import com.stock.rador.model.JsonBean;

import java.util.ArrayList;

@JsonBean
public class ExpertHistoryBean {
    public int code;
    public String msg;
    public ArrayList<ExpertHistoryStock> expertHistoryStocks;
}
