/*
 * Wraps a profile response in a code and msg envelope, with its payload in the nested data class
 * that Gson fills from the "data" object.
 */
package com.stock.rador.model.request.account;

import com.stock.rador.model.JsonBean;

import java.util.List;

@JsonBean
public class ProfileDetailInfo {

    public int code;
    public String msg;
    public data data;

    @JsonBean
    public static class data {

        public List<String> icons;
        public String plan_name;
        public String plan_id;
        /**
         * Counts such as follow_cnt and fans are Strings while flags such as is_favorite are ints,
         * so code reading them must handle the two kinds differently.
         */
        public int is_favorite;
        public int is_follow;
        public String follow_cnt;
        public String user_trading_cnt;
        public String fans;
        public String deal_count;
        public int privacy;
        public int plan_auth;
        public String expert_id;
        public String nickname;
        public String avatar;
        public String intro;
        public String trade_type;
        public String rate_forecast;
        public String rate_profit;
        public String week_profit;
        public String year_profit;
        public int user_plan_num;
        public int pull_black;

    }

}
