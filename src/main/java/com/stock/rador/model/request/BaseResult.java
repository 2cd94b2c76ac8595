/*
 * Holds the common reply head; code is an int, so a reply without a code reads as 0, not as
 * success.
 */
package com.stock.rador.model.request;

import com.stock.rador.model.JsonBean;

/**
 * The common {code, msg} reply; 200 means success.
 */
@JsonBean
public class BaseResult {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
