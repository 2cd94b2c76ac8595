/*
 * Holds a user buy factor and a user sell factor alongside two lists of labelled options, one for
 * buying and one for selling. No @SerializedName is used, so under Gson's default naming the
 * snake_case field names themselves are the JSON keys, and renaming a field would stop it being
 * filled.
 */
package com.stock.rador.model.request.follow;

import com.stock.rador.model.JsonBean;

import java.util.List;

@JsonBean
public class PriceFactor$DataEntity {

    private double user_buy_factor;
    private double user_sell_factor;
    /**
     * Null rather than empty when the key is absent, so callers should check before iterating.
     */
    private List<PriceFactor$DataEntity$ConfEntity> conf_buy;
    private List<PriceFactor$DataEntity$ConfEntity> conf_sell;

    public double getUser_buy_factor() {
        return user_buy_factor;
    }

    public void setUser_buy_factor(double user_buy_factor) {
        this.user_buy_factor = user_buy_factor;
    }

    public double getUser_sell_factor() {
        return user_sell_factor;
    }

    public void setUser_sell_factor(double user_sell_factor) {
        this.user_sell_factor = user_sell_factor;
    }

    public List<PriceFactor$DataEntity$ConfEntity> getConf_buy() {
        return conf_buy;
    }

    public void setConf_buy(List<PriceFactor$DataEntity$ConfEntity> conf_buy) {
        this.conf_buy = conf_buy;
    }

    public List<PriceFactor$DataEntity$ConfEntity> getConf_sell() {
        return conf_sell;
    }

    public void setConf_sell(List<PriceFactor$DataEntity$ConfEntity> conf_sell) {
        this.conf_sell = conf_sell;
    }
}
