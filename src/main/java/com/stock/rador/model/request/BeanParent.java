package com.stock.rador.model.request;

import com.stock.rador.model.JsonBean;

/**
 * The {code, msg} head of the account-opening replies, where code "0" means success.
 */
@JsonBean
public class BeanParent {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
