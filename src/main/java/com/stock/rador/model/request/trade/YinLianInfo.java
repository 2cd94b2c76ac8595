/*
 * A bare JsonBean of public fields with no accessors; an unset code reads 0.
 */
package com.stock.rador.model.request.trade;

import com.stock.rador.model.JsonBean;

@JsonBean
public class YinLianInfo {

    public int code;
    public String tn;
    public String deposit_id;
    public String msg;
}
