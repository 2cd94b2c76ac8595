/*
 * Wraps a PriceFactor$DataEntity under the key data, on top of what it inherits from BeanParent;
 * data stays null if the response lacks it.
 */
package com.stock.rador.model.request.follow;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BeanParent;

@JsonBean
public class PriceFactor extends BeanParent {
    private PriceFactor$DataEntity data;

    public PriceFactor$DataEntity getData() {
        return data;
    }

    public void setData(PriceFactor$DataEntity data) {
        this.data = data;
    }
}
