/*
 * Holds the account details shown before a trade password change: code, msg, trader name, account,
 * account number and image. Every field is a private String reached through its getter and setter,
 * and none is checked or converted here.
 */
package com.stock.rador.model.request.realstock;

import com.stock.rador.model.JsonBean;

/**
 * 实盘交易：修改交易密码前查看必要的信息 Bean类
 */
@JsonBean
public class PayPasswordVerifyBeforeInfo {
    /**
     * The code is kept as a String here, unlike the int code in the plan beans, so compare it as
     * text.
     */
    private String code;
    private String msg;
    private String secu_trader_name;
    private String account;
    /**
     * The account number sits apart from account, and toString leaves it out.
     */
    private String account_no;
    private String image;

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getAccount_no() {
        return account_no;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSecu_trader_name() {
        return secu_trader_name;
    }

    public String getAccount() {
        return account;
    }

    public String getImage() {
        return image;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSecu_trader_name(String secu_trader_name) {
        this.secu_trader_name = secu_trader_name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // Prints code, msg, secu_trader_name, account and image, each in quotes; a null field
        // shows as null.
        return "PayPasswordVerifyBeforeInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", secu_trader_name='" + secu_trader_name + '\'' +
                ", account='" + account + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
