/*
 * Holds one index quote as a plain bean, with a getter and setter per field. The price and both
 * change figures stay Strings as received, so they are shown without rounding. up and down are
 * ints that read 0 when unset.
 */
package com.stock.rador.model.request.more;

/**
 * One market index as SzRequest reads it from /price/market (shz-000001, szz-399001).
 */
public class SzStock {
    private String name;
    private String nowPrice;
    private String change;
    private String changePrice;
    private int up;
    private int down;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNowPrice() { return nowPrice; }
    public void setNowPrice(String nowPrice) { this.nowPrice = nowPrice; }
    public String getChange() { return change; }
    public void setChange(String change) { this.change = change; }
    public String getChangePrice() { return changePrice; }
    public void setChangePrice(String changePrice) { this.changePrice = changePrice; }
    public int getUp() { return up; }
    public void setUp(int up) { this.up = up; }
    public int getDown() { return down; }
    public void setDown(int down) { this.down = down; }
}
