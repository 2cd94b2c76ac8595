/*
 * Records one order: send time and id, an int op code, the requested quantity, price and type, its
 * status, a cancelled count, the fill time, price and quantity, a status note, a group id, a
 * position share and a return rate. Quantities and prices are Strings, so callers parse them,
 * while op, cmcnt and rate are numbers that default to zero.
 */
package com.stock.rador.model.request.expert;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * 顾问操作记录
 */
@JsonBean
public class OrderHistory implements Serializable{
    private String odtime; // 发送时间
    private String odid;  //发送id
    private int op; // 操作
    private String qty; //委托数量
    private String price; // 委托价格
    private String order_type; //委托类型
    private String status; // 状态
    /**
     * An int, while qty and mqty are Strings, so comparing ordered, filled and cancelled amounts
     * needs parsing first.
     */
    private int cmcnt; //撤消数量
    private String tdtime; // 成交时间
    private String mprice; // 成交价格
    private String  mqty; // 成交数量
    private String note; // 状态提示
    private String flwid; // 顾问集合id
    private String scale; // 仓位
    /**
     * A double defaulting to 0.0, so an unset rate cannot be told apart from a real zero.
     */
    private double rate; // 收益率
    /**
     * Leaves every String null and the numeric fields at 0 until setters or a deserializer set
     * them.
     */
    public OrderHistory() {
    }

    @Override
    public String toString() {
        // op is quoted though it is an int; qty, price, order_type, mprice, mqty and scale print
        // bare, so a null shows as an unquoted null.
        return "OrderHistory{" +
                "odtime='" + odtime + '\'' +
                ", odid='" + odid + '\'' +
                ", op='" + op + '\'' +
                ", qty=" + qty +
                ", price=" + price +
                ", order_type=" + order_type +
                ", status='" + status + '\'' +
                ", cmcnt=" + cmcnt +
                ", tdtime='" + tdtime + '\'' +
                ", mprice=" + mprice +
                ", mqty=" + mqty +
                ", note='" + note + '\'' +
                ", flwid='" + flwid + '\'' +
                ", scale=" + scale +
                ", rate=" + rate +
                '}';
    }

    /**
     * Every field has both a setter and a getter, each a plain assignment or return with no
     * checks, so a value such as a negative cmcnt is kept as given.
     */
    public void setOdtime(String odtime) {
        this.odtime = odtime;
    }

    public void setOdid(String odid) {
        this.odid = odid;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCmcnt(int cmcnt) {
        this.cmcnt = cmcnt;
    }

    public void setTdtime(String tdtime) {
        this.tdtime = tdtime;
    }

    public void setMprice(String mprice) {
        this.mprice = mprice;
    }

    public void setMqty(String mqty) {
        this.mqty = mqty;

    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFlwid(String flwid) {
        this.flwid = flwid;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getOdtime() {
        return odtime;
    }

    public String getOdid() {
        return odid;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getStatus() {
        return status;
    }

    public int getCmcnt() {
        return cmcnt;
    }

    public String getTdtime() {
        return tdtime;
    }

    public String getMprice() {
        return mprice;
    }

    public String getMqty() {
        return mqty;
    }

    public String getNote() {
        return note;
    }

    public String getFlwid() {
        return flwid;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getScale() {
        return scale;
    }

    public double getRate() {
        return rate;
    }

}
