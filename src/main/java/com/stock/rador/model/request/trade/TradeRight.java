/*
 * Pairs a right with its URL as a JsonBean on BeanParent. Both fields are public, so direct writes
 * bypass the setters yet still change what the getters return.
 */
package com.stock.rador.model.request.trade;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BeanParent;

@JsonBean
public class TradeRight extends BeanParent {

    public String right;
    public String right_url;

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getRight_url() {
        return right_url;
    }

    public void setRight_url(String right_url) {
        this.right_url = right_url;
    }
}
