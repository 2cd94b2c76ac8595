package com.stock.rador.model.request.ad;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * One banner of the home / lottery pager (HomeBargainReqeust, Gson): type "1" is a shared
 * bargain, "2" a web page at activityUrl; fields / list / titles describe an expert list.
 */
@JsonBean
public class Bargain implements Serializable {
    private int code;
    private String title;
    private String titles;
    private String type;
    private String imageUrl;
    private String activityUrl;
    private String fields;
    private String list;

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getTitles() {
        return titles;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getFields() {
        return fields;
    }

    public String getList() {
        return list;
    }
}
