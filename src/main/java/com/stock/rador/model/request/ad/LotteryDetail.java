package com.stock.rador.model.request.ad;

import com.stock.rador.model.JsonBean;

/**
 * A user's entry in a running lottery (LotteryDetailRequest, Gson): the draw numbers, the user's
 * code and the two images of the detail screen.
 */
@JsonBean
public class LotteryDetail {
    private String numbers;
    private String code;
    private String codeImageUrl;
    private String insImageUrl;

    public String getNumbers() {
        return numbers;
    }

    public String getCode() {
        return code;
    }

    public String getCodeImageUrl() {
        return codeImageUrl;
    }

    public String getInsImageUrl() {
        return insImageUrl;
    }
}
