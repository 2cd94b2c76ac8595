/*
 * Pairs a text label with a numeric value; PriceFactor$DataEntity keeps lists of these for its buy
 * and sell settings.
 */
package com.stock.rador.model.request.follow;

import com.stock.rador.model.JsonBean;

@JsonBean
public class PriceFactor$DataEntity$ConfEntity {
    private String txt;
    private double value;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
