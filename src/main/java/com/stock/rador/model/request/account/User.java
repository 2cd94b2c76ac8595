/*
 * Plain holder for one user's account data, filled field by field through its setters and read
 * back through its getters. No method checks, trims or changes a value, so whatever a reply or a
 * caller sets is what later readers get.
 */
package com.stock.rador.model.request.account;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * A user as the account replies give it (login, register, bind) and as UserCenter keeps it. mgs
 * holds the message for the reply's code.
 */
@JsonBean
public class User implements Serializable {
    /**
     * An int, so a User whose uid was never set reads 0, the same value PushAnaRequest sends for a
     * logged-out user.
     */
    private int uid;
    /**
     * Paired with uid: UserTaskListRequest sends getUid and getLoginKey as login_uid and
     * login_key, so both must belong to the same login.
     */
    private String loginKey;
    private String userName;
    private String userEmail;
    private String imageUrl;
    private String tradeType;
    private String desc;
    private String phone;
    /**
     * Every field is an int or a String, both serializable, so serializing a whole User needs no
     * extra handling.
     */
    private String mgs;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMgs() {
        return mgs;
    }

    public void setMgs(String mgs) {
        this.mgs = mgs;
    }
}
