package com.stock.rador.model.request.stock;

/**
 * The F10 reply: code, msg and data, the F10 fields as a JSON string (read into F10Data).
 */
public class StockF10 {

    private String code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
