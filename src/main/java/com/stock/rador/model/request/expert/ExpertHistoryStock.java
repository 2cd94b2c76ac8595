/*
 * Describes one stock an expert trades: its code and name, an int holding, a Holdinfo snapshot of
 * the position, the list of OrderHistory records and the plan it came from. Fields are private and
 * reached only through plain getters and setters that store and return references as given.
 * Holdinfo is an inner, non-static class, so each instance is tied to an enclosing
 * ExpertHistoryStock; Java serialization of a Holdinfo therefore writes that enclosing stock along
 * with it.
 */
package com.stock.rador.model.request.expert;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 顾问操作的股票
 * 及其操作记录
 */
@JsonBean
public class ExpertHistoryStock implements Serializable{
    private String stock;
    private String name;
    /**
     * An int, yet toString wraps it in quotes like the String fields.
     */
    private int holding;
    private Holdinfo holdinfo;
    private ArrayList<OrderHistory> orders;
    /**
     * from_plan_id and from_plan_name are left out of toString, so logged output does not show the
     * plan.
     */
    private String from_plan_id;

    private String from_plan_name;

    /**
     * Sets nothing, so a new object has null references and holding 0 until setters or a
     * deserializer fill them.
     */
    public ExpertHistoryStock() {
    }

    @Override
    public String toString() {
        // holdinfo and orders print through their own toString, so the text includes every order;
        // a null holdinfo or list prints as null.
        return "ExpertHistoryStock{" +
                "stock='" + stock + '\'' +
                ", name='" + name + '\'' +
                ", holding='" + holding + '\'' +
                ", holdinfo=" + holdinfo +
                ", orders=" + orders +
                '}';
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHolding(int holding) {
        this.holding = holding;
    }

    public int getHolding() {
        return holding;
    }

    public void setHoldinfo(Holdinfo holdinfo) {
        this.holdinfo = holdinfo;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes through either
     * reference are shared; getOrders returns the same list.
     */
    public void setOrders(ArrayList<OrderHistory> orders) {
        this.orders = orders;
    }

    public String getStock() {
        return stock;
    }

    public String getName() {
        return name;
    }

    public Holdinfo getHoldinfo() {
        return holdinfo;
    }

    public ArrayList<OrderHistory> getOrders() {
        return orders;
    }

    public String getFrom_plan_id() {
        return from_plan_id;
    }

    public void setFrom_plan_id(String from_plan_id) {
        this.from_plan_id = from_plan_id;
    }

    public String getFrom_plan_name() {
        return from_plan_name;
    }

    public void setFrom_plan_name(String from_plan_name) {
        this.from_plan_name = from_plan_name;
    }

    /**
     * Being non-static, it cannot be created without an enclosing stock, for example stock.new
     * Holdinfo().
     */
    @JsonBean
    public class Holdinfo implements Serializable {
        /**
         * count, avail, scale, cost, cur_price and value are Strings, so any arithmetic on them
         * needs parsing first, while earn and rate are doubles that default to 0.0 when never set.
         */
        private String count; //持仓数量
        private String flwid; // 顾问集合id
        private String flw_name; // 顾问集合名称
        private String avail; // 可售数量
        private String flw_type; // 持仓方式
        private String scale; // 仓位
        private String cost; /*持有成本*/
        private String cur_price; /*当前价格*/
        private String value; /*当前市值*/
        private double earn; /*浮动盈亏*/
        private double rate; /*收益率*/
        private String last_update_time; /*最近更新时间*/

        @Override
        public String toString() {
            // Only flwid, flw_name and last_update_time are quoted; the rest print bare, so a null
            // String there shows as null without quotes.
            return "Holdinfo{" +
                    "count=" + count +
                    ", flwid='" + flwid + '\'' +
                    ", flw_name='" + flw_name + '\'' +
                    ", avail=" + avail +
                    ", flw_type=" + flw_type +
                    ", scale=" + scale +
                    ", cost=" + cost +
                    ", cur_price=" + cur_price +
                    ", value=" + value +
                    ", earn=" + earn +
                    ", rate=" + rate +
                    ", last_update_time='" + last_update_time + '\'' +
                    '}';
        }

        public void setCount(String count) {
            this.count = count;

        }

        public void setFlwid(String flwid) {
            this.flwid = flwid;
        }

        public void setFlw_name(String flw_name) {
            this.flw_name = flw_name;
        }

        public void setAvail(String avail) {
            this.avail = avail;
        }

        public void setFlw_type(String flw_type) {
            this.flw_type = flw_type;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setCost(String cost) {
            this.cost = cost;

        }

        public void setCur_price(String cur_price) {
            this.cur_price = cur_price;
        }

        public void setValue(String value) {
            this.value = value;

        }

        public void setEarn(double earn) {
            this.earn = earn;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setLast_update_time(String last_update_time) {
            this.last_update_time = last_update_time;
        }

        /**
         * Getters return fields unchanged with no parsing or defaults, so unset Strings come back
         * null and unset doubles 0.0.
         */
        public String getCount() {
            return count;
        }

        public String getFlwid() {
            return flwid;
        }

        public String getFlw_name() {
            return flw_name;
        }

        public String getAvail() {
            return avail;
        }

        public String getFlw_type() {
            return flw_type;
        }

        public String getScale() {
            return scale;
        }

        public String getCost() {
            return cost;
        }

        public String getCur_price() {
            return cur_price;
        }

        public String getValue() {
            return value;
        }

        public double getEarn() {
            return earn;
        }

        public double getRate() {
            return rate;
        }

        public String getLast_update_time() {
            return last_update_time;
        }
    }
}
