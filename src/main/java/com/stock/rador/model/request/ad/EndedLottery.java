package com.stock.rador.model.request.ad;

import com.stock.rador.model.JsonBean;

/**
 * The result of an ended lottery for one user (EndedLotteryRequest, Gson): the drawn numbers, the
 * user's code, the winning code and two images.
 */
@JsonBean
public class EndedLottery {
    private String numbers;
    private String userCode;
    private String activityCode;
    private String image01;
    private String image02;

    public String getNumbers() {
        return numbers;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getImage01() {
        return image01;
    }

    public String getImage02() {
        return image02;
    }
}
