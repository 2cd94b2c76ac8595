/*
 * Mirrors the plan reply field for field so that Gson can fill it by reflection. The outer object
 * keeps the status, and Data holds the plan, its author's record, its comment thread, its yield
 * curve, its holdings and its deals. Fields are package-private with getters only, so outside this
 * package the object is read-only once filled. Every nested type is Serializable too, because Java
 * serialization writes the whole Data tree and fails on any field whose class is not serializable.
 */
package com.stock.rador.model.request.plan;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One plan as PlanDetailsRequest returns it ({"code", "msg", "data"}). Serializable, since the
 * plan screens pass it on in the "planDetails_bundle" extra.
 */
@JsonBean
public class PlanDetails implements Serializable {
    /**
     * A reply without a data member leaves data null, so check getData before reading any plan
     * value.
     */
    int code;
    String msg;
    Data data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    public static class Data implements Serializable {
        /**
         * With Gson's default naming, each field name must equal its JSON key. Renaming totalCoin
         * or any snake_case field makes that value come back as null or 0.
         */
        String plan_id;
        String plan_name;
        String plan_describe;
        /**
         * Counts, prices and yields such as max_time, expected_yield, plan_price and buy_nums are
         * Strings as sent. A value like "12.5" must be parsed before any sum or comparison.
         */
        String max_time;
        String expected_yield;
        String loss_limit_yield;
        String now_yield;
        String relative_yield;
        String market_yield;
        String pay_type;
        String plan_price;
        String look_price;
        String buy_nums;
        String look_buy_users;
        String totalCoin;
        String plan_status;
        /**
         * type is an int with no named codes here; like every int field, it reads 0 when the reply
         * omits it.
         */
        int type;
        String presell_plan_name;
        String presell_plan_id;
        /**
         * presell_day is an int, while start_time, end_time and time are Strings; nothing here
         * parses the times.
         */
        int presell_day;
        String start_time;
        String end_time;
        String time;
        /**
         * run_day and remaining_day are Strings here, though ExpertPlan keeps them as ints, so
         * code that expects one type cannot serve both classes.
         */
        String run_day;
        String remaining_day;
        String stop_stock_board;
        /**
         * success, fail_type, is_buy, is_refund, refund_info and end_apply are bare int flags and
         * codes. A value of 0 stands both for an omitted key and for a 0 that was actually sent.
         */
        int success;
        int fail_type;
        int is_buy;
        int is_refund;
        int refund_info;
        int end_apply;
        /**
         * The author block holds the id, name, avatar, intro and yearly yield as text, then the
         * icons list, which is null when absent.
         */
        String user_id;
        String user_name;
        String avatar;
        String user_intro;
        String user_year_yield;
        ArrayList<String> icons;
        /**
         * The author's record keeps profits and day counts as Strings and success_num and fail_num
         * as ints. For example, 3 successes and 1 failure arrive as two separate numbers, and no
         * ratio is stored.
         */
        String total_profite;
        String success_profite;
        int success_num;
        int fail_num;
        String total_days;
        String shortest_days;
        String plan_average_runday;
        /**
         * These four nested objects and lists stay null when their keys are missing, so check each
         * one before use.
         */
        Sns sns;
        YieldChart plan_yield_chart;
        ArrayList<HoldInfo> hold_info;
        ArrayList<TradeInfo> trade_info;
        public String getPlan_id() { return plan_id; }
        public String getPlan_name() { return plan_name; }
        public String getPlan_describe() { return plan_describe; }
        public String getMax_time() { return max_time; }
        public String getExpected_yield() { return expected_yield; }
        public String getLoss_limit_yield() { return loss_limit_yield; }
        public String getNow_yield() { return now_yield; }
        public String getRelative_yield() { return relative_yield; }
        public String getMarket_yield() { return market_yield; }
        public String getPay_type() { return pay_type; }
        public String getPlan_price() { return plan_price; }
        public String getLook_price() { return look_price; }
        public String getBuy_nums() { return buy_nums; }
        public String getLook_buy_users() { return look_buy_users; }
        public String getTotalCoin() { return totalCoin; }
        public String getPlan_status() { return plan_status; }
        public int getType() { return type; }
        public String getPresell_plan_name() { return presell_plan_name; }
        public String getPresell_plan_id() { return presell_plan_id; }
        public int getPresell_day() { return presell_day; }
        public String getStart_time() { return start_time; }
        public String getEnd_time() { return end_time; }
        public String getTime() { return time; }
        public String getRun_day() { return run_day; }
        public String getRemaining_day() { return remaining_day; }
        public String getStop_stock_board() { return stop_stock_board; }
        public int getSuccess() { return success; }
        public int getFail_type() { return fail_type; }
        public int getIs_buy() { return is_buy; }
        public int getIs_refund() { return is_refund; }
        public int getRefund_info() { return refund_info; }
        public int getEnd_apply() { return end_apply; }
        public String getUser_id() { return user_id; }
        public String getUser_name() { return user_name; }
        public String getAvatar() { return avatar; }
        public String getUser_intro() { return user_intro; }
        public String getUser_year_yield() { return user_year_yield; }
        public ArrayList<String> getIcons() { return icons; }
        public String getTotal_profite() { return total_profite; }
        public String getSuccess_profite() { return success_profite; }
        public int getSuccess_num() { return success_num; }
        public int getFail_num() { return fail_num; }
        public String getTotal_days() { return total_days; }
        public String getShortest_days() { return shortest_days; }
        public String getPlan_average_runday() { return plan_average_runday; }
        public Sns getSns() { return sns; }
        public YieldChart getPlan_yield_chart() { return plan_yield_chart; }
        public ArrayList<HoldInfo> getHold_info() { return hold_info; }
        public ArrayList<TradeInfo> getTrade_info() { return trade_info; }
        /** Comment thread of the plan: its type and type id for the comment requests. */
        public static class Sns implements Serializable {
            /**
             * Both values are kept as Strings and passed on unchanged.
             */
            String type;
            String type_id;
            public String getType() { return type; }
            public String getType_id() { return type_id; }
        }
        /** Yield curve: m the plan, u the index; each point is [time, rate]. */
        public static class YieldChart implements Serializable {
            /**
             * Points are lists of strings, not numbers, so both entries must be parsed before
             * plotting. Either list is null when absent.
             */
            ArrayList<ArrayList<String>> m;
            ArrayList<ArrayList<String>> u;
            public ArrayList<ArrayList<String>> getM() { return m; }
            public ArrayList<ArrayList<String>> getU() { return u; }
        }
        /** One holding of the plan. */
        public static class HoldInfo implements Serializable {
            /**
             * Price, scale and profit figures are Strings as sent; nothing here derives earn from
             * price or the other values.
             */
            String stock_id;
            String stock_name;
            String price;
            String scale;
            String hold_profit;
            String earn;
            public String getStock_id() { return stock_id; }
            public String getStock_name() { return stock_name; }
            public String getPrice() { return price; }
            public String getScale() { return scale; }
            public String getHold_profit() { return hold_profit; }
            public String getEarn() { return earn; }
        }
        /** One deal of the plan: op 0 sell, 1 buy. */
        public static class TradeInfo implements Serializable {
            /**
             * op is an int, and values other than the two in the class comment are stored
             * unchecked. The remaining fields are Strings as sent.
             */
            int op;
            String stock_id;
            String stock_name;
            String price;
            String rate;
            String time;
            String num;
            String scale;
            public int getOp() { return op; }
            public String getStock_id() { return stock_id; }
            public String getStock_name() { return stock_name; }
            public String getPrice() { return price; }
            public String getRate() { return rate; }
            public String getTime() { return time; }
            public String getNum() { return num; }
            public String getScale() { return scale; }
        }
    }
}
