/*
 * Holds one agreement's eight string fields, each with a plain getter and setter. Being
 * Serializable, it can be put into an Intent or Bundle as a whole.
 */
package com.stock.rador.model.request.startaccount;

import java.io.Serializable;

/**
 * One agreement of the account opening: its text and the version / md5 that signing it reports.
 */
public class AgreeMent implements Serializable {
    /**
     * Every field is a string exactly as received; nothing here checks or converts it, and a field
     * that is never set stays null.
     */
    private String id;
    private String md5;
    private String name;
    private String content;
    private String remark;
    private String version;
    private String no;
    private String type;

    /**
     * Each accessor reads or writes its field directly, with no copying and no checks.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getNo() { return no; }
    public void setNo(String no) { this.no = no; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
