package com.stock.rador.model.request.plan;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The choices offered when an expert publishes a plan: time limits (months), yield types, stop
 * lines, buying prices and look-once prices in the currency of currency_type ("1" yuan, "2"
 * coins), and the presale start choices (labels and trading-day offsets).
 */
@JsonBean
public class PlanConfig implements Serializable {
    int code;
    String msg;
    Data data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    public static class Data implements Serializable {
        int[] time_limit;
        ArrayList<YieldType> yield_type;
        String[] stop_line;
        String[] buying_price;
        String[] look_price;
        String currency_type;
        String[] start_time_items;
        int[] start_time_values;
        String info;
        public int[] getTime_limit() { return time_limit; }
        public ArrayList<YieldType> getYield_type() { return yield_type; }
        public String[] getStop_line() { return stop_line; }
        public String[] getBuying_price() { return buying_price; }
        public String[] getLook_price() { return look_price; }
        public String getCurrency_type() { return currency_type; }
        public String[] getStart_time_items() { return start_time_items; }
        public int[] getStart_time_values() { return start_time_values; }
        public String getInfo() { return info; }

        /** One kind of expected yield: its label and the value sent on submit. */
        public static class YieldType implements Serializable {
            String name;
            String value;
            public String getName() { return name; }
            public String getValue() { return value; }
        }
    }
}
