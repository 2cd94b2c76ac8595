/*
 * Holds one H5 trade type's page settings as Gson binds them from JSON. These are its trade type,
 * its entry and login URLs, and its buy and sell URLs with their parameter and format strings. A
 * funcs object and login-verification data complete it. Callers go through plain getters and
 * setters, and toString gives a one-line text form.
 */
package com.stock.rador.model.request.account;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.Arrays;

@JsonBean
public class H5TradeTypeInfo implements Serializable{

    @SerializedName("trade_type")
    String trade_type;
    @SerializedName("url")
    String url;
    @SerializedName("buy_url")
    String buy_url;
    @SerializedName("sell_url")
    String sell_url;
    @SerializedName("buy_param")
    String buy_param;
    @SerializedName("buy_format")
    String buy_format;
    @SerializedName("sell_param")
    String sell_param;
    @SerializedName("sell_format")
    String sell_format;
    @SerializedName("login_page")
    String login_page;
    @SerializedName("loginUrl")
    String loginUrl;
    /**
     * This field and the three after it have no annotation, so Gson binds them under their field
     * names; for example, the key "loginVerifyRegexes" fills the array.
     */
    Funcs funcs;
    String loginVerifyFun;
    /**
     * Filled from a JSON array of strings, while loginVerifyRegexes_1 below takes a single string
     * under its own key.
     */
    String[] loginVerifyRegexes;
    String loginVerifyRegexes_1;

    public String getLogin_page() {
        return login_page;
    }

    public void setLogin_page(String login_page) {
        this.login_page = login_page;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBuy_url() {
        return buy_url;
    }

    public void setBuy_url(String buy_url) {
        this.buy_url = buy_url;
    }

    public String getSell_url() {
        return sell_url;
    }

    public void setSell_url(String sell_url) {
        this.sell_url = sell_url;
    }

    public String getBuy_param() {
        return buy_param;
    }

    public void setBuy_param(String buy_param) {
        this.buy_param = buy_param;
    }

    public String getBuy_format() {
        return buy_format;
    }

    public void setBuy_format(String buy_format) {
        this.buy_format = buy_format;
    }

    public String getSell_param() {
        return sell_param;
    }

    public void setSell_param(String sell_param) {
        this.sell_param = sell_param;
    }

    public String getSell_format() {
        return sell_format;
    }

    public void setSell_format(String sell_format) {
        this.sell_format = sell_format;
    }

    /**
     * Funcs declares no fields, so Gson drops every key inside "funcs" and this returns an empty
     * instance, or null when the key is absent.
     */
    public Funcs getFuncs() {
        return funcs;
    }

    public void setFuncs(Funcs funcs) {
        this.funcs = funcs;
    }

    public String getLoginVerifyFun() {
        return loginVerifyFun;
    }

    public void setLoginVerifyFun(String loginVerifyFun) {
        this.loginVerifyFun = loginVerifyFun;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String[] getLoginVerifyRegexes() {
        return loginVerifyRegexes;
    }

    public void setLoginVerifyRegexes(String[] loginVerifyRegexes) {
        this.loginVerifyRegexes = loginVerifyRegexes;
    }

    public String getLoginVerifyRegexes_1() {
        return loginVerifyRegexes_1;
    }

    public void setLoginVerifyRegexes_1(String loginVerifyRegexes_1) {
        this.loginVerifyRegexes_1 = loginVerifyRegexes_1;
    }

    @Override
    public String toString() {
        return "H5TradeTypeInfo{" +
                "trade_type='" + trade_type + '\'' +
                ", url='" + url + '\'' +
                ", buy_url='" + buy_url + '\'' +
                ", sell_url='" + sell_url + '\'' +
                ", buy_param='" + buy_param + '\'' +
                ", buy_format='" + buy_format + '\'' +
                ", sell_param='" + sell_param + '\'' +
                ", sell_format='" + sell_format + '\'' +
                ", loginUrl='" + loginUrl + '\'' +
                ", funcs=" + funcs +
                ", loginVerifyFun='" + loginVerifyFun + '\'' +
                ", loginVerifyRegexes=" + Arrays.toString(loginVerifyRegexes) +
                '}';
    }

    /** The page's trade functions ("funcs"); no caller reads any of its keys. */
    public static class Funcs implements Serializable {
    }
}
