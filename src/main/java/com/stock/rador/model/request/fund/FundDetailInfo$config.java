/*
 * Carries the single integer setting share, which FundDetailInfo exposes as its config section.
 */
package com.stock.rador.model.request.fund;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class FundDetailInfo$config implements Serializable {
    public int share;
}
