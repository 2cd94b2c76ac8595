package com.stock.rador.model.request.plan;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A plan in a list (the marketplace, an author's other plans). plan_type 1 on sale, 2 running,
 * 3 ended; success 1 succeeded, 2 timed out, 3 stop-loss hit, 4 ended with refund, 5 ended by
 * its author.
 */
@JsonBean
public class ExpertPlan implements Serializable {
    String plan_id;
    String plan_name;
    int plan_type;
    int success;
    String expected_yield;
    String reality_yield;
    String loss_yield;
    String max_time;
    String end_time;
    int run_day;
    int remaining_day;
    String user_id;
    String user_name;
    String avatar;
    ArrayList<String> icons;
    public String getPlan_id() { return plan_id; }
    public String getPlan_name() { return plan_name; }
    public int getPlan_type() { return plan_type; }
    public int getSuccess() { return success; }
    public String getExpected_yield() { return expected_yield; }
    public String getReality_yield() { return reality_yield; }
    public String getLoss_yield() { return loss_yield; }
    public String getMax_time() { return max_time; }
    public String getEnd_time() { return end_time; }
    public int getRun_day() { return run_day; }
    public int getRemaining_day() { return remaining_day; }
    public String getUser_id() { return user_id; }
    public String getUser_name() { return user_name; }
    public String getAvatar() { return avatar; }
    public ArrayList<String> getIcons() { return icons; }
}
