/*
 * Carries one payment record: order and external order ids, the user, a long money amount beside a
 * String coins amount, string timestamps, an int status and display texts.
 */
package com.stock.rador.model.request.coin;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * 支付详情信息
 */
@JsonBean
public class PaymentsDetailInfo implements Serializable {
    public String id;
    public long money;
    public String order_id;
    public String ext_order_id;
    public String uid;
    public String coins;
    public String comment;
    public String type;
    public String ctime;
    public String utime;
    public int status;
    public String source;
    public String coinsText;
    public String typeText;
}
