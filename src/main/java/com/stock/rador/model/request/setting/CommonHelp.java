package com.stock.rador.model.request.setting;

import com.stock.rador.model.JsonBean;

/**
 * One question of the help page with its answer.
 */
@JsonBean
public class CommonHelp {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
