package com.stock.rador.model.request.expert;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * One expert ranking tab (ExpertTitleRequest, Gson). type is the path segment of its list
 * (/expert/&lt;type&gt;), fields the row key read as the rate; goUrl is the profile tab a row opens;
 * status 1 or 2 picks the tab's badge; rankTitle / rankUrl / rankInfo describe the ranking rules.
 */
@JsonBean
public class ExpertTitle implements Serializable {
    private String type;
    private String fields;
    private String title;
    private String name;
    private String fullName;
    private int goUrl;
    private String rankTitle;
    private String rankUrl;
    private String rankInfo;
    private String reward;
    private int status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public int getGoUrl() {
        return goUrl;
    }

    public String getRankTitle() {
        return rankTitle;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public String getRankInfo() {
        return rankInfo;
    }

    public String getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }
}
