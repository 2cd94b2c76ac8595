package com.stock.rador.model.request.plan;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/** What a refund of a plan gives back: coins, money (to Alipay), the total and a caption. */
@JsonBean
public class RefundShow implements Serializable {
    int code;
    String msg;
    Data data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    public static class Data implements Serializable {
        String plan_name;
        String coin;
        String money;
        String amount;
        String caption;
        public String getPlan_name() { return plan_name; }
        public String getCoin() { return coin; }
        public String getMoney() { return money; }
        public String getAmount() { return amount; }
        public String getCaption() { return caption; }
    }
}
