package com.stock.rador.model.request.stock;

import com.stock.rador.model.JsonBean;

/**
 * One new-share subscription of the account (lottery results and history): the share, the
 * amount asked for, the day, its state ("已申购", "中签", "未中签") and the shares won.
 */
@JsonBean
public class SubscribeRecord {
    private String stock;
    private String name;
    private String price;
    private int amount;
    private int lucky;
    private String date;
    private String status;

    public String getStock() {
        return stock;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public int getLucky() {
        return lucky;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
