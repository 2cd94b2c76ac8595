/*
 * Describes one trade-type entry that Gson binds from JSON: account, three image sizes, a display
 * name, a code, the trade type, a time and an is_trans value. Gson writes the private fields
 * directly by reflection rather than through the setters, so the setters serve only other code.
 * toString prints all nine fields.
 */
package com.stock.rador.model.request.account;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;

@JsonBean
public class TradeTypeInfo implements Serializable {

    @SerializedName("account")
    private String account;
    @SerializedName("medium_image")
    private String medium_image;
    @SerializedName("big_image")
    private String big_image;
    @SerializedName("small_image")
    private String small_image;
    /**
     * The JSON key "name" lands in a field called info, so getInfo returns the name, and renaming
     * the field keeps the key "name".
     */
    @SerializedName("name")
    private String info;
    /**
     * Has no annotation, so Gson binds this field, like is_trans below, under its own name "code".
     */
    private String code;
    @SerializedName("trade_type")
    private String trade_type;
    @SerializedName("time")
    private String time;
    /**
     * Kept as a String, so a JSON boolean or number here arrives as its text, such as "true" or
     * "1".
     */
    private String is_trans;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMedium_image() {
        return medium_image;
    }

    public void setMedium_image(String medium_image) {
        this.medium_image = medium_image;
    }

    public String getBig_image() {
        return big_image;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public String getSmall_image() {
        return small_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    /** The trade type under the name some screens read. */
    public String getTradeType() {
        return trade_type;
    }

    /**
     * Reads the same field as getTradeType, so both names always return the same value.
     */
    public String getTrade_type() {
        return trade_type;
    }

    public String getTime() {
        return time;
    }

    public String getIs_trans() {
        return is_trans;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIs_trans(String is_trans) {
        this.is_trans = is_trans;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declarations, starting with code and
        // ending with small_image.
        return "TradeTypeInfo{" +
                "code='" + code + '\'' +
                ", trade_type='" + trade_type + '\'' +
                ", time='" + time + '\'' +
                ", is_trans='" + is_trans + '\'' +
                ", info='" + info + '\'' +
                ", medium_image='" + medium_image + '\'' +
                ", big_image='" + big_image + '\'' +
                ", account='" + account + '\'' +
                ", small_image='" + small_image + '\'' +
                '}';
    }
}
