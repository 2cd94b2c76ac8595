/*
 * Flat Gson-bound user summary in which every field is a String, counts and money included, so
 * numeric JSON values arrive as text.
 */
package com.stock.rador.model.request.account;

import com.stock.rador.model.JsonBean;

@JsonBean
public class Menu {
    public String uid;
    public String mobile;
    public String user_name;
    public String user_money;
    public String avatar;
    public String user_trade_type;
    public String intro;
    public String message_cnt;
    public String user_trading_cnt;
    public String user_favorite_cnt;
    public String user_fans_cnt;
}
