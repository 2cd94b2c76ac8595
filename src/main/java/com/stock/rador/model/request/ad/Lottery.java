package com.stock.rador.model.request.ad;

import com.stock.rador.model.JsonBean;

/**
 * The lottery code made for a user by CreateLotteryRequest (Gson, from "data"). A refused request
 * gives a Lottery with only msg set and code null.
 */
@JsonBean
public class Lottery {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
