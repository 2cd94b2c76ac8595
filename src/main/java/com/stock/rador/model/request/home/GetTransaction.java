package com.stock.rador.model.request.home;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * How long a trade of the feed held its stock, as the K-line period that shows it best: 1 five
 * days (five-day line and daily K), 2 daily and weekly K, 3 weekly and monthly K; 0 unknown.
 */
@JsonBean
public class GetTransaction implements Serializable {
    int code;
    String msg;
    int line_type;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getLine_type() {
        return line_type;
    }
}
