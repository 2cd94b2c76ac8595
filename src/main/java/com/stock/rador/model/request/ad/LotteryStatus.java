package com.stock.rador.model.request.ad;

import com.stock.rador.model.JsonBean;

/**
 * One row of the user's lottery list (UserBargainListRequest, Gson). Times are
 * "yyyy-MM-dd HH:mm:ss"; type is the activity type the detail screens take; winning is 0 when the
 * user did not win.
 */
@JsonBean
public class LotteryStatus {
    private String title;
    private String code;
    private String type;
    private String startTime;
    private String entTime;
    private int winning;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEntTime() {
        return entTime;
    }

    public int isWinning() {
        return winning;
    }
}
