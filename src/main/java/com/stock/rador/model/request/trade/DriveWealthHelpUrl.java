/*
 * Holds a status code, a message, a query string and several link fields, marked as a JsonBean.
 * Unlike the sibling beans it does not extend BeanParent, so code and msg are its own fields.
 * Values are only stored and returned, and toString is the one method with logic.
 */
package com.stock.rador.model.request.trade;

import com.stock.rador.model.JsonBean;

@JsonBean
public class DriveWealthHelpUrl {

    /**
     * The code is a String here, so a numeric status has to be compared as text; for example, "0"
     * and "00" do not match.
     */
    private String code;
    private String msg;
    private String query_str;
    private String withdraw_url;
    private String alipay_guide_url;
    private String wiretransfer_guide_url;
    private String alipay_tutorial;

    public String getAlipay_tutorial() {
        return alipay_tutorial;
    }

    public void setAlipay_tutorial(String alipay_tutorial) {
        this.alipay_tutorial = alipay_tutorial;
    }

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

    public String getQuery_str() {
        return query_str;
    }

    public void setQuery_str(String query_str) {
        this.query_str = query_str;
    }

    public String getAlipay_guide_url() {
        return alipay_guide_url;
    }

    public void setAlipay_guide_url(String alipay_guide_url) {
        this.alipay_guide_url = alipay_guide_url;
    }

    public String getWiretransfer_guide_url() {
        return wiretransfer_guide_url;
    }

    public void setWiretransfer_guide_url(String wiretransfer_guide_url) {
        this.wiretransfer_guide_url = wiretransfer_guide_url;
    }


    public String getWithdraw_url() {
        return withdraw_url;
    }

    public void setWithdraw_url(String withdraw_url) {
        this.withdraw_url = withdraw_url;
    }

    @Override
    public String toString() {
        // Fields print in declaration order inside single quotes, and a null field prints as
        // 'null', so an unset link and a link holding the text null look the same.
        return "DriveWealthHelpUrl{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", query_str='" + query_str + '\'' +
                ", withdraw_url='" + withdraw_url + '\'' +
                ", alipay_guide_url='" + alipay_guide_url + '\'' +
                ", wiretransfer_guide_url='" + wiretransfer_guide_url + '\'' +
                ", alipay_tutorial='" + alipay_tutorial + '\'' +
                '}';
    }
}
