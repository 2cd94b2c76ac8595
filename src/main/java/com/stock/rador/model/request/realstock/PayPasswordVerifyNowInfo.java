/*
 * Holds the reply to the image check made before a trade password change: a code, a message and a
 * verify value, all private Strings with plain accessors.
 */
package com.stock.rador.model.request.realstock;

import com.stock.rador.model.JsonBean;

/**
 * 实盘交易：修改交易密码之前校验图片Bean类
 */
@JsonBean
public class PayPasswordVerifyNowInfo {
    private String code;
    private String msg;
    /**
     * The verify value is kept as it arrives, with no parsing.
     */
    private String verify;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getVerify() {
        return verify;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    @Override
    public String toString() {
        // Prints all three fields, with each value in quotes.
        return "PayPasswordVerifyNowInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", verify='" + verify + '\'' +
                '}';
    }
}
