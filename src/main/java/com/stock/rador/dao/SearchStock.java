package com.stock.rador.dao;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;

/**
 * One entry of the offline stock list used by search: market type ("sha", "sza", "us" ...), code,
 * name and acronym. The list comes from SearchListRequest (Gson) and the asset "liststock";
 * RecentUpdateStockRequest adds the change operation ("*", "+", "-").
 */
@JsonBean
public class SearchStock implements Serializable {
    private String type;
    private String code;
    private String name;
    private String acronym;
    private String status;
    private String operitation;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAcronym() {
        return acronym;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperitation() {
        return operitation;
    }

    public void setOperitation(String operitation) {
        this.operitation = operitation;
    }
}
